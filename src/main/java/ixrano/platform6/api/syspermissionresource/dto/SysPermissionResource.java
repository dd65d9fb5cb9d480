/*
 * Describes one permission resource, a data grid and a data set placed under a parent resource,
 * with its status, query text and secrecy settings. Its access rows hold the grants, and logAppId
 * carries the application for their log entries. Only datagrid and dataset are marked for change
 * logging, and returnId and prefix place the resource in the cache.
 */
package ixrano.platform6.api.syspermissionresource.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A permission resource (table sys_permission_resource): a data grid and data set under a parent resource,
 * cached in hash PLATFORM6_PERMISSIONRESOURCE by id. logAppId is the application of the log entries of
 * its access rows, not a column.
 */
@PojoRemark(table = "sys_permission_resource", object = "SysPermissionResource", name = "权限资源")
public class SysPermissionResource extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Id of the resource this one sits under.
     */
    private String parentId;
    /**
     * datagrid and dataset are the two fields marked for change logging. FieldRemark maps each to
     * its column and gives it a display label.
     */
    @LogField
    @FieldRemark(column = "datagrid", field = "datagrid", name = "数据表格")
    private String datagrid;
    @LogField
    @FieldRemark(column = "dataset", field = "dataset", name = "数据集")
    private String dataset;
    private String status;
    private String sql;
    private String isSecret;
    private String metadata;
    private String haveSecret;
    private String logAppId;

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

    public String getDatagrid() {
        return datagrid;
    }

    public void setDatagrid(String datagrid) {
        this.datagrid = datagrid;
    }

    public String getDataset() {
        return dataset;
    }

    public void setDataset(String dataset) {
        this.dataset = dataset;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSql() {
        return sql;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public String getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(String isSecret) {
        this.isSecret = isSecret;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public String getHaveSecret() {
        return haveSecret;
    }

    public void setHaveSecret(String haveSecret) {
        this.haveSecret = haveSecret;
    }

    public void setLogAppId(String logAppId) {
        this.logAppId = logAppId;
    }

    /**
     * Named returnLogAppId rather than getLogAppId, so JavaBeans introspection does not list it as
     * a property and bean-based serialization leaves it out. Callers that need the value must call
     * this method.
     */
    public String returnLogAppId() {
        return logAppId;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_PERMISSIONRESOURCE";
    }
}
