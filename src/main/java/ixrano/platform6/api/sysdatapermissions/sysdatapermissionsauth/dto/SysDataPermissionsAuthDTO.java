package ixrano.platform6.api.sysdatapermissions.sysdatapermissionsauth.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * A role's authorisation on a query method (table sys_data_permissions_auth): the rules it uses (ids,
 * comma separated) and the formula over their identifiers, e.g. "( 1 or 3 )  and   ( 2 ) ". roleName
 * comes from the role table in the queries that join it.
 */
@PojoRemark(table = "sys_data_permissions_auth", object = "SysDataPermissionsAuthDTO", name = "数据权限授权")
public class SysDataPermissionsAuthDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    @LogField
    @FieldRemark(column = "role_id", field = "roleId", name = "角色")
    private String roleId;
    private String methodId;
    private String ruleIds;
    @LogField
    @FieldRemark(column = "formula", field = "formula", name = "授权规则")
    private String formula;
    private String roleName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getMethodId() {
        return methodId;
    }

    public void setMethodId(String methodId) {
        this.methodId = methodId;
    }

    public String getRuleIds() {
        return ruleIds;
    }

    public void setRuleIds(String ruleIds) {
        this.ruleIds = ruleIds;
    }

    public String getFormula() {
        return formula;
    }

    public void setFormula(String formula) {
        this.formula = formula;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
