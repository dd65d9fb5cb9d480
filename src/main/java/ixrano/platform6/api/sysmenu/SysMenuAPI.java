package ixrano.platform6.api.sysmenu;

import ixrano.platform6.api.sysmenu.dto.SysMenu;
import ixrano.platform6.api.sysmenu.dto.SysMenuTl;

/**
 * The old menus (SYS_MENU, SYS_MENU_TL) that the menu migration reads.
 */
public interface SysMenuAPI {
    SysMenu getSysMenuById(String id);

    SysMenuTl getSysMenusTlById(String id, String languageCode);
}
