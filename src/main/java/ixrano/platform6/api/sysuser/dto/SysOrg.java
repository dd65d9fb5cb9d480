/*
 * Holds an organization's row and its translated texts as mutable properties, and answers the
 * cache interface with id and a fixed hash name. appId belongs to neither table; it travels with
 * the organization so that code receiving it also knows the current application. SysOrgVo extends
 * this class, so every property here is also a field of the insert form.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * An organization (table SYS_ORG), cached in hash PLATFORM6_ORG by id. orgName, orgDesc and orgPlace
 * come from its translation row (SYS_ORG_TL); appId is the current application, which the
 * multi-org data hooks are given.
 */
public class SysOrg extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String orgCode;
    private String parentOrgId;
    /**
     * isMulOrg is a String flag rather than a boolean, so an unset value is null and must be told
     * apart from every code value.
     */
    private String isMulOrg;
    private String orgIdentity;
    private String validFlag;
    private String attribute01;
    private String orgName;
    private String orgDesc;
    private String orgPlace;
    /**
     * Read from neither SYS_ORG nor SYS_ORG_TL; it is null until setAppId runs.
     */
    private String appId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getParentOrgId() {
        return parentOrgId;
    }

    public void setParentOrgId(String parentOrgId) {
        this.parentOrgId = parentOrgId;
    }

    public String getIsMulOrg() {
        return isMulOrg;
    }

    public void setIsMulOrg(String isMulOrg) {
        this.isMulOrg = isMulOrg;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getAttribute01() {
        return attribute01;
    }

    public void setAttribute01(String attribute01) {
        this.attribute01 = attribute01;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgDesc() {
        return orgDesc;
    }

    public void setOrgDesc(String orgDesc) {
        this.orgDesc = orgDesc;
    }

    public String getOrgPlace() {
        return orgPlace;
    }

    public void setOrgPlace(String orgPlace) {
        this.orgPlace = orgPlace;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        // A fixed literal shared by every organization; SysOrgTl keeps its own hash name.
        return "PLATFORM6_ORG";
    }
}
