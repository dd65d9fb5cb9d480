package ixrano.platform6.api.userlimitip.dto;

import ixrano.platform6.api.sysuserlimitip.dto.SysUserLimitIp;

/**
 * A user's IP rule as the user IP limit service reads and writes it (table SYS_USER_LIMIT_IP).
 */
public class UserLimitIpDTO extends SysUserLimitIp {
    private static final long serialVersionUID = 1L;
}
