/*
 * Records user-lock events, each as a new row of sys_user_lock_log under a freshly generated id.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sysuser.SysUserLockLogAPI;
import ixrano.platform6.api.sysuser.dto.SysUserLockLog;
import ixrano.platform6.commons.utils.ComUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Writes user-lock records into sys_user_lock_log.
 */
@Service
public class SysUserLockLogAPIImpl implements SysUserLockLogAPI {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public void saveSysUserLockLog(SysUserLockLog lockLog) {
        // The lock time comes from the database's now() rather than the application clock. Each
        // call inserts a new row, so locking the same user twice leaves two records.
        jdbcTemplate.update("insert into sys_user_lock_log (id, sys_application_id, sys_user_name, lock_reason, login_ip, lock_date)"
                        + " values (?, ?, ?, ?, ?, now())", ComUtil.getId(), lockLog.getSystemId(), lockLog.getUserName(),
                lockLog.getReason(), lockLog.getLoginIp());
    }
}
