/*
 * Holds a template level, named by its id, key and code, and tied to one user secret level through
 * userLevelCode. Its rules point back to it through their pid, and prefix and returnId give the
 * cache layer the hash name and the id.
 */
package ixrano.platform6.api.syspassword.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A password template level (table SYS_PASSWORD_TEMPLET_LEVEL), cached in hash
 * PLATFORM6_PASSWORDTEMPLETLEVEL by id; key, code and userLevelCode are each unique.
 */
public class SysPasswordTempletLevel extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String key;
    private String code;
    /**
     * Links the level to a secret level. Because it is unique, a secret level maps to at most one
     * template level.
     */
    private String userLevelCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUserLevelCode() {
        return userLevelCode;
    }

    public void setUserLevelCode(String userLevelCode) {
        this.userLevelCode = userLevelCode;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_PASSWORDTEMPLETLEVEL";
    }
}
