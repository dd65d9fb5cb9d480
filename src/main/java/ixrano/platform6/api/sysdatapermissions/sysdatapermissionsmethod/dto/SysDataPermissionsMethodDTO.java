/*
 * Describes one query method as a bean of String fields, each stored and returned unchanged. The
 * type code picks which group of fields names the data being restricted, and the class neither
 * checks that choice nor clears the fields of the other groups. The fields without annotations are
 * not recorded by the log annotations. mapperName, method, tableName, viewCode and selectId each
 * carry @LogField and a @FieldRemark naming their column.
 */
package ixrano.platform6.api.sysdatapermissions.sysdatapermissionsmethod.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * A data-permission query method (table sys_data_permissions_method): the mapper statements (type "0"),
 * the e-form view (type "1") or the select (type "2", by selectType "0" platform select, "1" data
 * dictionary, "2" custom) whose data its rules restrict. selectMapperName, selectMethodName and defMethod
 * (default-rule ids, comma separated) are form input only, not columns.
 */
@PojoRemark(table = "sys_data_permissions_method", object = "SysDataPermissionsMethodDTO", name = "数据权限查询方式")
public class SysDataPermissionsMethodDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Kept as text, so the codes are Strings; an unset type stays null, as every field of a new
     * instance does.
     */
    private String type;
    /**
     * Together with method, names the mapper statement of a type "0" method; the pair has no
     * meaning for the other types.
     */
    @LogField
    @FieldRemark(column = "mapper_name", field = "mapperName", name = "Mapper名")
    private String mapperName;
    @LogField
    @FieldRemark(column = "method", field = "method", name = "方法名")
    private String method;
    @LogField
    @FieldRemark(column = "table_name", field = "tableName", name = "表名")
    private String tableName;
    @LogField
    @FieldRemark(column = "view_code", field = "viewCode", name = "视图编码")
    private String viewCode;
    /**
     * Read only alongside type "2"; selectId then names the select within the source this code
     * picks.
     */
    private String selectType;
    @LogField
    @FieldRemark(column = "select_id", field = "selectId", name = "选择器")
    private String selectId;
    /**
     * Not annotated for the log, unlike the fields that name the data the method restricts.
     */
    private String menuId;
    private String selectMapperName;
    private String selectMethodName;
    /**
     * With "r1,r2" the new method is given the two default rules r1 and r2, each copied as
     * SysDataPermissionsDefRuleDTO describes.
     */
    private String defMethod;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMapperName() {
        return mapperName;
    }

    public void setMapperName(String mapperName) {
        this.mapperName = mapperName;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getViewCode() {
        return viewCode;
    }

    public void setViewCode(String viewCode) {
        this.viewCode = viewCode;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getSelectMapperName() {
        return selectMapperName;
    }

    public void setSelectMapperName(String selectMapperName) {
        this.selectMapperName = selectMapperName;
    }

    public String getSelectMethodName() {
        return selectMethodName;
    }

    public void setSelectMethodName(String selectMethodName) {
        this.selectMethodName = selectMethodName;
    }

    public String getDefMethod() {
        return defMethod;
    }

    public void setDefMethod(String defMethod) {
        this.defMethod = defMethod;
    }
}
