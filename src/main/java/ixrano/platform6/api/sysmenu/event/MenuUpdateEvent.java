package ixrano.platform6.api.sysmenu.event;

import ixrano.platform6.api.sysmenu.dto.MenuDto;

/**
 * The event of a menu update, for IxranoEvent subscribers.
 */
public class MenuUpdateEvent {
    private MenuDto menu;

    public MenuUpdateEvent(MenuDto menu) {
        this.menu = menu;
    }

    public MenuDto getMenu() {
        return menu;
    }
}
