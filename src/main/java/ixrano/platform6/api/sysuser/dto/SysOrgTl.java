/*
 * Holds one organization's text in a single language, with a getter and setter per column and the
 * cache methods. sysOrgId links it to a SysOrg, whose orgName, orgDesc and orgPlace take these
 * values.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * The text of an organization in one language (table SYS_ORG_TL), cached in hash PLATFORM6_ORGTL by id.
 */
public class SysOrgTl extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * Key of this text row, returned by returnId; an organization with texts in two languages has
     * two such keys.
     */
    private String id;
    private String sysOrgId;
    /**
     * With sysOrgId it names which organization and which language the three texts are for.
     */
    private String sysLanguageCode;
    private String orgName;
    private String orgDesc;
    private String orgPlace;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysOrgId() {
        return sysOrgId;
    }

    public void setSysOrgId(String sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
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

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        // Differs from PLATFORM6_ORG, so text rows and organization rows keep separate hashes.
        return "PLATFORM6_ORGTL";
    }
}
