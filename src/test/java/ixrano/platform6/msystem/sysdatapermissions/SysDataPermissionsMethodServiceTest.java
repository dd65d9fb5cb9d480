/*
 * Tests the service that registers mapper methods under data-permission control, together with the
 * rule, default-rule and authorisation services it writes through. An inserted method gets its
 * chosen default rules copied into its own rules, which are numbered from 1. A copy of a method
 * takes its own set of rule copies. Deleting a method removes its rules and authorisations but
 * leaves any copy untouched. Other tests cover the select-type variant, which stores the picked
 * mapper and method, the refusal of stale versions, the search, table and column pickers, the
 * uniqueness checks, and the role grid that marks which rules each authorisation uses.
 */
package ixrano.platform6.msystem.sysdatapermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsauth.dto.SysDataPermissionsAuthDTO;
import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsdefrule.dto.SysDataPermissionsDefRuleDTO;
import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsmethod.dto.SysDataPermissionsMethodDTO;
import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsmethod.dto.SysDataPermissionsRuleDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsauth.service.SysDataPermissionsAuthService;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsdefrule.service.SysDataPermissionsDefRuleService;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsmethod.service.SysDataPermissionsMethodService;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsmethod.service.SysDataPermissionsRuleService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysDataPermissionsMethodServiceTest extends SpringTestBase {
    @Autowired
    private SysDataPermissionsMethodService methods;
    @Autowired
    private SysDataPermissionsRuleService rules;
    @Autowired
    private SysDataPermissionsDefRuleService defRules;
    @Autowired
    private SysDataPermissionsAuthService auths;

    /**
     * Builds an unsaved method DTO with only type, mapper name, method and table set. Callers add
     * any further fields before inserting it.
     */
    static SysDataPermissionsMethodDTO method(String type, String mapperName, String method, String tableName) {
        SysDataPermissionsMethodDTO dto = new SysDataPermissionsMethodDTO();
        dto.setType(type);
        dto.setMapperName(mapperName);
        dto.setMethod(method);
        dto.setTableName(tableName);
        return dto;
    }

    /**
     * Inserts a default rule with state and match symbol both "0" and the given SQL condition. Its
     * id is returned so it can be joined into a comma-separated defMethod list.
     */
    private String defRule(String condition) throws Exception {
        SysDataPermissionsDefRuleDTO dto = new SysDataPermissionsDefRuleDTO();
        dto.setState("0");
        dto.setMatchSymbol("0");
        dto.setFilterConditionSql(condition);
        return defRules.insertSysDataPermissionsDefRule(dto);
    }

    /**
     * Inserts an authorisation for a fresh random role id, so no sys_role row exists for that
     * role. ruleIds is a comma-separated list of rule ids, while the formula names rules by their
     * identifiers.
     */
    private String auth(String methodId, String ruleIds, String formula) throws Exception {
        SysDataPermissionsAuthDTO dto = new SysDataPermissionsAuthDTO();
        dto.setRoleId(ComUtil.getId());
        dto.setMethodId(methodId);
        dto.setRuleIds(ruleIds);
        dto.setFormula(formula);
        return auths.insertSysDataPermissionsAuth(dto);
    }

    @Test
    public void insertWithDefaultRulesCopyAndCascadeDelete() throws Exception {
        // A random mapper name keeps this test's rows apart from any others in the same tables.
        String mapper = "mapper." + ComUtil.getId();
        SysDataPermissionsMethodDTO dto = method("0", mapper, "list", "t_order");
        // defMethod holds two default rule ids joined by a comma. The insert copies each of them
        // into a rule of the new method.
        dto.setDefMethod(defRule("#{tableAlias}.a = 1") + "," + defRule("#{tableAlias}.b = 2"));
        String id = methods.insertSysDataPermissionsMethod(dto);
        // The copies keep the order of the list: the first gets identifier 1, and the second
        // carries its condition unchanged, #{tableAlias} placeholder included.
        List<SysDataPermissionsRuleDTO> copied = rules.querySysDataPermissionsRuleByPid(id);
        assertEquals(2, copied.size());
        assertEquals(Integer.valueOf(1), copied.get(0).getIdentifier());
        assertEquals("#{tableAlias}.b = 2", copied.get(1).getFilterConditionSql());
        assertEquals(mapper, methods.querySysDataPermissionsMethodByPrimaryKey(id).getMapperName());

        // The id is set to the source method, so the copy receives its own two copied rules under
        // the new id copyId.
        SysDataPermissionsMethodDTO copy = method("0", mapper + ".copy", "list", "t_order");
        copy.setId(id);
        String copyId = methods.insertSysDataPermissionsCopyMethod(copy);
        assertEquals(2, rules.querySysDataPermissionsRuleByPid(copyId).size());

        // An authorisation on the first copied rule, identifier 1, gives the cascade something to
        // remove.
        String authId = auth(id, copied.get(0).getId(), "1");
        // Deleting one id reports 1, and the method's rules, its authorisation and the method row
        // all disappear. The copy's rules, held under copyId, stay at 2.
        assertEquals(1, methods.deleteSysDataPermissionsMethodByIds(new String[] {id}));
        assertEquals(0, rules.querySysDataPermissionsRuleByPid(id).size());
        assertEquals(null, auths.querySysDataPermissionsAuthByPrimaryKey(authId));
        assertEquals(null, methods.querySysDataPermissionsMethodByPrimaryKey(id));
        assertEquals(2, rules.querySysDataPermissionsRuleByPid(copyId).size());
    }

    @Test
    public void selectedMapperAndMethodAreStoredAndStaleUpdatesRefused() throws Exception {
        // With type "2" and selectType "2", mapper, method and table are left null. The insert
        // stores the selected mapper name and method name in mapperName and method instead.
        SysDataPermissionsMethodDTO dto = method("2", null, null, null);
        dto.setSelectType("2");
        dto.setSelectMapperName("mapper.sel." + ComUtil.getId());
        dto.setSelectMethodName("pick");
        String id = methods.insertSysDataPermissionsMethod(dto);
        SysDataPermissionsMethodDTO stored = methods.querySysDataPermissionsMethodByPrimaryKey(id);
        assertEquals(dto.getSelectMapperName(), stored.getMapperName());
        assertEquals("pick", stored.getMethod());

        SysDataPermissionsMethodDTO change = method("2", null, null, null);
        change.setId(id);
        change.setSelectType("2");
        change.setSelectMapperName("mapper.other");
        change.setSelectMethodName("pick2");
        // The first update carries the version just read and succeeds, which moves the row past
        // that version. Sending the same version a second time is then refused as stale.
        change.setVersion(stored.getVersion());
        methods.updateSysDataPermissionsMethodSensitive(change);
        assertEquals("pick2", methods.querySysDataPermissionsMethodByPrimaryKey(id).getMethod());
        try {
            change.setVersion(stored.getVersion());
            methods.updateSysDataPermissionsMethod(change);
            fail("a stale version must be refused");
        } catch (DaoException e) {
            // The refusal arrives as a DaoException carrying exactly this message.
            assertEquals("数据失效，请重新更新", e.getMessage());
        }
    }

    @Test
    public void searchPickersAndUniquenessChecks() throws Exception {
        String mapper = "mapper." + ComUtil.getId();
        // The method field holds two names joined by a comma. A table name built from the mapper's
        // hash is unlikely to clash with other rows.
        String id = methods.insertSysDataPermissionsMethod(method("0", mapper, "list,save", "t_unique_" + mapper.hashCode()));
        QueryReqBean<SysDataPermissionsMethodDTO> query = new QueryReqBean<>();
        query.setSearchParams(method(null, mapper, null, null));
        query.setPageParameter(new PageParameter());
        // A search by this mapper name returns exactly the one row inserted above.
        assertEquals(1, methods.searchSysDataPermissionsMethodByPage(query, "ORG1", "mapper_name").getResult().size());

        QueryReqBean<Map<String, String>> tables = new QueryReqBean<>();
        tables.setPageParameter(new PageParameter());
        // A partial table name is enough to find sys_data_permissions_method. The column lookup
        // returns entries whose string form shows columnName=…, which is why these assertions
        // match on text.
        assertTrue(methods.findTableDatas(tables, "sys_data_permissions_m").getResult().toString().contains("sys_data_permissions_method"));
        assertTrue(methods.getColumnByTableName("sys_data_permissions_rule").toString().contains("columnName=filter_condition_sql"));

        // The check returns the method names that are already taken: "list,get" gives {"list"}.
        // Excluding the row's own id gives no clash, and "lis" matches nothing, so names are
        // compared whole rather than by prefix.
        assertEquals(Collections.singleton("list"), methods.checkMapperAndMethodIsUnique(mapper, "list,get", null));
        assertTrue(methods.checkMapperAndMethodIsUnique(mapper, "list,get", id).isEmpty());
        assertTrue(methods.checkMapperAndMethodIsUnique(mapper, "lis", null).isEmpty());
        String table = "t_unique_" + mapper.hashCode();
        // "1" means the table name is held by another row. "0" means it is free, or held only by
        // the excluded id. The view-code and select-id checks answer "0" for values this test
        // never stored.
        assertEquals("1", methods.checkTableNameIsUnique(table, null));
        assertEquals("0", methods.checkTableNameIsUnique(table, id));
        assertEquals("0", methods.checkViewCodeIsUnique("v1", table, null));
        assertEquals("0", methods.checkSelectIdIsUnique(mapper, null, "0"));
    }

    @Test
    public void authGridMarksTheRulesOfEachRole() throws Exception {
        String id = methods.insertSysDataPermissionsMethod(method("0", "mapper." + ComUtil.getId(), "list", "t_order"));
        SysDataPermissionsRuleDTO rule = new SysDataPermissionsRuleDTO();
        rule.setMethodId(id);
        String r1 = rules.insertSysDataPermissionsRule(rule);
        rule = new SysDataPermissionsRuleDTO();
        rule.setMethodId(id);
        String r2 = rules.insertSysDataPermissionsRule(rule);
        String roleId = ComUtil.getId();
        // The grid takes role names from sys_role, so a real role row is inserted here directly.
        jdbc.update("insert into sys_role (id, role_code, role_name) values (?, ?, ?)", roleId, roleId, "grid role");
        SysDataPermissionsAuthDTO dto = new SysDataPermissionsAuthDTO();
        dto.setRoleId(roleId);
        dto.setMethodId(id);
        dto.setRuleIds(r2);
        dto.setFormula("2");
        String authId = auths.insertSysDataPermissionsAuth(dto);

        // In "grid" mode there is one map per authorisation, keyed by id, roleName and formula. It
        // also has one key per rule id, set to "true" or "false" according to whether ruleIds
        // contains that rule. Any other mode gives an empty list.
        List<Map<String, String>> grid = methods.getShowAuthDetail(null, id, "grid");
        assertEquals(1, grid.size());
        assertEquals(authId, grid.get(0).get("id"));
        assertEquals("grid role", grid.get(0).get("roleName"));
        assertEquals("2", grid.get(0).get("formula"));
        assertEquals("false", grid.get(0).get(r1));
        assertEquals("true", grid.get(0).get(r2));
        assertTrue(methods.getShowAuthDetail(null, id, "other").isEmpty());
    }
}
