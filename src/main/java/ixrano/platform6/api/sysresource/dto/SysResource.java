/*
 * Describes one grantable resource, a menu, portlet or page component, placed under a parent and
 * tied to an application and an org identity, with a key, value, description and status. returnId
 * and prefix give the cache layer the hash name and the row id, so the cached copy is found by id
 * alone and not by key or application.
 */
package ixrano.platform6.api.sysresource.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A resource that access control grants (table SYS_RESOURCE): a menu, a portlet or a page component
 * (type MENU or COMPONENT) under its parent, cached in hash PLATFORM6_RESOURCE by id.
 */
public class SysResource extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Id of the resource this one sits under.
     */
    private String parentId;
    private String key;
    private String value;
    private String desc;
    /**
     * A plain string: the class names MENU and COMPONENT, but the field itself accepts any text.
     */
    private String type;
    private String resStatus;
    private String sysApplicationId;
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResStatus() {
        return resStatus;
    }

    public void setResStatus(String resStatus) {
        this.resStatus = resStatus;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    /**
     * returnId and prefix are not named like getters, so bean introspection does not expose them
     * as properties.
     */
    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_RESOURCE";
    }
}
