package ixrano.platform6.api.connectcenter;

import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * A node of the connect-type tree (table sys_connect_type). A top node has parent id "0" or "-1";
 * registered connections name their node in classId.
 */
@PojoRemark(table = "sys_connect_type", object = "ConnectType", name = "连接类型")
public class ConnectType extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String parentId;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
