/*
 * Tests the data-permission authorisation service: a role is granted a method, that method's rules
 * and a formula that combines the rules by their number, and the service finds the grants that
 * apply to a user and splices the rules into SQL. Before each test a user with a role is created
 * and signed in with org ORG1 and app APP1. authorised inserts the method, then its rules, then
 * the role's grant, in that order because the grant holds the ids of both. checkMapper and the
 * select checks return maps with methodId, tableName and formula, which splicingSql and
 * splicingSelectSql take as input.
 */
package ixrano.platform6.msystem.sysdatapermissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsauth.dto.SysDataPermissionsAuthDTO;
import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsmethod.dto.SysDataPermissionsMethodDTO;
import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsmethod.dto.SysDataPermissionsRuleDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsauth.service.SysDataPermissionsAuthService;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsmethod.service.SysDataPermissionsMethodService;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsmethod.service.SysDataPermissionsRuleService;
import ixrano.platform6.test.SpringTestBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysDataPermissionsAuthServiceTest extends SpringTestBase {
    @Autowired
    private SysDataPermissionsAuthService auths;
    @Autowired
    private SysDataPermissionsMethodService methods;
    @Autowired
    private SysDataPermissionsRuleService rules;

    /**
     * The user and role made before each test; every grant below goes to this role.
     */
    private String userId;
    private String roleId;

    /** A rule condition built from the call's parameters by a class named in the rule's column value. */
    public static class DeptCondition {
        /**
         * Fills in the dept parameter, so "D1" gives #{tableAlias}.dept = 'D1', and the alias is
         * replaced later by the splicing.
         */
        public String build(Map<String, String> params) {
            return "#{tableAlias}.dept = '" + params.get("dept") + "'";
        }
    }

    @Before
    public void userWithRole() {
        userId = newUser("data permission user");
        roleId = ComUtil.getId();
        jdbc.update("insert into sys_role (id, role_code, role_name) values (?, ?, ?)", roleId, roleId, "dp role");
        jdbc.update("insert into sys_user_role (id, sys_user_id, sys_role_id) values (?, ?, ?)", ComUtil.getId(), userId, roleId);
        // Signs in with org ORG1, which is what #{orgIdentity} becomes in the select test.
        signIn("u" + userId, "ORG1", "APP1");
    }

    /** A method with the given rule conditions (a condition starting with "class:" names a builder) and the role's authorisation. */
    private String authorised(SysDataPermissionsMethodDTO method, String formula, String... conditions) throws Exception {
        // A rule's number in the formula is its position among the conditions, so "( 1 or 2 ) and
        // ( 3 )" joins the first two with OR and the third with AND.
        String methodId = methods.insertSysDataPermissionsMethod(method);
        StringBuilder ruleIds = new StringBuilder();
        for (String condition : conditions) {
            SysDataPermissionsRuleDTO rule = new SysDataPermissionsRuleDTO();
            rule.setMethodId(methodId);
            rule.setState("0");
            // A "class:" condition stores the rest, class name plus method name, as the column
            // value instead of filter SQL.
            if (condition.startsWith("class:")) {
                rule.setColumnValue(condition.substring(6));
            } else {
                rule.setFilterConditionSql(condition);
            }
            // Rule ids are joined with commas in insertion order, e.g. "idA,idB,idC".
            ruleIds.append(ruleIds.length() > 0 ? "," : "").append(rules.insertSysDataPermissionsRule(rule));
        }
        SysDataPermissionsAuthDTO auth = new SysDataPermissionsAuthDTO();
        auth.setRoleId(roleId);
        auth.setMethodId(methodId);
        auth.setRuleIds(ruleIds.toString());
        auth.setFormula(formula);
        auths.insertSysDataPermissionsAuth(auth);
        return methodId;
    }

    /**
     * A select-kind method (type "2") with its select type and code; types "0", "1" and "2" are
     * the ones the platform, dictionary and custom checks below find.
     */
    private static SysDataPermissionsMethodDTO select(String selectType, String selectId) {
        SysDataPermissionsMethodDTO method = SysDataPermissionsMethodServiceTest.method("2", null, null, null);
        method.setSelectType(selectType);
        method.setSelectId(selectId);
        return method;
    }

    @Test
    public void authorisationByRoleAndMethod() throws Exception {
        // A mapper method with a single rule and formula "1".
        String methodId = authorised(SysDataPermissionsMethodServiceTest.method("0", "m." + ComUtil.getId(), "list", "t_a"), "1", "a = 1");
        SysDataPermissionsAuthDTO auth = auths.querySysDataPermissionsAuthByRoleAndMethod(roleId, methodId);
        assertEquals("dp role", auth.getRoleName());
        auth.setFormula("( 1 )");
        auths.updateSysDataPermissionsAuth(auth);
        assertEquals("( 1 )", auths.querySysDataPermissionsAuthByPrimaryKey(auth.getId()).getFormula());
        assertEquals(1, auths.deleteSysDataPermissionsAuthByIds(new String[] {auth.getId()}));
        // After the delete the role-and-method lookup returns null.
        assertEquals(null, auths.querySysDataPermissionsAuthByRoleAndMethod(roleId, methodId));
    }

    @Test
    public void mapperCheckRewritesTheSqlByTheFormula() throws Exception {
        String mapper = "mapper." + ComUtil.getId();
        // Three rules: rows created by the user, open status, and the department builder; the
        // extra spaces in the formula do not change the spliced result.
        String methodId = authorised(SysDataPermissionsMethodServiceTest.method("0", mapper, "list,get", "t_order"),
                "( 1 or 2 )  and   ( 3 ) ", "#{tableAlias}.created_by = '#{userId}'", "#{tableAlias}.status = 'open'",
                "class:" + DeptCondition.class.getName() + ".build");
        // Method names are matched whole against the list "list,get", so "ge" finds nothing.
        assertTrue(auths.checkMapper(mapper, "ge", userId).isEmpty());
        List<Map<String, String>> formulas = auths.checkMapper(mapper, "get", userId);
        assertEquals(1, formulas.size());
        assertEquals(methodId, formulas.get(0).get("methodId"));
        assertEquals("t_order", formulas.get(0).get("tableName"));

        Map<String, String> params = new HashMap<>();
        params.put("tableName", "T_ORDER");
        params.put("dept", "D1");
        // The alias comes from the FROM item whose table matches tableName ignoring case,
        // "T_ORDER" against t_order o giving "o"; the original WHERE is bracketed and ANDed with
        // the rules, placeholders filled from the user and params.
        String sql = auths.splicingSql("select o.id from t_order o join t_user u on u.id = o.user_id where o.deleted = 0", params, formulas);
        assertEquals("SELECT o.id FROM t_order o JOIN t_user u ON u.id = o.user_id WHERE (o.deleted = 0) AND ("
                + "(o.created_by = '" + userId + "' OR o.status = 'open') AND (o.dept = 'D1'))", sql);
        assertEquals("o", params.get("tableAlias"));
        // With no alias in the FROM item the table name serves as the alias, even though the
        // copied params still hold "o".
        assertEquals("SELECT * FROM t_order WHERE t_order.created_by = '" + userId + "'",
                auths.splicingSql("select * from t_order", new HashMap<>(params), listOf(methodId, "1")));
        // A method id with no rules gives an empty string.
        assertEquals("", auths.splicingSql("select * from t_order", params, listOf(ComUtil.getId(), "1")));
    }

    @Test
    public void selectChecksRewriteTheSelect() throws Exception {
        String code = "code." + ComUtil.getId();
        // One code serves four kinds of check: platform select, data dictionary, custom select by
        // mapper and method name, and eform (type "1") by view code and table.
        String platform = authorised(select("0", code), "1", "#{tableAlias}.org = '#{orgIdentity}'");
        String dictionary = authorised(select("1", code), "1", "b = 2");
        SysDataPermissionsMethodDTO custom = select("2", code);
        custom.setSelectMapperName("mapper.custom");
        custom.setSelectMethodName("pick");
        String customId = authorised(custom, "1", "c = 3");
        SysDataPermissionsMethodDTO eform = SysDataPermissionsMethodServiceTest.method("1", null, null, "t_form");
        eform.setViewCode(code);
        String eformId = authorised(eform, "1", "d = 4");

        assertEquals(platform, auths.checkPlatformSelect(code, userId).get(0).get("methodId"));
        assertEquals(dictionary, auths.checkDataDictionary(code, userId).get(0).get("methodId"));
        assertEquals(customId, auths.checkCustomSelect("mapper.custom", "pick", userId, code).get(0).get("methodId"));
        assertEquals(eformId, auths.checkEform(code, "t_form", userId).get(0).get("methodId"));
        // A user without the role gets no grant.
        assertTrue(auths.checkPlatformSelect(code, newUser("no role")).isEmpty());

        Map<String, String> params = new HashMap<>();
        params.put("sql", "select id, name from t_dict where kind = 'a'");
        // #{orgIdentity} becomes ORG1 from the sign-in, and without an alias the table name t_dict
        // qualifies the column.
        assertEquals("SELECT id, name FROM t_dict WHERE (kind = 'a') AND (t_dict.org = 'ORG1')",
                auths.splicingSelectSql(params, auths.checkPlatformSelect(code, userId)));
        // A UNION is wrapped as a derived table under an alias the service writes back into params
        // as tableName, and the rule is applied outside it.
        params.put("sql", "select id from t_a union select id from t_b");
        String union = auths.splicingSelectSql(params, auths.checkPlatformSelect(code, userId));
        String alias = params.get("tableName");
        assertEquals("SELECT * FROM (SELECT id FROM t_a UNION SELECT id FROM t_b) " + alias + " WHERE " + alias + ".org = 'ORG1'", union);
    }

    /**
     * A hand-built check result: one method with formula "1".
     */
    private static List<Map<String, String>> listOf(String methodId, String formula) {
        Map<String, String> entry = new HashMap<>();
        entry.put("methodId", methodId);
        entry.put("formula", formula);
        return java.util.Collections.singletonList(entry);
    }
}
