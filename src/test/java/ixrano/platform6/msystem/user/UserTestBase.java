package ixrano.platform6.msystem.user;

import static org.junit.Assert.assertEquals;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.test.SpringTestBase;


import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * Rows the user tests stand on (organisations, departments, positions, roles) and users made the
 * way the console makes them, through the save endpoint.
 */
public abstract class UserTestBase extends SpringTestBase {
    protected static final String BASE = "/api/user/consoleuser/UserRest";

    @Autowired
    protected RedisTemplate redisTemplate;

    /** An organisation (its id is its org identity too) with a zh_CN name. */
    protected String org(String name) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_org (id, org_code, parent_org_id, is_mul_org, org_identity, valid_flag) values (?, ?, '-1', 'N', ?, '1')",
                id, "O" + id, id);
        jdbc.update("insert into sys_org_tl (id, sys_org_id, sys_language_code, org_name) values (?, ?, 'zh_CN', ?)", ComUtil.getId(), id, name);
        return id;
    }

    /** A valid department of the organisation under the parent ("-1" for a top one). */
    protected String dept(String orgId, String parentId, String name) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_dept (id, dept_code, parent_dept_id, org_id, org_identity, valid_flag) values (?, ?, ?, ?, ?, '1')",
                id, "D" + id, parentId, orgId, orgId);
        jdbc.update("insert into sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name) values (?, ?, 'zh_CN', ?)", ComUtil.getId(), id, name);
        return id;
    }

    protected String position(String name) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_position (id) values (?)", id);
        jdbc.update("insert into sys_position_tl (id, sys_position_id, sys_language_code, position_name) values (?, ?, 'zh_CN', ?)",
                ComUtil.getId(), id, name);
        return id;
    }

    /** A role of the application APP1 that the tests sign in to. */
    protected String role(String code, String name) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_role (id, role_code, role_name, role_type, valid_flag, sys_application_id) values (?, ?, ?, '1', '1', 'APP1')",
                id, code, name);
        return id;
    }

    /** A valid user made through save/v1 with its chief department, position and (when given) role. */
    protected String saveUser(String name, String deptId, String positionId, String roleId) throws Exception {
        String loginName = "u" + ComUtil.getId();
        JsonNode saved = post(BASE + "/save/v1/APP1", map("loginName", loginName, "no", "N" + loginName, "name", name, "status", "1",
                "deptId", deptId, "positionId", positionId, "ruleId", roleId));
        assertEquals(saved.toString(), "200", saved.get("retCode").asText());
        return jdbc.queryForObject("select id from sys_user where login_name = ?", String.class, loginName);
    }

    protected String loginName(String userId) {
        return jdbc.queryForObject("select login_name from sys_user where id = ?", String.class, userId);
    }

    protected String column(String column, String userId) {
        return jdbc.queryForObject("select " + column + " from sys_user where id = ?", String.class, userId);
    }

    protected boolean cached(String prefix, String field) {
        return redisTemplate.opsForHash().hasKey(prefix, field);
    }

    protected static String retCode(JsonNode response) {
        return response.get("retCode").asText();
    }

    protected static String error(JsonNode response) {
        return response.path("errorDesc").asText();
    }
}
