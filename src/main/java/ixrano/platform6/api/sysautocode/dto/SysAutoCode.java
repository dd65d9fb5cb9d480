/*
 * Holds the header of one code rule: its id, code, name, a valid flag, a style string, the table
 * and column it is bound to, and the application id and org identity that scope it. code and name
 * are the two fields marked for logging, each mapped to its column and display label. The other
 * fields are plain strings with no checks.
 */
package ixrano.platform6.api.sysautocode.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * A code rule (table sys_auto_code): its code and name, valid flag Y/N, the sample rendering of its
 * segments (style) and the table column it is bound to.
 */
@PojoRemark(table = "sys_auto_code", object = "SysAutoCode", name = "编码规则")
public class SysAutoCode extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    @LogField
    @FieldRemark(column = "code", field = "code", name = "编码代码")
    private String code;
    @LogField
    @FieldRemark(column = "name", field = "name", name = "编码名称")
    private String name;
    /**
     * A plain string; nothing in this class restricts it to Y or N.
     */
    private String validFlag;
    private String style;
    /**
     * tableName and columnName are set independently, so a rule can carry one without the other.
     */
    private String tableName;
    private String columnName;
    /**
     * Together with orgIdentity, this scopes the rule; the same two fields recur on the jump-code,
     * max-value, segment and value classes.
     */
    private String sysApplicationId;
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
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
}
