/*
 * Drives the database connection REST endpoints against the second database: a connection test
 * with the right and the wrong password, and opening a stored connection by its id. Before each
 * test the driver code is registered in the lookup, because the connection fields sent here name
 * the driver by that code.
 */
package ixrano.platform6.msystem.connectcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;

import org.junit.Before;
import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class ConnectDataBaseRestTest extends ConnectTestBase {
    private static final String PATH = "/api/platform6/database/connectDataBaseRest";

    @Before
    public void driver() {
        registerDriver();
    }

    @Test
    public void testConnectionWithDriverFromLookup() throws Exception {
        // A good connection answers retCode "200" with a null errorDesc.
        JsonNode ok = post(PATH + "/testConnect/v1/", database(secondDatabaseUrl(), password()));
        assertEquals("200", ok.get("retCode").asText());
        assertTrue(ok.get("errorDesc").isNull());

        // A refused login comes back as data in errorDesc, carrying the database's access-denied
        // text.
        JsonNode refused = post(PATH + "/testConnect/v1/", database(secondDatabaseUrl(), "wrong"));
        assertTrue(refused.get("errorDesc").asText().contains("Access denied"));
    }

    @Test
    public void openRegisteredConnectionById() throws Exception {
        DataBase db = registerDatabase(null, "1", secondDatabaseUrl());

        // The bare id is the whole request body; catalog and url both name the second database, so
        // the stored URL was the one opened.
        JsonNode opened = post(PATH + "/getConnectByCode/v1/", db.getId()).get("responseBody");
        assertEquals(secondDatabase(), opened.get("catalog").asText());
        assertTrue(opened.get("url").asText().contains("/" + secondDatabase()));

        // An unknown id gives a null responseBody with an error description.
        JsonNode unknown = post(PATH + "/getConnectByCode/v1/", "no-such-id");
        assertTrue(unknown.get("responseBody").isNull());
        assertNotNull(unknown.get("errorDesc").textValue());
    }
}
