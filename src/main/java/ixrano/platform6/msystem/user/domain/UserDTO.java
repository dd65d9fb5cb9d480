/*
 * Widens SysUser with flat properties for a user's department, position, rule and org, each with
 * its display name, so one object can carry the joined view a page needs. It adds no logic: every
 * property is a plain field behind a getter and setter pair. The flags are kept as Strings, except
 * sanyuan, which is a primitive boolean.
 */
package ixrano.platform6.msystem.user.domain;

import ixrano.platform6.api.sysuser.dto.SysUser;

/**
 * A user with the chief department, position and role the user pages show; these extra
 * properties are no columns of SYS_USER.
 */
public class UserDTO extends SysUser {
    private static final long serialVersionUID = 1L;

    private String deptId;
    private String deptName;
    private String positionId;
    private String positionName;
    /**
     * Kept as String rather than boolean, so it holds whatever text the source supplies and is
     * null when unset; the relation table marks a chief department with '1'.
     */
    private String isManager;
    private String isChiefDept;
    private String ruleId;
    private String ruleName;
    private String orgIdentity;
    private String orgIdentityName;
    /**
     * A primitive boolean, so it reads false until set; following the JavaBeans rule for boolean
     * properties, its getter is isSanyuan rather than getSanyuan.
     */
    private boolean sanyuan;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getIsManager() {
        return isManager;
    }

    public void setIsManager(String isManager) {
        this.isManager = isManager;
    }

    public String getIsChiefDept() {
        return isChiefDept;
    }

    public void setIsChiefDept(String isChiefDept) {
        this.isChiefDept = isChiefDept;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getOrgIdentityName() {
        return orgIdentityName;
    }

    public void setOrgIdentityName(String orgIdentityName) {
        this.orgIdentityName = orgIdentityName;
    }

    public boolean isSanyuan() {
        return sanyuan;
    }

    public void setSanyuan(boolean sanyuan) {
        this.sanyuan = sanyuan;
    }
}
