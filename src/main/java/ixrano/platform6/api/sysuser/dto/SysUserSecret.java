/*
 * Carries one user's secret level within an organization, with display names for the user, the
 * organization and the level. As a BaseCacheBean it supplies its cache key and hash name, and the
 * key is userId rather than the record id, so each cache entry stands for one user.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A user's secret level in an organization (table SYS_USER_SECRET), cached in hash
 * PLATFORM6_USERSECRET by user id (the delete removes the entry by user id). userName, orgName and
 * secretLevelName are the names shown with it.
 */
public class SysUserSecret extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * Record id of the row; unlike SysUserLimitIp, it is not the cache key.
     */
    private String id;
    private String userId;
    private String orgId;
    private String secretLevel;
    private String userName;
    private String orgName;
    private String secretLevelName;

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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getSecretLevel() {
        return secretLevel;
    }

    public void setSecretLevel(String secretLevel) {
        this.secretLevel = secretLevel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSecretLevelName() {
        return secretLevelName;
    }

    public void setSecretLevelName(String secretLevelName) {
        this.secretLevelName = secretLevelName;
    }

    @Override
    public String returnId() {
        // Returns userId, not id, so two records of one user share one cache key, and the entry is
        // found by user id alone.
        return userId;
    }

    @Override
    public String prefix() {
        // Name of the hash these entries are stored under; code that reads the hash by this name
        // must change with it.
        return "PLATFORM6_USERSECRET";
    }
}
