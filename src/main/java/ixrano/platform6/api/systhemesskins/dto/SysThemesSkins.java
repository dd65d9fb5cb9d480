/*
 * Holds the theme and skin chosen for a role, user or org within one application and org identity.
 * Unlike the other cache beans, it builds its cache field from resourceId, appId, orgIdentity and
 * resourceType rather than from id. It also reports its application through returnAppId.
 */
package ixrano.platform6.api.systhemesskins.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * The theme and skin of a role, user or org (table SYS_THEMES_SKINS) as the cache holds it: hash
 * PLATFORM6_THEMES_SKINS, field resourceId_appId_orgIdentity_resourceType.
 */
public class SysThemesSkins extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    private String id;
    private String typeKey;
    private String skinsType;
    private String resourceType;
    private String resourceId;
    private String appId;
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeKey() {
        return typeKey;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    public String getSkinsType() {
        return skinsType;
    }

    public void setSkinsType(String skinsType) {
        this.skinsType = skinsType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    /**
     * Built by concatenation, so resource r1 in app a1, org o1 and type role gets "r1_a1_o1_role".
     * A null part appears as the text null, and two rows that match in all four parts share one
     * field.
     */
    @Override
    public String returnId() {
        return resourceId + "_" + appId + "_" + orgIdentity + "_" + resourceType;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_THEMES_SKINS";
    }

    /**
     * Gives the cache layer the application of the entry, taken from the appId field.
     */
    @Override
    public String returnAppId() {
        return appId;
    }
}
