package ixrano.platform6.api.sysmenu;

import ixrano.platform6.api.sysmenu.dto.MenuDto;

import java.util.List;

/**
 * Menus for the platform's modules.
 */
public interface MenuAPI {
    /**
     * A new query: by default only shown, valid menu entries of any application and org.
     */
    MenuFluentAPI builder();

    MenuDto getMenusById(String id, String languageCode);

    List<MenuDto> getMenusByPid(String parentId, String languageCode);

    interface MenuFluentAPI {
        MenuFluentAPI orderBy();

        /** Resources as well as menu entries. */
        MenuFluentAPI menuAndRes();

        /** Hidden entries too. */
        MenuFluentAPI allShow();

        /** Disabled entries too. */
        MenuFluentAPI invalid();

        MenuFluentAPI langCode(String languageCode);

        MenuFluentAPI appId(String appId);

        MenuFluentAPI orgIndentity(String orgIdentity);

        MenuDto getConsoleRoot();

        MenuDto getPortalRoot();

        MenuDto getById(String id);

        MenuDto getByCode(String menuCode);

        List<MenuDto> listByPid(String parentId);

        List<String> listIdsByPid(String parentId);

        List<MenuDto> listAllMenuPortal();

        void insertMenu(MenuDto menu);

        void insertSubMenu(MenuDto menu, String languageCode);
    }
}
