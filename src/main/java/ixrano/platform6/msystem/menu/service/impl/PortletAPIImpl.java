/*
 * Looks up portlets in sys_menu_portlet with their translated name, through a per-call Builder
 * whose settings shape a single parameterized query. By default only rows whose menu_status is
 * MENU_NORMAL are returned; invalid() lifts that, and appId and orgIndentity add equality filters.
 * Unlike menus, portlets have no is_show or is_menu condition. Every read ends in query, and
 * single lookups take its first row; insertMenuPortlet passes the portlet and the builder's
 * language to MenuServiceImpl.
 */
package ixrano.platform6.msystem.menu.service.impl;

import ixrano.platform6.api.sysmenu.PortletAPI;
import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;
import ixrano.platform6.core.properties.Platform6Constant;
import ixrano.platform6.core.spring.SpringFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * PortletAPI over sys_menu_portlet and the names of sys_menu_translator. Reads go through
 * JdbcTemplate; inserts go through the menu service.
 */
@Service
public class PortletAPIImpl implements PortletAPI {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public PortletFluentAPI builder() {
        return new Builder();
    }

    private class Builder implements PortletFluentAPI {
        private String appId;
        private String orgIdentity;
        private boolean withInvalid;
        /**
         * This default language is used by both the join and the insert until langCode replaces
         * it.
         */
        private String languageCode = "zh_CN";

        @Override
        public PortletFluentAPI appId(String appId) {
            this.appId = appId;
            return this;
        }

        @Override
        public PortletFluentAPI orgIndentity(String orgIdentity) {
            this.orgIdentity = orgIdentity;
            return this;
        }

        @Override
        public PortletFluentAPI invalid() {
            withInvalid = true;
            return this;
        }

        @Override
        public PortletFluentAPI langCode(String languageCode) {
            this.languageCode = languageCode;
            return this;
        }

        private List<MenuPortletDto> query(String column, String value) {
            // where 1 = 1 lets every later condition, including the optional key condition, begin
            // with and.
            StringBuilder sql = new StringBuilder("select p.*, t.name menu_name from sys_menu_portlet p"
                    + " left join sys_menu_translator t on t.id = p.id and t.language = ? where 1 = 1");
            List<Object> args = new ArrayList<>();
            args.add(languageCode);
            // A null column, as listPortlets passes, adds no key condition, and value is then
            // ignored, so all portlets that pass the other filters are returned.
            if (column != null) {
                sql.append(" and p.").append(column).append(" = ?");
                args.add(value);
            }
            if (!withInvalid) {
                sql.append(" and p.menu_status = ?");
                args.add(Platform6Constant.MENU_NORMAL);
            }
            if (appId != null) {
                sql.append(" and p.app_id = ?");
                args.add(appId);
            }
            if (orgIdentity != null) {
                sql.append(" and p.org_identity = ?");
                args.add(orgIdentity);
            }
            // Sorting is fixed, with id breaking ties in menu_order, so the single lookups below
            // pick the same row each time.
            sql.append(" order by p.menu_order, p.id");
            // A fresh mapper per call maps columns to MenuPortletDto by name. The left join leaves
            // menu_name null when there is no translator row for the language.
            return jdbcTemplate.query(sql.toString(), new BeanPropertyRowMapper<>(MenuPortletDto.class), args.toArray());
        }

        @Override
        public List<MenuPortletDto> listPortlets() {
            return query(null, null);
        }

        @Override
        public Collection<String> listPortletIds() {
            // The ids come in the same menu_order, id order as listPortlets.
            List<String> ids = new ArrayList<>();
            for (MenuPortletDto portlet : listPortlets()) {
                ids.add(portlet.getId());
            }
            return ids;
        }

        @Override
        public MenuPortletDto getById(String id) {
            // Returns null on no match; otherwise the first row by menu_order, then id.
            List<MenuPortletDto> found = query("id", id);
            return found.isEmpty() ? null : found.get(0);
        }

        @Override
        public MenuPortletDto getByCode(String menuCode) {
            List<MenuPortletDto> found = query("menu_code", menuCode);
            return found.isEmpty() ? null : found.get(0);
        }

        @Override
        public void insertMenuPortlet(MenuPortletDto portlet) {
            SpringFactory.getBean(MenuServiceImpl.class).insertMenuPortal(portlet, languageCode);
        }
    }
}
