package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysRole;

import java.util.List;

/**
 * The roles of users, for the platform's modules.
 */
public interface SysUserRoleAPI {
    /**
     * The roles the user holds in the application; empty when none.
     */
    List<SysRole> getSysRoleListBySysUserId(String userId, String appId);
}
