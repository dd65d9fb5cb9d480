package ixrano.platform6.api.sysmenu.event;

import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;

/**
 * The event of a portlet update, for IxranoEvent subscribers.
 */
public class PortletUpdateEvent {
    private MenuPortletDto menu;

    public PortletUpdateEvent(MenuPortletDto menu) {
        this.menu = menu;
    }

    public MenuPortletDto getMenu() {
        return menu;
    }
}
