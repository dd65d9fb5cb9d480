/*
 * Holds one link of a user to a department and a position, with a getter and setter for each and
 * the cache methods. A user with several departments has several such instances, told apart by id;
 * the chief one is the link whose isChiefDept marks it, which is what
 * getChiefUDPRelationBySysUserId in SysUserDeptPositionAPI returns.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A user's position in a department (table SYS_USER_DEPT_POSITION), cached in hash
 * PLATFORM6_USERDEPTPOSITION by id. isChiefDept "1" marks the user's chief department.
 */
public class SysUserDeptPosition extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * Key of the link row returned by returnId, distinct from userId, deptId and positionId.
     */
    private String id;
    private String userId;
    private String deptId;
    private String positionId;
    /**
     * A String code, so the chief test is a text comparison with "1"; null or any other value
     * means a link that is not the chief one.
     */
    private String isChiefDept;
    /**
     * isManager is also a String flag; this class gives its values no meaning.
     */
    private String isManager;
    private String orgIdentity;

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

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getIsChiefDept() {
        return isChiefDept;
    }

    public void setIsChiefDept(String isChiefDept) {
        this.isChiefDept = isChiefDept;
    }

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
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
        return "PLATFORM6_USERDEPTPOSITION";
    }
}
