/*
 * Holds a stored select as a bean whose four String fields are stored and returned unchanged. id
 * is the primary key through javax.persistence @Id, and code, name and sql_ each carry @LogField
 * and a @FieldRemark naming their column.
 */
package ixrano.platform6.api.sysdefinedselect.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

import javax.persistence.Id;

/**
 * A stored select (table SYS_DEFINE_SELECT) found by its code: sql_ is the SELECT text, with
 * @key@ placeholders for request values, exposing columns KEY and VALUE.
 */
@PojoRemark(table = "sys_define_select", object = "SysDefineSelectDTO", name = "自定义查询")
public class SysDefineSelectDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    @LogField
    @FieldRemark(column = "code", field = "code", name = "编码")
    private String code;
    @LogField
    @FieldRemark(column = "name", field = "name", name = "名称")
    private String name;
    @LogField
    @FieldRemark(column = "sql_", field = "sql_", name = "SQL")
    private String sql_;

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

    public String getSql_() {
        return sql_;
    }

    public void setSql_(String sql_) {
        this.sql_ = sql_;
    }
}
