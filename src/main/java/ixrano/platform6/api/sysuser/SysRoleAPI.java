package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysRole;

import java.util.List;

/**
 * Roles for the platform's modules. Lists are never null.
 */
public interface SysRoleAPI {
    List<SysRole> getRolesByUserId(String userId, String appId);

    SysRole getSysRoleById(String id);

    SysRole getSysRoleByIdNoFilter(String id);

    String getSysRoleNameById(String id);
}
