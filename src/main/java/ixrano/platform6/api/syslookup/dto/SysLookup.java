/*
 * Holds one lookup item and lets the cache store it through BaseCacheBean: prefix names the hash
 * and returnId gives the key inside it. LookupDTO adds a language code to it, and SysLookupTl
 * keeps the item's names in other languages under this id.
 */
package ixrano.platform6.api.syslookup.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import javax.persistence.Id;

/**
 * An item of a lookup type (table SYS_LOOKUP): its code, its name and description in the default
 * language, and its place in the type's list. Cached in hash PLATFORM6_LOOKUP by id.
 */
@PojoRemark(table = "sys_lookup", object = "SysLookup", name = "查找项")
public class SysLookup extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * Primary key for the javax.persistence mapping, and the same value that returnId gives the
     * cache.
     */
    @Id
    private String id;
    /**
     * Id of the owning SysLookupType row; the item holds no type code of its own.
     */
    private String sysLookupTypeId;
    /**
     * Only the code and name carry LogField and FieldRemark, which record the column and field
     * name for the log annotations; the ids, description and order carry none.
     */
    @LogField
    @FieldRemark(column = "lookup_code", field = "lookupCode", name = "查找项编码")
    private String lookupCode;
    @LogField
    @FieldRemark(column = "lookup_name", field = "lookupName", name = "查找项名称")
    private String lookupName;
    private String lookupDesc;
    /**
     * Integer rather than int, so an item may have no order; a sort on it has to place nulls.
     */
    private Integer displayOrder;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysLookupTypeId() {
        return sysLookupTypeId;
    }

    public void setSysLookupTypeId(String sysLookupTypeId) {
        this.sysLookupTypeId = sysLookupTypeId;
    }

    public String getLookupCode() {
        return lookupCode;
    }

    public void setLookupCode(String lookupCode) {
        this.lookupCode = lookupCode;
    }

    public String getLookupName() {
        return lookupName;
    }

    public void setLookupName(String lookupName) {
        this.lookupName = lookupName;
    }

    public String getLookupDesc() {
        return lookupDesc;
    }

    public void setLookupDesc(String lookupDesc) {
        this.lookupDesc = lookupDesc;
    }

    public Integer getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    /**
     * Returns the id field itself, so a null id gives a null cache key.
     */
    @Override
    public String returnId() {
        return id;
    }

    /**
     * Each cached lookup class returns its own constant, so a changed name makes reads miss
     * entries written under the old one.
     */
    @Override
    public String prefix() {
        return "PLATFORM6_LOOKUP";
    }
}
