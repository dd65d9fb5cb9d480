/*
 * Drives the user REST endpoints over HTTP and checks the outcomes by reading sys_user columns and
 * counting sys_user_old_password rows per manager_flag. A reset to the default password counts
 * under flag '1' and a password change under '0'. Most endpoints take their arguments as dto1…dto5
 * fields of one JSON map. The sanyuan.enable property is set only around the calls that need it
 * and cleared in a finally block.
 */
package ixrano.platform6.msystem.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.sysshirolog.utils.SecurityUtil;
import ixrano.platform6.commons.utils.ComUtil;

import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Account state and passwords: default-password reset, enable/disable, unlock, one's own password
 * change under the template of one's secret level, an administrator's change of another's, and the
 * password history they write.
 */
public class UserPasswordRestTest extends UserTestBase {
    /**
     * Creates a user with a new department of the given org and a new position, and no role.
     */
    private String user(String orgId) throws Exception {
        return saveUser("用户", dept(orgId, "-1", "部门"), position("岗位"), null);
    }

    /**
     * Counts one user's history rows for one manager flag.
     */
    private int history(String userId, String managerFlag) {
        return jdbc.queryForObject("select count(*) from sys_user_old_password where user_id = ? and manager_flag = ?", Integer.class,
                userId, managerFlag);
    }

    @Test
    public void resetToTheDefaultPasswordEnableDisableAndUnlock() throws Exception {
        String orgId = org("组织");
        String id = user(orgId);
        String other = user(orgId);
        // Scrambles the password and sets a lock state and failure count on both users, so each
        // reset and unlock below has a visible effect.
        jdbc.update("update sys_user set login_password = 'x', user_locked = '2', login_fail_times = 5 where id in (?, ?)", id, other);

        // In dto1, i = 0 resets to 123456, encoded together with the login name; a trailing comma
        // in userIds is accepted.
        assertEquals("200", retCode(post(BASE + "/restOperations/v1", map("dto1", map("userIds", id + ",", "i", 0), "dto2", "APP1"))));
        assertEquals(SecurityUtil.encodePassword(loginName(id), "123456"), column("login_password", id));
        assertEquals("the reset is kept in the history", 1, history(id, "1"));

        // i = 1 toggles the status: the first call sets '3', and the second brings it back to '1'.
        post(BASE + "/restOperations/v1", map("dto1", map("userIds", id, "i", 1), "dto2", "APP1"));
        assertEquals("3", column("status", id));
        post(BASE + "/restOperations/v1", map("dto1", map("userIds", id, "i", 1), "dto2", "APP1"));
        assertEquals("1", column("status", id));

        // Unlock sets both user_locked and login_fail_times back to '0'.
        assertEquals("200", retCode(post(BASE + "/doUnLockSysUser/v1", map("userIds", id))));
        assertEquals("0", column("user_locked", id));
        assertEquals("0", column("login_fail_times", id));

        // Without i in dto1 the bulk reset fails with 500. With i = 0 it resets both users of the
        // org, so other gets its first history row and id its second.
        assertEquals("500", post(BASE + "/restAllPassword/v1", map("dto1", map(), "dto2", "APP1", "dto3", orgId)).get("retCode").asText());
        post(BASE + "/restAllPassword/v1", map("dto1", map("i", 0), "dto2", "APP1", "dto3", orgId));
        assertEquals(SecurityUtil.encodePassword(loginName(other), "123456"), column("login_password", other));
        assertEquals(1, history(other, "1"));
        assertEquals(2, history(id, "1"));
    }

    /**
     * Sends the acting user, old password, new password, user record and application id as dto1 to
     * dto5.
     */
    private JsonNode change(String endpoint, String actor, String oldPassword, String newPassword, Object user) throws Exception {
        return post(BASE + endpoint, map("dto1", actor, "dto2", oldPassword, "dto3", newPassword, "dto4", user, "dto5", "APP1"));
    }

    /**
     * responseBody as raw JSON text, so checks can search it for a message or for the quoted s
     * marker of success.
     */
    private static String outcome(JsonNode response) {
        return response.get("responseBody").toString();
    }

    @Test
    public void oneChangesOnesOwnPasswordUnderTheTemplateOfOnesSecretLevel() throws Exception {
        String id = user(org("组织"));
        String loginName = loginName(id);
        String level = "L" + ComUtil.getId();
        String levelId = ComUtil.getId();
        // Creates a template level for a fresh secret level with two rules, difference 3 and
        // distinctBefore 2, and gives the user that level.
        jdbc.update("insert into sys_password_templet_level (id, code, user_level_code) values (?, ?, ?)", levelId, level, level);
        jdbc.update("insert into sys_password_templet (id, pid, templet_key, templet_value) values (?, ?, 'difference', '3')", ComUtil.getId(), levelId);
        jdbc.update("insert into sys_password_templet (id, pid, templet_key, templet_value) values (?, ?, 'distinctBefore', '2')", ComUtil.getId(), levelId);
        jdbc.update("update sys_user set secret_level = ? where id = ?", level, id);
        // The record carries the stored password hash, so it is refreshed after each successful
        // change before the next one.
        Map<String, Object> self = map("id", id, "loginName", loginName, "secretLevel", level,
                "loginPassword", column("login_password", id));

        // A wrong old password is refused, and 123abcde fails the difference rule. Abcdef12
        // passes, is stored encoded with the login name, and adds one history row with flag '0'.
        assertTrue(outcome(change("/modifyPassword/v1", id, "guess", "Abcdef12", self)).contains("旧密码输入不正确"));
        assertTrue(outcome(change("/modifyPassword/v1", id, "123456", "123abcde", self)).contains("差异度"));
        assertTrue(outcome(change("/modifyPassword/v1", id, "123456", "Abcdef12", self)).contains("\"s\""));
        assertEquals(SecurityUtil.encodePassword(loginName, "Abcdef12"), column("login_password", id));
        assertEquals(1, history(id, "0"));

        self.put("loginPassword", column("login_password", id));
        assertTrue(outcome(change("/modifyPassword/v1", id, "Abcdef12", "Qwerty34", self)).contains("\"s\""));
        self.put("loginPassword", column("login_password", id));
        // Returning to Abcdef12 after one further change breaks distinctBefore 2, since it is
        // among the previous two passwords.
        assertTrue("one of the last two", outcome(change("/modifyPassword/v1", id, "Qwerty34", "Abcdef12", self)).contains("前2次密码"));
    }

    @Test
    public void onlyAFixedRoleChangesAnothersPassword() throws Exception {
        String orgId = org("组织");
        String target = user(orgId);
        String clerk = user(orgId);
        String manager = user(orgId);
        // Only manager gets the system_manager role; clerk stays an ordinary user.
        jdbc.update("insert into sys_user_role (id, sys_user_id, sys_role_id) values (?, ?, ?)", ComUtil.getId(), manager,
                role("system_manager", "系统管理员"));
        Object user = map("id", target, "loginName", loginName(target));

        // No old password is sent for an administrator change. The clerk is refused for lack of
        // rights, and even the manager may not set the initial password 123456.
        JsonNode refused = change("/modifyPasswordbyadmin/v1", clerk, null, "Zxcvbn56", user);
        assertEquals("500", retCode(refused));
        assertTrue(error(refused).contains("权限不足"));
        assertTrue(error(change("/modifyPasswordbyadmin/v1", manager, null, "123456", user)).contains("初始密码"));
        assertTrue(outcome(change("/modifyPasswordbyadmin/v1", manager, null, "Zxcvbn56", user)).contains("\"s\""));
        assertEquals(SecurityUtil.encodePassword(loginName(target), "Zxcvbn56"), column("login_password", target));
        assertEquals(1, history(target, "0"));
    }

    @Test
    public void withSanyuanOnItsUsersAreGuardedAndResetUsersLocked() throws Exception {
        String orgId = org("组织");
        String deptId = dept(orgId, "-1", "部门");
        String positionId = position("岗位");
        String plain = saveUser("普通", deptId, positionId, null);
        String auditor = saveUser("审计", deptId, positionId, role("safety_auditor", "审计员"));
        saveUser("平台", deptId, positionId, "platform_manager");
        // With sanyuan.enable true, the user holding safety_auditor can be neither reset nor
        // deleted.
        System.setProperty("sanyuan.enable", "true");
        try {
            assertTrue(error(post(BASE + "/restOperations/v1", map("dto1", map("userIds", auditor, "i", 0), "dto2", "APP1"))).contains("三员用户"));
            assertTrue(error(post(BASE + "/deleteById/v1", new String[] {auditor})).contains("三员用户不允许删除"));

            // Resetting an ordinary user in this mode locks it with state '6' and writes one lock
            // log row keyed by its no column. Unlock then refuses to lift that lock.
            post(BASE + "/restOperations/v1", map("dto1", map("userIds", plain, "i", 0), "dto2", "APP1"));
            assertEquals("6", column("user_locked", plain));
            assertEquals(1, (int) jdbc.queryForObject("select count(*) from sys_user_lock_log where sys_user_name = ?", Integer.class,
                    column("no", plain)));
            assertTrue(error(post(BASE + "/doUnLockSysUser/v1", map("userIds", plain))).contains("不允许解锁"));

            // In the department's console list, the user saved with platform_manager is left out,
            // and the sanyuan flag is true only for the auditor.
            JsonNode rows = post(BASE + "/getConsoleUserList/v1", map("dto1", map("page", 1, "rows", 10), "dto2", map("id", deptId, "nodeType", "dept"),
                    "dto3", map())).get("responseBody").get("result");
            assertEquals("the platform manager is left out", 2, rows.size());
            for (JsonNode row : rows) {
                assertEquals(row.get("id").asText().equals(auditor), row.get("sanyuan").asBoolean());
            }
        } finally {
            System.clearProperty("sanyuan.enable");
        }
    }
}
