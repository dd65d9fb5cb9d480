/*
 * Holds the application id, user id and name, organization and address of an action; only the
 * application id and organization can be changed after construction.
 */
package ixrano.platform6.core.rest.msg;

/**
 * Who did something and from where, for the system log.
 */
public class LogBase {
    private String sysApplicationId;
    private String userId;
    private String userName;
    private String orgIdentity;
    private String ip;

    /**
     * Values are stored as passed, nulls included; there is no other constructor.
     */
    public LogBase(String sysApplicationId, String userId, String userName, String orgIdentity, String ip) {
        this.sysApplicationId = sysApplicationId;
        this.userId = userId;
        this.userName = userName;
        this.orgIdentity = orgIdentity;
        this.ip = ip;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getIp() {
        return ip;
    }
}
