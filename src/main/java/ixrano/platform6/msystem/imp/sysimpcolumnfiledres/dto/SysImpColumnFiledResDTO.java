/*
 * Holds one column mapping of an import template. ImportCommonService reads the cell at
 * columnIndex minus one in each data row and stores its trimmed text under fieldName, skipping any
 * mapping whose fieldName is blank. Only columnTitle and fieldName are marked with LogField and
 * FieldRemark.
 */
package ixrano.platform6.msystem.imp.sysimpcolumnfiledres.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * A header column of a template sheet (table sys_imp_column_filed_res): its title, its 1-based
 * position as text, and the field of the sheet's table that the column's values go into.
 */
@PojoRemark(table = "sys_imp_column_filed_res", object = "SysImpColumnFiledResDTO", name = "导入模板列")
public class SysImpColumnFiledResDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String sheetid;
    @LogField
    @FieldRemark(column = "column_title", field = "columnTitle", name = "列标题")
    private String columnTitle;
    /**
     * Parsed with Integer.parseInt during import: "3" reads cell index 2, the third cell, while a
     * non-numeric value fails the import.
     */
    private String columnIndex;
    @LogField
    @FieldRemark(column = "field_name", field = "fieldName", name = "字段")
    private String fieldName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSheetid() {
        return sheetid;
    }

    public void setSheetid(String sheetid) {
        this.sheetid = sheetid;
    }

    public String getColumnTitle() {
        return columnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    public String getColumnIndex() {
        return columnIndex;
    }

    public void setColumnIndex(String columnIndex) {
        this.columnIndex = columnIndex;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
}
