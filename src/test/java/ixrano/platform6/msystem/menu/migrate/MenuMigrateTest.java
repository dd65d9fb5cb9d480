/*
 * Runs the menu migration end to end by starting the Spring context twice. The first start is
 * plain and seeds old menus (sys_menu, sys_menu_tl), a console menu and a portlet of ORG_ROOT in
 * application 1, and a multi-org sys_org row. The second start has the menu.migrate properties
 * set. It checks that old menus became directory menus under the org's portal root, that one old
 * child became a portlet, and that the ORG_ROOT console menus and portlets were copied into the
 * org. A refresh event fired afterwards migrates nothing new. The @After method clears the
 * properties, so later contexts in the same JVM start plain.
 */
package ixrano.platform6.msystem.menu.migrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ixrano.platform6.api.sysmenu.MenuAPI;
import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.properties.Platform6Constant;
import ixrano.platform6.core.redis.RedisLock;

import org.junit.After;
import org.junit.Test;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The menu migration as a start with menu.migrate on runs it, in a JVM of its own (the pom's
 * "menu-migrate" test run): a plain start makes the schema and the old menus are seeded, then the
 * program starts again with the migration on.
 */
public class MenuMigrateTest {
    /**
     * An id suffix per run keeps seeded ids and codes apart when runs share the database.
     */
    private final String id = ComUtil.getId();
    /**
     * Used as both the org id and the org code.
     */
    private final String org = "MIG" + id;

    /**
     * An old-style menu of application '1' in the test org, with code "old" + its id and a zh_CN
     * name in sys_menu_tl.
     */
    private void oldMenu(JdbcTemplate jdbc, String menuId, String parentId, String name) {
        jdbc.update("insert into sys_menu (id, parent_id, sys_application_id, org_identity, code, order_by) values (?, ?, '1', ?, ?, 1)",
                menuId, parentId, org, "old" + menuId);
        jdbc.update("insert into sys_menu_tl (id, sys_language_code, name) values (?, 'zh_CN', ?)", menuId, name);
    }

    /** A console menu of ORG_ROOT in application 1, with code "code" + its id; returns the id. */
    private String consoleMenu(JdbcTemplate jdbc, String menuId, String parentId) {
        // No version column is set on these rows.
        jdbc.update("insert into sys_menu_directory (id, parent_id, app_id, org_identity, menu_type, menu_code, menu_status,"
                + " is_show, is_menu) values (?, ?, '1', 'ORG_ROOT', ?, ?, '1', '1', '1')",
                menuId, parentId, Platform6Constant.MENU_CONSOLE, "code" + menuId);
        return menuId;
    }

    /**
     * Throws when no directory row has the code.
     */
    private String parentOf(JdbcTemplate jdbc, String menuCode) {
        return jdbc.queryForObject("select parent_id from sys_menu_directory where menu_code = ?", String.class, menuCode);
    }

    /**
     * The properties are read at context start; clearing them keeps later starts in this JVM from
     * migrating.
     */
    @After
    public void migrationOff() {
        System.clearProperty("menu.migrate");
        System.clearProperty("menu.migrate.apps");
    }

    @Test
    public void aStartWithTheMigrationOnTurnsTheOldMenusIntoMenusAndPortletsOnce() {
        try (ClassPathXmlApplicationContext plain = new ClassPathXmlApplicationContext("applicationContext.xml")) {
            JdbcTemplate jdbc = plain.getBean(JdbcTemplate.class);
            // Releases the lock named menu.migrate1 before seeding, so a lock held over from an
            // earlier run is not in the way.
            RedisLock.unlock("menu.migrate1");
            MenuDto consoleRoot = plain.getBean(MenuAPI.class).builder().orgIndentity("ORG_ROOT").appId("1").getConsoleRoot();
            // Reuses ORG_ROOT's console root, or makes one under "-1" if there is none, and puts
            // menu "C" + id under it to be copied into the org.
            consoleMenu(jdbc, "C" + id, consoleRoot == null ? consoleMenu(jdbc, "CR" + id, "-1") : consoleRoot.getId());
            // The org is flagged 'Y' here and turned back to 'N' at the end.
            jdbc.update("insert into sys_org (id, org_code, is_mul_org) values (?, ?, 'Y')", org, org);
            oldMenu(jdbc, "R" + id, "-1", "旧菜单");
            oldMenu(jdbc, "A" + id, "R" + id, "甲菜单");
            oldMenu(jdbc, "B" + id, "A" + id, "乙菜单");
            // P's child Q is the old menu that is expected to end up as a portlet.
            oldMenu(jdbc, "P" + id, "R" + id, "门户小页");
            oldMenu(jdbc, "Q" + id, "P" + id, "待办");
            // An ORG_ROOT portlet that the migration is expected to copy into the org.
            jdbc.update("insert into sys_menu_portlet (id, app_id, org_identity, menu_code, menu_status) values (?, '1', 'ORG_ROOT', ?, '1')", "RP" + id, "rootP" + id);
        }

        // The second start runs with the migration on, for application 1 only.
        System.setProperty("menu.migrate", "true");
        System.setProperty("menu.migrate.apps", "1");
        try (ClassPathXmlApplicationContext migrated = new ClassPathXmlApplicationContext("applicationContext.xml")) {
            JdbcTemplate jdbc = migrated.getBean(JdbcTemplate.class);
            MenuAPI menus = migrated.getBean(MenuAPI.class);
            // A direct child of the old root moves under the org's portal root and keeps its id; B
            // keeps A as its parent.
            assertEquals(menus.builder().orgIndentity(org).appId("1").getPortalRoot().getId(), parentOf(jdbc, "oldA" + id));
            assertEquals("A" + id, parentOf(jdbc, "oldB" + id));
            assertEquals("甲菜单", menus.builder().getById("A" + id).getMenuName());
            // The old root itself is not migrated.
            assertNull(menus.builder().getById("R" + id));
            // Q is now a portlet row of the org, and its resource carries the name.
            assertEquals(org, jdbc.queryForObject("select org_identity from sys_menu_portlet where id = ?", String.class, "Q" + id));
            assertEquals("待办", jdbc.queryForObject("select `key` from sys_resource where id = ?", String.class, "Q" + id));
            assertEquals("甲菜单", jdbc.queryForObject("select `key` from sys_resource where id = ?", String.class, "A" + id));

            // A copied console menu's code is org + "_" + source code + "_1", and it sits under
            // the org's console root.
            assertEquals(menus.builder().orgIndentity(org).appId("1").getConsoleRoot().getId(), parentOf(jdbc, org + "_codeC" + id + "_1"));
            assertEquals(1, (int) jdbc.queryForObject("select count(*) from sys_menu_portlet where menu_code = ?", Integer.class, org + "_rootP" + id + "_1"));
            // The migrated portlet Q is not copied a second time under a prefixed code.
            assertEquals(0, (int) jdbc.queryForObject("select count(*) from sys_menu_portlet where menu_code = ?", Integer.class, org + "_oldQ" + id + "_1"));

            oldMenu(jdbc, "D" + id, "R" + id, "丁菜单");
            // Sends a refresh event straight to the migration listener bean; the old menu D added
            // just before is not migrated.
            migrated.getBean(MenuMigrateService.class.getName(), ApplicationListener.class).onApplicationEvent(new ContextRefreshedEvent(migrated));
            assertNull(menus.builder().getById("D" + id));
            jdbc.update("update sys_org set is_mul_org = 'N' where id = ?", org);
        }
    }
}
