/*
 * Holds a default rule as a bean of four rule properties, each a String stored and returned
 * unchanged, with no defaults or checks. Of these fields, only state and filterConditionSql are
 * marked @LogField with a @FieldRemark naming their column.
 */
package ixrano.platform6.api.sysdatapermissions.sysdatapermissionsdefrule.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * A default rule template (table sys_data_permissions_def_rule), copied into a method's rules when the
 * method is created with it; the properties of a rule without its method and identifier.
 */
@PojoRemark(table = "sys_data_permissions_def_rule", object = "SysDataPermissionsDefRuleDTO", name = "数据权限默认规则")
public class SysDataPermissionsDefRuleDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Kept as text, so the state codes are compared as Strings, not numbers; a new template leaves
     * it null until a caller sets it.
     */
    @LogField
    @FieldRemark(column = "state", field = "state", name = "状态")
    private String state;
    private String matchSymbol;
    @LogField
    @FieldRemark(column = "filter_condition_sql", field = "filterConditionSql", name = "过滤条件")
    private String filterConditionSql;
    /**
     * Carried over to the copied rule as its columnValue; left null, the copy relies on
     * filterConditionSql for its condition.
     */
    private String columnValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
