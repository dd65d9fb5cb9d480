package ixrano.platform6.msystem.role;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Rows and requests the position, role, group and personal-setting tests share.
 */
public final class Fixtures {
    private Fixtures() {
    }

    /** A request for the first page of ten rows. */
    public static <T> QueryReqBean<T> firstPage(T searchParams) {
        QueryReqBean<T> request = new QueryReqBean<>();
        request.setSearchParams(searchParams);
        PageParameter page = new PageParameter();
        page.setPage(1);
        page.setRows(10);
        request.setPageParameter(page);
        return request;
    }

    /** A role row of a fresh application; returns its id. */
    public static String role(JdbcTemplate jdbc, String code, String type) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_role (id, role_code, role_name, role_type, sys_application_id, version) values (?, ?, ?, ?, ?, 1)",
                id, code, "角色" + code, type, "APP" + id);
        return id;
    }

    /** A user-role link; returns its id. */
    public static String userRole(JdbcTemplate jdbc, String userId, String roleId) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_user_role (id, sys_user_id, sys_role_id, version) values (?, ?, ?, 1)", id, userId, roleId);
        return id;
    }

    /** A dept with its zh_CN name; returns its id. */
    public static String dept(JdbcTemplate jdbc, String name) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_dept (id, dept_code, valid_flag, version) values (?, ?, '1', 1)", id, "D" + id);
        jdbc.update("insert into sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name, version) values (?, ?, 'zh_CN', ?, 1)",
                ComUtil.getId(), id, name);
        return id;
    }

    /** A user's dept-position relation. */
    public static void deptPosition(JdbcTemplate jdbc, String userId, String deptId, String positionId, String chief) {
        jdbc.update("insert into sys_user_dept_position (id, user_id, dept_id, position_id, is_chief_dept, version) values (?, ?, ?, ?, ?, 1)",
                ComUtil.getId(), userId, deptId, positionId, chief);
    }

    /**
     * Runs the call with the three-administrator mode on or off, and with a system manager role
     * that exists only meanwhile (its id is given to the call).
     */
    public static <T> T withSanyuanRole(JdbcTemplate jdbc, boolean mode, SanyuanCall<T> call) throws Exception {
        String roleId = role(jdbc, "system_manager", "1");
        System.setProperty("sanyuan.enable", String.valueOf(mode));
        try {
            return call.call(roleId);
        } finally {
            System.clearProperty("sanyuan.enable");
            jdbc.update("delete from sys_user_role where sys_role_id = ?", roleId);
            jdbc.update("delete from sys_role where id = ?", roleId);
        }
    }

    public interface SanyuanCall<T> {
        T call(String sanyuanRoleId) throws Exception;
    }
}
