/*
 * Calls the common loader's reload endpoint for each of the five lookup cache names and expects a
 * retCode of 200 from every one.
 */
package ixrano.platform6.msystem.lookup;

import static org.junit.Assert.assertEquals;

import ixrano.platform6.test.SpringTestBase;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class LookupCacheLoaderTest extends SpringTestBase {
    @Test
    public void theLookupAndHierarchyLoadersAreRegistered() throws Exception {
        for (String type : new String[] {"SysLookupType", "SysLookupTypeTl", "SysLookup", "SysLookupTl", "SysLookupHibearchy"}) {
            JsonNode answer = get("/api/commonloader/reload/" + type);
            // A failure message names the type and prints the whole JSON answer.
            assertEquals(type + " " + answer, "200", answer.get("retCode").asText());
        }
    }
}
