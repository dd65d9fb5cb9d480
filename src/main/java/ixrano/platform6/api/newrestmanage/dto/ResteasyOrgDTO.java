/*
 * Holds one REST management org as an id and a name. Only the name is marked for logging, mapped
 * to column org_name.
 */
package ixrano.platform6.api.newrestmanage.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

import javax.persistence.Id;

/**
 * An org of the REST management tree (table RESTEASY_ORG).
 */
@PojoRemark(table = "resteasy_org", object = "ResteasyOrgDTO", name = "REST组织")
public class ResteasyOrgDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    @LogField
    @FieldRemark(column = "org_name", field = "orgName", name = "组织名称")
    private String orgName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
