/*
 * Holds one node of a code tree and exposes it to the cache through BaseCacheBean's returnId and
 * prefix. Nodes link upward only, by parentId, so finding a node's children means searching for
 * rows whose parentId equals its id.
 */
package ixrano.platform6.api.syslookup.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

import javax.persistence.Id;

/**
 * A hierarchy code (table SYS_LOOKUP_HIBERARCHY): a node of an application's code tree under
 * its parent ("-1" for a root), with its value and the lookup type it classifies. Cached in hash
 * PLATFORM6_LOOKUPHIBEARCHY by id.
 */
@PojoRemark(table = "sys_lookup_hiberarchy", object = "SysLookupHibearchy", name = "层级码")
public class SysLookupHibearchy extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String parentId;
    /**
     * typeValue and lookupType are the only logged fields; id, parentId and sysApplicationId carry
     * no log annotations.
     */
    @LogField
    @FieldRemark(column = "type_value", field = "typeValue", name = "层级码值")
    private String typeValue;
    /**
     * Unlike SysLookup, which links to its type through sysLookupTypeId, the node stores a
     * lookupType value directly.
     */
    @LogField
    @FieldRemark(column = "lookup_type", field = "lookupType", name = "层级码字段值")
    private String lookupType;
    /**
     * Kept per node rather than per tree, so every node of one tree carries the application id
     * itself.
     */
    private String sysApplicationId;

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

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    public String getLookupType() {
        return lookupType;
    }

    public void setLookupType(String lookupType) {
        this.lookupType = lookupType;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    /**
     * The cache key is the id field; the prefix differs from those of the other lookup classes, so
     * equal ids in different classes land in different hashes.
     */
    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_LOOKUPHIBEARCHY";
    }
}
