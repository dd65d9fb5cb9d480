/*
 * Tests the department REST endpoints: save, get, search, both update forms, delete, org and
 * department tree node queries, and the rebuild jobs. Each test works in a fresh orgId, so counts
 * and page totals see only its own departments. deptIndexTreeNo is checked as the ancestor ids
 * joined by "/" (empty for a top department, whose parent is "-1"), and deptLevel as the matching
 * depth. Several tests check that these values follow moves and rebuilds. Pinyin is stored as the
 * full syllables and the initials, separated by a comma.
 */
package ixrano.platform6.msystem.dept;

import static org.junit.Assert.assertEquals;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.test.SpringTestBase;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.fasterxml.jackson.databind.JsonNode;

public class DeptRestTest extends SpringTestBase {
    private static final String BASE = "/api/dept/consoledept/DeptRest";

    /**
     * Saves a department with a unique code and a description of name plus a suffix, fails unless
     * retCode is "200", and returns the new id.
     */
    private String save(String orgId, String parentId, String name) throws Exception {
        JsonNode saved = post(BASE + "/save/v1", map("deptCode", "D" + ComUtil.getId(), "deptName", name, "deptDesc", name + "说明",
                "parentDeptId", parentId, "orgId", orgId));
        assertEquals(saved.toString(), "200", saved.get("retCode").asText());
        return saved.get("responseBody").asText();
    }

    private JsonNode dept(String id) throws Exception {
        return get(BASE + "/get/v1/" + id).get("responseBody");
    }

    private JsonNode search(String path, Object searchParams, Object pageParameter) throws Exception {
        // Wraps search params and paging in one request; a null pageParameter is passed for the
        // unpaged /search.
        return post(BASE + path, map("searchParams", searchParams, "pageParameter", pageParameter)).get("responseBody");
    }

    @Test
    public void saveGetAndSearchOverRest() throws Exception {
        String orgId = ComUtil.getId();
        String top = save(orgId, "-1", "研发部");
        JsonNode saved = dept(top);
        assertEquals("研发部", saved.get("deptName").asText());
        assertEquals("研发部说明", saved.get("deptDesc").asText());
        // "yanfabu,yfb" holds the full pinyin of 研发部 followed by its initials.
        assertEquals("yanfabu,yfb", saved.get("deptPinYin").asText());
        assertEquals(1, saved.get("deptLevel").asInt());
        // A top department has an empty tree number and level 1.
        assertEquals("", saved.get("deptIndexTreeNo").asText());
        assertEquals("1", saved.get("validFlag").asText());
        // The name is also stored as a zh_CN translation row.
        assertEquals("研发部", jdbc.queryForObject("select dept_name from sys_dept_tl where sys_dept_id = ? and sys_language_code = 'zh_CN'",
                String.class, top));
        save(orgId, top, "测试组");
        save(orgId, top, "开发组");

        // Three departments at 2 per page leave only the third on page 2.
        JsonNode page = search("/searchByPage/v1", map("orgId", orgId), map("page", 2, "rows", 2));
        assertEquals(3, page.get("pageParameter").get("totalCount").asInt());
        assertEquals(1, page.get("result").size());
        assertEquals(2, search("/search/v1/", map("parentDeptId", top), null).size());
        JsonNode byName = search("/search/v1/", map("orgId", orgId, "deptName", "测试"), null);
        assertEquals(1, byName.size());
        assertEquals("测试组", byName.get(0).get("deptName").asText());
        // The keyword "kfz" matches the pinyin initials of 开发组 among top's children.
        JsonNode byKeyword = post(BASE + "/searchAllByCondition/v1", map("deptId", top, "keyword", "kfz")).get("responseBody");
        assertEquals(1, byKeyword.size());
        assertEquals("开发组", byKeyword.get(0).get("deptName").asText());
        // With the two children, 1 row per page and page 2, one row comes back.
        assertEquals(1, post(BASE + "/searchAllByCondition/v1", map("deptId", top, "page", 2, "rows", 1)).get("responseBody").size());
    }

    @Test
    public void saveRefusesADuplicateCodeAndNumbersAChildFromItsParent() throws Exception {
        String orgId = ComUtil.getId();
        String top = save(orgId, "-1", "总部");
        String child = save(orgId, top, "分部");
        String grandChild = save(orgId, child, "小组");
        // Trace: the child's tree number is top, the grandchild's is top/child, and the
        // grandchild's level is 3.
        assertEquals(top, dept(child).get("deptIndexTreeNo").asText());
        assertEquals(top + "/" + child, dept(grandChild).get("deptIndexTreeNo").asText());
        assertEquals(3, dept(grandChild).get("deptLevel").asInt());

        String code = dept(top).get("deptCode").asText();
        // Reusing an existing code is refused with 500 and the duplicate-code message, and the
        // count below shows that no second row was written.
        JsonNode duplicate = post(BASE + "/save/v1", map("deptCode", code, "deptName", "重复", "parentDeptId", "-1", "orgId", orgId));
        assertEquals("500", duplicate.get("retCode").asText());
        assertEquals("部门编码重复", duplicate.get("errorDesc").asText());
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from sys_dept where dept_code = ?", Integer.class, code));
    }

    @Test
    public void updateSensitiveRenamesAndMovesTheSubtree() throws Exception {
        String orgId = ComUtil.getId();
        String first = save(orgId, "-1", "一部");
        String second = save(orgId, "-1", "二部");
        String moved = save(orgId, first, "三组");
        String below = save(orgId, moved, "四组");

        // A rename without parentDeptId leaves the tree number and level of the department
        // unchanged.
        post(BASE + "/updateSensitive/v1", map("id", below, "deptName", "六组"));
        assertEquals(first + "/" + moved, dept(below).get("deptIndexTreeNo").asText());
        assertEquals(3, dept(below).get("deptLevel").asInt());

        // Moving `moved` under `second` sets its tree number to second and renumbers its child to
        // second/moved, which stays at level 3.
        JsonNode updated = post(BASE + "/updateSensitive/v1", map("id", moved, "deptName", "五组", "parentDeptId", second));
        assertEquals(updated.toString(), 1, updated.get("responseBody").asInt());
        JsonNode after = dept(moved);
        assertEquals("五组", after.get("deptName").asText());
        // A rename also rebuilds the pinyin: "wuzu,wz" for 五组.
        assertEquals("wuzu,wz", after.get("deptPinYin").asText());
        assertEquals(second, after.get("deptIndexTreeNo").asText());
        assertEquals(second + "/" + moved, dept(below).get("deptIndexTreeNo").asText());
        assertEquals(3, dept(below).get("deptLevel").asInt());

        // Changing the code to one that another department already uses is refused.
        JsonNode taken = post(BASE + "/updateSensitive/v1", map("id", moved, "deptName", "五组", "deptCode", dept(first).get("deptCode").asText()));
        assertEquals("部门编码重复", taken.get("errorDesc").asText());
    }

    @Test
    public void updateAllWritesTheGivenColumnsAndRefusesStaleData() throws Exception {
        String id = save(ComUtil.getId(), "-1", "财务部");
        long version = dept(id).get("version").asLong();
        // The version read just before is sent along. The first updateAll succeeds and leaves
        // deptName as it was, while a second update with the same, now old, version is refused as
        // stale.
        JsonNode updated = post(BASE + "/updateAll/v1", map("id", id, "validFlag", "0", "version", version));
        assertEquals(1, updated.get("responseBody").asInt());
        assertEquals("0", dept(id).get("validFlag").asText());
        assertEquals("财务部", dept(id).get("deptName").asText());

        JsonNode stale = post(BASE + "/updateAll/v1", map("id", id, "validFlag", "1", "version", version));
        assertEquals("500", stale.get("retCode").asText());
        assertEquals("数据失效，请重新更新", stale.get("errorDesc").asText());
    }

    @Test
    public void deleteIsRefusedWhileSubDepartmentsExist() throws Exception {
        String orgId = ComUtil.getId();
        String top = save(orgId, "-1", "市场部");
        String child = save(orgId, top, "推广组");
        // A position row is inserted for the child so that the delete below can be seen removing
        // it too.
        jdbc.update("insert into sys_user_dept_position (id, user_id, dept_id, is_chief_dept) values (?, ?, ?, '1')",
                ComUtil.getId(), ComUtil.getId(), child);

        // The parent's delete is refused while the child exists; once the child is deleted,
        // together with its position row, the parent deletes.
        JsonNode refused = post(BASE + "/deleteById/v1", top);
        assertEquals("500", refused.get("retCode").asText());
        assertEquals("该部门下有子部门", refused.get("errorDesc").asText());

        assertEquals(1, post(BASE + "/deleteById/v1", child).get("responseBody").asInt());
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from sys_dept where id = ?", Integer.class, child));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from sys_user_dept_position where dept_id = ?", Integer.class, child));
        assertEquals(1, post(BASE + "/deleteById/v1", top).get("responseBody").asInt());
    }

    /**
     * Inserts an org row directly, followed by one sys_org_tl row per language and name pair. The
     * pairs are read two at a time, so passing "zh_CN", "分公司", "en_US", "Branch" writes two
     * translation rows.
     */
    private String org(String parentId, String responsibleDeptId, String... languageAndName) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_org (id, parent_org_id, org_code, is_mul_org, responsible_dept_id) values (?, ?, ?, 'N', ?)",
                id, parentId, "O" + id, responsibleDeptId);
        for (int i = 0; i < languageAndName.length; i += 2) {
            jdbc.update("insert into sys_org_tl (id, sys_org_id, sys_language_code, org_name) values (?, ?, ?, ?)",
                    ComUtil.getId(), id, languageAndName[i], languageAndName[i + 1]);
        }
        return id;
    }

    private JsonNode nodes(String path, Map<String, Object> parameter, String language) throws Exception {
        Map<String, Object> session = map("currentLanguageCode", language, "systemDefaultLanguageCode", "zh_CN");
        // currentOrgId is moved out of the parameters and into the session part (dto2), next to
        // the current language and the zh_CN default. remove also changes the caller's map.
        session.put("currentOrgId", parameter.remove("currentOrgId"));
        return post(BASE + path, map("dto1", parameter, "dto2", session)).get("responseBody");
    }

    @Test
    public void orgAndDeptTreeNodesMergeTheirTranslations() throws Exception {
        String responsible = save(ComUtil.getId(), "-1", "办公室");
        String parent = org("-1", responsible, "zh_CN", "集团");
        String english = org(parent, null, "zh_CN", "分公司", "en_US", "Branch");
        String chinese = org(parent, null, "zh_CN", "子公司");

        // An empty parentId together with currentOrgId returns only the current org, along with
        // the name of its responsible department.
        JsonNode root = nodes("/getSysOrgByParentId/v1", map("parentId", "", "currentOrgId", parent), "zh_CN");
        assertEquals(1, root.size());
        assertEquals(parent, root.get(0).get("id").asText());
        assertEquals("集团", root.get(0).get("org_name").asText());
        assertEquals("办公室", root.get(0).get("RESPONSIBLE_DEPT_NAME").asText());
        Map<String, String> names = new HashMap<>();
        // In en_US the org with an English row shows "Branch", while the org without one falls
        // back to its zh_CN name. tl_id must be the id of the translation row whose name was
        // shown.
        for (JsonNode node : nodes("/getSysOrgByParentId/v1", map("parentId", parent), "en_US")) {
            names.put(node.get("id").asText(), node.get("org_name").asText());
            assertEquals(jdbc.queryForObject("select id from sys_org_tl where sys_org_id = ? and org_name = ?", String.class,
                    node.get("id").asText(), node.get("org_name").asText()), node.get("tl_id").asText());
        }
        assertEquals("Branch", names.get(english));
        assertEquals("子公司", names.get(chinese));

        String top = save(parent, "-1", "总务部");
        save(parent, top, "文秘组");
        // parentId equal to orgId selects the org's top departments. With no English translation,
        // the name comes from the zh_CN row.
        JsonNode tops = nodes("/getSysDeptByCondition/v1", map("orgId", parent, "parentId", parent), "en_US");
        assertEquals(1, tops.size());
        assertEquals(top, tops.get(0).get("id").asText());
        assertEquals("总务部", tops.get(0).get("dept_name").asText());
        assertEquals(parent, tops.get(0).get("sys_org_id").asText());
        JsonNode subs = nodes("/getSysDeptByCondition/v1", map("orgId", parent, "parentId", top), "zh_CN");
        assertEquals("文秘组", subs.get(0).get("dept_name").asText());
    }

    @Test
    public void pinYinAndTreeNumbersAreRebuilt() throws Exception {
        String orgId = ComUtil.getId();
        String top = save(orgId, "-1", "人事部");
        String child = save(orgId, top, "招聘组");
        String grandChild = save(orgId, child, "校园组");
        // The pinyin and tree columns are corrupted directly in the database so that the rebuild
        // endpoints must restore them.
        jdbc.update("update sys_dept set dept_pin_yin = null where id = ?", top);
        jdbc.update("update sys_dept set dept_index_tree_no = 'x', dept_level = 9 where id in (?, ?)", child, grandChild);

        // initDeptPinYin takes a list of ids and answers "success".
        assertEquals("success", post(BASE + "/initDeptPinYin/v1", Collections.singletonList(top)).get("responseBody").asText());
        assertEquals("renshibu,rsb", dept(top).get("deptPinYin").asText());

        // The rebuild from top recomputes its descendants: the child gets tree number top at level
        // 2, and the grandchild gets top/child at level 3.
        assertEquals("200", post(BASE + "/doInitDeptIndexTreeNoLevel/v1", Arrays.asList(top)).get("retCode").asText());
        assertEquals(top, dept(child).get("deptIndexTreeNo").asText());
        assertEquals(2, dept(child).get("deptLevel").asInt());
        assertEquals(top + "/" + child, dept(grandChild).get("deptIndexTreeNo").asText());
        assertEquals(3, dept(grandChild).get("deptLevel").asInt());
    }
}
