/*
 * Holds one user's row as mutable properties, with a getter and setter for each, and answers the
 * cache interface with its id and a fixed hash name. Besides the account fields it carries
 * login-failure data, several dates, two byte arrays and three department fields. deptId, deptName
 * and isChiefDept describe a single department at a time, so one instance can show only one of a
 * user's departments.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A user (table SYS_USER), cached in hash PLATFORM6_USER by id.
 */
public class SysUser extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String loginName;
    /**
     * The class does nothing to this value, so getLoginPassword returns exactly what was set.
     */
    private String loginPassword;
    private String no;
    private String unitCode;
    private String name;
    private String userPinYin;
    private String status;
    private String userLocked;
    private String attribute10;
    private String secretLevel;
    /**
     * orderBy is a BigDecimal, so ordering users by it needs compareTo, and it is null when unset.
     */
    private BigDecimal orderBy;
    /**
     * loginFailTimes is a BigDecimal count, so code that raises it must use add and compare it
     * with compareTo; it is null, not zero, until set.
     */
    private BigDecimal loginFailTimes;
    private Date lastPasswordDate;
    private Date birthday;
    private Date workDate;
    /**
     * loginFailFirstTime is a mutable java.util.Date, and the getter and setter pass the same
     * object, so changing a returned Date changes this user's value.
     */
    private Date loginFailFirstTime;
    /**
     * photo and sign are stored and returned as the same array objects, not as copies, so writing
     * into an array obtained from a getter alters this instance.
     */
    private byte[] photo;
    private byte[] sign;
    private String deptId;
    private String deptName;
    /**
     * A String flag that goes with deptId; in SysUserDeptPosition "1" marks the chief department,
     * and nothing in this class ties the flag to the department it is read with.
     */
    private String isChiefDept;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserPinYin() {
        return userPinYin;
    }

    public void setUserPinYin(String userPinYin) {
        this.userPinYin = userPinYin;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUserLocked() {
        return userLocked;
    }

    public void setUserLocked(String userLocked) {
        this.userLocked = userLocked;
    }

    public String getAttribute10() {
        return attribute10;
    }

    public void setAttribute10(String attribute10) {
        this.attribute10 = attribute10;
    }

    public String getSecretLevel() {
        return secretLevel;
    }

    public void setSecretLevel(String secretLevel) {
        this.secretLevel = secretLevel;
    }

    public BigDecimal getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(BigDecimal orderBy) {
        this.orderBy = orderBy;
    }

    public BigDecimal getLoginFailTimes() {
        return loginFailTimes;
    }

    public void setLoginFailTimes(BigDecimal loginFailTimes) {
        this.loginFailTimes = loginFailTimes;
    }

    public Date getLastPasswordDate() {
        return lastPasswordDate;
    }

    public void setLastPasswordDate(Date lastPasswordDate) {
        this.lastPasswordDate = lastPasswordDate;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public Date getWorkDate() {
        return workDate;
    }

    public void setWorkDate(Date workDate) {
        this.workDate = workDate;
    }

    public Date getLoginFailFirstTime() {
        return loginFailFirstTime;
    }

    public void setLoginFailFirstTime(Date loginFailFirstTime) {
        this.loginFailFirstTime = loginFailFirstTime;
    }

    public byte[] getPhoto() {
        return photo;
    }

    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    public byte[] getSign() {
        return sign;
    }

    public void setSign(byte[] sign) {
        this.sign = sign;
    }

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

    public String getIsChiefDept() {
        return isChiefDept;
    }

    public void setIsChiefDept(String isChiefDept) {
        this.isChiefDept = isChiefDept;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        // A fixed literal shared by every user; returnId supplies the part that differs per user.
        return "PLATFORM6_USER";
    }
}
