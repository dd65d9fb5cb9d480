/*
 * Exercises the data-permission execution log service against the database that SpringTestBase
 * provides, and reads the table directly through its jdbc template. One test takes a record
 * through insert, read, update and a full clear. The other checks that a log written inside a
 * caller's transaction is still there after that transaction is rolled back, and that the DTO
 * passed in comes back with its execution time and id filled in.
 */
package ixrano.platform6.msystem.sysdatapermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionslog.dto.SysDataPermissionsLogDTO;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionslog.service.SysDataPermissionsLogService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Date;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class SysDataPermissionsLogServiceTest extends SpringTestBase {
    @Autowired
    private SysDataPermissionsLogService logs;
    @Autowired
    private PlatformTransactionManager transactionManager;

    @Test
    public void crudAndClearAll() throws Exception {
        // An empty DTO is enough to insert. The returned id is the key for every later read.
        String id = logs.insertSysDataPermissionsLog(new SysDataPermissionsLogDTO());
        SysDataPermissionsLogDTO stored = logs.querySysDataPermissionsLogByPrimaryKey(id);
        assertNotNull(stored);
        stored.setExecutionTime(new Date(0));
        logs.updateSysDataPermissionsLog(stored);
        assertEquals(0L, logs.querySysDataPermissionsLogByPrimaryKey(id).getExecutionTime().getTime());

        // The clear is checked with raw SQL over the whole table, so the assertion holds only if
        // no rows of any kind remain.
        logs.clearAllData();
        assertEquals(0, jdbc.queryForObject("select count(*) from sys_data_permissions_log", Integer.class).intValue());
    }

    @Test
    public void executionLogIsKeptWhenTheCallerRollsBack() {
        SysDataPermissionsLogDTO dto = new SysDataPermissionsLogDTO();
        // The rollback is requested from inside the callback, so the insert runs in an open
        // transaction that is then thrown away. The count below is 1 only if the log row was
        // committed apart from that transaction.
        new TransactionTemplate(transactionManager).execute(status -> {
            logs.insertDataPermissionsLog(dto);
            status.setRollbackOnly();
            return null;
        });
        assertNotNull(dto.getExecutionTime());
        assertEquals(1, jdbc.queryForObject("select count(*) from sys_data_permissions_log where id = ?", Integer.class, dto.getId()).intValue());
    }
}
