/*
 * Holds one column of a user-defined table as a bean. sysDatatablesId carries the id of the owning
 * SysDatatablesDTO, whose columnsDTOs list gathers these beans.
 */
package ixrano.platform6.api.sysdatatables.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

import javax.persistence.Id;

/**
 * A column of a user's table definition (table SYS_DATATABLE_COLUMNS), under its table by
 * sysDatatablesId.
 */
@PojoRemark(table = "sys_datatable_columns", object = "SysDatatableColumnsDTO", name = "系统表字段")
public class SysDatatableColumnsDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    private String sysDatatablesId;
    @LogField
    @FieldRemark(column = "column_name", field = "columnName", name = "字段名")
    private String columnName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysDatatablesId() {
        return sysDatatablesId;
    }

    public void setSysDatatablesId(String sysDatatablesId) {
        this.sysDatatablesId = sysDatatablesId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
