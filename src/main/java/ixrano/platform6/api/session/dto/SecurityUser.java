/*
 * Wraps a single SysUser, set once in the constructor and exposed through a getter with no setter.
 */
package ixrano.platform6.api.session.dto;

import ixrano.platform6.api.sysuser.dto.SysUser;

/**
 * The user whose password SecurityUtil encodes.
 */
public class SecurityUser {
    private SysUser sysUser;

    public SecurityUser(SysUser sysUser) {
        this.sysUser = sysUser;
    }

    public SysUser getSysUser() {
        return sysUser;
    }
}
