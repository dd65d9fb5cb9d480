/*
 * Runs the platform API beans against a live database. Each test inserts its own rows through the
 * inherited jdbc template, using ids from ComUtil.getId that the tests treat as unused, and then
 * checks what each API returns, including the null answers for unknown ids. The private helpers
 * dept, org and menu each write a base row plus a zh_CN name row and return the new id; tests
 * chain these ids to build parent-child trees. Users come from the inherited newUser.
 */
package ixrano.platform6.msystem.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.application.SysApplicationAPI;
import ixrano.platform6.api.sanyuan.SanYuanAPI;
import ixrano.platform6.api.syscustomed.SysCustomedAPI;
import ixrano.platform6.api.sysmenu.MenuAPI;
import ixrano.platform6.api.sysmenu.PortletAPI;
import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.api.syspassword.SysPasswordAPI;
import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysGroupAPI;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.SysUserLockLogAPI;
import ixrano.platform6.api.sysuser.SysUserRoleAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysUserLockLog;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.Platform6Constant;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.test.SpringTestBase;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * The platform API beans answer from the database, one test a method group.
 */
public class PlatformApiTest extends SpringTestBase {
    @Autowired private SysUserAPI sysUserAPI;
    @Autowired private SysDeptAPI sysDeptAPI;
    @Autowired private SysOrgAPI sysOrgAPI;
    @Autowired private SysPositionAPI sysPositionAPI;
    @Autowired private SysRoleAPI sysRoleAPI;
    @Autowired private SysUserRoleAPI sysUserRoleAPI;
    @Autowired private SysUserDeptPositionAPI sysUserDeptPositionAPI;
    @Autowired private SysGroupAPI sysGroupAPI;
    @Autowired private SysCustomedAPI sysCustomedAPI;
    @Autowired private SanYuanAPI sanYuanAPI;
    @Autowired private SysUserLockLogAPI sysUserLockLogAPI;
    @Autowired private SysPasswordAPI sysPasswordAPI;
    @Autowired private MenuAPI menuAPI;
    @Autowired private PortletAPI portletAPI;
    @Autowired private SysApplicationAPI sysApplicationAPI;

    /**
     * The name lives in sys_dept_tl, so every API that returns a department name must join the two
     * tables. valid is stored as valid_flag, and the filtered department lookup drops a department
     * whose flag is 0.
     */
    private String dept(String orgId, String parentId, String code, String valid, String name) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_dept (id, org_id, parent_dept_id, dept_code, valid_flag) values (?, ?, ?, ?, ?)",
                id, orgId, parentId, code, valid);
        jdbc.update("insert into sys_dept_tl (id, sys_dept_id, sys_language_code, dept_name) values (?, ?, 'zh_CN', ?)",
                ComUtil.getId(), id, name);
        return id;
    }

    /**
     * is_mul_org is always written as 'N', which organisationsAreReadWithTheirTree reads back from
     * the top org.
     */
    private String org(String parentId, String code, String name) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_org (id, parent_org_id, org_code, is_mul_org) values (?, ?, ?, 'N')", id, parentId, code);
        jdbc.update("insert into sys_org_tl (id, sys_org_id, sys_language_code, org_name) values (?, ?, 'zh_CN', ?)",
                ComUtil.getId(), id, name);
        return id;
    }

    @Test
    public void usersAreReadById() {
        String userId = newUser("张三");
        assertEquals("张三", sysUserAPI.getSysUserById(userId).getName());
        assertEquals("张三", sysUserAPI.getSysUserNameById(userId));
        // A fresh random id matches no row, so the lookup must give null rather than throw.
        assertNull(sysUserAPI.getSysUserByIdNoFilter(ComUtil.getId()));
    }

    @Test
    public void departmentsAreReadWithTheirNamesAndTree() {
        String orgId = ComUtil.getId();
        // The code carries a fresh id, so checkDeptCode and the code lookup can only find this
        // test's department.
        String code = "D" + ComUtil.getId();
        // Builds a three-level chain: top under the root marker -1, child marked invalid with flag
        // 0, and grand-child valid again.
        String top = dept(orgId, "-1", code, "1", "总部");
        String child = dept(orgId, top, code + "a", "0", "分部");
        String grandChild = dept(orgId, child, code + "b", "1", "小组");
        assertTrue(sysDeptAPI.checkDeptCode(code));
        assertEquals(top, sysDeptAPI.getSysDeptIdByDeptCode(code));
        assertEquals("总部", sysDeptAPI.getSysDeptBySysDeptId(top).getDeptName());
        assertNull("an invalid department", sysDeptAPI.getSysDeptBySysDeptId(child));
        // The NoFilter lookup ignores valid_flag, so the invalid child is found here.
        assertEquals("分部", sysDeptAPI.getSysDeptBySysDeptIdNoFilter(child).getDeptName());
        assertEquals("分部", sysDeptAPI.getSysDeptNameBySysDeptId(child, "zh_CN"));
        // No en_US name row was written, so the translation lookup for that language is null.
        assertNull(sysDeptAPI.getSysDeptTl(child, "en_US"));
        assertEquals("分部", sysDeptAPI.getSysDeptTlWithoutLanguageCode(child).getDeptName());
        // The whole subtree comes back in order, child then grand-child, and it includes the
        // grand-child even though that department's parent is invalid.
        assertEquals(Arrays.asList(child, grandChild), sysDeptAPI.getAllSubSysDeptIdListBySysDeptId(top));
        // Only direct children count here, and top has just the one.
        assertEquals(1, sysDeptAPI.getSubSysDeptListBySysDeptIdNoFilter(top).size());
        List<SysDept> ofOrg = sysDeptAPI.getSysDeptsByOrgId(orgId, new TypeReference<SysDept>() {
        });
        // All three departments of the org come back, whatever their flag.
        assertEquals(3, ofOrg.size());
        assertEquals(3, sysDeptAPI.getSubSysDeptsByOrgId(orgId).size());
        // Compared with >= because the list spans every department in the database, not only this
        // test's.
        assertTrue(sysDeptAPI.getAllSysDeptList().size() >= 3);
    }

    @Test
    public void organisationsAreReadWithTheirTree() {
        String code = "O" + ComUtil.getId();
        // A three-level chain of orgs hung under the root marker -1, each code derived from one
        // unique code.
        String top = org("-1", code, "集团");
        String middle = org(top, code + "a", "公司");
        String bottom = org(middle, code + "b", "工厂");
        assertEquals("N", sysOrgAPI.getSysOrgBySysOrgId(top).getIsMulOrg());
        assertEquals("公司", sysOrgAPI.getSysOrgTl(middle, "zh_CN").getOrgName());
        assertEquals("工厂", sysOrgAPI.getSysOrgNameBySysOrgId(bottom, "zh_CN"));
        assertEquals(middle, sysOrgAPI.getSysOrgIdByCode(code + "a"));
        assertEquals(top, sysOrgAPI.getParentSysOrgBySysOrgId(middle).getId());
        assertNull("the top has no parent", sysOrgAPI.getParentSysOrgBySysOrgId(top));
        assertEquals(1, sysOrgAPI.getSubSysOrgListBySysOrgId(top).size());
        // Descendant ids are joined with the given separator, nearest first: for top, that is
        // middle and then bottom.
        assertEquals(middle + "," + bottom, sysOrgAPI.getAllSubSysOrgIdBySysOrgId(top, ","));
        // A leaf org has no descendants, so the join is the empty string rather than null.
        assertEquals("", sysOrgAPI.getAllSubSysOrgIdBySysOrgId(bottom, ","));
        assertTrue(sysOrgAPI.getAllSysOrgList().size() >= 3);
    }

    @Test
    public void positionsAndGroupsAreReadWithTheirNames() {
        String positionId = ComUtil.getId();
        // The position row holds only an id; its name comes from the zh_CN translation row.
        jdbc.update("insert into sys_position (id) values (?)", positionId);
        jdbc.update("insert into sys_position_tl (id, sys_position_id, sys_language_code, position_name) values (?, ?, 'zh_CN', '经理')",
                ComUtil.getId(), positionId);
        assertEquals("经理", sysPositionAPI.getSysPositionBySysPositionId(positionId).getPositionName());
        assertEquals("经理", sysPositionAPI.getSysPositionNameBySysPositionId(positionId, "zh_CN"));
        assertNull(sysPositionAPI.getSysPositionTl(positionId, "en_US"));
        // The language-free lookup returns a translation row whose sys_position_id points back to
        // the position.
        assertEquals(positionId, sysPositionAPI.getSysPositionTlWithoutLanguageCode(positionId).getSysPositionId());

        String groupId = ComUtil.getId();
        // Only a translation row is written for the group, and the name lookups need nothing more.
        jdbc.update("insert into sys_group_tl (id, sys_group_id, sys_language_code, group_name) values (?, ?, 'zh_CN', '攻关组')",
                ComUtil.getId(), groupId);
        assertEquals("攻关组", sysGroupAPI.getSysGroupNameBySysGroupId(groupId, "zh_CN"));
        assertEquals("攻关组", sysGroupAPI.getSysGroupTlWithoutLanguageCode(groupId).getGroupName());
    }

    @Test
    public void rolesAndUserRolesAreReadForTheApplicationAndPageSafe() {
        String userId = newUser("李四");
        String roleId = ComUtil.getId();
        jdbc.update("insert into sys_role (id, role_code, role_name, sys_application_id) values (?, 'R1', '审批人', 'APPR')", roleId);
        jdbc.update("insert into sys_user_role (id, sys_user_id, sys_role_id, sys_application_id) values (?, ?, ?, 'APPR')",
                ComUtil.getId(), userId, roleId);
        // PageHelper keeps a started page in LOCAL_PAGE; the JdbcTemplate role query run next must
        // leave that page in place.
        PageHelper.startPage(new PageParameter());
        assertEquals(1, sysUserRoleAPI.getSysRoleListBySysUserId(userId, "APPR").size());
        assertTrue("the page waits for the paged query", PageHelper.LOCAL_PAGE.get() != null);
        // The role belongs to APPR, so asking for another application finds none.
        assertEquals(0, sysRoleAPI.getRolesByUserId(userId, "OTHER").size());
        assertEquals(roleId, sysUserRoleAPI.getSysRoleListBySysUserIdNoAppId(userId).get(0).getId());
        // The join runs from role to user through sys_user_role, so the user linked above is
        // found.
        assertEquals("李四", sysUserRoleAPI.getSysUserListBySysRoleId(roleId).get(0).getName());
        assertEquals(roleId, sysUserRoleAPI.getSysUserRoleListBySysUserId(userId).get(0).getSysRoleId());
        assertEquals("审批人", sysRoleAPI.getSysRoleNameById(roleId));
        assertEquals("R1", sysRoleAPI.getSysRoleById(roleId).getRoleCode());
        // singleResult turns the empty result for an unknown id into null.
        assertNull(sysRoleAPI.getSysRoleByIdNoFilter(ComUtil.getId()));
    }

    @Test
    public void userDepartmentsAndPositionsAreRead() {
        String userId = newUser("王五");
        String orgId = ComUtil.getId();
        // Two departments in one org: the user is linked to the first as chief with a position,
        // and to the second as non-chief without one.
        String chief = dept(orgId, "-1", "C" + ComUtil.getId(), "1", "财务部");
        String other = dept(orgId, "-1", "C" + ComUtil.getId(), "1", "审计部");
        String positionId = ComUtil.getId();
        jdbc.update("insert into sys_position_tl (id, sys_position_id, sys_language_code, position_name) values (?, ?, 'zh_CN', '会计')",
                ComUtil.getId(), positionId);
        jdbc.update("insert into sys_position (id) values (?)", positionId);
        jdbc.update("insert into sys_user_dept_position (id, user_id, dept_id, position_id, is_chief_dept) values (?, ?, ?, ?, '1')",
                ComUtil.getId(), userId, chief, positionId);
        // This relation has no position_id, yet it still counts in the per-user lists checked
        // below.
        jdbc.update("insert into sys_user_dept_position (id, user_id, dept_id, is_chief_dept) values (?, ?, ?, '0')",
                ComUtil.getId(), userId, other);
        assertEquals(chief, sysUserDeptPositionAPI.getChiefUDPRelationBySysUserId(userId).getDeptId());
        assertEquals(chief, sysUserDeptPositionAPI.getChiefDeptIdBySysUserId(userId));
        assertEquals("财务部", sysUserDeptPositionAPI.getChiefDeptBySysUserId(userId).getDeptName());
        // A user with no relation rows has no chief relation, so the lookup is null.
        assertNull(sysUserDeptPositionAPI.getChiefUDPRelationBySysUserId(newUser("无部门")));
        assertTrue(sysUserDeptPositionAPI.getAllChiefUDPRelations().size() >= 1);
        List<List<Object>> relations = sysUserDeptPositionAPI.getDeptAndPositionListBySysUserId(userId);
        // One entry per relation row, chief or not, which gives two.
        assertEquals(2, relations.size());
        assertEquals(2, sysUserDeptPositionAPI.getSysDeptListBySysUserId(userId).size());
        assertEquals(userId, sysUserDeptPositionAPI.getSysUserListBySysDeptId(other, false).get(0).getId());
        assertEquals(userId, sysUserDeptPositionAPI.getSysUserListBySysPositionId(positionId).get(0).getId());
    }

    @Test
    public void personalSettingsAreReadAndDeleted() {
        String userId = newUser("赵六");
        String id = ComUtil.getId();
        // Backquotes quote the column names key and value, which clash with SQL keywords.
        jdbc.update("insert into sys_customed (id, user_id, `key`, `value`, sys_app_id) values (?, ?, 'LATEST_ORG_DEPT', 'o1,d1', '1')",
                id, userId);
        assertEquals("o1,d1", sysCustomedAPI.getSysCustomedByUserIdAndKey(userId, "LATEST_ORG_DEPT", "1").getValue());
        // The same key under application 2 is absent, so the lookup is scoped by app id as well as
        // by user and key.
        assertNull(sysCustomedAPI.getSysCustomedByUserIdAndKey(userId, "LATEST_ORG_DEPT", "2"));
        // The delete reports one row removed, after which the setting can no longer be read.
        assertEquals(1, sysCustomedAPI.deleteSysCustomedById(id));
        assertNull(sysCustomedAPI.getSysCustomedByUserIdAndKey(userId, "LATEST_ORG_DEPT", "1"));
    }

    @Test
    public void sanyuanLockLogsPasswordRulesAndTheApplication() {
        String roleId = ComUtil.getId();
        jdbc.update("insert into sys_role (id, role_code, role_name) values (?, 'safety_auditor', '审计员')", roleId);
        // The role coded safety_auditor is written by this test, and its id must appear in the
        // list even though sanyuan mode is off.
        assertFalse(sanYuanAPI.sanYuanEnable());
        assertTrue(sanYuanAPI.getSanyuanIdNotStartUP().contains(roleId));

        String loginName = "lock" + ComUtil.getId();
        // The record is found by a login name that carries a fresh id, so a count of exactly one
        // proves the insert.
        sysUserLockLogAPI.saveSysUserLockLog(new SysUserLockLog("APPL", loginName, "重置密码锁定", "127.0.0.1"));
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from sys_user_lock_log where sys_user_name = ?", Integer.class, loginName));

        String level = ComUtil.getId();
        String secret = "S" + ComUtil.getId();
        // A password level whose code and user level code share one unique value, with two rule
        // rows under it.
        jdbc.update("insert into sys_password_templet_level (id, `key`, code, user_level_code) values (?, '机密', ?, ?)", level, secret, secret);
        jdbc.update("insert into sys_password_templet (id, pid, templet_key, templet_value) values (?, ?, 'difference', '3')", ComUtil.getId(), level);
        jdbc.update("insert into sys_password_templet (id, pid, templet_key, templet_value) values (?, ?, 'minLength', '8')", ComUtil.getId(), level);
        // Only requested keys that have a row come back: difference is present, distinctBefore has
        // no row, and minLength was not asked for, so the map is {difference=3}.
        Map<String, String> rules = sysPasswordAPI.getSysPasswordTempletByKey(secret, new String[] {"difference", "distinctBefore"});
        assertEquals("{difference=3}", rules.toString());
        // An unknown level gives an empty map rather than null.
        assertTrue(sysPasswordAPI.getSysPasswordTempletByKey("none", new String[] {"difference"}).isEmpty());

        assertEquals("APP1", sysApplicationAPI.getCurrentAppId());
        // SpringFactory finds beans by name, and the beans found here are the API beans.
        assertTrue(SpringFactory.getBean("sysApplicationAPI") instanceof SysApplicationAPI);
        assertTrue(SpringFactory.getBean("sysDeptAPI") instanceof SysDeptAPI);
    }

    /**
     * Adds a console-type menu of the given app under parentId, with org ORGM, order 0, normal
     * status and URL kind, plus its zh_CN name keyed by the same id. isShow decides whether the
     * default builder lists it.
     */
    private String menu(String app, String parentId, String code, String name, String isShow) {
        String id = ComUtil.getId();
        jdbc.update("insert into sys_menu_directory (id, parent_id, app_id, org_identity, menu_type, menu_code, menu_order, menu_status,"
                + " is_show, is_menu) values (?, ?, ?, 'ORGM', ?, ?, 0, ?, ?, ?)", id, parentId, app, Platform6Constant.MENU_CONSOLE,
                code, Platform6Constant.MENU_NORMAL, isShow, Platform6Constant.MENU_URL);
        jdbc.update("insert into sys_menu_translator (id, language, name) values (?, 'zh_CN', ?)", id, name);
        return id;
    }

    @Test
    public void menusAndPortletsAreReadWithTheFiltersOfTheBuilder() {
        String app = "M" + ComUtil.getId();
        String rootId = menu(app, "-1", "root_" + app, "后台菜单树", Platform6Constant.MENU_SHOW);
        MenuDto consoleRoot = menuAPI.builder().appId(app).orgIndentity("ORGM").getConsoleRoot();
        assertEquals("后台菜单树", consoleRoot.getMenuName());
        // No portal root was written for this app, so the lookup is null.
        assertNull(menuAPI.builder().appId(app).getPortalRoot());

        String hiddenId = menu(app, rootId, "hidden_" + app, "隐藏", "0");
        // The child is written with is_show 0, so the default builder leaves it out and only
        // allShow brings it back.
        assertEquals(0, menuAPI.builder().listByPid(rootId).size());
        assertEquals(1, menuAPI.builder().allShow().listByPid(rootId).size());
        assertEquals(Arrays.asList(hiddenId), menuAPI.builder().allShow().listIdsByPid(rootId));
        // getMenusByPid returns the hidden child too, so it does not apply the default builder's
        // show filter.
        assertEquals(1, menuAPI.getMenusByPid(rootId, "zh_CN").size());
        assertEquals("隐藏", menuAPI.builder().allShow().getByCode("hidden_" + app).getMenuName());
        assertEquals("隐藏", menuAPI.getMenusById(hiddenId, "zh_CN").getMenuName());
        // An unknown id gives null.
        assertNull(menuAPI.builder().getById(ComUtil.getId()));

        String portletId = ComUtil.getId();
        // The portlet gets its name through the same translator table, keyed by its id.
        jdbc.update("insert into sys_menu_portlet (id, app_id, menu_code, menu_status, menu_order) values (?, ?, ?, ?, 1)",
                portletId, app, "portlet_" + app, Platform6Constant.MENU_NORMAL);
        jdbc.update("insert into sys_menu_translator (id, language, name) values (?, 'zh_CN', '待办')", portletId);
        // The portlet list is scoped by appId, so only this test's portlet comes back.
        assertEquals(Arrays.asList(portletId), portletAPI.builder().appId(app).listPortletIds());
        assertEquals("待办", portletAPI.builder().getById(portletId).getMenuName());
        assertEquals(1, portletAPI.builder().appId(app).listPortlets().size());
        assertEquals("待办", portletAPI.builder().getByCode("portlet_" + app).getMenuName());
    }
}
