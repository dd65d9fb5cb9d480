/*
 * Tests the service that keeps per-user table-column settings both as database rows, a table row
 * with its column rows, and in a cache hash. Each cache field is the user id and table name joined
 * by an underscore. Insert writes both stores. The sensitive update replaces the column list,
 * raises the version and writes the cache again. Each delete path removes the columns, the table
 * row and the cache entry. At start-up, loadToRedis caches only the table rows, and the loader
 * then adds their columns.
 */
package ixrano.platform6.msystem.sysdatatables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.api.sysdatatables.dto.SysDatatableColumnsDTO;
import ixrano.platform6.api.sysdatatables.dto.SysDatatablesDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.sysdatatables.service.SysDatatableColumnsService;
import ixrano.platform6.msystem.sysdatatables.service.SysDatatablesLoader;
import ixrano.platform6.msystem.sysdatatables.service.SysDatatablesService;
import ixrano.platform6.test.SpringTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysDatatablesServiceTest extends SpringTestBase {
    /**
     * The cache name is read here directly so a test can remove an entry without going through the
     * service. It has to match the name the service uses.
     */
    private static final String CACHE = "PLATFORM6_SYSDATATABLESDTO";

    @Autowired
    private SysDatatablesService tables;
    @Autowired
    private SysDatatableColumnsService columns;
    @Autowired
    private SysDatatablesLoader loader;
    @Autowired
    private BaseCacheManager cache;

    /**
     * Column DTOs that carry only a name, in the order given.
     */
    private static List<SysDatatableColumnsDTO> cols(String... names) {
        List<SysDatatableColumnsDTO> list = new ArrayList<>();
        for (String name : names) {
            SysDatatableColumnsDTO c = new SysDatatableColumnsDTO();
            c.setColumnName(name);
            list.add(c);
        }
        return list;
    }

    /**
     * The insert sets the new id on the DTO passed in, which is why that same DTO is returned.
     */
    private SysDatatablesDTO table(String userId, String tableName, String... columnNames) throws Exception {
        SysDatatablesDTO dto = new SysDatatablesDTO();
        dto.setUserId(userId);
        dto.setTableName(tableName);
        dto.setColumnsDTOs(cols(columnNames));
        tables.insertSysDatatables(dto);
        return dto;
    }

    /**
     * Sorts the caller's list in place by column name, so the assertions do not depend on the
     * order the stores return.
     */
    private static List<String> names(List<SysDatatableColumnsDTO> list) {
        List<String> names = new ArrayList<>();
        list.sort((a, b) -> a.getColumnName().compareTo(b.getColumnName()));
        for (SysDatatableColumnsDTO c : list) {
            names.add(c.getColumnName());
        }
        return names;
    }

    @Test
    public void insertReadUpdateDelete() throws Exception {
        String user = ComUtil.getId();
        String id = table(user, "ORDERS", "NO", "AMOUNT").getId();

        // getColumnOnRedis reads the cache and getColumnOnTable reads the database. Both find the
        // inserted row, and the database lookup for an unknown table returns null.
        SysDatatablesDTO cached = tables.getColumnOnRedis(user, "ORDERS");
        assertEquals(id, cached.getId());
        assertEquals(2, cached.getColumnsDTOs().size());
        assertEquals(id, tables.getColumnOnTable(user, "ORDERS").getId());
        assertNull(tables.getColumnOnTable(user, "OTHER"));

        // The cached DTO carries the current version, so the check passes. Afterwards the version
        // is 2, and the column list has been replaced, not extended, in both the cache and the
        // database.
        tables.updateSysDatatablesSensitive(cached, cols("CUSTOMER"));
        SysDatatablesDTO recached = tables.getColumnOnRedis(user, "ORDERS");
        assertEquals(Long.valueOf(2), recached.getVersion());
        assertEquals(Arrays.asList("CUSTOMER"), names(recached.getColumnsDTOs()));
        assertEquals(Arrays.asList("CUSTOMER"), names(columns.querySysDatatableColumnsByPid(id)));

        tables.deleteSysDatatablesById(id);
        assertNull(tables.getColumnOnRedis(user, "ORDERS"));
        assertNull(tables.querySysDatatablesByPrimaryKey(id));
        assertTrue(columns.querySysDatatableColumnsByPid(id).isEmpty());
    }

    @Test
    public void staleUpdateAndBadDeletesAreRefused() throws Exception {
        SysDatatablesDTO dto = table(ComUtil.getId(), "T", "A");
        // A plain update of the table name reports one row changed.
        dto.setTableName("T2");
        assertEquals(1, tables.updateSysDatatables(dto));
        SysDatatablesDTO stale = new SysDatatablesDTO();
        stale.setId(dto.getId());
        // Version 9 matches nothing stored, so the sensitive update throws the stale-data
        // DaoException.
        stale.setVersion(9L);
        try {
            tables.updateSysDatatablesSensitive(stale, cols("B"));
            fail();
        } catch (DaoException e) {
            assertEquals("数据失效，请重新更新", e.getMessage());
        }
        try {
            // An empty id is refused with an exception that is not a DaoException and carries this
            // fixed message.
            tables.deleteSysDatatablesById("");
            fail();
        } catch (Exception e) {
            assertFalse(e instanceof DaoException);
            assertEquals("删除失败！传入的参数主键为null", e.getMessage());
        }
        try {
            tables.deleteSysDatatablesById(ComUtil.getId());
            fail();
        } catch (DaoException e) {
            // a missing row fails at its user and table name
        }
    }

    @Test
    public void searchPaged() throws Exception {
        // A fresh user id means the three tables below are the only rows the search can match.
        String user = ComUtil.getId();
        table(user, "ALPHA");
        table(user, "BETA");
        table(user, "GAMMA");
        QueryReqBean<SysDatatablesDTO> req = new QueryReqBean<>();
        SysDatatablesDTO params = new SysDatatablesDTO();
        params.setUserId(user);
        req.setSearchParams(params);
        PageParameter page = new PageParameter();
        page.setPage(1);
        page.setRows(2);
        req.setPageParameter(page);

        // With no filter, page 1 of 2 rows returns 2 rows and reports a total of 3.
        QueryRespBean<SysDatatablesDTO> resp = tables.searchSysDatatablesByPage(req, null);
        assertEquals(2, resp.getResult().size());
        assertEquals(3, resp.getPageParameter().getTotalCount());

        // The filter is a JSON array of field, op and value entries, and "eq" on tableName narrows
        // the result to BETA. The unpaged search ignores the page size and returns all 3.
        resp = tables.searchSysDatatablesByPage(req, "[{\"field\":\"tableName\",\"op\":\"eq\",\"value\":\"BETA\"}]");
        assertEquals(1, resp.getResult().size());
        assertEquals("BETA", resp.getResult().get(0).getTableName());
        assertEquals(3, tables.searchSysDatatables(req).size());
    }

    @Test
    public void columnCrud() throws Exception {
        SysDatatablesDTO dto = table(ComUtil.getId(), "T", "A");
        SysDatatableColumnsDTO col = new SysDatatableColumnsDTO();
        col.setSysDatatablesId(dto.getId());
        col.setColumnName("B");
        // A single column is inserted on its own, tied to the table through sysDatatablesId.
        String colId = columns.insertSysDatatableColumns(col);
        assertEquals("B", columns.querySysDatatableColumnsByPrimaryKey(colId).getColumnName());

        SysDatatableColumnsDTO change = new SysDatatableColumnsDTO();
        change.setId(colId);
        change.setColumnName("C");
        // The sensitive update sets no version and still succeeds, leaving the row at version 2.
        // That is why version 2 is accepted next, and version 1 afterwards is stale.
        columns.updateSysDatatableColumnsSensitive(change);
        change.setColumnName("D");
        change.setVersion(2L);
        columns.updateSysDatatableColumns(change);
        assertEquals("D", columns.querySysDatatableColumnsByPrimaryKey(colId).getColumnName());
        change.setVersion(1L);
        try {
            columns.updateSysDatatableColumns(change);
            fail();
        } catch (DaoException e) {
            assertEquals("数据失效，请重新更新", e.getMessage());
        }

        // Deleting by ids reports the number of rows removed.
        assertEquals(1, columns.deleteSysDatatableColumnsByIds(new String[] {colId}));
        assertNull(columns.querySysDatatableColumnsByPrimaryKey(colId));

        // Deleting by the foreign key takes the columns, the table row and its cache entry.
        columns.deleteDatatableColumnsByForeignKey(dto);
        assertTrue(columns.querySysDatatableColumnsByPid(dto.getId()).isEmpty());
        assertNull(tables.querySysDatatablesByPrimaryKey(dto.getId()));
        assertNull(tables.getColumnOnRedis(dto.getUserId(), "T"));
    }

    @Test
    public void startUpLoadsFillTheCache() throws Exception {
        SysDatatablesDTO dto = table(ComUtil.getId(), "T", "A", "B");
        // The entry is removed from the cache so that the reads below show only what the two
        // loaders put back.
        cache.delByField(CACHE, dto.getUserId() + "_T");

        // loadToRedis restores the table row without any columns. loader.loader then adds columns
        // A and B.
        tables.loadToRedis();
        SysDatatablesDTO bare = tables.getColumnOnRedis(dto.getUserId(), "T");
        assertEquals(dto.getId(), bare.getId());
        assertNull(bare.getColumnsDTOs());

        loader.loader();
        assertEquals(Arrays.asList("A", "B"), names(tables.getColumnOnRedis(dto.getUserId(), "T").getColumnsDTOs()));
    }
}
