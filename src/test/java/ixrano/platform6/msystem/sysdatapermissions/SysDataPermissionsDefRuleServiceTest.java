/*
 * Runs a default data-permission rule through insert, the sensitive update, the list of all
 * default rules and delete by ids, reading the stored row back after each change.
 */
package ixrano.platform6.msystem.sysdatapermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsdefrule.dto.SysDataPermissionsDefRuleDTO;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsdefrule.service.SysDataPermissionsDefRuleService;
import ixrano.platform6.test.SpringTestBase;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysDataPermissionsDefRuleServiceTest extends SpringTestBase {
    @Autowired
    private SysDataPermissionsDefRuleService defRules;

    @Test
    public void insertUpdateListAndDelete() throws Exception {
        SysDataPermissionsDefRuleDTO dto = new SysDataPermissionsDefRuleDTO();
        dto.setState("0");
        dto.setFilterConditionSql("#{tableAlias}.created_by = '#{userId}'");
        String id = defRules.insertSysDataPermissionsDefRule(dto);

        SysDataPermissionsDefRuleDTO change = new SysDataPermissionsDefRuleDTO();
        change.setId(id);
        change.setMatchSymbol("1");
        // The sensitive update writes only matchSymbol, keeps the stored filter SQL and brings the
        // version to 2.
        defRules.updateSysDataPermissionsDefRuleSensitive(change);
        SysDataPermissionsDefRuleDTO stored = defRules.querySysDataPermissionsDefRuleByPrimaryKey(id);
        assertEquals("1", stored.getMatchSymbol());
        assertEquals(dto.getFilterConditionSql(), stored.getFilterConditionSql());
        assertEquals(Long.valueOf(2), stored.getVersion());
        // getAllDefaultRule includes the new rule.
        assertTrue(defRules.getAllDefaultRule().stream().anyMatch(rule -> id.equals(rule.getId())));

        assertEquals(1, defRules.deleteSysDataPermissionsDefRuleByIds(new String[] {id}));
        // After the delete the primary-key query returns null.
        assertNull(defRules.querySysDataPermissionsDefRuleByPrimaryKey(id));
    }
}
