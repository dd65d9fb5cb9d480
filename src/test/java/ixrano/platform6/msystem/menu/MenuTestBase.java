package ixrano.platform6.msystem.menu;

import ixrano.platform6.api.sysmenu.MenuAPI;
import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.test.SpringTestBase;


import org.springframework.beans.factory.annotation.Autowired;

/**
 * Menus of a fresh application per test, in org ORG1: written as rows, or made through MenuAPI the
 * way the code makes copies (the menu service with its log, cache and events, no licence check).
 */
public abstract class MenuTestBase extends SpringTestBase {
    protected static final String ORG = "ORG1";

    @Autowired
    protected MenuAPI menuAPI;

    @Autowired
    protected RedisTemplate redisTemplate;

    protected final String app = "A" + ComUtil.getId();

    /** "appId-orgIdentity-menuType-language" of this test's application. */
    protected String param(String menuType) {
        return app + "-" + ORG + "-" + menuType + "-zh_CN";
    }

    /** A shown, valid menu row with code "c" + its id and a zh_CN name; returns its id. */
    protected String menu(String parentId, String menuType, String name) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_menu_directory (id, parent_id, app_id, org_identity, menu_type, menu_code, menu_order,"
                + " menu_status, is_show, is_menu, version) values (?, ?, ?, ?, ?, ?, 1, '1', '1', '1', 1)",
                id, parentId, app, ORG, menuType, "c" + id);
        jdbc.update("insert into sys_menu_translator (id, language, name) values (?, 'zh_CN', ?)", id, name);
        return id;
    }

    /** A menu made through MenuAPI; returns its id. */
    protected String apiMenu(String parentId, String menuType, String name, String url) {
        MenuDto menu = new MenuDto();
        menu.setParentId(parentId);
        menu.setAppId(app);
        menu.setOrgIdentity(ORG);
        menu.setMenuType(menuType);
        menu.setMenuCode("c" + ComUtil.getId());
        menu.setMenuName(name);
        menu.setMenuUrl(url);
        menu.setMenuOrder(1);
        menu.setMenuStatus("1");
        menu.setIsShow("1");
        menuAPI.builder().insertMenu(menu);
        return menu.getId();
    }

    protected int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }
}
