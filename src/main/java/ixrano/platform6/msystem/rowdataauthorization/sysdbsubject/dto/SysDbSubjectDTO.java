/*
 * Holds one node of the subject tree: its id, its parent's id in pid, a display name and
 * orgIdentity, with plain accessors and BeanDTO as the base.
 */
package ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * A subject of the row-data authorization tree (table SYS_DB_SUBJECT); pid "-1" marks a root.
 */
public class SysDbSubjectDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Links a node to its parent by id, which is how the tree is stored.
     */
    private String pid;
    private String name;
    private String orgIdentity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }
}
