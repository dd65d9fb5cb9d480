/*
 * Holds one lock record, built in full through the four-argument constructor and changeable
 * afterwards through its setters. It has no id and does not implement the cache interface, so
 * unlike the other types here it carries no key and no hash name.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * A record of a user being locked (table SYS_USER_LOCK_LOG): the application, the user, the reason
 * and the client's IP.
 */
public class SysUserLockLog extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String systemId;
    private String userName;
    private String reason;
    private String loginIp;

    /**
     * The only constructor, so every instance starts with all four values passed in, though any of
     * them may be null.
     */
    public SysUserLockLog(String systemId, String userName, String reason, String loginIp) {
        this.systemId = systemId;
        this.userName = userName;
        this.reason = reason;
        this.loginIp = loginIp;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLoginIp() {
        return loginIp;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }
}
