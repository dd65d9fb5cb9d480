package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.util.List;

/**
 * The conditions of a user picker's search.
 */
public class CommonSelectConditionVo extends BeanDTO {
    private static final long serialVersionUID = 1L;

    /** Part of a name (position, group, role) to look for. */
    private String keyword;
    private String orgIdentity;
    private String appId;
    /** The chosen rows a picker shows at first (the searchInit… statements). */
    private List<String> ids;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<String> getIds() {
        return ids;
    }

    public void setIds(List<String> ids) {
        this.ids = ids;
    }
}
