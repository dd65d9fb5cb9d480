/*
 * STAND-IN for the platform's single sign-on service, which is not rebuilt here.
 * It trusts the request headers X-Login-Name, X-Org-Identity and X-Application-Id: the user is
 * the sys_user row with that login name. There is no password check.
 */
package ixrano.platform6.modules.system.sso;

import ixrano.platform6.api.sysuser.dto.SysUser;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

public class SingleSignOn {
    private final String loginName;
    private final String orgIdentity;
    private final String applicationId;

    private SingleSignOn(String loginName, String orgIdentity, String applicationId) {
        this.loginName = loginName;
        this.orgIdentity = orgIdentity;
        this.applicationId = applicationId;
    }

    public static SingleSignOn of(HttpServletRequest request) {
        return new SingleSignOn(request.getHeader("X-Login-Name"), request.getHeader("X-Org-Identity"),
                request.getHeader("X-Application-Id"));
    }

    /**
     * The signed-in user, or null when no login name was sent or no user has it.
     */
    public SysUser findUser(JdbcTemplate jdbc) {
        if (loginName == null) {
            return null;
        }
        List<SysUser> users = jdbc.query("select * from sys_user where login_name = ?",
                new BeanPropertyRowMapper<>(SysUser.class), loginName);
        return users.isEmpty() ? null : users.get(0);
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
