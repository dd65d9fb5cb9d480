/*
 * Holds one lookup type and exposes it to the cache by id through BaseCacheBean. Items point at it
 * through SysLookup.sysLookupTypeId and translations through SysLookupTypeTl.sysLookupTypeId,
 * while LookupTypeDTO adds the language code that picks a translation.
 */
package ixrano.platform6.api.syslookup.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import javax.persistence.Id;

/**
 * A lookup type (table SYS_LOOKUP_TYPE): its code, its name and description in the default
 * language, and the application it belongs to (empty: every application). Cached in hash
 * PLATFORM6_LOOKUPTYPE by id.
 */
@PojoRemark(table = "sys_lookup_type", object = "SysLookupType", name = "查找类型")
public class SysLookupType extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    /**
     * The type code that SysLookupAPI callers pass; one code may exist once for an application and
     * once shared, and SysLookupAPI prefers the application's own row.
     */
    @LogField
    @FieldRemark(column = "lookup_type", field = "lookupType", name = "类型编码")
    private String lookupType;
    @LogField
    @FieldRemark(column = "lookup_type_name", field = "lookupTypeName", name = "类型名称")
    private String lookupTypeName;
    /**
     * Default-language description; SysLookupTypeTl calls the same value description.
     */
    private String lookupTypeDesc;
    /**
     * Together with lookupType this picks the row: for a code asked for by application A, the row
     * holding A is taken before the one with no application.
     */
    private String sysApplicationId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLookupType() {
        return lookupType;
    }

    public void setLookupType(String lookupType) {
        this.lookupType = lookupType;
    }

    public String getLookupTypeName() {
        return lookupTypeName;
    }

    public void setLookupTypeName(String lookupTypeName) {
        this.lookupTypeName = lookupTypeName;
    }

    public String getLookupTypeDesc() {
        return lookupTypeDesc;
    }

    public void setLookupTypeDesc(String lookupTypeDesc) {
        this.lookupTypeDesc = lookupTypeDesc;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_LOOKUPTYPE";
    }
}
