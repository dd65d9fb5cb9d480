/*
 * Carries one department-leader link: which user leads which department, within an org identity,
 * under its own id. Besides the plain properties, it implements the two BaseCacheBean methods,
 * each returning a fixed source: the id field and a constant string.
 */
package ixrano.platform6.api.deptLeader.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A leader of a department (table SYS_DEPT_LEADER), cached in hash PLATFORM6_DEPTLEADER by id.
 */
public class DeptLeaderDto extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String deptId;
    private String userId;
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    /**
     * Returns the id field itself, so a null id gives a null result.
     */
    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_DEPTLEADER";
    }
}
