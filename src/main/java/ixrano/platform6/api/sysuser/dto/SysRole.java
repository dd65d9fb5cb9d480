/*
 * Holds one role as mutable properties, with a getter and setter for each, tied to an application
 * through sysApplicationId. It answers the cache interface with its id and a fixed hash name.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A role (table SYS_ROLE), cached in hash PLATFORM6_ROLE by id. roleType "0" marks a default role.
 */
public class SysRole extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String roleCode;
    private String roleName;
    private String sysApplicationId;
    private String orgIdentity;
    /**
     * A String code, so the default-role test compares text: "0" marks the default, while null or
     * any other value does not.
     */
    private String roleType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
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

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        // A fixed literal shared by every role; SysUserRole rows use the separate
        // PLATFORM6_USERROLE.
        return "PLATFORM6_ROLE";
    }
}
