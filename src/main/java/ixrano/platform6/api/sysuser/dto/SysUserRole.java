/*
 * Holds one grant of a role to a user, with a getter and setter for each and the cache methods.
 * sysUserId and sysRoleId form the grant, sysDeptId narrows it to a department when set, and
 * sysApplicationId records the application.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A role of a user, optionally in a department (table SYS_USER_ROLE), cached in hash
 * PLATFORM6_USERROLE by id.
 */
public class SysUserRole extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * Key of the grant row returned by returnId, separate from the user and role ids.
     */
    private String id;
    private String sysUserId;
    private String sysRoleId;
    /**
     * Null when the grant is not tied to a department, so code reading it must allow for that.
     */
    private String sysDeptId;
    private String sysApplicationId;
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getSysRoleId() {
        return sysRoleId;
    }

    public void setSysRoleId(String sysRoleId) {
        this.sysRoleId = sysRoleId;
    }

    public String getSysDeptId() {
        return sysDeptId;
    }

    public void setSysDeptId(String sysDeptId) {
        this.sysDeptId = sysDeptId;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        // A fixed literal shared by every grant; SysRole uses the separate PLATFORM6_ROLE.
        return "PLATFORM6_USERROLE";
    }
}
