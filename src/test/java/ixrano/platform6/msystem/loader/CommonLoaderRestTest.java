/*
 * Checks that the common reload endpoint reaches the cache loader registered for a fully qualified
 * class name and rebuilds its Redis hash. An unregistered name is refused with retCode 500 and an
 * error naming it.
 */
package ixrano.platform6.msystem.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.test.SpringTestBase;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;

public class CommonLoaderRestTest extends SpringTestBase {
    @Autowired
    private RedisTemplate redisTemplate;

    @Test
    public void reloadReachesTheLoaderRegisteredForTheClass() throws Exception {
        // A key the loader never writes; its absence afterwards shows the hash was rebuilt.
        redisTemplate.opsForHash().put("PLATFORM6_PROFILEOPTIONVALUE", "stale", "{}");
        JsonNode reloaded = get("/api/commonloader/reload/ixrano.platform6.api.sysprofile.dto.SysProfileOptionValue");
        assertEquals("200", reloaded.get("retCode").asText());
        assertFalse(redisTemplate.opsForHash().hasKey("PLATFORM6_PROFILEOPTIONVALUE", "stale"));

        JsonNode unknown = get("/api/commonloader/reload/NoSuchBean");
        assertEquals("500", unknown.get("retCode").asText());
        assertEquals("no cache loader is registered for NoSuchBean", unknown.get("errorDesc").asText());
    }
}
