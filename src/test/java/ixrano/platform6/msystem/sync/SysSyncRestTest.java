/*
 * Tests the sync REST endpoint that copies lookup types with their items and translations from the
 * main database into a second database registered in the connection centre. Before each test the
 * second database is registered and given the lookup tables by switching the thread's data source
 * with Dbs.setDbType, running db/lookup.sql and clearing the switch; onTarget reads from the copy
 * the same way. The tests post a body naming the target, the data kind and the type ids, then
 * check names and versions on the target, and check that a failed sync leaves the thread on the
 * main database.
 */
package ixrano.platform6.msystem.sync;

import static org.junit.Assert.assertEquals;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.dao.dynamicdatasource.Dbs;
import ixrano.platform6.msystem.connectcenter.ConnectTestBase;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Lookup data pushed into the second database, registered in the connection centre.
 */
public class SysSyncRestTest extends ConnectTestBase {
    private static final String SYNC = "/api/platform6/sys/sync/doSyncData/v1";

    /**
     * The registered second database; its id selects it through Dbs and names it in the sync body.
     */
    private DataBase target;

    @Before
    public void secondDatabaseWithLookupTables() throws Exception {
        registerDriver();
        target = registerDatabase(null, "1", secondDatabaseUrl());
        Dbs.setDbType(target.getId());
        new ResourceDatabasePopulator(new ClassPathResource("db/lookup.sql")).execute(jdbc.getDataSource());
        // Clearing sends the following jdbc calls back to the main database.
        Dbs.clear();
    }

    @After
    public void back() {
        // Clears the switch even when a test fails between a set and its clear.
        Dbs.clear();
    }

    private Map<String, Object> body(String datasourceId, String typeIds) {
        // dto1 names the target data source, dto2 the data kind with the type ids to send, and
        // dto3 carries "APP1".
        return Map.of("dto1", datasourceId, "dto2", Map.of("sysDataType", "lookupcode", "sysDataIds", typeIds), "dto3", "APP1");
    }

    /** name and version of the row in that table of the second database */
    private String onTarget(String table, String column, String id) {
        // Switches to the target for this one query and clears in finally, so the thread returns
        // to the main database even when no row is found.
        Dbs.setDbType(target.getId());
        try {
            // Returns name and version joined by a slash, e.g. "同步类型/1".
            return jdbc.queryForObject("select concat(" + column + ", '/', version) from " + table + " where id = ?", String.class, id);
        } finally {
            Dbs.clear();
        }
    }

    @Test
    public void lookupTypesWithTheirItemsAndTranslationsAreInsertedThenUpdated() throws Exception {
        String typeId = ComUtil.getId();
        String typeTlId = ComUtil.getId();
        String itemId = ComUtil.getId();
        String itemTlId = ComUtil.getId();
        jdbc.update("insert into sys_lookup_type (id, lookup_type, lookup_type_name, version) values (?, ?, '同步类型', 1)", typeId, "SYNC" + typeId);
        jdbc.update("insert into sys_lookup_type_tl (id, sys_lookup_type_id, sys_language_code, lookup_type_name, version)"
                + " values (?, ?, 'zh_CN', '同步类型', 1)", typeTlId, typeId);
        jdbc.update("insert into sys_lookup (id, sys_lookup_type_id, lookup_code, lookup_name, version) values (?, ?, 'S1', '同步项', 1)", itemId, typeId);
        jdbc.update("insert into sys_lookup_tl (id, sys_lookup_id, sys_language_code, lookup_name, version) values (?, ?, 'zh_CN', '同步项', 1)",
                itemTlId, itemId);

        // The first sync inserts all four rows on the target keeping their version 1.
        assertEquals("200", post(SYNC, body(target.getId(), typeId)).get("retCode").asText());
        assertEquals("同步类型/1", onTarget("sys_lookup_type", "lookup_type_name", typeId));
        assertEquals("同步类型/1", onTarget("sys_lookup_type_tl", "lookup_type_name", typeTlId));
        assertEquals("同步项/1", onTarget("sys_lookup", "lookup_name", itemId));
        assertEquals("同步项/1", onTarget("sys_lookup_tl", "lookup_name", itemTlId));

        // After the source changes, a resync updates the target rows and their version becomes 2,
        // although the source type now holds 5 and the source item translation still holds 1.
        jdbc.update("update sys_lookup_type set lookup_type_name = '改名', version = 5 where id = ?", typeId);
        jdbc.update("update sys_lookup_tl set lookup_name = '改项' where id = ?", itemTlId);
        assertEquals("200", post(SYNC, body(target.getId(), typeId)).get("retCode").asText());
        assertEquals("改名/2", onTarget("sys_lookup_type", "lookup_type_name", typeId));
        assertEquals("改项/2", onTarget("sys_lookup_tl", "lookup_name", itemTlId));
    }

    @Test
    public void anUnknownDatabaseFailsAndLeavesTheThreadOnItsOwn() throws Exception {
        // The main database's name, compared again after the failed sync.
        String main = jdbc.queryForObject("select database()", String.class);
        String typeId = jdbc.queryForObject("select id from sys_lookup_type limit 1", String.class);
        // An unknown data source id makes the sync answer 500, and the next query still runs on
        // the main database.
        assertEquals("500", post(SYNC, body("no-such-db", typeId)).get("retCode").asText());
        assertEquals(main, jdbc.queryForObject("select database()", String.class));
    }
}
