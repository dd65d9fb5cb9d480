/*
 * Exercises the menu REST endpoints under BASE by posting and getting JSON through the base class,
 * then checks the envelope (retCode, errorDesc, responseBody) against the database rows and the
 * Redis hashes. Each test makes its own menus in this test's application, either as raw rows
 * (menu, orgMenu) or through MenuAPI (apiMenu). The REST insert is refused at the licence check,
 * so apiMenu is the only way here to get menus that also have a resource row and cache entries.
 * The path parameter packs appId, org, menu type and language, split by "-", and each endpoint
 * ends in "/v1".
 */
package ixrano.platform6.msystem.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.exception.ForbiddenOptException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class MenuRestTest extends MenuTestBase {
    /**
     * Prefix of every endpoint path tested here.
     */
    private static final String BASE = "/api/platform6/menu";

    /**
     * Reads the zh_CN name from the translator table; queryForObject throws when there is no row,
     * so use it only for ids known to have a name.
     */
    private String nameOf(String id) {
        return jdbc.queryForObject("select name from sys_menu_translator where id = ? and language = 'zh_CN'", String.class, id);
    }

    /**
     * The whole directory row for a menu code; queryForMap throws unless exactly one row matches,
     * which holds because a code can be taken only once.
     */
    private Map<String, Object> row(String code) {
        return jdbc.queryForMap("select * from sys_menu_directory where menu_code = ?", code);
    }

    @Test
    public void insertStopsAtTheLicenceCheck() throws Exception {
        // A fresh code, so the count at the end sees only this attempt.
        String code = "c" + ComUtil.getId();
        // param("1") gives "app-ORG1-1-zh_CN", a console menu of this test's application.
        JsonNode refused = post(BASE + "/insertMenu/" + param("1") + "/v1", map("parentId", "-1", "menuCode", code, "menuName", "菜单"));
        assertEquals("500", refused.get("retCode").asText());
        assertEquals("未获得授权许可，无法执行此操作", refused.get("errorDesc").asText());
        // The refusal comes before any write: no row with the code exists.
        assertEquals(0, count("select count(*) from sys_menu_directory where menu_code = ?", code));
    }

    @Test
    public void menusMadeThroughTheApiAreMirroredAndTakeNoUsedCodeOrOldId() throws Exception {
        // Seeds per-user permission cache keys so the test can show that a menu insert clears
        // them.
        redisTemplate.opsForValue().set("PLATFORM6_PERMISS_USERID_u1", "x");
        redisTemplate.opsForValue().set("PLATFORM6_PERMISS_USERID_PORTAL_u1", "x");
        // Made through MenuAPI with a null URL, which skips the licence check the REST insert
        // stops at.
        String root = apiMenu("-1", "1", "后台", null);
        Map<String, Object> resource = jdbc.queryForMap("select * from sys_resource where id = ?", root);
        assertEquals("后台", resource.get("key"));
        // A null menu URL becomes an empty value in the mirrored resource.
        assertEquals("", resource.get("value"));
        assertEquals("MENU", resource.get("type"));
        assertEquals("1", resource.get("res_status"));
        assertTrue(redisTemplate.opsForHash().hasKey("PLATFORM6_RESOURCE", root));
        // The insert mirrors the menu into two Redis hashes keyed by the menu id.
        assertTrue(redisTemplate.opsForHash().hasKey("PLATFORM6_MENU_NEW", root));
        assertFalse(redisTemplate.hasKey("PLATFORM6_PERMISS_USERID_u1"));
        assertFalse(redisTemplate.hasKey("PLATFORM6_PERMISS_USERID_PORTAL_u1"));

        // A menu code is taken once.
        MenuDto again = menuAPI.builder().getById(root);
        // Clearing the id makes the insert treat the copy as a new menu, so only the code repeats.
        again.setId(null);
        try {
            menuAPI.builder().insertMenu(again);
            throw new AssertionError("a second menu took the code");
        } catch (ForbiddenOptException expected) {
            // The refusal message names the code that is already taken.
            assertTrue(expected.getMessage().contains(again.getMenuCode()));
        }
        // Nor is an id of the old menus (sys_menu): the insert draws another.
        String oldId = ComUtil.getId();
        // A row in the old sys_menu table holding the id that the next insert is handed.
        jdbc.update("insert into sys_menu (id, code) values (?, ?)", oldId, "old" + oldId);
        again.setId(oldId);
        again.setMenuCode("c" + ComUtil.getId());
        // The insert sets the drawn id on the DTO it was given, which is why getId is read
        // afterwards.
        menuAPI.builder().insertMenu(again);
        assertNotEquals(oldId, again.getId());
        assertEquals(0, count("select count(*) from sys_menu_directory where id = ?", oldId));
        assertEquals(1, count("select count(*) from sys_menu_directory where id = ?", again.getId()));
    }

    @Test
    public void treeListAndGet() throws Exception {
        // Raw rows: the code of each is "c" + its id, and all have order 1 and version 1.
        String root = menu("-1", "1", "后台");
        String child = menu(root, "1", "系统管理");
        menu(child, "1", "用户");
        // A menu type "2" top-level menu, which the type "1" tree below must leave out.
        menu("-1", "2", "前台");

        // With these arguments the tree is filled two levels deep: the top menu's children are
        // loaded, their children are not.
        JsonNode tree = get(BASE + "/getMenuTreeByPid/2/-1/" + param("1") + "/v1").get("responseBody");
        // Only one top-level menu has type "1".
        assertEquals(1, tree.size());
        JsonNode top = tree.get(0);
        assertEquals("后台", top.get("text").asText());
        assertEquals(1, top.get("childCount").asInt());
        assertTrue(top.get("isParent").asBoolean() && top.get("open").asBoolean());
        JsonNode second = top.get("children").get(0);
        assertEquals(child, second.get("id").asText());
        assertEquals(root, second.get("_parentId").asText());
        assertTrue(second.get("isParent").asBoolean());
        // A second-level node that has children is marked isParent, but it has no open key and its
        // children are JSON null until they are fetched.
        assertFalse("its children are not loaded", second.has("open"));
        assertTrue(second.get("children").isNull());

        JsonNode list = get(BASE + "/getMenuListByPid/" + root + "/" + param("1") + "/v1").get("responseBody");
        assertEquals("系统管理", list.get(0).get("text").asText());
        JsonNode one = get(BASE + "/getMenuById/" + child + "/" + param("1") + "/v1").get("responseBody");
        assertEquals("系统管理", one.get("menuName").asText());
        assertEquals("c" + child, one.get("menuCode").asText());
        // A parameter segment of only the appId and "1", with no language part, gets a 500.
        assertEquals("500", get(BASE + "/getMenuById/" + child + "/" + app + "-1/v1").get("retCode").asText());
    }

    @Test
    public void updateRenamesAndMirrorsTheResource() throws Exception {
        String root = menu("-1", "1", "后台");
        String path = BASE + "/updateMenu/" + param("1") + "/v1";
        // Version 1 matches the raw row, so the update passes and moves the version on.
        JsonNode updated = post(path, map("id", root, "parentId", "-1", "menuName", "控制台", "menuUrl", "/console", "version", 1));
        // On failure the whole JSON is shown as the assertion message.
        assertEquals(updated.toString(), 1, updated.get("responseBody").asInt());
        assertEquals("控制台", nameOf(root));
        assertEquals("/console", row("c" + root).get("menu_url"));
        // The resource the menu lacked is made on update.
        assertEquals("控制台", jdbc.queryForObject("select `key` from sys_resource where id = ?", String.class, root));

        // Sending version 1 again is stale after the first update, so it is refused and the name
        // stays.
        JsonNode stale = post(path, map("id", root, "menuName", "旧", "version", 1));
        assertEquals("500", stale.get("retCode").asText());
        assertEquals("控制台", nameOf(root));
    }

    @Test
    public void deleteRefusesParentsAndTakesTheResourceAndItsGrants() throws Exception {
        // Made through MenuAPI so that resource rows and cache entries exist for the delete to
        // remove.
        String root = apiMenu("-1", "1", "后台", null);
        String leaf = apiMenu(root, "1", "日志", "/log");
        // A grant on the leaf; the column is spelled resoure_id in the table.
        jdbc.update("insert into sys_accesscontrol (id, target_type, target_id, resoure_id, accessibility) values (?, 'R', ?, ?, 1)",
                ComUtil.getId(), ComUtil.getId(), leaf);
        String path = BASE + "/deleteMenu/" + param("1") + "/v1";

        // The body is a JSON array of ids; deleting a menu that still has a child is refused.
        JsonNode refused = post(path, new String[] {root});
        assertEquals("500", refused.get("retCode").asText());
        // The error names the menu that was kept.
        assertTrue(refused.get("errorDesc").asText().contains("后台"));

        // A leaf is removed along with its name, its resource, the grants on that resource and
        // both cache entries.
        assertEquals("200", post(path, new String[] {leaf}).get("retCode").asText());
        assertEquals(0, count("select count(*) from sys_menu_directory where id = ?", leaf));
        assertEquals(0, count("select count(*) from sys_menu_translator where id = ?", leaf));
        assertEquals(0, count("select count(*) from sys_resource where id = ?", leaf));
        assertEquals(0, count("select count(*) from sys_accesscontrol where resoure_id = ?", leaf));
        assertFalse(redisTemplate.opsForHash().hasKey("PLATFORM6_MENU_NEW", leaf));
        assertFalse(redisTemplate.opsForHash().hasKey("PLATFORM6_RESOURCE", leaf));
    }

    @Test
    public void searchAndTheParentPicker() throws Exception {
        String root = menu("-1", "1", "后台");
        String edited = menu(root, "1", "报表中心");
        String below = menu(edited, "1", "报表明细");
        String other = menu(root, "1", "报表归档");

        // The search body is the plain text. The result is a JSON object whose keys are the
        // matching menu, its ancestors and "-1"; 报表归档 does not match 明细 and is left out.
        JsonNode found = post(BASE + "/searchMenuTree/" + param("1") + "/v1", "明细").get("responseBody");
        assertEquals(new HashSet<>(Arrays.asList(below, edited, root, "-1")), keys(found));
        assertEquals(root, found.get("-1").get("id").asText());
        assertEquals(below, found.get(edited).get("children").get(0).get("id").asText());

        // The picker for the edited menu offers neither it nor what lies below it.
        JsonNode picker = get(BASE + "/getMenuSelectTreeByPid/2/-1/" + param("1") + "/" + edited + "/v1").get("responseBody");
        JsonNode children = picker.get(0).get("children");
        assertEquals(1, children.size());
        assertEquals(other, children.get(0).get("id").asText());
        // "报表" matches three menus, but two lie in the edited subtree, so only other and its
        // ancestors come back.
        JsonNode search = post(BASE + "/searchMenuSelectTree/" + param("1") + "/" + edited + "/v1", "报表").get("responseBody");
        assertEquals(new HashSet<>(Arrays.asList(other, root, "-1")), keys(search));
    }

    /**
     * Collects the top-level field names of a JSON object.
     */
    private static HashSet<String> keys(JsonNode map) {
        HashSet<String> keys = new HashSet<>();
        map.fieldNames().forEachRemaining(keys::add);
        return keys;
    }

    @Test
    public void portletsCrudAndPaging() throws Exception {
        // Portlet endpoints take appId, org and language, with no menu type.
        String param = app + "-" + ORG + "-zh_CN";
        // The response body of insertPortlet is the new portlet's id.
        String first = post(BASE + "/insertPortlet/" + param + "/v1", map("menuCode", "p" + ComUtil.getId(), "menuName", "待办",
                "menuUrl", "/todo", "menuOrder", 1, "menuStatus", "1")).get("responseBody").asText();
        String second = post(BASE + "/insertPortlet/" + param + "/v1", map("menuCode", "p" + ComUtil.getId(), "menuName", "通知",
                "menuOrder", 2, "menuStatus", "1")).get("responseBody").asText();
        Map<String, Object> resource = jdbc.queryForMap("select * from sys_resource where id = ?", first);
        // A portlet's resource hangs under "portlet" + org, holds the URL as its value and has
        // res_status "2", where a menu has "1".
        assertEquals("portlet" + ORG, resource.get("parent_id"));
        assertEquals("/todo", resource.get("value"));
        assertEquals("2", resource.get("res_status"));
        assertEquals("待办", get(BASE + "/getPortletById/" + first + "/" + param + "/v1").get("responseBody").get("menuName").asText());

        JsonNode updated = post(BASE + "/updatePortlet/" + param + "/v1", map("id", first, "menuName", "我的待办", "version", 1));
        assertEquals(1, updated.get("responseBody").asInt());
        assertEquals("我的待办", nameOf(first));
        assertEquals("我的待办", jdbc.queryForObject("select `key` from sys_resource where id = ?", String.class, first));
        // An update with no menuName is refused.
        assertEquals("500", post(BASE + "/updatePortlet/" + param + "/v1", map("id", first, "version", 1)).get("retCode").asText());

        // Two portlets at one row per page: page 2 holds the second one, the one with order 2, and
        // totalCount still counts both.
        JsonNode page = post(BASE + "/getPortletsByPage/" + param + "/v1",
                map("searchParams", map(), "pageParameter", map("page", 2, "rows", 1))).get("responseBody");
        assertEquals(2, page.get("pageParameter").get("totalCount").asInt());
        assertEquals(second, page.get("result").get(0).get("id").asText());
        assertEquals("通知", page.get("result").get(0).get("menuName").asText());

        assertEquals("200", post(BASE + "/deletePortlet/" + param + "/v1", new String[] {first, second}).get("retCode").asText());
        // Deleting both ids leaves no portlet of this application.
        assertEquals(0, count("select count(*) from sys_menu_portlet where app_id = ?", app));
        assertEquals(0, count("select count(*) from sys_resource where id in (?, ?)", first, second));
        assertEquals(0, count("select count(*) from sys_menu_translator where id in (?, ?)", first, second));
    }

    /**
     * An org row with is_mul_org 'N'; returns its id.
     */
    private String org(String code) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_org (id, org_code, is_mul_org) values (?, ?, 'N')", id, code);
        return id;
    }

    /**
     * A portal menu row (type '2', version 1) in the given org whose zh_CN name is its code.
     */
    private String orgMenu(String org, String parentId, String code) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_menu_directory (id, parent_id, app_id, org_identity, menu_type, menu_code, menu_status,"
                + " is_show, is_menu, version) values (?, ?, ?, ?, '2', ?, '1', '1', '1', 1)", id, parentId, app, org, code);
        jdbc.update("insert into sys_menu_translator (id, language, name) values (?, 'zh_CN', ?)", id, code);
        return id;
    }

    @Test
    public void portalMenusAndPortletsAreCopiedToAnotherOrg() throws Exception {
        // Unique org codes, so the copied codes below are unique too.
        String from = org("F" + ComUtil.getId());
        String toCode = "T" + ComUtil.getId();
        String to = org(toCode);
        // Each org gets its own portal root under "-1".
        String fromRoot = orgMenu(from, "-1", "r" + from);
        String toRoot = orgMenu(to, "-1", "r" + to);
        String picked = orgMenu(from, fromRoot, "a" + from);
        String pickedChild = orgMenu(from, picked, "b" + from);
        // A sibling that is not picked and must not be copied.
        orgMenu(from, fromRoot, "n" + from);

        // The body is "from#to#menu#" followed by a comma list of menu ids. The returned log
        // splits on newlines into three pieces here, one more than the two menus copied.
        String log = post(BASE + "/doSyncOrgMenu/v1", from + "#" + to + "#menu#" + picked + "," + pickedChild).get("responseBody").asText();
        assertEquals(2, log.split("\n").length - 1);
        // A copy's code is the target org code, "_", then the source code.
        Map<String, Object> copy = row(toCode + "_a" + from);
        // The picked menu's copy hangs under the target org's root, and the child's copy hangs
        // under that copy.
        assertEquals(toRoot, copy.get("parent_id"));
        assertEquals(to, copy.get("org_identity"));
        assertEquals(copy.get("id"), row(toCode + "_b" + from).get("parent_id"));
        // Only the two picked menus were copied below the target root.
        assertEquals(2, count("select count(*) from sys_menu_directory where org_identity = ? and parent_id <> '-1'", to));

        String portlet = ComUtil.getId();
        jdbc.update("insert into sys_menu_portlet (id, app_id, org_identity, menu_code, menu_status) values (?, ?, ?, 'todo', '1')",
                portlet, app, from);
        // "menuPortlet" as the third part copies portlets instead of menus.
        String value = from + "#" + to + "#menuPortlet#" + portlet;
        // The portlet copy takes code toCode + "_todo".
        assertTrue(post(BASE + "/doSyncOrgMenu/v1", value).get("responseBody").asText().contains(toCode + "_todo"));
        assertEquals(1, count("select count(*) from sys_menu_portlet where org_identity = ? and menu_code = ?", to, toCode + "_todo"));
        // Syncing the same portlet again reports a duplicate code in the log.
        assertTrue(post(BASE + "/doSyncOrgMenu/v1", value).get("responseBody").asText().contains("code重复"));
    }

    @Test
    public void linkAndSubMenuCopies() throws Exception {
        String root = menu("-1", "1", "后台");
        String target = menu(root, "1", "目标");
        String linked = menu(root, "1", "链接");
        // The linked menu belongs to another application and has a relative URL.
        jdbc.update("update sys_menu_directory set app_id = 'OTHER', menu_url = 'page/list' where id = ?", linked);
        String linkedChild = menu(linked, "1", "链接子");
        // Its child has an absolute URL.
        jdbc.update("update sys_menu_directory set menu_url = 'http://h/x' where id = ?", linkedChild);

        // The body is "targetId#sourceId"; the link is made under the target.
        assertEquals("200", post(BASE + "/doMenuLink/v1", target + "#" + linked).get("retCode").asText());
        Map<String, Object> link = jdbc.queryForMap("select * from sys_menu_directory where parent_id = ?", target);
        // A relative URL from another application gets the "${OTHER}/" prefix, and the link joins
        // this test's application.
        assertEquals("${OTHER}/page/list", link.get("menu_url"));
        assertEquals(app, link.get("app_id"));
        // The link's code is the source code followed by six digits.
        assertTrue(((String) link.get("menu_code")).matches("c" + linked + "\\d{6}"));
        Map<String, Object> linkChild = jdbc.queryForMap("select * from sys_menu_directory where parent_id = ?", link.get("id"));
        // An absolute URL is kept as it is, and the name is copied with the child.
        assertEquals("http://h/x", linkChild.get("menu_url"));
        assertEquals("链接子", nameOf((String) linkChild.get("id")));

        // insertSubMenu copies what lies below the menu under the given parent, the codes prefixed.
        String source = menu(root, "1", "源");
        String sub = menu(source, "1", "源子");
        String subSub = menu(sub, "1", "源孙");
        // The response body is the source id; the copies of the source's descendants take "X_" in
        // front of their codes.
        JsonNode copied = post(BASE + "/insertSubMenu/v1", map("id", source, "parentId", target, "menuCode", "X", "orgIdentity", ORG));
        assertEquals(source, copied.get("responseBody").asText());
        // The source's direct child is copied straight under the given parent, and the
        // grandchild's copy hangs under that copy.
        Map<String, Object> subCopy = row("X_c" + sub);
        assertEquals(target, subCopy.get("parent_id"));
        assertEquals(subCopy.get("id"), row("X_c" + subSub).get("parent_id"));
    }

    @Test
    public void allMenusOfAnApplicationAndOrgAreDeleted() throws Exception {
        String console = apiMenu("-1", "1", "后台", null);
        String child = apiMenu(console, "1", "系统", null);
        apiMenu(child, "1", "用户", null);
        String portal = apiMenu("-1", "2", "前台", null);
        apiMenu(portal, "2", "首页", null);

        // A four-part parameter is refused; this endpoint takes only appId and org.
        assertEquals("500", post(BASE + "/deleteMenuByAppIdAndOrgIdentity/" + param("1") + "/v1", new String[0]).get("retCode").asText());
        // Deletes every menu of the application and org; the body is an empty id array.
        JsonNode deleted = post(BASE + "/deleteMenuByAppIdAndOrgIdentity/" + app + "-" + ORG + "/v1", new String[0]);
        assertEquals(deleted.toString(), "200", deleted.get("retCode").asText());
        assertEquals(0, count("select count(*) from sys_menu_directory where app_id = ?", app));
        // The resources of the application go as well.
        assertEquals(0, count("select count(*) from sys_resource where sys_application_id = ?", app));
        // Afterwards the application has no console root.
        assertNull(menuAPI.builder().appId(app).getConsoleRoot());
    }
}
