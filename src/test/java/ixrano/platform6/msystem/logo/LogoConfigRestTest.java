/*
 * Exercises the logo-config REST endpoints keyed by app id: insert, lookup, partial update,
 * clearing of the temporary logo, and refusal of stale or unknown updates. Each test uses a fresh
 * app id, so the lookup finds only its own row. Updates name the row by app id in dto2 and carry
 * the changes in dto1. A version that does not match is refused with 数据失效.
 */
package ixrano.platform6.msystem.logo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.test.SpringTestBase;


import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class LogoConfigRestTest extends SpringTestBase {
    private static final String BASE = "/api/platform6/logo";

    @Test
    public void insertFindUpdateAndClearTempLogo() throws Exception {
        String appId = "APP" + ComUtil.getId();
        // map builds the body from key and value pairs; the response body is the new row's id.
        JsonNode saved = post(BASE + "/insert/v1", map("appId", appId, "logo", "logo.png", "tempLogo", "temp.png"));
        assertEquals(saved.toString(), "200", saved.get("retCode").asText());
        String id = saved.get("responseBody").asText();

        JsonNode found = get(BASE + "/findLogoConfigByAppId/v1/" + appId).get("responseBody");
        assertEquals(id, found.get("id").asText());
        assertEquals("temp.png", found.get("tempLogo").asText());

        // The update finds the row by the app id and keeps what the body leaves out.
        JsonNode updated = post(BASE + "/update/v1", map("dto1", map("logo", "new.png"), "dto2", appId));
        assertEquals(updated.toString(), 1, updated.get("responseBody").asInt());
        found = get(BASE + "/findLogoConfigByAppId/v1/" + appId).get("responseBody");
        assertEquals("new.png", found.get("logo").asText());
        assertEquals("temp.png", found.get("tempLogo").asText());

        // Clearing works by row id, not app id; tempLogo becomes null while the updated logo
        // stays.
        assertEquals(1, post(BASE + "/clearTempLogo/v1", id).get("responseBody").asInt());
        found = get(BASE + "/findLogoConfigByAppId/v1/" + appId).get("responseBody");
        assertTrue(found.get("tempLogo").isNull());
        assertEquals("new.png", found.get("logo").asText());
    }

    @Test
    public void updateRefusesStaleVersionAndUnknownApp() throws Exception {
        String appId = "APP" + ComUtil.getId();
        post(BASE + "/insert/v1", map("appId", appId, "logo", "logo.png"));
        // Version 99 cannot match the new row, so the update is refused.
        JsonNode stale = post(BASE + "/update/v1", map("dto1", map("logo", "x.png", "version", 99), "dto2", appId));
        assertEquals("500", stale.get("retCode").asText());
        assertTrue(stale.toString(), stale.get("errorDesc").asText().contains("数据失效"));

        // An unknown app id is refused, and the follow-up lookup shows no row was created for it.
        JsonNode unknown = post(BASE + "/update/v1", map("dto1", map("logo", "x.png"), "dto2", "NO" + appId));
        assertEquals("500", unknown.get("retCode").asText());
        assertTrue(get(BASE + "/findLogoConfigByAppId/v1/NO" + appId).get("responseBody").isNull());
    }
}
