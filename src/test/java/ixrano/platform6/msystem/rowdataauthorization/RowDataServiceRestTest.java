/*
 * Tests row-data authorization through RowDataService and through its REST endpoints called with
 * post. Each test inserts an entity (mapper and table name), rules keyed by source type and source
 * id with a weight and pream columns, depts with parent links, and user positions. It then checks
 * which user ids the service returns, along with the secretLevel, userCustomPream and userScope
 * fields. Every test uses a fresh mapper name, so only its own rules match.
 */
package ixrano.platform6.msystem.rowdataauthorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.msystem.rowdataauthorization.common.RowDataService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Row-data authorization: the users whose rows a user may see for a mapper, by the highest-weight
 * rule of the user's roles, groups, depts, orgs and positions, and the config count.
 */
public class RowDataServiceRestTest extends SpringTestBase {
    /**
     * Base path of the REST resource that the post calls target.
     */
    private static final String BASE = "/api/rowdataauthorization/RowDataServiceRest";

    @Autowired
    private RowDataService rowDataService;

    private String entity(String mapper, String tableName) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_db_entity (id, table_name, mapper_for_tab) values (?, ?, ?)", id, tableName, mapper);
        return id;
    }

    /**
     * Inserts a rule for the entity; pream is spliced into the column list, so it must be a pream
     * column name, and value fills that column.
     */
    private String rule(String entityId, String type, String typeId, String weight, String pream, String value) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_db_relationship (id, table_id, type, type_id, weight, " + pream + ") values (?, ?, ?, ?, ?, ?)",
                id, entityId, type, typeId, weight, value);
        return id;
    }

    private String dept(String orgId, String parentId) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_dept (id, org_id, parent_dept_id) values (?, ?, ?)", id, orgId, parentId);
        return id;
    }

    private void position(String userId, String deptId, String positionId, String orgIdentity) {
        jdbc.update("insert into sys_user_dept_position (id, user_id, dept_id, position_id, org_identity) values (?, ?, ?, ?, ?)",
                ComUtil.getId(), userId, deptId, positionId, orgIdentity);
    }

    private static Set<String> set(String... ids) {
        return new HashSet<>(Arrays.asList(ids));
    }

    /**
     * Reads the userList entry of a service result as a set, so order does not matter; the
     * unchecked cast assumes a list of strings.
     */
    @SuppressWarnings("unchecked")
    private Set<String> users(Map<String, Object> result) {
        return new HashSet<>((List<String>) result.get("userList"));
    }

    @Test
    public void usersOfTheHighestWeightRuleAndTheConfigCountOverRest() throws Exception {
        String user = newUser("甲");
        String colleague = newUser("乙");
        String dept = dept(ComUtil.getId(), null);
        position(user, dept, null, null);
        position(colleague, dept, null, null);
        String role = ComUtil.getId();
        jdbc.update("insert into sys_user_role (id, sys_user_id, sys_role_id) values (?, ?, ?)", ComUtil.getId(), user, role);
        String mapper = "M" + ComUtil.getId() + ".xml";
        String entity = entity(mapper, "t_order");
        // The role rule has weight 9 and the dept rule weight 10; the dept rule must win because
        // 10 is compared as a number, although "10" sorts before "9" as text. Its users are the
        // two people placed in that dept.
        rule(entity, "1", role, "9", "pream1", "1");
        rule(entity, "2", dept, "10", "pream2", "1");

        Map<String, String> body = new HashMap<>();
        body.put("dto1", user);
        body.put("dto2", mapper);
        JsonNode result = post(BASE + "/getUserList", body).get("responseBody");
        Set<String> seen = new HashSet<>();
        result.get("userList").forEach(id -> seen.add(id.asText()));
        assertEquals("weight 10 is above 9 as a number", set(user, colleague), seen);
        // With no secret-level or custom preset in the chosen rule, both fields come back as JSON
        // null.
        assertTrue(result.get("secretLevel").isNull());
        assertTrue(result.get("userCustomPream").isNull());

        // getConfigCount takes a list of mapper and table name. The view entity is still counted
        // when its name is upper-cased, while an unknown view counts zero.
        assertEquals("1", post(BASE + "/getConfigCount", Arrays.asList(mapper, "t_order")).get("responseBody").asText());
        String view = "v_" + ComUtil.getId();
        entity("ViewMapper.xml", view);
        assertEquals("1", post(BASE + "/getConfigCount", Arrays.asList("ViewMapper.xml", view.toUpperCase())).get("responseBody").asText());
        assertEquals("0", post(BASE + "/getConfigCount", Arrays.asList("ViewMapper.xml", "v_none")).get("responseBody").asText());
        // With only one list element the call fails, and the response carries retCode 500.
        assertEquals("500", post(BASE + "/getConfigCount", Arrays.asList(mapper)).get("retCode").asText());

        // A user with no roles, depts or positions matches no rule and gets an empty user list,
        // but the secretLevel field is still present.
        body.put("dto1", newUser("丙"));
        JsonNode none = post(BASE + "/getUserList", body).get("responseBody");
        assertEquals(0, none.get("userList").size());
        assertTrue(none.has("secretLevel"));
    }

    @Test
    public void aRuleIsFoundThroughEachSourceOfTheUser() throws Exception {
        String user = newUser("丁");
        String org = ComUtil.getId();
        String dept = dept(org, null);
        String position = ComUtil.getId();
        position(user, dept, position, null);
        String role = ComUtil.getId();
        jdbc.update("insert into sys_user_role (id, sys_user_id, sys_role_id) values (?, ?, ?)", ComUtil.getId(), user, role);
        String group = ComUtil.getId();
        jdbc.update("insert into sys_user_group (id, user_id, group_id) values (?, ?, ?)", ComUtil.getId(), user, group);

        // Pairs of rule type and source id for the role, group, dept, user, org and position. Each
        // pair gets its own mapper so only that one rule applies, and pream1 of 1 must yield just
        // the user.
        String[][] sources = {{"1", role}, {"5", group}, {"2", dept}, {"3", user}, {"0", org}, {"4", position}};
        for (String[] source : sources) {
            String mapper = "S" + ComUtil.getId();
            rule(entity(mapper, "t"), source[0], source[1], "1", "pream1", "1");
            assertEquals("type " + source[0], set(user), users(rowDataService.getUserList(user, mapper)));
        }
    }

    @Test
    public void thePreamsOfTheRuleNameTheUsers() throws Exception {
        String org = ComUtil.getId();
        String orgIdentity = "OI" + ComUtil.getId();
        String top = dept(org, null);
        String own = dept(org, top);
        String child = dept(org, own);
        String grandchild = dept(org, child);
        String user = newUser("戊");
        String upper = newUser("己");
        String lower = newUser("庚");
        String lowest = newUser("辛");
        position(user, own, null, orgIdentity);
        position(upper, top, null, orgIdentity);
        position(lower, child, null, orgIdentity);
        position(lowest, grandchild, null, orgIdentity);
        String mapper = "P" + ComUtil.getId();
        // A user-type rule with weight 1 and pream1 left null; each withPream call then sets
        // exactly one further pream.
        String rule = rule(entity(mapper, "t"), "3", user, "1", "pream1", null);

        // The dept chain is top, own, child and grandchild, with one person in each. pream3 of 1
        // reaches the child only and 2 adds the grandchild, while pream4 of 1 reaches the parent
        // dept.
        assertEquals(set(lower), users(withPream(rule, "pream3", "1", user, mapper)));
        assertEquals(set(lower, lowest), users(withPream(rule, "pream3", "2", user, mapper)));
        assertEquals(set(upper), users(withPream(rule, "pream4", "1", user, mapper)));
        // pream4 of 9 returns the scope all with an empty list instead of naming users.
        Map<String, Object> all = withPream(rule, "pream4", "9", user, mapper);
        assertEquals("all", all.get("userScope"));
        assertTrue(users(all).isEmpty());
        // pream6 lists depts and pream7 lists users, separated by semicolons; the unknown id
        // nobody adds no one.
        assertEquals(set(lower, lowest), users(withPream(rule, "pream6", child + ";" + grandchild, user, mapper)));
        assertEquals(set(upper, lowest), users(withPream(rule, "pream7", upper + ";" + lowest + ";nobody", user, mapper)));
        // pream10 and pream11 of 1 each give all four users placed in the org's depts, the user
        // included.
        assertEquals(set(user, upper, lower, lowest), users(withPream(rule, "pream10", "1", user, mapper)));
        assertEquals(set(user, upper, lower, lowest), users(withPream(rule, "pream11", "1", user, mapper)));

        // Gives the user a secret level and a PLATFORM_SECRET_SCOPE lookup whose code is that
        // level; pream9 of 1 then returns the lookup name.
        String level = "S" + ComUtil.getId();
        jdbc.update("update sys_user set secret_level = ? where id = ?", level, user);
        String type = ComUtil.getId();
        jdbc.update("insert into sys_lookup_type (id, lookup_type) values (?, 'PLATFORM_SECRET_SCOPE')", type);
        jdbc.update("insert into sys_lookup (id, sys_lookup_type_id, lookup_code, lookup_name) values (?, ?, ?, '机密')",
                ComUtil.getId(), type, level);
        assertEquals("机密", withPream(rule, "pream9", "1", user, mapper).get("secretLevel"));

        // With pream1 set to 1 and pream8 set, the result carries pream8's text as
        // userCustomPream, with no users, no secret level and no userScope key.
        jdbc.update("update sys_db_relationship set pream1 = '1' where id = ?", rule);
        Map<String, Object> custom = withPream(rule, "pream8", "onlyMine", user, mapper);
        assertEquals("onlyMine", custom.get("userCustomPream"));
        assertTrue("a custom preset skips the other preams", users(custom).isEmpty());
        assertNull(custom.get("secretLevel"));
        assertFalse(custom.containsKey("userScope"));
    }

    /**
     * The rule with only that pream set (pream1 kept), read for the user.
     */
    private Map<String, Object> withPream(String rule, String pream, String value, String user, String mapper) throws Exception {
        // pream2 and pream5 are not cleared here, and the rule made in
        // thePreamsOfTheRuleNameTheUsers never sets them; pream is spliced into the SQL, so it
        // must be a column name.
        jdbc.update("update sys_db_relationship set pream3 = null, pream4 = null, pream6 = null, pream7 = null, pream8 = null,"
                + " pream9 = null, pream10 = null, pream11 = null, " + pream + " = ? where id = ?", value, rule);
        return rowDataService.getUserList(user, mapper);
    }
}
