/*
 * Holds one row of department text in one language, with a getter and setter per column and the
 * two cache methods. sysDeptId ties the row to its SysDept, whose deptName, deptDesc and deptPlace
 * take these same three values.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * The text of a department in one language (table SYS_DEPT_TL), cached in hash PLATFORM6_DEPTTL by id.
 */
public class SysDeptTl extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * The row's own key, distinct from sysDeptId; returnId gives this one, not the department's.
     */
    private String id;
    private String sysDeptId;
    /**
     * Together with sysDeptId this picks which language's text a department shows; nothing in this
     * class stops two rows from having the same pair.
     */
    private String sysLanguageCode;
    private String deptName;
    private String deptDesc;
    private String deptPlace;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysDeptId() {
        return sysDeptId;
    }

    public void setSysDeptId(String sysDeptId) {
        this.sysDeptId = sysDeptId;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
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
        return "PLATFORM6_DEPTTL";
    }
}
