package ixrano.platform6.api.sysmenu.event;

import ixrano.platform6.api.sysmenu.dto.MenuDto;

/**
 * The event of a menu delete, for IxranoEvent subscribers.
 */
public class MenuDeleteEvent {
    private MenuDto menu;

    public MenuDeleteEvent(MenuDto menu) {
        this.menu = menu;
    }

    public MenuDto getMenu() {
        return menu;
    }
}
