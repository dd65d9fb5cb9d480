/*
 * Drives the user relation REST endpoints and one service bean, checking each write in the
 * database and in Redis through the base class's cached helper, which takes a cache name and an
 * id. Each test builds its own org, departments, positions and roles, so ids do not clash with
 * other tests. Relations covered are department and position, roles, secret levels per
 * organisation and group memberships. The pickers that list and count users, and the pinyin
 * back-fill, are covered as well.
 */
package ixrano.platform6.msystem.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.sysuser.dto.SysUserGroup;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.msystem.user.service.impl.ConsoleUserGroupService;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * A user's departments and positions, roles, secret levels and groups, the user pickers and the
 * pinyin back-fill.
 */
public class UserRelationsRestTest extends UserTestBase {
    @Autowired
    private ConsoleUserGroupService consoleUserGroupService;

    /**
     * Department id of the user's chief relation. queryForObject throws unless exactly one row
     * matches, so this also checks there is a single chief.
     */
    private String chiefOf(String userId) {
        return jdbc.queryForObject("select dept_id from sys_user_dept_position where user_id = ? and is_chief_dept = '1'", String.class, userId);
    }

    @Test
    public void departmentsAndPositionsAreListedUpsertedAndTheChiefMoves() throws Exception {
        String orgId = org("组织");
        String chief = dept(orgId, "-1", "主部门");
        String second = dept(orgId, "-1", "兼职部门");
        String positionId = position("主岗");
        String partTime = position("兼岗");
        String id = saveUser("多岗", chief, positionId, null);
        // saveUser makes one relation for the chief department; its id is kept to watch it lose
        // the chief flag later.
        String chiefRelation = jdbc.queryForObject("select id from sys_user_dept_position where user_id = ?", String.class, id);

        Object added = map("deptId", second, "positionId", partTime, "isChiefDept", "0", "isManager", "0");
        assertEquals("200", retCode(post(BASE + "/insertOrUpdateSysUserDeptPosition/v1", map("dto1", Arrays.asList(added), "dto2", id))));
        // Sending the same department and position again is refused as already existing.
        assertTrue(error(post(BASE + "/insertOrUpdateSysUserDeptPosition/v1", map("dto1", Arrays.asList(added), "dto2", id))).contains("已存在"));
        // The listing leaves out the chief relation, returning only the added part-time one
        // together with its department and position names.
        JsonNode listed = post(BASE + "/getDeptListInfoByUserId/v1", map("dto1", id, "dto2", map("currentLanguageCode", "zh_CN")))
                .get("responseBody");
        assertEquals("only the non-chief relations", 1, listed.size());
        assertEquals("兼职部门", listed.get(0).get("deptName").asText());
        assertEquals("兼岗", listed.get(0).get("positionName").asText());
        String secondRelation = listed.get(0).get("id").asText();
        assertTrue(cached("PLATFORM6_USERDEPTPOSITION", secondRelation));

        // Sending the second relation with isChiefDept '1' makes it the chief and clears the flag
        // on the old one, leaving one chief per user.
        Object moved = map("id", secondRelation, "deptId", second, "positionId", partTime, "isChiefDept", "1");
        assertEquals("200", retCode(post(BASE + "/insertOrUpdateSysUserDeptPosition/v1", map("dto1", Arrays.asList(moved), "dto2", id))));
        assertEquals(second, chiefOf(id));
        assertEquals("the old chief is a part-time relation now", "0",
                jdbc.queryForObject("select is_chief_dept from sys_user_dept_position where id = ?", String.class, chiefRelation));

        // The current chief relation cannot be deleted. The former chief can, which leaves one row
        // and drops its cache entry.
        JsonNode refused = post(BASE + "/deleteSysUserDeptPosition/v1", map("dto1", secondRelation));
        assertTrue(error(refused).contains("主部门"));
        assertEquals("200", retCode(post(BASE + "/deleteSysUserDeptPosition/v1", map("dto1", chiefRelation))));
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from sys_user_dept_position where user_id = ?", Integer.class, id));
        assertFalse(cached("PLATFORM6_USERDEPTPOSITION", chiefRelation));

        String third = dept(orgId, "-1", "第三部门");
        // A relation sent without isChiefDept or isManager is stored as part-time, and the user
        // still loads.
        Object unflagged = map("deptId", third, "positionId", partTime);
        assertEquals("200", retCode(post(BASE + "/insertOrUpdateSysUserDeptPosition/v1", map("dto1", Arrays.asList(unflagged), "dto2", id))));
        assertEquals("a relation without a chief flag is a part-time one", "200", retCode(get(BASE + "/get/v1/" + id)));
    }

    /**
     * roleIds is a JSON array string of role relations; the application and org identity are
     * fixed.
     */
    private JsonNode upsertRoles(String userId, String rolesJson) throws Exception {
        return post(BASE + "/insertOrUpdateUserRole/v1", map("userId", userId, "roleIds", rolesJson, "applicationId", "APP1", "orgIdentity", "ORG1"));
    }

    @Test
    public void rolesAreUpsertedWithAtMostOneSanyuanRoleListedAndDeleted() throws Exception {
        String orgId = org("组织");
        String deptId = dept(orgId, "-1", "部门");
        String otherDept = dept(orgId, "-1", "另一部门");
        String id = saveUser("角色用户", deptId, position("岗位"), null);
        String reader = role("R" + ComUtil.getId(), "读者");
        String auditor = role("safety_auditor", "审计员");
        String manager = role("safety_manager", "保密员");

        // Two roles go in at once, one of them safety_auditor. Adding safety_manager afterwards is
        // refused, so a user holds at most one of these roles.
        assertEquals("200", retCode(upsertRoles(id, "[{\"sysRoleId\":\"" + reader + "\",\"sysDeptId\":\"" + deptId + "\",\"orgIdentityId\":\"" + orgId
                + "\"},{\"sysRoleId\":\"" + auditor + "\",\"sysDeptId\":\"" + deptId + "\"}]")));
        JsonNode refused = upsertRoles(id, "[{\"sysRoleId\":\"" + manager + "\",\"sysDeptId\":\"" + deptId + "\"}]");
        assertTrue(error(refused).contains("三员角色"));

        JsonNode roles = post(BASE + "/getSysRoleListBySysUserId/v1", map("sysUserId", id)).get("responseBody");
        assertEquals(2, roles.size());
        assertTrue(roles.toString().contains("读者") && roles.toString().contains("审计员"));
        String readerRelation = jdbc.queryForObject("select id from sys_user_role where sys_user_id = ? and sys_role_id = ?", String.class, id, reader);
        assertTrue(cached("PLATFORM6_USERROLE", readerRelation));

        // Re-sending an unchanged relation by id is accepted. Changing only its department updates
        // the same row, while changing its role is refused.
        String unchanged = "{\"id\":\"" + readerRelation + "\",\"sysRoleId\":\"" + reader + "\",\"sysDeptId\":\"" + deptId + "\"}";
        assertEquals("an unchanged relation sent again", "200", retCode(upsertRoles(id, "[" + unchanged + "]")));
        assertEquals("200", retCode(upsertRoles(id, "[" + unchanged.replace(deptId, otherDept) + "]")));
        assertEquals(otherDept, jdbc.queryForObject("select sys_dept_id from sys_user_role where id = ?", String.class, readerRelation));
        assertTrue(error(upsertRoles(id, "[" + unchanged.replace(reader, auditor) + "]")).contains("不允许修改角色"));

        // roleId takes the relation id, not the role id. Deleting it leaves only the auditor role
        // and clears its cache entry.
        assertEquals("200", retCode(post(BASE + "/deleteUserRole/v1", map("roleId", readerRelation))));
        assertEquals(1, post(BASE + "/getSysRoleListBySysUserId/v1", map("sysUserId", id)).get("responseBody").size());
        assertFalse(cached("PLATFORM6_USERROLE", readerRelation));
    }

    @Test
    public void secretLevelsPerOrganisationAreKeptAndListedWithNames() throws Exception {
        String orgId = org("保密单位");
        String id = saveUser("涉密人", dept(orgId, "-1", "部门"), position("岗位"), null);
        // One secret level per user and organisation: a second insert for the same pair is refused
        // as existing.
        Object secret = map("userId", id, "orgId", orgId, "secretLevel", "1");
        assertEquals("200", retCode(post(BASE + "/insertUserSecret/v1", secret)));
        assertTrue(error(post(BASE + "/insertUserSecret/v1", secret)).contains("已存在"));
        assertTrue(cached("PLATFORM6_USERSECRET", id));

        // The listing adds the user name, the organisation name and the name of level code '1'.
        // After the update, code '3' lists under its own name.
        JsonNode listed = post(BASE + "/getSysSecretListByQuery/v1", map("userId", id)).get("responseBody");
        assertEquals(1, listed.size());
        assertEquals("涉密人", listed.get(0).get("userName").asText());
        assertEquals("保密单位", listed.get(0).get("orgName").asText());
        assertEquals("一般", listed.get(0).get("secretLevelName").asText());
        String secretId = listed.get(0).get("id").asText();

        assertEquals("200", retCode(post(BASE + "/updateUserSecret/v1", map("id", secretId, "orgId", orgId, "secretLevel", "3"))));
        assertEquals("核心", post(BASE + "/getSysSecretListByQuery/v1", map("userId", id)).get("responseBody").get(0).get("secretLevelName").asText());
        // Moving a secret record to another organisation is refused.
        assertTrue(error(post(BASE + "/updateUserSecret/v1", map("id", secretId, "orgId", org("别的"), "secretLevel", "2"))).contains("不允许修改组织"));

        // The body is the bare record id. Afterwards the listing is empty and the cache entry,
        // keyed by user id, is gone.
        assertEquals("200", retCode(post(BASE + "/deleteUserSecret/v1", secretId)));
        assertEquals(0, post(BASE + "/getSysSecretListByQuery/v1", map("userId", id)).get("responseBody").size());
        assertFalse(cached("PLATFORM6_USERSECRET", id));
    }

    @Test
    public void groupMembershipsAreCachedAndUncached() throws Exception {
        String userId = newUser("组员");
        String groupId = ComUtil.getId();
        jdbc.update("insert into sys_group_tl (id, sys_group_id, sys_language_code, group_name) values (?, ?, 'zh_CN', '课题组')", ComUtil.getId(), groupId);
        SysUserGroup membership = new SysUserGroup();
        membership.setUserId(userId);
        membership.setGroupId(groupId);
        // Insert returns the membership id, which is the cache key. Delete takes the user and
        // group ids and removes both the row and the cache entry.
        String id = consoleUserGroupService.insertSysUserGroup(membership);
        assertTrue(cached("PLATFORM6_USERGROUPID", id));
        consoleUserGroupService.deleteUserGroup(userId, groupId);
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from sys_user_group where id = ?", Integer.class, id));
        assertFalse(cached("PLATFORM6_USERGROUPID", id));
    }

    private JsonNode pick(String kind, Object condition) throws Exception {
        return post(BASE + "/search" + kind + "UserByCondition/v1", condition).get("responseBody");
    }

    private int count(String kind, Object condition) throws Exception {
        return post(BASE + "/search" + kind + "UserCount/v1", condition).get("responseBody").asInt();
    }

    @Test
    public void pickersListAndCountTheUsersOfADepartmentGroupRoleAndPosition() throws Exception {
        String orgId = org("组织");
        String deptId = dept(orgId, "-1", "部门");
        String positionId = position("岗位");
        String roleId = role("R" + ComUtil.getId(), "角色");
        // Both users share the department and position; only a gets the role and only b joins the
        // group.
        String a = saveUser("甲", deptId, positionId, roleId);
        String b = saveUser("乙", deptId, positionId, null);
        String groupId = ComUtil.getId();
        jdbc.update("insert into sys_user_group (id, user_id, group_id) values (?, ?, ?)", ComUtil.getId(), b, groupId);

        // The department picker counts both users, and page 2 with 1 row returns one. The keyword
        // yi finds b by name pinyin. The role picker filtered by an unrelated department counts 0.
        assertEquals(2, count("Dept", map("deptId", deptId)));
        assertEquals("the second page of one row", 1, pick("Dept", map("deptId", deptId, "page", 2, "rows", 1)).size());
        assertEquals("乙", pick("Dept", map("deptId", deptId, "keyword", "yi")).get(0).get("name").asText());
        assertEquals(b, pick("Group", map("groupId", groupId)).get(0).get("id").asText());
        assertEquals(1, count("Group", map("groupId", groupId)));
        assertEquals(a, pick("Role", map("roleId", roleId, "deptId", deptId)).get(0).get("id").asText());
        assertEquals(0, count("Role", map("roleId", roleId, "deptId", ComUtil.getId())));
        assertEquals(2, pick("Position", map("positionId", positionId)).size());
        assertEquals(2, count("Position", map("positionId", positionId, "deptId", deptId)));
    }

    @Test
    public void missingPinyinIsFilledForTheGivenUsersOrForAll() throws Exception {
        String one = newUser("拼音");
        String two = newUser("补全");
        // Given ids fill only those users; the id with the -dept suffix matches no user and still
        // yields success. The value stored is full pinyin and initials joined by a comma. An empty
        // list fills users still missing it, here the second.
        assertEquals("success", post(BASE + "/initUserPinYin/v1", Arrays.asList(one, one + "-dept")).get("responseBody").asText());
        assertEquals("pinyin,py", column("user_pin_yin", one));
        assertEquals(null, column("user_pin_yin", two));
        assertEquals("success", post(BASE + "/initUserPinYin/v1", Collections.emptyList()).get("responseBody").asText());
        assertEquals("buquan,bq", column("user_pin_yin", two));
    }
}
