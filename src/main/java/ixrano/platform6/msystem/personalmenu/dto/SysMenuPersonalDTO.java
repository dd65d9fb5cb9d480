/*
 * Holds one personal menu entry: a row id plus the ids of the user and the menu, with plain
 * getters and setters and BeanDTO as the base.
 */
package ixrano.platform6.msystem.personalmenu.dto;

import ixrano.platform6.core.domain.BeanDTO;

/**
 * A menu a user put on the personal menu (table SYS_MENU_PERSONAL).
 */
public class SysMenuPersonalDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * userId and menuId hold ids only; no user or menu names are carried.
     */
    private String userId;
    private String menuId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }
}
