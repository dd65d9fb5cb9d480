package ixrano.platform6.api.sysmenu.event;

import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;

/**
 * The event of a portlet delete, for IxranoEvent subscribers.
 */
public class PortletDeleteEvent {
    private MenuPortletDto menu;

    public PortletDeleteEvent(MenuPortletDto menu) {
        this.menu = menu;
    }

    public MenuPortletDto getMenu() {
        return menu;
    }
}
