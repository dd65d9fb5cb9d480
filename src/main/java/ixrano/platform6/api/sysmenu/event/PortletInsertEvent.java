package ixrano.platform6.api.sysmenu.event;

import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;

/**
 * The event of a portlet insert, for IxranoEvent subscribers.
 */
public class PortletInsertEvent {
    private MenuPortletDto menu;

    public PortletInsertEvent(MenuPortletDto menu) {
        this.menu = menu;
    }

    public MenuPortletDto getMenu() {
        return menu;
    }
}
