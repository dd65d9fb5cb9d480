/*
 * Answers menu lookups by building one parameterized SQL statement per call over
 * sys_menu_directory, left-joined to sys_menu_translator for the name in one language. builder()
 * hands out a fresh Builder whose filters start restrictive: without further calls, only rows
 * whose is_menu, is_show and menu_status equal MENU_URL, MENU_SHOW and MENU_NORMAL come back. Each
 * fluent setter loosens or narrows these filters and returns the same builder. Every terminal read
 * ends in query; the two inserts instead hand the menu to MenuServiceImpl. The two direct methods
 * here are preset chains that turn all three status filters off.
 */
package ixrano.platform6.msystem.menu.service.impl;

import ixrano.platform6.api.sysmenu.MenuAPI;
import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.core.properties.Platform6Constant;
import ixrano.platform6.core.spring.SpringFactory;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * MenuAPI over sys_menu_directory and the names of sys_menu_translator. Reads go through
 * JdbcTemplate; inserts go through the menu service, with its cache, log and events.
 */
@Service
public class MenuAPIImpl implements MenuAPI {
    /**
     * One mapper is shared by every query of every builder; it maps columns to MenuDto properties
     * by name, so the alias menu_name fills the translated name.
     */
    private static final BeanPropertyRowMapper<MenuDto> MENU = new BeanPropertyRowMapper<>(MenuDto.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public MenuFluentAPI builder() {
        return new Builder();
    }

    @Override
    public MenuDto getMenusById(String id, String languageCode) {
        // With resources, hidden and invalid rows all allowed, any row with this id is found
        // whatever its is_menu, is_show or menu_status; returns null when none exists.
        return builder().menuAndRes().allShow().invalid().langCode(languageCode).getById(id);
    }

    @Override
    public List<MenuDto> getMenusByPid(String parentId, String languageCode) {
        // Uses the same loosened filters; orderBy sorts the children by menu_order before id
        // instead of by id alone.
        return builder().menuAndRes().allShow().invalid().orderBy().langCode(languageCode).listByPid(parentId);
    }

    /**
     * Holds one chain's choices. A new instance per builder() call keeps settings from leaking
     * between callers, while a builder reused after a setter keeps that setting for later calls.
     */
    private class Builder implements MenuFluentAPI {
        private boolean ordered;
        /**
         * All three flags start false, and false means query adds the matching condition; calling
         * the setter drops it.
         */
        private boolean withResources;
        private boolean withHidden;
        private boolean withInvalid;
        private String languageCode = "zh_CN";
        /**
         * Null means no app_id condition is added; orgIdentity works the same way for
         * org_identity.
         */
        private String appId;
        private String orgIdentity;

        @Override
        public MenuFluentAPI orderBy() {
            ordered = true;
            return this;
        }

        @Override
        public MenuFluentAPI menuAndRes() {
            withResources = true;
            return this;
        }

        @Override
        public MenuFluentAPI allShow() {
            withHidden = true;
            return this;
        }

        @Override
        public MenuFluentAPI invalid() {
            withInvalid = true;
            return this;
        }

        @Override
        public MenuFluentAPI langCode(String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        @Override
        public MenuFluentAPI appId(String appId) {
            this.appId = appId;
            return this;
        }

        @Override
        public MenuFluentAPI orgIndentity(String orgIdentity) {
            this.orgIdentity = orgIdentity;
            return this;
        }

        /**
         * The menus that pass this builder's filters and the condition (a column = ? pair).
         */
        private List<MenuDto> query(String column, String value) {
            // The translator placeholder comes first in the text, so languageCode must be the
            // first argument and the key value the second. column is spliced into the text, and
            // the callers in this class pass only fixed column names.
            StringBuilder sql = new StringBuilder("select m.*, t.name menu_name from sys_menu_directory m"
                    + " left join sys_menu_translator t on t.id = m.id and t.language = ? where m." + column + " = ?");
            List<Object> args = new ArrayList<>();
            args.add(languageCode);
            args.add(value);
            if (!withResources) {
                sql.append(" and m.is_menu = ?");
                args.add(Platform6Constant.MENU_URL);
            }
            if (!withHidden) {
                sql.append(" and m.is_show = ?");
                args.add(Platform6Constant.MENU_SHOW);
            }
            if (!withInvalid) {
                sql.append(" and m.menu_status = ?");
                args.add(Platform6Constant.MENU_NORMAL);
            }
            if (appId != null) {
                sql.append(" and m.app_id = ?");
                args.add(appId);
            }
            if (orgIdentity != null) {
                sql.append(" and m.org_identity = ?");
                args.add(orgIdentity);
            }
            // m.id breaks ties in both orders, so rows with equal menu_order come back in a
            // repeatable order and first picks the same row each time.
            sql.append(ordered ? " order by m.menu_order, m.id" : " order by m.id");
            // Example: builder().langCode("en_US").getById("42") runs where m.id = ? and m.is_menu
            // = ? and m.is_show = ? and m.menu_status = ? order by m.id, with the arguments en_US,
            // 42, MENU_URL, MENU_SHOW and MENU_NORMAL.
            return jdbcTemplate.query(sql.toString(), MENU, args.toArray());
        }

        private MenuDto first(List<MenuDto> menus) {
            // Returns null on no match; with several matches, the first in the chosen order wins.
            return menus.isEmpty() ? null : menus.get(0);
        }

        private MenuDto root(String menuType) {
            // Roots are rows whose parent_id is "-1". The builder's filters still apply, so a
            // hidden root is skipped unless allShow was called. The first root in sort order with
            // the wanted menuType is returned, or null if none has it.
            for (MenuDto menu : query("parent_id", "-1")) {
                if (menuType.equals(menu.getMenuType())) {
                    return menu;
                }
            }
            return null;
        }

        @Override
        public MenuDto getConsoleRoot() {
            return root(Platform6Constant.MENU_CONSOLE);
        }

        @Override
        public MenuDto getPortalRoot() {
            return root(Platform6Constant.MENU_PORTAL);
        }

        @Override
        public MenuDto getById(String id) {
            return first(query("id", id));
        }

        @Override
        public MenuDto getByCode(String menuCode) {
            return first(query("menu_code", menuCode));
        }

        @Override
        public List<MenuDto> listByPid(String parentId) {
            return query("parent_id", parentId);
        }

        @Override
        public List<String> listIdsByPid(String parentId) {
            List<String> ids = new ArrayList<>();
            // Runs the same filtered, ordered query as listByPid and keeps only the ids, in that
            // order.
            for (MenuDto menu : listByPid(parentId)) {
                ids.add(menu.getId());
            }
            return ids;
        }

        @Override
        public List<MenuDto> listAllMenuPortal() {
            // This is not a parent lookup: it returns every menu whose menu_type is the portal
            // type, at any depth, under the current filters.
            return query("menu_type", Platform6Constant.MENU_PORTAL);
        }

        @Override
        public void insertMenu(MenuDto menu) {
            // The service bean is fetched at call time. The builder's language goes with the menu;
            // it is zh_CN unless langCode was called.
            SpringFactory.getBean(MenuServiceImpl.class).insertMenu(menu, languageCode);
        }

        @Override
        public void insertSubMenu(MenuDto menu, String languageCode) {
            SpringFactory.getBean(MenuServiceImpl.class).insertSubMenu(menu);
        }
    }
}
