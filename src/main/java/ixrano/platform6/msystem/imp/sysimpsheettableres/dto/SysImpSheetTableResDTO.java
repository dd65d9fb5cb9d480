/*
 * Maps one sheet of an import template to its target table. ImportCommonService looks the sheet up
 * in the workbook by name and skips the entry when the sheet is absent, the tableName is blank, or
 * no column mappings exist for that table.
 */
package ixrano.platform6.msystem.imp.sysimpsheettableres.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * A sheet of a template's Excel file and the table its rows are imported into (table
 * sys_imp_sheet_table_res).
 */
@PojoRemark(table = "sys_imp_sheet_table_res", object = "SysImpSheetTableResDTO", name = "导入模板工作表")
public class SysImpSheetTableResDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * The import loads these rows by the template's id.
     */
    private String templateId;
    @LogField
    @FieldRemark(column = "sheet_name", field = "sheetName", name = "工作表")
    private String sheetName;
    @LogField
    @FieldRemark(column = "table_name", field = "tableName", name = "数据表")
    private String tableName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getSheetName() {
        return sheetName;
    }

    public void setSheetName(String sheetName) {
        this.sheetName = sheetName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
}
