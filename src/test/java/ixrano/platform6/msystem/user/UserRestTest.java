/*
 * Drives the console user REST endpoints end to end through the in-memory dispatcher, then checks
 * the JSON replies, the table rows and the Redis hashes. Fixture rows come from the base class
 * helpers and from direct JDBC inserts. The first test takes one user through save, read, a
 * duplicate save, a sensitive update that moves its relations, stale-version rejection, a general
 * update, and a delete with its dependent rows. The other tests cover paged listing under a tree
 * node, keyword search, creating a missing chief relation, choosing the newest role, and the
 * service's user-code clash check. Every fixture uses fresh ids and organisations, so each count
 * only sees the test's own rows.
 */
package ixrano.platform6.msystem.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.msystem.user.domain.UserDTO;
import ixrano.platform6.msystem.user.service.IUserService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Users with their chief department, position and role: create, read, update, delete, and the
 * lists and searches of the console.
 */
public class UserRestTest extends UserTestBase {
    /**
     * Called directly, not through REST, and only by the user-code test.
     */
    @Autowired
    private IUserService userService;

    /**
     * Runs a count query with one bound id; the Integer is unboxed into the int result.
     */
    private int count(String sql, String id) {
        return jdbc.queryForObject(sql, Integer.class, id);
    }

    @Test
    public void createReadUpdateAndDeleteAUserWithItsChiefRelations() throws Exception {
        String orgId = org("集团");
        String deptId = dept(orgId, "-1", "研发部");
        String positionId = position("工程师");
        // The role code is "R" plus a fresh id, so each run makes a unique code.
        String roleId = role("R" + ComUtil.getId(), "开发者");
        String id = saveUser("张三", deptId, positionId, roleId);
        // saveUser generates the login name itself, so it is read back from sys_user.
        String loginName = loginName(id);

        // The payload sits under responseBody; the role is exposed as ruleId and ruleName.
        JsonNode user = get(BASE + "/get/v1/" + id).get("responseBody");
        assertEquals("研发部", user.get("deptName").asText());
        assertEquals("工程师", user.get("positionName").asText());
        assertEquals(roleId, user.get("ruleId").asText());
        assertEquals("开发者", user.get("ruleName").asText());
        // The pinyin field holds the full spelling, then the initials, joined by a comma.
        assertEquals("zhangsan,zs", user.get("userPinYin").asText());
        assertEquals("0", user.get("userLocked").asText());
        // No password was sent, yet the stored one must equal encodePassword of the login name and
        // "123456".
        assertEquals("the profile's default password", SecurityUtil.encodePassword(loginName, "123456"), user.get("loginPassword").asText());
        // The caches are keyed by the relation row ids, not by the user id, so those ids are
        // looked up first.
        String relationId = jdbc.queryForObject("select id from sys_user_dept_position where user_id = ? and is_chief_dept = '1'", String.class, id);
        String userRoleId = jdbc.queryForObject("select id from sys_user_role where sys_user_id = ?", String.class, id);
        assertTrue(cached("PLATFORM6_USER", id) && cached("PLATFORM6_USERDEPTPOSITION", relationId) && cached("PLATFORM6_USERROLE", userRoleId));

        // Reusing the login name with a different number must fail with 500, and errorDesc must
        // contain 已存在.
        JsonNode again = post(BASE + "/save/v1/APP1", map("loginName", loginName, "no", "X" + id, "name", "李四", "positionId", positionId));
        assertEquals("500", retCode(again));
        assertTrue(error(again).contains("已存在"));

        String otherDept = dept(orgId, "-1", "测试部");
        String otherPosition = position("测试员");
        String otherRole = role("R" + ComUtil.getId(), "测试者");
        // A single updateSensitive call switches the name, department, position and role together.
        assertEquals("200", retCode(post(BASE + "/updateSensitive/v1/APP1", map("id", id, "name", "张三丰", "deptId", otherDept,
                "positionId", otherPosition, "ruleId", otherRole))));
        user = get(BASE + "/get/v1/" + id).get("responseBody");
        assertEquals("测试部", user.get("deptName").asText());
        assertEquals("测试员", user.get("positionName").asText());
        assertEquals("测试者", user.get("ruleName").asText());
        assertEquals("zhangsanfeng,zsf", user.get("userPinYin").asText());
        // A count of exactly one proves the old chief relation was replaced rather than a second
        // one added.
        assertEquals("the relations are moved, not added", 1, count("select count(*) from sys_user_dept_position where user_id = ?", id));
        assertEquals(1, count("select count(*) from sys_user_role where sys_user_id = ?", id));
        // Sends version 1 as a stale version; the call must answer 500 and leave the department as
        // moved.
        JsonNode stale = post(BASE + "/updateSensitive/v1/APP1", map("id", id, "name", "张三", "deptId", deptId, "positionId", positionId, "version", 1));
        assertEquals("a stale version moves nothing", "500", retCode(stale));
        assertEquals("测试部", get(BASE + "/get/v1/" + id).get("responseBody").get("deptName").asText());

        // updateAll without a version answers with the number of updated rows, here 1.
        JsonNode updated = post(BASE + "/updateAll/v1", map("id", id, "secretLevel", "2"));
        assertEquals(1, updated.get("responseBody").asInt());
        assertEquals("2", column("secret_level", id));
        // Unlike updateSensitive, a stale version here gives 0 updated rows instead of a 500.
        assertEquals("a stale version updates nothing", 0, post(BASE + "/updateAll/v1", map("id", id, "secretLevel", "3", "version", 1)).get("responseBody").asInt());

        // Seeds dependent rows so the delete below can be shown to remove them.
        jdbc.update("insert into sys_user_old_password (id, user_id) values (?, ?)", ComUtil.getId(), id);
        jdbc.update("insert into sys_customed (id, user_id) values (?, ?)", ComUtil.getId(), id);
        jdbc.update("insert into sys_user_group (id, user_id, group_id) values (?, ?, ?)", ComUtil.getId(), id, ComUtil.getId());
        // deleteById takes a JSON array of ids as its body.
        assertEquals("200", retCode(post(BASE + "/deleteById/v1", new String[] {id})));
        assertEquals(0, count("select count(*) from sys_user where id = ?", id));
        // These four tables key on user_id; sys_user_role uses sys_user_id, so it is checked on
        // its own after the loop.
        for (String table : Arrays.asList("sys_user_dept_position", "sys_user_old_password", "sys_customed", "sys_user_group")) {
            assertEquals(table, 0, count("select count(*) from " + table + " where user_id = ?", id));
        }
        assertEquals(0, count("select count(*) from sys_user_role where sys_user_id = ?", id));
        assertFalse(cached("PLATFORM6_USER", id));
    }

    /**
     * Builds the console list call: dto1 is paging, dto2 the tree node (id and nodeType), dto3 the
     * filter; version picks the v1 or v2 endpoint.
     */
    private JsonNode page(String version, int rows, Object node, Object filter) throws Exception {
        return post(BASE + "/getConsoleUserList/" + version, map("dto1", map("page", 1, "rows", rows), "dto2", node, "dto3", filter))
                .get("responseBody");
    }

    /**
     * Collects the row ids in response order.
     */
    private static List<String> ids(JsonNode rows) {
        List<String> ids = new ArrayList<>();
        rows.forEach(row -> ids.add(row.get("id").asText()));
        return ids;
    }

    @Test
    public void usersAreListedUnderATreeNodeAndSearched() throws Exception {
        String orgId = org("分公司");
        String top = dept(orgId, "-1", "总部");
        String sub = dept(orgId, top, "财务科");
        // A department in another organisation, whose user must never show up under the first one.
        String elsewhere = dept(org("别处"), "-1", "别处");
        String positionId = position("会计");
        String wang = saveUser("王五", top, positionId, null);
        String zhao = saveUser("赵六", sub, positionId, null);
        saveUser("钱七", elsewhere, positionId, null);
        // Gives wang a second, non-chief relation in the sub-department.
        jdbc.update("insert into sys_user_dept_position (id, user_id, dept_id, position_id, is_chief_dept) values (?, ?, ?, ?, '0')",
                ComUtil.getId(), wang, sub, positionId);

        // Listing from the top department includes users of its sub-department: wang, zhao, and
        // wang's second row, whose id is wang's id plus "-" plus the sub-department id; 钱七 is left
        // out.
        JsonNode byDept = page("v2", 10, map("id", top, "nodeType", "dept"), map());
        // Both lists are sorted because row order is not part of the check.
        assertEquals("a row per user and department, the second department's marked",
                Arrays.asList(wang, wang + "-" + sub, zhao).stream().sorted().toList(), ids(byDept.get("result")).stream().sorted().toList());
        JsonNode first = byDept.get("result").get(0);
        assertEquals("分公司", first.get("orgIdentityName").asText());
        // The listing blanks the password.
        assertTrue(first.get("loginPassword").isNull());
        // totalCount is 3 because wang's second-department row is counted as a row of its own.
        assertEquals(3, byDept.get("pageParameter").get("totalCount").asInt());
        // By organisation with 2 rows per page: 3 rows need ceil(3/2) = 2 pages.
        assertEquals(2, page("v2", 2, map("id", orgId, "nodeType", "org"), map()).get("pageParameter").get("totalPage").asInt());
        // The name filter "赵" under the sub-department leaves only zhao, even though wang also has
        // a row there.
        assertEquals(Arrays.asList(zhao), ids(page("v2", 10, map("id", sub, "nodeType", "dept"), map("name", "赵")).get("result")));

        // The v1 keyword "zhaoliu" matches on pinyin, not on the stored Chinese name.
        JsonNode byKeyWord = page("v1", 10, map("id", orgId, "nodeType", "org"), map("name", "zhaoliu"));
        assertEquals(Arrays.asList(zhao), ids(byKeyWord.get("result")));
        assertEquals("财务科", byKeyWord.get("result").get(0).get("deptName").asText());
        assertEquals("会计", byKeyWord.get("result").get(0).get("positionName").asText());
        // An organisation with no departments lists nothing.
        assertEquals("no department matches an empty org", 0,
                page("v1", 10, map("id", org("空"), "nodeType", "org"), map()).get("result").size());

        String loginName = loginName(zhao);
        JsonNode paged = post(BASE + "/searchByPage/v1", map("pageParameter", map("page", 1, "rows", 5), "searchParams", map("loginName", loginName)))
                .get("responseBody");
        assertEquals(Arrays.asList(zhao), ids(paged.get("result")));
        assertEquals(1, paged.get("pageParameter").get("totalCount").asInt());
        // saveUser set the number to "N" plus the login name; this path has a trailing slash and
        // returns a plain array, not a page.
        JsonNode found = post(BASE + "/search/v1/", map("searchParams", map("no", "N" + loginName))).get("responseBody");
        assertEquals(Arrays.asList(zhao), ids(found));
    }

    @Test
    public void aUserWithoutAChiefRelationIsGivenOne() throws Exception {
        String orgId = org("无主岗");
        String deptId = dept(orgId, "-1", "行政部");
        String positionId = position("文员");
        String id = ComUtil.getId();
        // Inserted straight into sys_user, so this user has no department relation at all.
        jdbc.update("insert into sys_user (id, login_name, no, name, status, user_locked, version) values (?, ?, ?, '孙八', '1', '0', 1)",
                id, "u" + id, "N" + id);

        // updateSensitive on a user without a chief relation must create one instead of failing.
        JsonNode moved = post(BASE + "/updateSensitive/v1/APP1", map("id", id, "name", "孙八", "deptId", deptId, "positionId", positionId));
        // The response is the failure message, so an unexpected error shows what came back.
        assertEquals(moved.toString(), "200", retCode(moved));
        assertEquals(deptId, jdbc.queryForObject("select dept_id from sys_user_dept_position where user_id = ? and is_chief_dept = '1'", String.class, id));

        String other = ComUtil.getId();
        jdbc.update("insert into sys_user (id, login_name, no, name, status, user_locked, version) values (?, ?, ?, '周九', '1', '0', 1)",
                other, "u" + other, "N" + other);
        Object chief = map("deptId", deptId, "positionId", positionId, "isChiefDept", "1", "isManager", "0");
        // dto1 is the list of relations and dto2 the user id; the list holds a single chief entry.
        assertEquals("200", retCode(post(BASE + "/insertOrUpdateSysUserDeptPosition/v1", map("dto1", Arrays.asList(chief), "dto2", other))));
        assertEquals(1, count("select count(*) from sys_user_dept_position where user_id = ? and is_chief_dept = '1'", other));
    }

    @Test
    public void theChiefRoleIsTheNewestRoleOfTheChiefDepartment() throws Exception {
        String deptId = dept(org("多角色"), "-1", "销售部");
        String id = saveUser("吴十", deptId, position("销售"), null);
        String older = role("R" + ComUtil.getId(), "旧角色");
        String newer = role("R" + ComUtil.getId(), "新角色");
        // Two roles in the same department, with last_update_date one day apart.
        jdbc.update("insert into sys_user_role (id, sys_user_id, sys_role_id, sys_dept_id, last_update_date) values (?, ?, ?, ?, now() - interval 1 day)",
                ComUtil.getId(), id, older, deptId);
        jdbc.update("insert into sys_user_role (id, sys_user_id, sys_role_id, sys_dept_id, last_update_date) values (?, ?, ?, ?, now())",
                ComUtil.getId(), id, newer, deptId);
        // get reports the role with the later last_update_date.
        assertEquals(newer, get(BASE + "/get/v1/" + id).get("responseBody").get("ruleId").asText());
    }

    @Test
    public void aUserCodeClashesOnlyWithOtherUsers() throws Exception {
        String deptId = dept(org("编号"), "-1", "编号部");
        String positionId = position("编号岗");
        UserDTO first = new UserDTO();
        first.setId(saveUser("郑一", deptId, positionId, null));
        first.setNo(column("no", first.getId()));
        // A code held by the same user id is not a clash, so the check returns false.
        assertFalse(userService.checkUserCodeById(first));
        // Gives the DTO another user's code while keeping the first id, which must count as a
        // clash.
        first.setNo(column("no", saveUser("郑二", deptId, positionId, null)));
        assertTrue(userService.checkUserCodeById(first));
    }
}
