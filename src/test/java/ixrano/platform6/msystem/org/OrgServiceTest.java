/*
 * Integration tests for the organisation service against the database. Service calls are mixed
 * with direct queries through the jdbc field of SpringTestBase to check the rows the service
 * writes: translation rows in sys_org_tl, org_identity taken from the parent, valid_flag cascades
 * to departments, refused deletes, and the root-menu check for multi-orgs. Helpers build unsaved
 * orgs, insert departments, read flags and counts, and capture the message of an expected
 * exception.
 */
package ixrano.platform6.msystem.org;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.api.sysuser.dto.SysOrgTl;
import ixrano.platform6.api.sysuser.dto.SysOrgVo;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.dept.service.impl.DeptService;
import ixrano.platform6.msystem.org.service.impl.OrgService;
import ixrano.platform6.msystem.org.service.impl.OrgTlService;
import ixrano.platform6.test.SpringTestBase;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class OrgServiceTest extends SpringTestBase {
    @Autowired
    private OrgService orgService;

    @Autowired
    private OrgTlService orgTlService;

    @Autowired
    private DeptService deptService;

    /**
     * Builds an org without saving it. The code gets a fresh id so that the duplicate org-code
     * check does not refuse it.
     */
    private static SysOrg org(String parentId, String name, String isMulOrg) {
        SysOrg org = new SysOrg();
        org.setOrgCode("O" + ComUtil.getId());
        org.setOrgName(name);
        org.setParentOrgId(parentId);
        org.setIsMulOrg(isMulOrg);
        return org;
    }

    /**
     * Unlike org, this saves the department at once and returns the id the service assigns. The
     * tests pass "-1" as parentId for a top-level department.
     */
    private String dept(String orgId, String parentId, String name) {
        SysDept dept = new SysDept();
        dept.setDeptCode("D" + ComUtil.getId());
        dept.setDeptName(name);
        dept.setOrgId(orgId);
        dept.setParentDeptId(parentId);
        return deptService.insertSysDept(dept);
    }

    /**
     * Reads one row's valid_flag. The tests expect "0" after a disable and "1" after a re-enable.
     */
    private String flag(String table, String id) {
        return jdbc.queryForObject("select valid_flag from " + table + " where id = ?", String.class, id);
    }

    private int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }

    /**
     * Runs call and returns the message of any exception it throws. If the call returns normally,
     * fail throws, so return null only satisfies the return type.
     */
    private static String refusal(Callable<?> call) {
        try {
            call.call();
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("not refused");
        return null;
    }

    /**
     * Builds one tree-node entry in the shape that updateValidFlag and delete take: a type of
     * "org" or "dept" plus an id.
     */
    private static Map<String, String> node(String type, String id) {
        Map<String, String> node = new HashMap<>();
        node.put("type", type);
        node.put("id", id);
        return node;
    }

    @Test
    public void insertSearchGetAndUpdate() throws Exception {
        // The parent is written straight to sys_org with org_identity equal to its own id. The
        // next assertions then show that a child inserted through the service copies org_identity
        // from its parent and gets exactly one translation row.
        String parent = ComUtil.getId();
        jdbc.update("insert into sys_org (id, parent_org_id, org_code, is_mul_org, org_identity) values (?, '-1', ?, 'Y', ?)",
                parent, "O" + parent, parent);
        SysOrg org = org(parent, "华东公司", "N");
        String id = orgService.insertSysOrg(org);
        assertEquals(parent, jdbc.queryForObject("select org_identity from sys_org where id = ?", String.class, id));
        assertEquals("华东公司", orgService.querySysOrgByPrimaryKey(id).getOrgName());
        assertEquals(1, count("select count(*) from sys_org_tl where sys_org_id = ?", id));
        orgService.insertSysOrg(org(parent, "华南公司", "N"));

        QueryReqBean<SysOrg> query = new QueryReqBean<>();
        SysOrg search = new SysOrg();
        search.setParentOrgId(parent);
        query.setSearchParams(search);
        // Page 1 with one row, over the two children of parent: the total of 2 is written back
        // into the request's PageParameter, while the result holds only one row.
        PageParameter page = new PageParameter();
        page.setPage(1);
        page.setRows(1);
        query.setPageParameter(page);
        QueryRespBean<SysOrg> paged = orgService.searchSysOrgByPage(query, null);
        assertEquals(2, query.getPageParameter().getTotalCount());
        assertEquals(1, paged.getResult().size());
        // Clearing the page parameter and passing a JSON filter list (orgCode eq) is expected to
        // find the first org by its code.
        query.setPageParameter(null);
        String byCode = "[{\"field\":\"orgCode\",\"op\":\"eq\",\"value\":\"" + org.getOrgCode() + "\"}]";
        assertEquals(id, orgService.searchSysOrgByPage(query, byCode).getResult().get(0).getId());
        // search still carries parentOrgId. Adding part of a name must put the org named 华南公司
        // first.
        search.setOrgName("华南");
        assertEquals("华南公司", orgService.searchSysOrg(query).get(0).getOrgName());

        SysOrg rename = new SysOrg();
        rename.setId(id);
        rename.setIsMulOrg("N");
        rename.setOrgName("华东分公司");
        rename.setOrgDesc("上海");
        // A sensitive update of name and description must carry through to the zh_CN translation
        // row, which is read back through OrgTlService.
        assertEquals(1, orgService.updateSysOrgSensitive(rename));
        SysOrgTl tl = orgTlService.findByOrgId(id, "zh_CN");
        assertEquals("华东分公司", tl.getOrgName());
        assertEquals("上海", tl.getOrgDesc());

        // "O" + parent is the code of the org inserted by SQL above, so both the update and the
        // insert must be refused with the duplicate-code message.
        rename.setOrgCode("O" + parent);
        assertTrue(refusal(() -> orgService.updateSysOrgSensitive(rename)).contains("组织编码重复"));
        assertTrue(refusal(() -> orgService.insertSysOrg(rename)).contains("组织编码重复"));
        // Lowering the version by one makes the version check fail, so updateSysOrg must refuse
        // with the stale-data message.
        SysOrg stale = orgService.findById(id);
        stale.setVersion(stale.getVersion() - 1);
        assertEquals("数据失效，请重新更新", refusal(() -> orgService.updateSysOrg(stale)));
    }

    @Test
    public void treeInsertWritesOneTranslation() throws Exception {
        // A tree insert with no parent set returns null but fills the id on the vo. It stores
        // parent_org_id "-1" and writes one translation row, and a later rename of it must
        // succeed.
        SysOrgVo vo = new SysOrgVo();
        vo.setOrgCode("O" + ComUtil.getId());
        vo.setOrgName("西北公司");
        vo.setIsMulOrg("N");
        assertNull(orgService.insert(vo, Collections.singletonMap("applicationId", "APP1")));
        assertEquals(1, count("select count(*) from sys_org_tl where sys_org_id = ?", vo.getId()));
        assertEquals("-1", jdbc.queryForObject("select parent_org_id from sys_org where id = ?", String.class, vo.getId()));

        SysOrg rename = new SysOrg();
        rename.setId(vo.getId());
        rename.setIsMulOrg("N");
        rename.setOrgName("西北分公司");
        assertEquals(1, orgService.updateSysOrgSensitive(rename));
        assertEquals("西北分公司", orgService.findById(vo.getId()).getOrgName());
    }

    @Test
    public void validFlagTogglesCascadeToDepartments() throws Exception {
        dept(null, "-1", "无组织部");
        String disabled = orgService.insertSysOrg(org(null, "停用公司", "N"));
        String a = dept(disabled, "-1", "甲部");
        String b = dept(disabled, a, "乙组");
        Map<String, Object> session = Collections.singletonMap("applicationId", "APP1");
        // Disabling an org node sets valid_flag to 0 on the org and on its departments, nested
        // ones included (b is a child of a).
        orgService.updateValidFlag(Collections.singletonList(node("org", disabled)), session);
        assertEquals("0", flag("sys_org", disabled));
        assertEquals("0", flag("sys_dept", a));
        assertEquals("0", flag("sys_dept", b));
        // setSysOrgValidFlag re-enables the org alone, and its departments stay at 0.
        assertEquals(1, orgService.setSysOrgValidFlag(disabled));
        assertEquals("1", flag("sys_org", disabled));
        assertEquals("0", flag("sys_dept", a));

        String orgId = orgService.insertSysOrg(org(null, "在用公司", "N"));
        String top = dept(orgId, "-1", "丙部");
        String child = dept(orgId, top, "丁组");
        String grandChild = dept(orgId, child, "戊组");
        String other = dept(orgId, "-1", "己部");
        // Disabling a department node cascades down its subtree (child, then grandChild) but
        // leaves the sibling top department and the owning org enabled.
        orgService.updateValidFlag(Collections.singletonList(node("dept", top)), session);
        assertEquals("0", flag("sys_dept", top));
        assertEquals("0", flag("sys_dept", child));
        assertEquals("0", flag("sys_dept", grandChild));
        assertEquals("1", flag("sys_dept", other));
        assertEquals("1", flag("sys_org", orgId));
    }

    @Test
    public void deleteIsRefusedWhileSubOrganizationsOrDepartmentsExist() throws Exception {
        String parent = orgService.insertSysOrg(org(null, "总公司", "N"));
        String child = orgService.insertSysOrg(org(parent, "子公司", "N"));
        String deptId = dept(child, "-1", "行政部");
        // Delete by id gives a separate message for sub-organisations and for departments: parent
        // still has a child org, and child still has a department.
        assertTrue(refusal(() -> orgService.deleteSysOrgById(parent)).contains("该组织下有子组织"));
        assertTrue(refusal(() -> orgService.deleteSysOrgById(child)).contains("该组织下有子部门"));

        Map<String, Object> session = Collections.singletonMap("currentLanguageCode", "zh_CN");
        // A tree delete of an org that still has a department fails with the combined message.
        // After the department is deleted the same way (which also removes its sys_dept_tl rows),
        // the org is deleted, and the result lists each deleted id followed by a comma.
        assertEquals("其有子组织或子部门或部门下有用户",
                refusal(() -> orgService.delete(Collections.singletonList(node("org", child)), session)));
        orgService.delete(Collections.singletonList(node("dept", deptId)), session);
        assertEquals(0, count("select count(*) from sys_dept_tl where sys_dept_id = ?", deptId));
        assertEquals(child + ",", orgService.delete(Collections.singletonList(node("org", child)), session));
        assertEquals(0, count("select count(*) from sys_org where id = ?", child));
        assertEquals(0, count("select count(*) from sys_org_tl where sys_org_id = ?", child));
        // With child gone, parent has no sub-orgs or departments left, so one row is deleted.
        assertEquals(1, orgService.deleteSysOrgById(parent));
    }

    @Test
    public void aMultiOrgNeedsTheConsoleRootMenuOfTheCurrentOrg() throws Exception {
        // Signs in with a fresh org identity that has no console root menu. Inserting a multi-org
        // ("Y") is refused with a message naming that identity, and no row is written.
        String identity = "ORG" + ComUtil.getId();
        signIn("admin", identity, "APP1");
        SysOrg multi = org(null, "独立公司", "Y");
        assertEquals("当前组织编码" + identity + "不存在根菜单！", refusal(() -> orgService.insertSysOrg(multi)));
        assertEquals(0, count("select count(*) from sys_org where org_code = ?", multi.getOrgCode()));

        String id = orgService.insertSysOrg(org(null, "普通公司", "N"));
        // Turning an existing org into a multi-org through a sensitive update meets the same check
        // and leaves is_mul_org at "N".
        SysOrg toMulti = new SysOrg();
        toMulti.setId(id);
        toMulti.setIsMulOrg("Y");
        assertEquals("当前组织编码" + identity + "不存在根菜单！", refusal(() -> orgService.updateSysOrgSensitive(toMulti)));
        assertEquals("N", jdbc.queryForObject("select is_mul_org from sys_org where id = ?", String.class, id));

        // A multi-org row written directly by SQL can still be deleted; the test exercises the
        // root-menu check only on insert and update.
        String existing = ComUtil.getId();
        jdbc.update("insert into sys_org (id, parent_org_id, org_code, is_mul_org, org_identity) values (?, '-1', ?, 'Y', ?)",
                existing, "O" + existing, existing);
        assertEquals(1, orgService.deleteSysOrgById(existing));
    }
}
