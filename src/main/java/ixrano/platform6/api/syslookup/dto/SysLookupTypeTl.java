/*
 * Holds one translation of a lookup type and exposes it to the cache through BaseCacheBean, keyed
 * by the translation's own id. It joins to its type by sysLookupTypeId and is told apart from the
 * type's other translations by sysLanguageCode.
 */
package ixrano.platform6.api.syslookup.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import javax.persistence.Id;

/**
 * The name and description of a lookup type in one language (table SYS_LOOKUP_TYPE_TL),
 * cached in hash PLATFORM6_LOOKUPTYPETL by id.
 */
@PojoRemark(table = "sys_lookup_type_tl", object = "SysLookupTypeTl", name = "查找类型翻译")
public class SysLookupTypeTl extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    /**
     * Id of the SysLookupType row being translated, not its lookupType code.
     */
    private String sysLookupTypeId;
    /**
     * Language and name are the logged fields; the description and both ids have no log
     * annotations.
     */
    @LogField
    @FieldRemark(column = "sys_language_code", field = "sysLanguageCode", name = "语言")
    private String sysLanguageCode;
    /**
     * lookupTypeName matches SysLookupType's property name, but description does not match
     * lookupTypeDesc, so copying by property name moves only the name.
     */
    @LogField
    @FieldRemark(column = "lookup_type_name", field = "lookupTypeName", name = "类型名称")
    private String lookupTypeName;
    private String description;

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

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
    }

    public String getLookupTypeName() {
        return lookupTypeName;
    }

    public void setLookupTypeName(String lookupTypeName) {
        this.lookupTypeName = lookupTypeName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns this row's id, so a type's translations sit under separate keys, one per language
     * row.
     */
    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_LOOKUPTYPETL";
    }
}
