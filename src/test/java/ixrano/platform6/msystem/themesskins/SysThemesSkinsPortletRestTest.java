/*
 * Exercises the portlet configuration REST endpoints over HTTP, checking both the JSON envelope
 * (retCode, responseBody) and rows read directly with JDBC. save posts a configuration and returns
 * the new id from responseBody. It fails at once, showing the whole response, when retCode is not
 * 200. Each test uses a fresh orgIdentity or userId so the queries match only its own rows.
 */
package ixrano.platform6.msystem.themesskins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.test.SpringTestBase;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class SysThemesSkinsPortletRestTest extends SpringTestBase {
    private static final String BASE = "/api/themes/systhemesskinsportlet/SysThemesSkinsPortletRest";

    private String save(Map<String, Object> dto) throws Exception {
        JsonNode saved = post(BASE + "/save/v1", dto);
        assertEquals(saved.toString(), "200", saved.get("retCode").asText());
        return saved.get("responseBody").asText();
    }

    /**
     * Collects the id of each array element into a set, so the checks ignore result order.
     */
    private static Set<String> ids(JsonNode list) {
        Set<String> ids = new HashSet<>();
        list.forEach(n -> ids.add(n.get("id").asText()));
        return ids;
    }

    @Test
    public void saveGetUpdateDelete() throws Exception {
        // A tag and an ampersand show escaping on save: the stored column must not contain the raw
        // tag, while get returns the original text.
        String html = "<div class=\"p\">待办 & 通知</div>";
        String id = save(map("portletCode", "todo", "portletName", "待办", "content", html, "orgIdentity", "ORG" + ComUtil.getId()));
        // HTML is stored escaped and read back unescaped.
        String stored = jdbc.queryForObject("select content from sys_themes_skins_portlet where id = ?", String.class, id);
        assertFalse(stored.contains("<div"));
        assertEquals(html, get(BASE + "/get/v1/" + id).get("responseBody").get("content").asText());
        // A percent sign must also survive the round trip unchanged.
        String rate = save(map("portletCode", "rate", "content", "完成率100%", "orgIdentity", "ORG" + ComUtil.getId()));
        assertEquals("完成率100%", get(BASE + "/get/v1/" + rate).get("responseBody").get("content").asText());

        // Update answers with the affected row count. Fields that are not sent, such as
        // portletCode, keep their stored value.
        JsonNode updated = post(BASE + "/update/v1", map("id", id, "portletName", "我的待办", "content", "<DIV>新</DIV>"));
        assertEquals(updated.toString(), 1, updated.get("responseBody").asInt());
        JsonNode got = get(BASE + "/get/v1/" + id).get("responseBody");
        assertEquals("我的待办", got.get("portletName").asText());
        assertEquals("todo", got.get("portletCode").asText());
        assertEquals("<DIV>新</DIV>", got.get("content").asText());

        // Sending a version that does not match the stored row is refused with retCode 500.
        JsonNode stale = post(BASE + "/update/v1", map("id", id, "portletName", "x", "version", 1));
        assertEquals("500", stale.get("retCode").asText());

        // Delete answers 1 as text, and a later get of the same id fails with 500.
        assertEquals("1", get(BASE + "/delete/v1/" + id).get("responseBody").asText());
        assertEquals("500", get(BASE + "/get/v1/" + id).get("retCode").asText());
    }

    @Test
    public void searchByPageAndByCondition() throws Exception {
        String org = "ORG" + ComUtil.getId();
        String first = save(map("portletCode", "a", "portletName", "甲", "orgIdentity", org, "orderBy", 10));
        String second = save(map("portletCode", "b", "portletName", "乙", "orgIdentity", org, "orderBy", 20));
        save(map("portletCode", "c", "portletName", "丙", "orgIdentity", org, "orderBy", 30));

        // Page 1 with 2 rows out of 3 matching: totalCount still counts all three. result holds
        // the configurations with orderBy 10 and 20, so the page is ordered by orderBy ascending.
        JsonNode page = post(BASE + "/searchByPage/v1",
                map("searchParams", map("orgIdentity", org), "pageParameter", map("page", 1, "rows", 2))).get("responseBody");
        assertEquals(3, page.get("pageParameter").get("totalCount").asInt());
        assertEquals(new HashSet<>(Arrays.asList(first, second)), ids(page.get("result")));

        // Filtering on both orgIdentity and portletCode 'b' returns only the second configuration.
        JsonNode byCode = post(BASE + "/getPortletConfigByCondition/v1", map("orgIdentity", org, "portletCode", "b"));
        assertEquals(new HashSet<>(Arrays.asList(second)), ids(byCode.get("responseBody")));
    }

    @Test
    public void selfConfigsOfUserAndRoles() throws Exception {
        String org = "ORG" + ComUtil.getId();
        String user = ComUtil.getId();
        String role = ComUtil.getId();
        // Four configurations in one org: the user's own, one for the user's role, one for another
        // user, and one with neither. Only the first two may come back.
        String own = save(map("portletCode", "u", "orgIdentity", org, "userId", user));
        String byRole = save(map("portletCode", "r", "orgIdentity", org, "roleId", role));
        save(map("portletCode", "o", "orgIdentity", org, "userId", ComUtil.getId()));
        save(map("portletCode", "n", "orgIdentity", org));

        // dto1 holds the filter, dto2 the user id and dto3 the role ids; the unknown role 'none'
        // adds nothing.
        JsonNode self = post(BASE + "/getSelfSysThemesSkinsPortlet/v1",
                map("dto1", map("orgIdentity", org), "dto2", user, "dto3", Arrays.asList(role, "none")));
        assertEquals(new HashSet<>(Arrays.asList(own, byRole)), ids(self.get("responseBody")));
    }

    @Test
    public void nextOrderValue() throws Exception {
        String user = ComUtil.getId();
        String path = BASE + "/getSysThemesSkinsPortletsByCurrentUserId/v1";
        // The next order value rounds the user's largest orderBy up to the next multiple of 10,
        // strictly above it. No configuration gives 10, 23 gives 23 + 10 - 3 = 30, and 30 gives 30
        // + 10 - 0 = 40.
        assertEquals(10, post(path, user).get("responseBody").asInt());
        save(map("portletCode", "x", "userId", user, "orderBy", 23));
        assertEquals(30, post(path, user).get("responseBody").asInt());
        save(map("portletCode", "y", "userId", user, "orderBy", 30));
        assertEquals(40, post(path, user).get("responseBody").asInt());

        // Without a user the rule reads the largest order of the configurations that have none.
        save(map("portletCode", "z", "orderBy", 1000047));
        // The expectation is computed from the table's actual maximum, since other rows may exceed
        // 1000047. For 1000047 itself it is 1000047 + 10 - 7 = 1000050.
        Integer max = jdbc.queryForObject("select max(order_by) from sys_themes_skins_portlet where user_id is null", Integer.class);
        assertEquals(max + 10 - max % 10, post(BASE + "/getSysThemesSkinsPortletsNoCondition/v1", map()).get("responseBody").asInt());
    }
}
