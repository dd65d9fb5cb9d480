package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * The conditions of a user picker's search.
 */
public class CommonSelectConditionVo extends BeanDTO {
    private static final long serialVersionUID = 1L;

    /** The department search: the organization, and a text the name, code or pinyin holds. */
    private String orgId;
    private String keyword;

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
