/*
 * Holds one grant of a permission resource: for a single access type, the departments, roles,
 * users, groups and positions that hold it, each as a text field. returnId and prefix place access
 * rows in the cache. The log annotations cover only the type field, under the table and object
 * named in PojoRemark.
 */
package ixrano.platform6.api.syspermissionresource.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * An access row of a permission resource (table sys_permission_access): of one type (the ordinal of a
 * PERMISSION value), the depts, roles, users, groups and positions granted it. Cached in hash
 * PLATFORM6_PERMISSIONACCESS by id. logAppId is the application of its log entries, not a column.
 */
@PojoRemark(table = "sys_permission_access", object = "SysPermissionAccess", name = "权限资源授权")
public class SysPermissionAccess extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * The id of the permission resource this row belongs to.
     */
    private String resourceId;
    /**
     * type is the only field here marked for change logging. FieldRemark ties it to its column and
     * gives it a display label.
     */
    @LogField
    @FieldRemark(column = "type", field = "type", name = "类型")
    private String type;
    private String accessDept;
    private String accessRole;
    private String accessUser;
    private String accessGroup;
    private String accessPosition;
    private String issql;
    /**
     * Has a setter but no getter, so JavaBeans introspection does not report it as a readable
     * property.
     */
    private String logAppId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAccessDept() {
        return accessDept;
    }

    public void setAccessDept(String accessDept) {
        this.accessDept = accessDept;
    }

    public String getAccessRole() {
        return accessRole;
    }

    public void setAccessRole(String accessRole) {
        this.accessRole = accessRole;
    }

    public String getAccessUser() {
        return accessUser;
    }

    public void setAccessUser(String accessUser) {
        this.accessUser = accessUser;
    }

    public String getAccessGroup() {
        return accessGroup;
    }

    public void setAccessGroup(String accessGroup) {
        this.accessGroup = accessGroup;
    }

    public String getAccessPosition() {
        return accessPosition;
    }

    public void setAccessPosition(String accessPosition) {
        this.accessPosition = accessPosition;
    }

    public String getIssql() {
        return issql;
    }

    public void setIssql(String issql) {
        this.issql = issql;
    }

    public void setLogAppId(String logAppId) {
        this.logAppId = logAppId;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_PERMISSIONACCESS";
    }
}
