/*
 * Checks that SysMenuPersonalLoader.load fills Redis with personal menu rows depending on the
 * system property platform.cache.initLoad. With the property at "false", load writes nothing for
 * the new user and leaves a stale personal-menu key in place. With the property cleared, load
 * deletes the stale key and writes each menu as JSON, under a per-user key and a per-menu field.
 */
package ixrano.platform6.msystem.personalmenu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.msystem.personalmenu.service.SysMenuPersonalLoader;
import ixrano.platform6.test.SpringTestBase;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class SysMenuPersonalLoaderTest extends SpringTestBase {
    private static final String SETTING = "platform.cache.initLoad";

    @Autowired
    private SysMenuPersonalLoader loader;

    @Autowired
    private RedisTemplate redisTemplate;

    @Test
    public void personalMenusAreLoadedWhenTheSettingIsOn() throws Exception {
        String user = ComUtil.getId();
        String menu = ComUtil.getId();
        jdbc.update("insert into sys_menu_personal (id, user_id, menu_id, version) values (?, ?, ?, 1)", ComUtil.getId(), user, menu);
        String stale = "PLATFROM6_PERSONAL_MENU_USER_" + ComUtil.getId();
        String key = "PLATFROM6_PERSONAL_MENU_USER_" + user;
        String field = "PLATFROM6_PERSONAL_MENU_MENU_" + menu;
        redisTemplate.opsForHash().put(stale, "f", "{}");
        try {
            System.setProperty(SETTING, "false");
            loader.load();
            assertFalse(redisTemplate.opsForHash().hasKey(key, field));
            assertTrue(redisTemplate.hasKey(stale));
        } finally {
            // Cleared in finally so that a failed assertion cannot leave the setting off for later
            // tests.
            System.clearProperty(SETTING);
        }

        loader.load();
        assertFalse(redisTemplate.hasKey(stale));
        assertTrue(((String) redisTemplate.opsForHash().get(key, field)).contains("\"menuId\":\"" + menu + "\""));
    }
}
