/*
 * Holds one theme-skin assignment: a theme key and colour type bound to a resource (role, user or
 * org) within an app and organisation. The same object serves as a persisted row, an operation-log
 * subject through the BeanDTO log hooks, and a cache entry through BaseCacheBean. Its cache
 * identity is built from resourceId, appId, orgIdentity and resourceType, and that string is used
 * for both returnId and the cache-key map.
 */
package ixrano.platform6.msystem.themesskins.domain;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import java.util.HashMap;
import java.util.Map;

import javax.persistence.Id;

@PojoRemark(table = "sys_themes_skins",object="SysThemesSkinsDTO",name = "SYS_THEMES_SKINS")
public class SysThemesSkinsDTO extends BeanDTO implements BaseCacheBean, Comparable<SysThemesSkinsDTO>{

    private static final long serialVersionUID = 1L;

    /**
     * Used both as the cache prefix and as the single key in returnCacheKey, so changing it moves
     * every cached skin entry to a new namespace.
     */
    public static final String THEMES_SKINS = "PLATFORM6_THEMES_SKINS";

    @Id
    @LogField
    @FieldRemark(column = "id", field = "id", name = "ID")
    private String id;

    /**
     * 主题key
     */
    @LogField
    @FieldRemark( column = "type_key", field = "typeKey",name = "主题key")
    private String typeKey;

    /**
     * 颜色类型
     */
    @LogField
    @FieldRemark( column = "skins_type", field = "skinsType",name = "颜色类型")
    private String skinsType;

    /**
     * Values follow the column remark: role, user or org, and this value is the last segment of
     * the cache identity.
     */
    @LogField
    @FieldRemark( column = "resource_type", field = "resourceType",name = "资源类型（role:角色；user：用户；org：组织）")
    private String resourceType;

    @FieldRemark( column = "resource_id", field = "resourceId",name = "RESOURCE_ID")
    private String resourceId;

    @FieldRemark( column = "app_id", field = "appId",name = "多应用标识")
    private String appId;

    @FieldRemark(column = "ORG_IDENTITY", field = "orgIdentity", name = "多组织标识")
    private String orgIdentity;

    public String getOrgIdentity()
    {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity)
    {
        this.orgIdentity = orgIdentity;
    }

    public String getAppId()
    {
        return appId;
    }

    public void setAppId(String appId)
    {
        this.appId = appId;
    }

    /**
     * 获取
     * @return id
     */
	public String getId() {
        return id;
    }

    /**
     * 设置
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取 主题key
     * @return typeKey
     */
	public String getTypeKey() {
        return typeKey;
    }

    /**
     * 设置 主题key
     * @param typeKey
     */
    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    /**
     * 获取
     * @return resourceId
     */
	public String getResourceId() {
        return resourceId;
    }

    /**
     * 设置
     * @param resourceId
     */
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * 获取
     * @return resourceType
     */
	public String getResourceType() {
        return resourceType;
    }

    /**
     * 设置
     * @param resourceType
     */
    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * 获取 颜色类型
     * @return skinsType
     */
    public String getSkinsType() {
        return skinsType;
    }

    /**
     * 设置 颜色类型
     * @param skinsType
     */
    public void setSkinsType(String skinsType) {
        this.skinsType = skinsType;
    }

    /**
     * A non-empty logFormName set on the base class wins; otherwise the fixed module name is used,
     * so callers can override the label per operation.
     */
    @Override
    public String getLogFormName() {
        if (super.logFormName != null && !super.logFormName.equals("")){
            return super.logFormName;
        }
        return "门户配置-主题皮肤";
    }

    @Override
    public String getLogTitle() {
        if (super.logTitle != null && !super.logTitle.equals("")){
            return super.logTitle;
        }
        return "SYS_THEMES_SKINS";
    }

    /**
     * Falls back to module_operate whenever no log type has been set on the base class.
     */
    @Override
    public PlatformConstant.LogType getLogType() {
        if (super.logType != null && ! super.logType.equals("")){
            return super.logType;
        }
        return PlatformConstant.LogType.module_operate;
    }

    /**
     * Treats any two instances as equal, so sorting a list of these leaves the existing order
     * unchanged.
     */
    @Override
    public int compareTo(SysThemesSkinsDTO o) {
        return 0;
    }

    /**
     * String concatenation turns null parts into the text "null", e.g. resourceId "u1", appId
     * "a1", orgIdentity null, resourceType "user" yields "u1_a1_null_user".
     */
    @Override
    public String returnId() {
        return getResourceId() + "_" + getAppId() + "_" + getOrgIdentity() + "_" + getResourceType();
    }

    @Override
    public String returnValidFlag() {
        return null;
    }

    /**
     * Produces a one-entry map from THEMES_SKINS to the same composite string as returnId, so both
     * must stay in step if the key format changes.
     */
    @Override
    public Map<String, ?> returnCacheKey() {
        Map<String, String> map = new HashMap<>();
        map.put(THEMES_SKINS, getResourceId() + "_" + getAppId() + "_" + getOrgIdentity() + "_" + getResourceType());
        return map;
    }

    @Override
    public String prefix() {
        return THEMES_SKINS;
    }

    @Override
    public String returnAppId() {
        return getAppId();
    }

}
