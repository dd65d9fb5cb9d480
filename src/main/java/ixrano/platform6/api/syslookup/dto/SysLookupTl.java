/*
 * Holds one translation of a lookup item and exposes it to the cache by id through BaseCacheBean.
 * A row belongs to its item by sysLookupId, and together with sysLanguageCode that pair is what
 * LookupDTO's language code selects.
 */
package ixrano.platform6.api.syslookup.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import javax.persistence.Id;

/**
 * The name and description of a lookup item in one language (table SYS_LOOKUP_TL), cached in
 * hash PLATFORM6_LOOKUPTL by id.
 */
@PojoRemark(table = "sys_lookup_tl", object = "SysLookupTl", name = "查找项翻译")
public class SysLookupTl extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    /**
     * Id of the SysLookup row being translated; the item's default-language name stays on that
     * row.
     */
    private String sysLookupId;
    @LogField
    @FieldRemark(column = "sys_language_code", field = "sysLanguageCode", name = "语言")
    private String sysLanguageCode;
    @LogField
    @FieldRemark(column = "lookup_name", field = "lookupName", name = "查找项名称")
    private String lookupName;
    /**
     * Named description where SysLookup says lookupDesc, so copying properties by name between the
     * two carries lookupName across but not the description.
     */
    private String description;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysLookupId() {
        return sysLookupId;
    }

    public void setSysLookupId(String sysLookupId) {
        this.sysLookupId = sysLookupId;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
    }

    public String getLookupName() {
        return lookupName;
    }

    public void setLookupName(String lookupName) {
        this.lookupName = lookupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The cache key is this translation row's own id, not sysLookupId, so reading an item's
     * translation from the cache needs that row id.
     */
    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_LOOKUPTL";
    }
}
