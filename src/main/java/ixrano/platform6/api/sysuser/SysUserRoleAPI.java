package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.api.sysuser.dto.SysUserRole;

import java.util.List;

/**
 * The roles of users, for the platform's modules. Lists are never null.
 */
public interface SysUserRoleAPI {
    /**
     * The roles the user holds in the application.
     */
    List<SysRole> getSysRoleListBySysUserId(String userId, String appId);

    List<SysRole> getSysRoleListBySysUserIdNoAppId(String userId);

    List<SysUser> getSysUserListBySysRoleId(String roleId);

    List<SysUserRole> getSysUserRoleListBySysUserId(String userId);
}
