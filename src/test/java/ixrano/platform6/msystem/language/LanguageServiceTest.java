/*
 * Exercises LanguageService together with the Redis hash PLATFORM6_SYSLANGUAGE. Inserting a
 * language caches it under its id, an update rewrites that entry, and a delete removes the entry.
 * The OR search matches on either the code or the name. A second test posts to the common reload
 * endpoint for two loaders and expects each to rebuild its hash, dropping a probe key it did not
 * load.
 */
package ixrano.platform6.msystem.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.syslanguage.dto.LanguageDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.language.service.LanguageService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Arrays;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class LanguageServiceTest extends SpringTestBase {
    private static final String HASH = "PLATFORM6_SYSLANGUAGE";

    @Autowired
    private LanguageService service;

    @Autowired
    private RedisTemplate redis;

    private static LanguageDTO language(String id, String code, String name) {
        LanguageDTO dto = new LanguageDTO();
        dto.setId(id);
        dto.setLanguageCode(code);
        dto.setLanguageName(name);
        return dto;
    }

    private static QueryReqBean<LanguageDTO> query(LanguageDTO params, int rows) {
        QueryReqBean<LanguageDTO> req = new QueryReqBean<>();
        req.setSearchParams(params);
        PageParameter page = new PageParameter();
        page.setPage(1);
        page.setRows(rows);
        req.setPageParameter(page);
        return req;
    }

    /**
     * String.valueOf turns a missing entry into "null", so the contains checks fail when nothing
     * is cached.
     */
    private Object cached(String id) {
        return redis.opsForHash().get(HASH, id);
    }

    @Test
    public void insertOrUpdateThenDeleteFollowsCache() throws Exception {
        String tag = ComUtil.getId();
        LanguageDTO first = language("", "zh" + tag, "中文" + tag);
        service.insertSysLanguage(language(null, "en" + tag, "English"));
        // insertSysLanguage does not hand back the new id, so the row is found again by its unique
        // code.
        LanguageDTO english = service.searchSysLanguageByPage(query(language(null, "en" + tag, null), 10), null).getResult().get(0);
        assertTrue(String.valueOf(cached(english.getId())).contains("English"));

        // A blank id inserts, any other updates.
        service.insertOrUpdateSysLanguage(Arrays.asList(first, language(english.getId(), null, "英语" + tag)));
        assertTrue(String.valueOf(cached(first.getId())).contains("中文" + tag));
        assertTrue(String.valueOf(cached(english.getId())).contains("英语" + tag));

        // The code zh+tag matches the first row and the name 英语+tag matches the English row, so
        // the total is 2. With one row per page, the language_code order puts en first.
        QueryRespBean<LanguageDTO> or = service.searchSysLanguageByPageOr(query(language(null, "zh" + tag, "英语" + tag), 1), "language_code");
        assertEquals(2, or.getPageParameter().getTotalCount());
        assertEquals(1, or.getResult().size());
        assertEquals("en" + tag, or.getResult().get(0).getLanguageCode());

        assertEquals(2, service.deleteSysLanguageByIds(new String[] {first.getId(), english.getId()}));
        assertFalse(redis.opsForHash().hasKey(HASH, first.getId()));
        assertFalse(redis.opsForHash().hasKey(HASH, english.getId()));
        assertEquals(0, service.searchSysLanguageByPageOr(query(language(null, "zh" + tag, "英语" + tag), 10), null)
                .getPageParameter().getTotalCount());
    }

    @Test
    public void loadersAreRegisteredForReload() throws Exception {
        // Each pair is a loader name and its hash. The probe key disappears after reload, so
        // reloading clears the hash rather than merging into it.
        for (String[] loader : new String[][] {{"SysLanguage", HASH}, {"SysThemesSkins", "PLATFORM6_THEMES_SKINS"}}) {
            redis.opsForHash().put(loader[1], "probe", "{}");
            assertEquals("200", get("/api/commonloader/reload/" + loader[0]).get("retCode").asText());
            assertFalse(redis.opsForHash().hasKey(loader[1], "probe"));
        }
    }
}
