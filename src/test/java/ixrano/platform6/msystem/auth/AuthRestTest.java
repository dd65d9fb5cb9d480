/*
 * Runs the authorisation REST endpoints under BASE end to end. Each test writes roles, menus,
 * resources and access rows with jdbc, calls an endpoint through the inherited post and get
 * helpers, and then checks both the JSON reply and the rows left in sys_accesscontrol,
 * sys_resource and sys_log. Targets are passed as an id and a type letter joined by a dash. Log
 * checks go through eventually, so they can wait for log rows written after the reply.
 */
package ixrano.platform6.msystem.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.msystem.menu.MenuTestBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class AuthRestTest extends MenuTestBase {
    private static final String BASE = "/api/platform6/auth";

    private String role(String code, String name) {
        String id = ComUtil.getId();
        // Roles are stored under the inherited app id, the same application the endpoints are
        // called for.
        jdbc.update("insert into sys_role (id, role_code, role_name, sys_application_id) values (?, ?, ?, ?)", id, code, name, app);
        return id;
    }

    private String acl(String resourceId, String targetId, String type, int accessibility) {
        String id = ComUtil.getId();
        // Every entry is made for the inherited app and ORG, with operability '1' and version 1,
        // so tests vary only the resource, target, type and accessibility.
        jdbc.update("insert into sys_accesscontrol (id, target_type, target_id, resoure_id, sys_application_id, org_identity,"
                + " accessibility, operability, version) values (?, ?, ?, ?, ?, ?, ?, '1', 1)", id, type, targetId, resourceId,
                app, ORG, accessibility);
        return id;
    }

    private Integer accessibility(String resourceId, String targetId) {
        // Gives null when no entry exists, which lets tests tell a removed grant (null) from a
        // denied one (0).
        return jdbc.queryForList("select accessibility from sys_accesscontrol where resoure_id = ? and target_id = ?",
                Integer.class, resourceId, targetId).stream().findFirst().orElse(null);
    }

    private String entryOf(String resourceId) {
        // queryForObject throws unless exactly one entry exists for the resource, so callers rely
        // on a single entry per resource.
        return jdbc.queryForObject("select id from sys_accesscontrol where resoure_id = ?", String.class, resourceId);
    }

    private boolean logged(String formId, String text) throws Exception {
        // Polled through eventually because the log row may not be there when the reply arrives;
        // the like pattern matches the text anywhere in the content.
        return eventually(() -> count("select count(*) from sys_log where form_id = ? and syslog_content like ?",
                formId, "%" + text + "%") > 0);
    }

    private static Set<String> ids(JsonNode list) {
        Set<String> ids = new HashSet<>();
        list.forEach(n -> ids.add(n.get("id").asText()));
        return ids;
    }

    private JsonNode page(String path) throws Exception {
        // Every paged call asks for page 1 of 10 rows with empty search params and returns only
        // the responseBody.
        return post(BASE + path, map("searchParams", map(), "pageParameter", map("page", 1, "rows", 10))).get("responseBody");
    }

    @Test
    public void grantTargetsArePagedAndSearched() throws Exception {
        String org = "O" + ComUtil.getId();
        String role = role("R" + ComUtil.getId(), "审批人");
        // A role coded safety_auditor is added to the same app but must not be listed.
        role("safety_auditor", "审计员");
        JsonNode roles = page("/getRoleByPage/" + org + "/" + app + "/v1");
        assertEquals("the fixed roles of the three-administrator mode are left out", Collections.singleton(role), ids(roles.get("result")));
        // A totalCount of 1 shows that the left-out role is also left out of the count, not just
        // of the page.
        assertEquals(1, roles.get("pageParameter").get("totalCount").asInt());

        String user = newUser("授权用户");
        // The relation row ties the user to the org through org_identity alone, with no department
        // or position.
        jdbc.update("insert into sys_user_dept_position (id, user_id, org_identity) values (?, ?, ?)", ComUtil.getId(), user, org);
        assertEquals("授权用户", page("/getUserByPage/" + org + "/v1").get("result").get(0).get("name").asText());

        String position = ComUtil.getId();
        jdbc.update("insert into sys_position (id, org_identity) values (?, ?)", position, org);
        jdbc.update("insert into sys_position_tl (id, sys_position_id, sys_language_code, position_name) values (?, ?, 'zh_CN', '经理')",
                ComUtil.getId(), position);
        assertEquals("经理", page("/getPositionByPage/" + org + "/v1").get("result").get(0).get("positionName").asText());

        String group = ComUtil.getId();
        jdbc.update("insert into sys_group (id, org_identity) values (?, ?)", group, org);
        jdbc.update("insert into sys_group_tl (id, sys_group_id, sys_language_code, group_name) values (?, ?, 'zh_CN', '攻关组')",
                ComUtil.getId(), group);
        assertEquals(Collections.singleton(group), ids(page("/getGroupByPage/" + org + "/v1").get("result")));

        String dept = ComUtil.getId();
        jdbc.update("insert into sys_dept (id, dept_code, parent_dept_id, org_identity) values (?, ?, '-1', ?)", dept, "D" + dept, org);
        jdbc.update("insert into sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name) values (?, ?, 'zh_CN', '研发部')",
                ComUtil.getId(), dept);
        // The search text is the raw request body: a partial name matches, and a name that is not
        // present gives an empty list.
        JsonNode depts = post(BASE + "/searchDeptTree/" + org + "/v1", "研发").get("responseBody");
        assertEquals(Collections.singleton(dept), ids(depts));
        assertEquals(0, post(BASE + "/searchDeptTree/" + org + "/v1", "财务").get("responseBody").size());
    }

    @Test
    public void theGrantTreeOfATargetShowsItsAccess() throws Exception {
        String role = ComUtil.getId();
        // A chain of root, child and leaf menus; only the child gets an entry, with accessibility
        // 0 for the role.
        String root = menu("-1", "1", "后台");
        String child = menu(root, "1", "系统");
        String leaf = menu(child, "1", "用户");
        acl(child, role, "R", 0);
        String type = role + "-R";

        // The top level of the tree is requested with the path word root, and a node's id opens
        // the level below it.
        JsonNode tree = get(BASE + "/getAuthMenuTree/" + param("1") + "/" + type + "/root/v1").get("responseBody");
        JsonNode top = tree.get(0);
        assertEquals("后台", top.get("name").asText());
        assertEquals("-1", top.get("parentId").asText());
        assertEquals("trv-ifont trv-icon2", top.get("iconSkin").asText());
        JsonNode second = top.get("children").get(0);
        // The test expects the node's type to follow the accessibility of its entry: 0 here, and 1
        // for the portlet below.
        assertEquals(0, second.get("type").asInt());
        assertTrue(second.get("isParent").asBoolean());
        JsonNode below = get(BASE + "/getAuthMenuTree/" + param("1") + "/" + type + "/" + child + "/v1").get("responseBody");
        assertEquals(leaf, below.get(0).get("id").asText());
        assertEquals("trv-ifont trv-icon_docu2", below.get(0).get("iconSkin").asText());

        // A portal tree with portlets gets the portlet node first; opening it lists the portlets.
        menu("-1", "2", "前台");
        String portlet = ComUtil.getId();
        jdbc.update("insert into sys_menu_portlet (id, app_id, org_identity, menu_code, menu_status) values (?, ?, ?, ?, '0')",
                portlet, app, ORG, "p" + portlet);
        acl(portlet, role, "R", 1);
        JsonNode portal = get(BASE + "/getAuthMenuTree/" + param("2") + "/" + type + "/root/v1").get("responseBody").get(0);
        // The portlet node's id is the word portlet followed by the org, and the same id opens the
        // list of portlets.
        assertEquals("portlet" + ORG, portal.get("children").get(0).get("id").asText());
        JsonNode portlets = get(BASE + "/getAuthMenuTree/" + param("2") + "/" + type + "/portlet" + ORG + "/v1").get("responseBody");
        assertEquals(portlet, portlets.get(0).get("id").asText());
        assertEquals(1, portlets.get(0).get("type").asInt());
    }

    @Test
    public void allowAndAddGrantsStopAtTheLicenceCheck() throws Exception {
        String menu = menu("-1", "1", "后台");
        String role = ComUtil.getId();
        String existing = acl(menu, ComUtil.getId(), "R", 0);
        String type = role + "-R";
        // Four grant-adding endpoints, each expected to refuse with retCode 500 and the licence
        // message.
        JsonNode[] refusals = {
            post(BASE + "/doAllowCurAuth/" + param("1") + "/" + type + "/v1", Arrays.asList(map("id", menu, "status", false))),
            post(BASE + "/doAllowAuth/" + param("1") + "/" + type + "/v1", Arrays.asList(menu)),
            post(BASE + "/authrdugp/allow/" + param("1") + "/v1", new String[] {existing}),
            post(BASE + "/authrdugp/allow/add/" + param("1") + "/" + menu + "/R/v1", new String[] {role})};
        for (JsonNode refused : refusals) {
            assertEquals("500", refused.get("retCode").asText());
            assertEquals("未获得授权许可，无法执行此操作", refused.get("errorDesc").asText());
        }
        // No entry was created for the role, and the existing entry still has accessibility 0.
        assertEquals(null, accessibility(menu, role));
        assertEquals(0, (int) jdbc.queryForObject("select accessibility from sys_accesscontrol where id = ?", Integer.class, existing));
    }

    @Test
    public void denyAndRemoveGrantsAreLogged() throws Exception {
        String roleCode = "R" + ComUtil.getId();
        String role = role(roleCode, "出纳");
        String menu = apiMenu("-1", "1", "财务", null);
        String deny = BASE + "/doDenyAuth/" + param("1") + "/" + role + "-R/v1";

        // Deny answers with the number of resources handled, here one, and stores accessibility 0.
        assertEquals(1, post(deny, Arrays.asList(menu)).get("responseBody").asInt());
        assertEquals(0, (int) accessibility(menu, role));
        String aclId = entryOf(menu);
        assertTrue(logged(aclId, "禁止后台菜单【财务】在角色【出纳】"));
        // Raising the entry to 1 and denying again must update it in place rather than add a
        // second entry.
        jdbc.update("update sys_accesscontrol set accessibility = 1 where id = ?", aclId);
        post(deny, Arrays.asList(menu));
        assertEquals("a target has one entry per resource", 1, count("select count(*) from sys_accesscontrol where resoure_id = ?", menu));
        assertEquals(0, (int) accessibility(menu, role));

        // Remove deletes the entry, so the accessibility lookup then finds none.
        assertEquals(1, post(BASE + "/doRemoveAuth/" + param("1") + "/" + role + "-R/v1", Arrays.asList(menu)).get("responseBody").asInt());
        assertEquals(null, accessibility(menu, role));
        assertTrue(logged(aclId, "移除"));

        // An unknown target type is stored, but its entry is not logged.
        String other = apiMenu("-1", "2", "门户", null);
        // Denying for type X writes an entry for the menu, but no log row is filed under that
        // entry's id.
        post(BASE + "/doDenyAuth/" + param("1") + "/" + role + "-X/v1", Arrays.asList(menu));
        String unknown = entryOf(menu);
        post(deny, Arrays.asList(other));
        assertTrue(logged(entryOf(other), "禁止"));
        assertEquals(0, count("select count(*) from sys_log where form_id = ?", unknown));

        // A component of a portlet is named with its portlet.
        String portlet = ComUtil.getId();
        jdbc.update("insert into sys_menu_portlet (id, app_id, org_identity, menu_code, menu_status) values (?, ?, ?, ?, '1')",
                portlet, app, ORG, "p" + portlet);
        jdbc.update("insert into sys_menu_translator (id, language, name) values (?, 'zh_CN', '待办')", portlet);
        // The path part app-ORG-2 names the portal tree. The body lists components as key and
        // value pairs, which are stored as sys_resource children of the portlet.
        post(BASE + "/reloadAuthComList/" + app + "-" + ORG + "-2/" + portlet + "/v1", Arrays.asList(map("key", "办理", "value", "btnDo")));
        String component = jdbc.queryForObject("select id from sys_resource where parent_id = ?", String.class, portlet);
        assertEquals("200", post(deny, Arrays.asList(component)).get("retCode").asText());
        assertTrue(logged(entryOf(component), "禁止门户小页【待办】页面上的组件【办理】在角色【出纳】"));

        // A component whose page is neither a menu nor a portlet is still denied.
        String orphan = ComUtil.getId();
        // The parent id is a fresh id that matches no menu or portlet.
        jdbc.update("insert into sys_resource (id, parent_id, type, `key`) values (?, ?, 'COMPONENT', '孤立')", orphan, ComUtil.getId());
        assertEquals("200", post(deny, Arrays.asList(orphan)).get("retCode").asText());
        assertEquals(0, (int) accessibility(orphan, role));
    }

    @Test
    public void grantsOfOneResource() throws Exception {
        String menu = apiMenu("-1", "1", "报表", null);
        String role = role("R" + ComUtil.getId(), "分析员");
        String entry = acl(menu, role, "R", 1);
        // A user entry on the same menu is left out when the listing asks for type R.
        acl(menu, newUser("张三"), "U", 1);

        JsonNode entries = get(BASE + "/authrdugp/" + menu + "/R/v1").get("responseBody");
        assertEquals(1, entries.size());
        assertEquals(entry, entries.get(0).get("id").asText());
        assertEquals("分析员", entries.get(0).get("targetName").asText());

        // Deny by entry id; here the log is filed under the menu id, whereas doDenyAuth above
        // files it under the entry id.
        assertEquals(1, post(BASE + "/authrdugp/deny/" + param("1") + "/v1", new String[] {entry}).get("responseBody").asInt());
        assertEquals(0, (int) accessibility(menu, role));
        assertTrue(logged(menu, "禁止后台菜单【报表】在角色【分析员】"));
        assertEquals(1, post(BASE + "/authrdugp/del/" + param("1") + "/v1", new String[] {entry}).get("responseBody").asInt());
        assertEquals(null, accessibility(menu, role));
        assertTrue(logged(menu, "移除"));
    }

    @Test
    public void pageComponentsAreListedReloadedAndDeleted() throws Exception {
        String menu = apiMenu("-1", "1", "订单", null);
        String subMenu = apiMenu(menu, "1", "订单明细", null);
        String role = ComUtil.getId();
        String reload = BASE + "/reloadAuthComList/" + app + "-" + ORG + "-1/" + menu + "/v1";
        // Reload answers with the page id; each key is a component's label and each value its
        // code.
        assertEquals(menu, post(reload, Arrays.asList(map("key", "保存", "value", "btnSave"), map("key", "删除", "value", "btnDel")))
                .get("responseBody").asText());
        String save = jdbc.queryForObject("select id from sys_resource where parent_id = ? and `value` = 'btnSave'", String.class, menu);
        String del = jdbc.queryForObject("select id from sys_resource where parent_id = ? and `value` = 'btnDel'", String.class, menu);
        acl(del, role, "R", 1);
        acl(save, role, "R", 0);

        JsonNode list = get(BASE + "/getAuthComList/x/" + role + "-R/" + menu + "/v1").get("responseBody");
        // Components come back in the order they were sent, save then delete, each with the
        // target's accessibility.
        assertEquals(Arrays.asList(save, del), Arrays.asList(list.get(0).get("id").asText(), list.get(1).get("id").asText()));
        assertEquals("001", list.get(1).get("desc").asText());
        assertEquals(1, list.get(1).get("accessibility").asInt());

        // A component left out of the list goes, with its grants; the sub-menu under the menu stays.
        JsonNode reloaded = post(reload, Arrays.asList(map("key", "保存订单", "value", "btnSave")));
        assertEquals(reloaded.toString(), "200", reloaded.get("retCode").asText());
        // Reloading with an existing value relabels that component in place, so save keeps its id
        // under the new key.
        assertEquals("保存订单", get(BASE + "/getsysresource/" + save + "/v1").get("responseBody").get("key").asText());
        // del was left out of the reload, so both its resource row and its grant are gone.
        assertEquals(0, count("select count(*) from sys_resource where id = ?", del));
        assertEquals(0, count("select count(*) from sys_accesscontrol where resoure_id = ?", del));
        assertEquals(1, count("select count(*) from sys_resource where id = ?", subMenu));

        // deleteAuthCom reports one component deleted and removes that component's grants as well.
        assertEquals(1, post(BASE + "/deleteAuthCom/v1", new String[] {save}).get("responseBody").asInt());
        assertEquals(0, count("select count(*) from sys_resource where parent_id = ? and `type` = 'COMPONENT'", menu));
        assertFalse(count("select count(*) from sys_accesscontrol where resoure_id = ?", save) > 0);
    }
}
