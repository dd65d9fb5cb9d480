package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * The conditions of a user picker's search: the department, group, role or position whose users
 * are listed, a key word on their names, and the page (1-based) of rows to list when rows is set.
 */
public class CommonSelectConditionVo extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String deptId;
    private String groupId;
    private String roleId;
    private String positionId;
    private String keyword;
    private Integer page;
    private Integer rows;

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getPositionId() {
        return positionId;
    }

    public void setPositionId(String positionId) {
        this.positionId = positionId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getRows() {
        return rows;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }
}
