/*
 * Records one earlier password of a user, with the time it was set and whether an administrator
 * set it. It is keyed in the cache by its own id, not by the user id, so one user can have many
 * entries.
 */
package ixrano.platform6.api.syspassword.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import java.util.Date;

/**
 * A former password of a user (table SYS_USER_OLD_PASSWORD), cached in hash
 * PLATFORM6_USEROLDPASSWORD by id. managerFlag "1" marks a password set by an administrator.
 */
public class SysUserOldPassword extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    private String userPassword;
    /**
     * Any value other than "1", null included, does not count as an administrator change.
     */
    private String managerFlag;
    private Date userModifyDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getManagerFlag() {
        return managerFlag;
    }

    public void setManagerFlag(String managerFlag) {
        this.managerFlag = managerFlag;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it also changes this
     * record. The setter keeps the caller's object in the same way.
     */
    public Date getUserModifyDate() {
        return userModifyDate;
    }

    public void setUserModifyDate(Date userModifyDate) {
        this.userModifyDate = userModifyDate;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_USEROLDPASSWORD";
    }
}
