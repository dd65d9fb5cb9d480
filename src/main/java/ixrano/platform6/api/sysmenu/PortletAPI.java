package ixrano.platform6.api.sysmenu;

import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;

import java.util.Collection;
import java.util.List;

/**
 * Portlets for the platform's modules.
 */
public interface PortletAPI {
    /**
     * A new query: by default only valid portlets of any application and org.
     */
    PortletFluentAPI builder();

    interface PortletFluentAPI {
        PortletFluentAPI appId(String appId);

        PortletFluentAPI orgIndentity(String orgIdentity);

        /** Disabled portlets too. */
        PortletFluentAPI invalid();

        PortletFluentAPI langCode(String languageCode);

        List<MenuPortletDto> listPortlets();

        Collection<String> listPortletIds();

        MenuPortletDto getById(String id);

        MenuPortletDto getByCode(String menuCode);

        void insertMenuPortlet(MenuPortletDto portlet);
    }
}
