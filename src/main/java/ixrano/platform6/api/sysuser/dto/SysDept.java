/*
 * Holds one department's row as mutable properties, with a getter and setter for each, and answers
 * the cache interface through returnId and prefix. The translated texts sit beside the
 * department's own columns, so a filled instance joins two rows in one object. Nothing here checks
 * that the two rows belong to the same department or that the texts are in any particular
 * language.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A department (table SYS_DEPT), cached in hash PLATFORM6_DEPT by id. deptName, deptDesc and
 * deptPlace come from its translation row (SYS_DEPT_TL).
 */
public class SysDept extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * Primary key; returnId returns it unchanged, so an instance whose id was never set yields
     * null there.
     */
    private String id;
    private String deptCode;
    private String parentDeptId;
    private String orgId;
    private String orgIdentity;
    private String deptIndexTreeNo;
    /**
     * deptLevel is a boxed Long, so a department whose level is not set reads as null rather than
     * 0, and unboxing it without a check throws a NullPointerException.
     */
    private Long deptLevel;
    private String deptPinYin;
    private String validFlag;
    /**
     * deptName, deptDesc and deptPlace hold the text of one language at a time, so showing a
     * department in a second language takes another instance.
     */
    private String deptName;
    private String deptDesc;
    private String deptPlace;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getParentDeptId() {
        return parentDeptId;
    }

    public void setParentDeptId(String parentDeptId) {
        this.parentDeptId = parentDeptId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getDeptIndexTreeNo() {
        return deptIndexTreeNo;
    }

    public void setDeptIndexTreeNo(String deptIndexTreeNo) {
        this.deptIndexTreeNo = deptIndexTreeNo;
    }

    public Long getDeptLevel() {
        return deptLevel;
    }

    public void setDeptLevel(Long deptLevel) {
        this.deptLevel = deptLevel;
    }

    public String getDeptPinYin() {
        return deptPinYin;
    }

    public void setDeptPinYin(String deptPinYin) {
        this.deptPinYin = deptPinYin;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptDesc() {
        return deptDesc;
    }

    public void setDeptDesc(String deptDesc) {
        this.deptDesc = deptDesc;
    }

    public String getDeptPlace() {
        return deptPlace;
    }

    public void setDeptPlace(String deptPlace) {
        this.deptPlace = deptPlace;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        // A fixed literal shared by every department; only returnId tells one department from
        // another.
        return "PLATFORM6_DEPT";
    }
}
