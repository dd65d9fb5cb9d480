package ixrano.platform6.api.sysuserlimitip.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * An IP rule of a user (table SYS_USER_LIMIT_IP), cached in hash PLATFORM6_USERLIMITIP by id.
 * userLimitIp is the address the rule is about; limitUserType "0" and "1" are the opposite rules
 * (access and no access).
 */
public class SysUserLimitIp extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String userLimitUserId;
    private String limitUserType;
    private String userLimitIp;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserLimitUserId() {
        return userLimitUserId;
    }

    public void setUserLimitUserId(String userLimitUserId) {
        this.userLimitUserId = userLimitUserId;
    }

    public String getLimitUserType() {
        return limitUserType;
    }

    public void setLimitUserType(String limitUserType) {
        this.limitUserType = limitUserType;
    }

    public String getUserLimitIp() {
        return userLimitIp;
    }

    public void setUserLimitIp(String userLimitIp) {
        this.userLimitIp = userLimitIp;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_USERLIMITIP";
    }
}
