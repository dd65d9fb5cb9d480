/*
 * Holds one REST resource: its id, the id of the system it belongs to, that system's name and the
 * resource's own name. resourceName is the single field marked for logging, mapped to column
 * resource_name.
 */
package ixrano.platform6.api.newrestmanage.dto;

import ixrano.platform6.core.annotation.log.FieldRemark;
import ixrano.platform6.core.annotation.log.LogField;
import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

import javax.persistence.Id;

/**
 * A resource of a REST management system (table RESTEASY_RESOURCES); systemName is filled for
 * display by the searches, it is no column.
 */
@PojoRemark(table = "resteasy_resources", object = "ResteasyResourcesDTO", name = "REST资源")
public class ResteasyResourcesDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;
    /**
     * Only the system's id is stored here; systemName is a separate field, and this class does not
     * keep the two in step.
     */
    private String systemId;
    private String systemName;
    @LogField
    @FieldRemark(column = "resource_name", field = "resourceName", name = "资源名称")
    private String resourceName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
}
