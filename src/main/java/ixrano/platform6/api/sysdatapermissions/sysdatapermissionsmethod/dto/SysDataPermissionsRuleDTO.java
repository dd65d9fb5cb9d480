package ixrano.platform6.api.sysdatapermissions.sysdatapermissionsmethod.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * A rule of a query method (table sys_data_permissions_rule): its SQL condition, by its identifier 1..9
 * in the formulas of the role authorisations. state "0" active, "1" disabled; matchSymbol "0" joins
 * it into the formula's or-group. columnValue, when set, names a "package.Class.method" that builds the
 * condition from the call's parameters instead.
 */
@PojoRemark(table = "sys_data_permissions_rule", object = "SysDataPermissionsRuleDTO", name = "数据权限规则")
public class SysDataPermissionsRuleDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String methodId;
    @LogField
    @FieldRemark(column = "identifier", field = "identifier", name = "标识符")
    private Integer identifier;
    @LogField
    @FieldRemark(column = "state", field = "state", name = "状态")
    private String state;
    private String matchSymbol;
    @LogField
    @FieldRemark(column = "filter_condition_sql", field = "filterConditionSql", name = "过滤条件")
    private String filterConditionSql;
    private String columnValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMethodId() {
        return methodId;
    }

    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }

    public Integer getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Integer identifier) {
        this.identifier = identifier;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMatchSymbol() {
        return matchSymbol;
    }

    public void setMatchSymbol(String matchSymbol) {
        this.matchSymbol = matchSymbol;
    }

    public String getFilterConditionSql() {
        return filterConditionSql;
    }

    public void setFilterConditionSql(String filterConditionSql) {
        this.filterConditionSql = filterConditionSql;
    }

    public String getColumnValue() {
        return columnValue;
    }

    public void setColumnValue(String columnValue) {
        this.columnValue = columnValue;
    }
}
