/*
 * Integration tests for the position service. They cover insert with its zh_CN translation, the
 * various searches, partial and full updates with version checks, listing the users of a position
 * with sanyuan mode off and on, and the rule that a user's only position cannot be deleted. Shared
 * fixtures from the role tests write user–dept–position and user–role rows through jdbc and build
 * first-page requests.
 */
package ixrano.platform6.msystem.position;

import static ixrano.platform6.msystem.role.Fixtures.deptPosition;
import static ixrano.platform6.msystem.role.Fixtures.firstPage;
import static ixrano.platform6.msystem.role.Fixtures.userRole;
import static ixrano.platform6.msystem.role.Fixtures.withSanyuanRole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.position.service.impl.PositionService;
import ixrano.platform6.test.SpringTestBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class PositionServiceTest extends SpringTestBase {
    @Autowired
    private PositionService positionService;

    /**
     * Every position is created in ORG1 with the description name + "说明". The desc filter and the
     * update checks below rely on both values.
     */
    private String newPosition(String name) {
        SysPosition position = new SysPosition();
        position.setPositionName(name);
        position.setPositionDesc(name + "说明");
        position.setOrgIdentity("ORG1");
        return positionService.insertSysPosition(position);
    }

    /**
     * Reads ids from SysUser or SysPosition rows; any other row type fails the cast.
     */
    private static List<String> ids(List<? extends Object> rows) {
        List<String> ids = new ArrayList<>();
        for (Object row : rows) {
            ids.add(row instanceof SysUser ? ((SysUser) row).getId() : ((SysPosition) row).getId());
        }
        return ids;
    }

    @Test
    public void insertSearchUpdateAndDelete() throws Exception {
        String name = "岗位" + ComUtil.getId();
        String id = newPosition(name);
        assertEquals(name, jdbc.queryForObject("select position_name from sys_position_tl where sys_position_id = ? and sys_language_code = 'zh_CN'",
                String.class, id));
        assertEquals(name, positionService.querySysPositionByPrimaryKey(id).getPositionName());

        SysPosition byName = new SysPosition();
        byName.setPositionName(name);
        QueryReqBean<SysPosition> request = firstPage(byName);
        QueryRespBean<SysPosition> page = positionService.searchSysPositionByPage(request,
                "[{\"field\": \"positionDesc\", \"op\": \"like\", \"value\": \"说明\"}]");
        assertEquals(Arrays.asList(id), ids(page.getResult()));
        assertEquals(1, page.getPageParameter().getTotalCount());
        assertEquals(1, positionService.searchSysPosition(request).size());

        // A keyword search finds the position by name. searchInitSysPosition returns nothing until
        // positionId is set, and then returns only that position.
        CommonSelectConditionVo condition = new CommonSelectConditionVo();
        condition.setKeyword(name);
        assertEquals(Arrays.asList(id), ids(positionService.searchSysPositionByCondition(firstPage(condition)).getResult()));
        assertEquals(Arrays.asList(id), ids(positionService.searchAllByCondition(condition)));
        assertTrue(positionService.searchInitSysPosition(condition).isEmpty());
        condition.setPositionId(id);
        assertEquals(Arrays.asList(id), ids(positionService.searchInitSysPosition(condition)));

        // The sensitive update changes the name but keeps orgIdentity at ORG1, and it keeps the
        // description that was left null.
        SysPosition rename = new SysPosition();
        rename.setId(id);
        rename.setPositionName(name + "改");
        rename.setOrgIdentity("ORG2");
        assertEquals(1, positionService.updateSysPositionSensitive(rename));
        SysPosition renamed = positionService.findById(id);
        assertEquals(name + "改", renamed.getPositionName());
        assertEquals("ORG1", renamed.getOrgIdentity());
        assertEquals(name + "说明", renamed.getPositionDesc());

        // The full update with the current version also changes orgIdentity. Repeating it with the
        // same old version is refused as stale, because the first update moved the version on.
        SysPosition move = new SysPosition();
        move.setId(id);
        move.setOrgIdentity("ORG2");
        move.setPositionName(name + "移");
        move.setVersion(renamed.getVersion());
        assertEquals(1, positionService.updateSysPosition(move));
        assertEquals("ORG2", positionService.findById(id).getOrgIdentity());
        assertEquals(name + "移", positionService.findById(id).getPositionName());
        move.setVersion(renamed.getVersion());
        try {
            positionService.updateSysPosition(move);
            fail("a stale version is refused");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("数据失效"));
        }

        // Deleting a position also removes its translation rows.
        assertEquals(1, positionService.deleteSysPositionById(id));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from sys_position_tl where sys_position_id = ?", Integer.class, id));
    }

    @Test
    public void usersOfAPositionHaveOneRowPerDeptAndLeaveOutTheAdministratorsInTheSanyuanMode() throws Exception {
        String positionId = newPosition("岗位" + ComUtil.getId());
        String chief = newUser("主岗用户");
        String other = newUser("兼岗用户");
        String admin = newUser("系统管理员");
        // chief and admin hold the position in D1 with "1", and other holds it in D2 with "0".
        deptPosition(jdbc, chief, "D1", positionId, "1");
        deptPosition(jdbc, other, "D2", positionId, "0");
        deptPosition(jdbc, admin, "D1", positionId, "1");

        List<List<String>> listed = new ArrayList<>();
        // The listing runs once with sanyuan mode off and once with it on, and admin gets the
        // sanyuan role each time. Off, all three users are listed; on, admin is left out. other
        // comes back as other + "-D2", so each row stands for one user in one department.
        for (boolean mode : new boolean[] {false, true}) {
            listed.add(withSanyuanRole(jdbc, mode, roleId -> {
                userRole(jdbc, admin, roleId);
                return ids(positionService.searchSysUserByPage(firstPage(new SysUser()), positionId, null).getResult());
            }));
        }
        assertEquals(3, listed.get(0).size());
        assertTrue(listed.get(0).containsAll(Arrays.asList(chief, other + "-D2", admin)));
        assertEquals(2, listed.get(1).size());
        assertTrue(listed.get(1).containsAll(Arrays.asList(chief, other + "-D2")));

        // A name filter of 兼岗 matches only other.
        SysUser byName = new SysUser();
        byName.setName("兼岗");
        assertEquals(Arrays.asList(other + "-D2"), ids(positionService.searchSysUserByPage(firstPage(byName), positionId, null).getResult()));
    }

    @Test
    public void aPositionIsKeptWhileAUserHoldsNoOtherOne() throws Exception {
        String positionId = newPosition("岗位" + ComUtil.getId());
        String user = newUser("唯一岗位用户");
        deptPosition(jdbc, user, "D1", positionId, "1");
        // This is the user's only position, so the delete is refused. Once the user holds a second
        // position in D2, the delete succeeds and removes only this position's link row.
        try {
            positionService.deleteSysPositionById(positionId);
            fail("the user's only position is kept");
        } catch (Exception e) {
            assertTrue(e.getMessage().contains("岗位下面存在用户 不允许删除"));
        }

        deptPosition(jdbc, user, "D2", newPosition("另一岗位" + ComUtil.getId()), "0");
        assertEquals(1, positionService.deleteSysPositionById(positionId));
        assertEquals(0, (int) jdbc.queryForObject("select count(*) from sys_user_dept_position where position_id = ?", Integer.class, positionId));
        assertEquals(1, (int) jdbc.queryForObject("select count(*) from sys_user_dept_position where user_id = ?", Integer.class, user));
    }
}
