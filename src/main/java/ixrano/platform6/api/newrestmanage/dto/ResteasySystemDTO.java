/*
 * Holds one REST system: its id, the id and name of the org above it, and its own name. systemName
 * is the only field marked for logging, mapped to column system_name.
 */
package ixrano.platform6.api.newrestmanage.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

import javax.persistence.Id;

/**
 * A system under a REST management org (table RESTEASY_SYSTEM); orgName is filled for display
 * by the searches, it is no column.
 */
@PojoRemark(table = "resteasy_system", object = "ResteasySystemDTO", name = "REST系统")
public class ResteasySystemDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    /**
     * Links the system to its org by id; setting orgId does not update the separate orgName field.
     */
    private String orgId;
    private String orgName;
    @LogField
    @FieldRemark(column = "system_name", field = "systemName", name = "系统名称")
    private String systemName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
}
