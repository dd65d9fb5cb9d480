package ixrano.platform6.api.sysmenu.event;

import ixrano.platform6.api.sysmenu.dto.MenuDto;

/**
 * The event of a menu insert, for IxranoEvent subscribers.
 */
public class MenuInsertEvent {
    private MenuDto menu;

    public MenuInsertEvent(MenuDto menu) {
        this.menu = menu;
    }

    public MenuDto getMenu() {
        return menu;
    }
}
