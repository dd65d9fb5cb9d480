package ixrano.platform6.api.sysmenu.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * The text of a former SYS_MENU menu in one language (table SYS_MENU_TL), read only by the menu
 * migration.
 */
public class SysMenuTl extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String comments;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
