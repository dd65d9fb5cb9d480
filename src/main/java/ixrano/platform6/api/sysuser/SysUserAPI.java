package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysUser;

/**
 * Users for the platform's modules.
 */
public interface SysUserAPI {
    /**
     * The user with that id, null when there is none.
     */
    SysUser getSysUserById(String id);

    /**
     * The user with that id whatever its status, null when there is none.
     */
    SysUser getSysUserByIdNoFilter(String id);

    /**
     * The user's name, null when there is no such user.
     */
    String getSysUserNameById(String id);
}
