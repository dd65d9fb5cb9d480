package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysUserLockLog;

/**
 * The record of user locks.
 */
public interface SysUserLockLogAPI {
    void saveSysUserLockLog(SysUserLockLog lockLog);
}
