/*
 * Drives the macro REST endpoints through SpringTestBase's get and post, whose JSON answers carry
 * retCode, errorDesc and responseBody. It then checks the sys_macro table, the sys_log rows and
 * the PLATFORM6_MACRO Redis hash. Each test builds its expressions or types from a fresh id, so
 * its queries match only its own rows. A single endpoint handles both insert and update, and an
 * empty id selects insert. Paged searches take the query as dto1 and an order clause as dto2.
 */
package ixrano.platform6.msystem.macro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.macro.dto.MacroDto;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.DataUnvalidateException;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.msystem.macro.service.MacroService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.databind.JsonNode;

public class MacroRestTest extends SpringTestBase {
    private static final String BASE = "/api/platform6/MacroRest/macro";

    @Autowired
    private MacroService macroService;

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Builds a request body as a map, and null values are put in as they are.
     */
    private static Map<String, Object> macro(String id, String name, String exp, String type) {
        Map<String, Object> macro = new HashMap<>();
        macro.put("id", id);
        macro.put("macroName", name);
        macro.put("macroExp", exp);
        macro.put("macroType", type);
        return macro;
    }

    private String idOf(String exp) {
        // The insert answer is not read for an id, so the new row is found by its expression. That
        // works because the duplicate test shows an expression cannot be stored twice.
        return jdbc.queryForObject("select id from sys_macro where macro_exp = ?", String.class, exp);
    }

    private boolean logged(String text) throws Exception {
        // Log rows are matched by a substring of their title and checked through eventually rather
        // than by a single query.
        return eventually(() -> jdbc.queryForObject("select count(*) from sys_log where syslog_title like ?",
                Integer.class, "%" + text + "%") > 0);
    }

    @Test
    public void insertFindUpdateAndDeleteOverRest() throws Exception {
        String type = "T" + ComUtil.getId();
        String exp = "#{" + type + "}";
        // An empty id selects insert.
        assertEquals("200", post(BASE + "/insertOrUpdateMacro/v1", macro("", "当前用户", exp, type)).get("retCode").asText());
        String id = idOf(exp);

        Map<String, Object> search = new HashMap<>();
        search.put("searchParams", macro(null, null, null, type));
        JsonNode found = post(BASE + "/search/v1", search).get("responseBody");
        // Only this test's macro has this type, so one result comes back.
        assertEquals(1, found.size());
        assertEquals(id, get(BASE + "/get/v1/" + id).get("responseBody").get("id").asText());
        assertTrue(get(BASE + "/getAllMacros/v1").get("responseBody").toString().contains(exp));
        assertTrue(get(BASE + "/getMacroTypes/v1").get("responseBody").toString().contains(type));

        // Sending the same id back selects update, and the name changes.
        assertEquals("200", post(BASE + "/insertOrUpdateMacro/v1", macro(id, "登录用户", exp, type)).get("retCode").asText());
        assertEquals("登录用户", get(BASE + "/get/v1/" + id).get("responseBody").get("macroName").asText());

        // The id list includes an empty string alongside the real id, and the call still answers
        // 200.
        assertEquals("200", post(BASE + "/deleteMacrosByIds/v1", Arrays.asList("", id)).get("retCode").asText());
        // A missing macro comes back as a JSON null body.
        assertTrue(get(BASE + "/get/v1/" + id).get("responseBody").isNull());
        assertTrue(logged("新增宏：宏名称【当前用户】，宏表达式【" + exp));
        // An update's log title records the name change as old→new.
        assertTrue(logged("宏名称【当前用户→登录用户】"));
        assertTrue(logged("删除宏：宏名称【登录用户】"));
    }

    @Test
    public void pagedSearchesCountTheWholeResultAndRefuseAnOrderByThatIsNoColumnList() throws Exception {
        String type = "P" + ComUtil.getId();
        for (int i = 0; i < 3; i++) {
            // Three macros, 宏0, 宏1 and 宏2, share this type.
            post(BASE + "/insertOrUpdateMacro/v1", macro("", "宏" + i, "#{" + type + i + "}", type));
        }
        Map<String, Object> page = new HashMap<>();
        page.put("page", 2);
        page.put("rows", 2);
        Map<String, Object> query = new HashMap<>();
        query.put("searchParams", macro(null, null, null, type));
        query.put("pageParameter", page);
        Map<String, Object> body = new HashMap<>();
        body.put("dto1", query);
        body.put("dto2", "macro_name desc");
        // Sorted by macro_name descending, the order is 宏2, 宏1, 宏0. Page 2 at two rows per page
        // holds only 宏0, and the 3 rows make 2 pages.
        JsonNode second = post(BASE + "/searchByPage/v1", body).get("responseBody");
        assertEquals(1, second.get("result").size());
        assertEquals("宏0", second.get("result").get(0).get("macroName").asText());
        assertEquals(3, second.get("pageParameter").get("totalCount").asInt());
        assertEquals(2, second.get("pageParameter").get("totalPage").asInt());

        query.put("searchParams", macro(null, "无此名" + type, null, type));
        // Under OR, the unmatched name does not narrow the type match, so all 3 macros count.
        JsonNode or = post(BASE + "/searchByPageOr/v1", body).get("responseBody");
        assertEquals(3, or.get("pageParameter").get("totalCount").asInt());

        body.put("dto2", "macro_name; drop table sys_macro");
        // An order clause that contains more than a column list is refused with retCode 500 and
        // the message checked below, and the OR endpoint refuses it as well.
        JsonNode refused = post(BASE + "/searchByPage/v1", body);
        assertEquals("500", refused.get("retCode").asText());
        assertEquals("排序参数不合法", refused.get("errorDesc").asText());
        assertEquals("500", post(BASE + "/searchByPageOr/v1", body).get("retCode").asText());
    }

    @Test
    public void insertOfAnExistingExpressionAndUpdateOfAMissingRowAreRefused() throws Exception {
        String exp = "#{dup" + ComUtil.getId() + "}";
        post(BASE + "/insertOrUpdateMacro/v1", macro("", "甲", exp, "dup"));
        // A second insert with the same expression is refused, and the count confirms only the
        // first row exists.
        JsonNode duplicate = post(BASE + "/insertOrUpdateMacro/v1", macro("", "乙", exp, "dup"));
        assertEquals("500", duplicate.get("retCode").asText());
        assertEquals("该宏表达式已经存在", duplicate.get("errorDesc").asText());
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from sys_macro where macro_exp = ?", Integer.class, exp));

        // A random id is not in the table, so the update path refuses the request with its own
        // message.
        JsonNode missing = post(BASE + "/insertOrUpdateMacro/v1", macro(ComUtil.getId(), "丙", "#{x}", "dup"));
        assertEquals("500", missing.get("retCode").asText());
        assertEquals("菜单数据失效，请刷新页面", missing.get("errorDesc").asText());
    }

    @Test
    public void theBeanKeepsTheMacrosCacheEntryCurrent() {
        MacroDto dto = new MacroDto();
        dto.setId("");
        dto.setMacroName("缓存");
        dto.setMacroExp("#{cache" + ComUtil.getId() + "}");
        String id = macroService.insertMacro(dto);
        // The hash field is the macro id, and its value is a string that contains the name.
        assertTrue(((String) redisTemplate.opsForHash().get("PLATFORM6_MACRO", id)).contains("缓存"));

        MacroDto stored = macroService.getMacroById(id);
        stored.setMacroName("已更新");
        // stored carries the version read from the table, so this update succeeds and the cache
        // entry follows.
        macroService.updateMacro(stored);
        assertTrue(((String) redisTemplate.opsForHash().get("PLATFORM6_MACRO", id)).contains("已更新"));

        stored.setMacroName("旧版本");
        try {
            // Resending the same DTO after the update is expected to fail as stale, and the stored
            // name stays 已更新.
            macroService.updateMacro(stored);
            assertTrue("a stale version must not update", false);
        } catch (DataUnvalidateException expected) {
            assertEquals("已更新", macroService.getMacroById(id).getMacroName());
        }

        macroService.deleteMacroById(id);
        // Deleting the macro removes its hash field, and getMacroById then returns null.
        assertFalse(redisTemplate.opsForHash().hasKey("PLATFORM6_MACRO", id));
        assertNull(macroService.getMacroById(id));
    }
}
