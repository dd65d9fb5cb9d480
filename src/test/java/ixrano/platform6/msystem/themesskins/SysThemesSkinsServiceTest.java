/*
 * Calls the theme-and-skin service bean directly and checks each write against both its return
 * value and the PLATFORM6_THEMES_SKINS Redis hash. A record is looked up by resource id,
 * application, organisation and resource type. The hash field joins those four with underscores.
 * The second test checks that an update carrying a mismatched version is rejected with an
 * exception.
 */
package ixrano.platform6.msystem.themesskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.msystem.themesskins.domain.SysThemesSkinsDTO;
import ixrano.platform6.msystem.themesskins.service.impl.SysThemesSkinsServiceImpl;
import ixrano.platform6.test.SpringTestBase;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysThemesSkinsServiceTest extends SpringTestBase {
    private static final String HASH = "PLATFORM6_THEMES_SKINS";

    @Autowired
    private SysThemesSkinsServiceImpl service;

    @Autowired
    private RedisTemplate redis;

    /**
     * Builds the lookup condition with only the resource id varying. Each call returns a new DTO,
     * so later conditions never carry fields set in earlier steps.
     */
    private static SysThemesSkinsDTO key(String resourceId) {
        SysThemesSkinsDTO dto = new SysThemesSkinsDTO();
        dto.setResourceId(resourceId);
        dto.setAppId("APP1");
        dto.setOrgIdentity("ORG1");
        dto.setResourceType("user");
        return dto;
    }

    @Test
    public void saveReadUpdateDeleteWithCache() throws Exception {
        String user = ComUtil.getId();
        // Field layout <resourceId>_APP1_ORG1_user, matching what key() sets.
        String field = user + "_APP1_ORG1_user";
        SysThemesSkinsDTO dto = key(user);
        dto.setTypeKey("classic");
        dto.setSkinsType("blue");
        String id = service.insertSysThemesSkins(dto);
        assertTrue(String.valueOf(redis.opsForHash().get(HASH, field)).contains("blue"));

        SysThemesSkinsDTO read = service.getModelByCondition(key(user));
        assertEquals(id, read.getId());
        assertEquals("classic", read.getTypeKey());

        SysThemesSkinsDTO change = key(user);
        change.setId(id);
        change.setSkinsType("green" + user);
        // Only skinsType changes, and both the row and the cached JSON must reflect it. The random
        // suffix makes the log text unique to this run.
        assertEquals(1, service.updateSysThemesSkinsSensitive(change));
        assertEquals("green" + user, service.getByCondition(key(user)).get(0).getSkinsType());
        assertTrue(String.valueOf(redis.opsForHash().get(HASH, field)).contains("green" + user));
        // The update log names the change from the stored value.
        assertTrue(eventually(() -> jdbc.queryForObject("select count(*) from sys_log where syslog_content like ?",
                Integer.class, "%blue→green" + user + "%") == 1));

        // Deleting by condition removes the row and the hash field, after which the lookup gives
        // null.
        assertEquals(1, service.deleteSysThemesSkinsByCondition(key(user)));
        assertFalse(redis.opsForHash().hasKey(HASH, field));
        assertNull(service.getModelByCondition(key(user)));
    }

    @Test
    public void updateRefusesStaleVersion() throws Exception {
        SysThemesSkinsDTO dto = key(ComUtil.getId());
        String id = service.insertSysThemesSkins(dto);
        SysThemesSkinsDTO stale = new SysThemesSkinsDTO();
        stale.setId(id);
        stale.setSkinsType("red");
        // Version 5 differs from the freshly inserted row's version, so the service must throw.
        // Reaching the AssertionError means the update was accepted.
        stale.setVersion(5L);
        try {
            service.updateSysThemesSkinsSensitive(stale);
            throw new AssertionError("stale update accepted");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("数据失效"));
        }
    }
}
