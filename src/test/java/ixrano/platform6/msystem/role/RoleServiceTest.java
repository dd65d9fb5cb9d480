/*
 * Integration tests of the role service covering role create, search, update and delete, and the
 * user-role links added from id arrays or from a JSON list. They also cover the rules the service
 * enforces, each checked through the message of the exception it throws. Rows come either from the
 * service or directly from jdbc and the Fixtures helpers. withSanyuanRole sets the sanyuan.enable
 * system property and creates a system_manager role that exists only for the span of one call.
 * Most rows use fresh ids, so the tests do not see each other's data.
 */
package ixrano.platform6.msystem.role;

import static ixrano.platform6.msystem.role.Fixtures.dept;
import static ixrano.platform6.msystem.role.Fixtures.firstPage;
import static ixrano.platform6.msystem.role.Fixtures.role;
import static ixrano.platform6.msystem.role.Fixtures.userRole;
import static ixrano.platform6.msystem.role.Fixtures.withSanyuanRole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.role.service.IRoleService;
import ixrano.platform6.msystem.role.service.impl.RoleServiceImpl;
import ixrano.platform6.test.SpringTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class RoleServiceTest extends SpringTestBase {
    @Autowired
    private RoleServiceImpl roleService;

    /**
     * Runs the call and returns the message of the exception it throws. If the call completes,
     * fail throws an AssertionError, which is not an Exception and so escapes the catch; the
     * return null after it is never reached.
     */
    private static String failure(Callable<?> call) {
        try {
            call.call();
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("refused");
        return null;
    }

    /**
     * Collects ids from a list of users or roles; any row that is not a SysUser is cast to
     * SysRole, so a row of a third type would throw ClassCastException.
     */
    private static List<String> ids(List<? extends Object> rows) {
        List<String> ids = new ArrayList<>();
        for (Object row : rows) {
            ids.add(row instanceof SysUser ? ((SysUser) row).getId() : ((SysRole) row).getId());
        }
        return ids;
    }

    /**
     * Builds a role with a code, a name of 名 plus the code, and an application id; no type is set,
     * and the first test expects the insert to store type 1.
     */
    private SysRole appRole(String appId, String code) {
        SysRole role = new SysRole();
        role.setRoleCode(code);
        role.setRoleName("名" + code);
        role.setSysApplicationId(appId);
        return role;
    }

    private List<String> linkedRoles(String userId) {
        return jdbc.queryForList("select sys_role_id from sys_user_role where sys_user_id = ?", String.class, userId);
    }

    @Test
    public void insertSearchUpdateAndDelete() throws Exception {
        String app = "APP" + ComUtil.getId();
        // Signs in to the application before each insert; the second R1 under the OTHER
        // application succeeds after signing in there, so the duplicate-code check applies within
        // one application.
        signIn("admin", "ORG1", app);
        String id = roleService.insertSysRole(appRole(app, "R1"));
        SysRole stored = roleService.querySysRoleByPrimaryKey(id);
        assertEquals("1", stored.getRoleType());
        assertEquals("R1", stored.getRoleCode());
        // A second R1 in the same application is refused with the duplicate-code message.
        assertTrue(failure(() -> roleService.insertSysRole(appRole(app, "R1"))).contains("角色编码重复"));
        signIn("admin", "ORG1", "OTHER" + app);
        String other = roleService.insertSysRole(appRole("OTHER" + app, "R1"));
        signIn("admin", "ORG1", app);

        SysRole byApp = new SysRole();
        byApp.setSysApplicationId(app);
        // Searching by application id returns only this application's role, not the OTHER role
        // that has the same code.
        assertEquals(Arrays.asList(id), ids(roleService.searchSysRoleByPage(firstPage(byApp), "").getResult()));
        byApp.setRoleName("名R");
        // Narrowed by the name 名R on the search params and by a roleCode filter given as a JSON
        // list of field and value, the by-application search must report a total count of one.
        assertEquals(1, roleService.searchSysRoleByPagebyAppId(firstPage(byApp),
                "[{\"field\": \"roleCode\", \"value\": \"R1\"}]").getPageParameter().getTotalCount());
        // Without an application id in the search params, the by-application search returns no
        // rows.
        assertEquals(0, roleService.searchSysRoleByPagebyAppId(firstPage(new SysRole()), "").getResult().size());
        assertEquals(Arrays.asList(id), ids(roleService.searchSysRole(firstPage(byApp))));

        String second = roleService.insertSysRole(appRole(app, "R2"));
        SysRole rename = new SysRole();
        rename.setId(second);
        rename.setRoleCode("R1");
        // Renaming the second role to the first one's code is refused in the same way as a
        // duplicate insert.
        assertTrue(failure(() -> roleService.updateSysRoleSensitive(rename)).contains("角色编码重复"));
        rename.setRoleCode("R3");
        rename.setRoleName("第三");
        assertEquals(1, roleService.updateSysRoleSensitive(rename));
        assertEquals("第三", roleService.findById(second).getRoleName());
        SysRole all = new SysRole();
        all.setId(second);
        all.setRoleName("第四");
        // updateSysRole is given only the id and name, and the code R3 set earlier survives, as
        // the following read shows.
        assertEquals(1, roleService.updateSysRole(all));
        assertEquals("R3", roleService.findById(second).getRoleCode());

        // Setting role_type to 0 directly makes the role a default role; the service then refuses
        // to update it through either method and refuses to delete it.
        jdbc.update("update sys_role set role_type = '0' where id = ?", second);
        assertTrue(failure(() -> roleService.updateSysRoleSensitive(rename)).contains("默认角色不允许修改"));
        assertTrue(failure(() -> roleService.updateSysRole(all)).contains("默认角色不允许修改"));
        assertTrue(failure(() -> roleService.deleteSysRoleById(second)).contains("默认角色不允许删除"));

        // The batch delete spans two applications and returns two; the default role is not among
        // the ids.
        assertEquals(2, roleService.deleteSysRoleByIds(new String[] {id, other}));
        assertEquals(null, roleService.findById(id));
    }

    @Test
    public void theRoleListsLeaveOutTheSanyuanRoles() throws Exception {
        // Runs the same checks once with the three-administrator mode off and once with it on.
        for (boolean mode : new boolean[] {false, true}) {
            withSanyuanRole(jdbc, mode, sanyuanId -> {
                // The fixture role was created in its own application; the plain role is moved
                // into that application so that both roles share it.
                String app = jdbc.queryForObject("select sys_application_id from sys_role where id = ?", String.class, sanyuanId);
                String plain = role(jdbc, "PLAIN", "1");
                jdbc.update("update sys_role set sys_application_id = ? where id = ?", app, plain);
                SysRole byApp = new SysRole();
                byApp.setSysApplicationId(app);
                QueryRespBean<SysRole> page = roleService.searchSysRoleByPage(firstPage(byApp), null);
                // The paged search leaves out the system_manager role in both modes, and its total
                // count matches the single row.
                assertEquals(Arrays.asList(plain), ids(page.getResult()));
                assertEquals(1, page.getPageParameter().getTotalCount());

                // The by-application, keyword and all-rows searches hide the sanyuan role only
                // when the mode is on; with the mode off they list both roles.
                List<String> shown = mode ? Arrays.asList(plain) : Arrays.asList(sanyuanId, plain);
                assertEquals(shown.size(), roleService.searchSysRoleByPagebyAppId(firstPage(byApp), null).getResult().size());
                // Gives both roles a name that contains the application id, so the keyword search
                // matches both of them.
                jdbc.update("update sys_role set role_name = ? where sys_application_id = ?", "名" + app, app);
                CommonSelectConditionVo condition = new CommonSelectConditionVo();
                condition.setKeyword(app);
                assertEquals(shown.size(), roleService.searchSysRoleByCondition(firstPage(condition)).getResult().size());
                assertEquals(shown.size(), roleService.searchAllByCondition(condition).size());
                // A rows value of one limits searchAllByCondition to a single result.
                condition.setRows(1);
                assertEquals(1, roleService.searchAllByCondition(condition).size());
                // Given the sanyuan role id, searchInitSysRole finds one role with the mode off
                // and none with it on.
                condition.setRoleId(sanyuanId);
                assertEquals(mode ? 0 : 1, roleService.searchInitSysRole(condition).size());
                return null;
            });
        }
    }

    @Test
    public void usersAreAddedListedAndRemoved() throws Exception {
        String roleId = role(jdbc, "USERS", "1");
        String first = newUser("甲");
        String second = newUser("乙");
        // Links both users to the role in one call; the result is the number of links made.
        assertEquals(2, roleService.inserRoleuser(new String[] {first, second}, roleId, "APP1"));
        assertEquals(1, linkedRoles(first).size());

        SysUser byName = new SysUser();
        byName.setName("乙");
        // Filtering by name finds only the second user under ORG1, while ORG9 gives no rows, so
        // the org argument narrows the list.
        assertEquals(Arrays.asList(second), ids(roleService.searchSysUserByPage(firstPage(byName), roleId, "ORG1").getResult()));
        assertEquals(0, roleService.searchSysUserByPage(firstPage(byName), roleId, "ORG9").getResult().size());

        // Removing the first user's link leaves the second user's link in place.
        assertEquals(1, roleService.deleteRoleuser(new String[] {first}, roleId, "APP1"));
        assertTrue(linkedRoles(first).isEmpty());
        assertEquals(Arrays.asList(roleId), linkedRoles(second));
    }

    @Test
    public void aRefusedLinkIsSkippedWhereTheCallerCatchesItAndRollsBackWhereItGoesThrough() throws Exception {
        String roleId = role(jdbc, "BATCH", "1");
        String holder = newUser("己");
        String added = newUser("庚");
        // These calls go through the bean that the context returns for the interface, not through
        // the injected implementation.
        IRoleService roles = context.getBean(IRoleService.class);
        assertEquals(1, roles.inserRoleuser(new String[] {holder}, roleId, "APP1"));
        // The count is two even though the holder already had the link; the holder still ends with
        // exactly one link and the new user gets one.
        assertEquals(2, roles.inserRoleuser(new String[] {holder, added}, roleId, "APP1"));
        assertEquals(Arrays.asList(roleId), linkedRoles(holder));
        assertEquals(Arrays.asList(roleId), linkedRoles(added));

        String late = newUser("辛");
        String data = "[{\"id\": \"\", \"userId\": \"" + late + "\"}, {\"id\": \"\", \"userId\": \"" + holder + "\"}]";
        // In the JSON variant, a holder who already has the link makes the whole call fail with
        // the existing-link message, and the user listed before it is left with no link.
        assertTrue(failure(() -> roles.inserRoleuserV2(data, roleId, "APP1")).contains("该用户角色关系已经存在"));
        assertTrue(linkedRoles(late).isEmpty());
    }

    @Test
    public void theJsonAssignmentAddsAndMovesLinksAndKeepsOneSanyuanRoleAUser() throws Exception {
        String roleId = role(jdbc, "V2", "1");
        String user = newUser("丙");
        String other = newUser("丁");
        String from = dept(jdbc, "一部");
        String to = dept(jdbc, "二部");
        // An entry with an empty id creates a new link that carries the dept; the stored
        // org_identity of that link is expected to be ORG1.
        assertEquals(1, roleService.inserRoleuserV2("[{\"id\": \"\", \"userId\": \"" + user + "\", \"deptId\": \"" + from + "\"}]", roleId, "APP1"));
        String link = jdbc.queryForObject("select id from sys_user_role where sys_user_id = ?", String.class, user);
        assertEquals("ORG1", jdbc.queryForObject("select org_identity from sys_user_role where id = ?", String.class, link));

        // An entry carrying the existing link id moves that link to another dept; the user list
        // then shows the new dept id and its zh_CN name.
        String move = "[{\"id\": \"" + link + "\", \"userId\": \"" + user + "\", \"deptId\": \"" + to + "\"}]";
        assertEquals(1, roleService.inserRoleuserV2(move, roleId, "APP1"));
        SysUser listed = roleService.searchSysUserByPage(firstPage(new SysUser()), roleId, null).getResult().get(0);
        assertEquals(to, listed.getDeptId());
        assertEquals("二部", listed.getDeptName());
        // Sending the same move again is refused as an existing link, and the same link id with a
        // different user is refused as a change of user.
        assertTrue(failure(() -> roleService.inserRoleuserV2(move, roleId, "APP1")).contains("该用户角色关系已经存在"));
        assertTrue(failure(() -> roleService.inserRoleuserV2(move.replace(user, other), roleId, "APP1")).contains("不允许修改用户"));

        // Two system_manager roles are nested; the user already holds the first, so assigning the
        // second is refused because a user may hold only one sanyuan role.
        withSanyuanRole(jdbc, false, manager -> withSanyuanRole(jdbc, false, auditor -> {
            userRole(jdbc, user, manager);
            String data = "[{\"id\": \"\", \"userId\": \"" + user + "\", \"deptId\": \"D1\"}]";
            assertTrue(failure(() -> roleService.inserRoleuserV2(data, auditor, "APP1")).contains("用户最多只能设置一个三员角色"));
            return null;
        }));
    }

    @Test
    public void aDeleteKeepsAHolderOfTheFixedRolesAndARoleForEveryUser() throws Exception {
        // A system_manager role whose only holder is this user cannot be deleted, since that would
        // remove every user from the role.
        withSanyuanRole(jdbc, false, manager -> {
            userRole(jdbc, newUser("唯一管理员"), manager);
            assertTrue(failure(() -> roleService.deleteSysRoleById(manager)).contains("角色下不能删除所有用户"));
            return null;
        });

        String roleId = role(jdbc, "DEL", "1");
        String user = newUser("戊");
        userRole(jdbc, user, roleId);
        // A role that is some user's only role cannot be deleted.
        assertTrue(failure(() -> roleService.deleteSysRoleById(roleId)).contains("下面只存在一个角色"));

        String kept = role(jdbc, "KEPT", "1");
        userRole(jdbc, user, kept);
        // Once the user has a second role, the delete succeeds and only the link to the kept role
        // remains.
        assertEquals(1, roleService.deleteSysRoleById(roleId));
        assertEquals(Arrays.asList(kept), linkedRoles(user));
        assertFalse(roleService.searchSysRole(firstPage(new SysRole())).isEmpty());
    }
}
