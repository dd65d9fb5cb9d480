/*
 * Exercises GroupService against the database: group insert, lookup, several searches, partial and
 * full updates, membership and delete. The group name is also written to sys_group_tl under zh_CN,
 * and every search is built to match only the freshly named group. Deleting a group also clears
 * its translation rows and its sys_user_group memberships. Adding members does not store duplicate
 * rows, and a member's dept name appears only when a dept position exists for that user. Removing
 * a member leaves a sys_log entry, which is checked by polling rather than at once.
 */
package ixrano.platform6.msystem.group;

import static ixrano.platform6.msystem.role.Fixtures.dept;
import static ixrano.platform6.msystem.role.Fixtures.deptPosition;
import static ixrano.platform6.msystem.role.Fixtures.firstPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.group.service.impl.GroupService;
import ixrano.platform6.test.SpringTestBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class GroupServiceTest extends SpringTestBase {
    @Autowired
    private GroupService groupService;

    /**
     * Fills each group field with fixed values (app APP1, org ORG1) and returns the id that
     * insertSysGroup hands back.
     */
    private String newGroup(String name) {
        SysGroup group = new SysGroup();
        group.setGroupName(name);
        group.setGroupDesc(name + "说明");
        group.setType("1");
        group.setValidFlag("1");
        group.setApplicationId("APP1");
        group.setOrgIdentity("ORG1");
        group.setOrderBy(BigDecimal.ONE);
        return groupService.insertSysGroup(group);
    }

    /**
     * Keeps result order, so comparing with a one-element list also proves exactly one row
     * matched.
     */
    private static List<String> ids(List<SysGroup> groups) {
        List<String> ids = new ArrayList<>();
        for (SysGroup group : groups) {
            ids.add(group.getId());
        }
        return ids;
    }

    private int count(String sql, String id) {
        return jdbc.queryForObject(sql, Integer.class, id);
    }

    @Test
    public void insertSearchUpdateAndDelete() throws Exception {
        // A unique name keeps groups from earlier runs out of every search below.
        String name = "群组" + ComUtil.getId();
        String id = newGroup(name);
        assertEquals(name, jdbc.queryForObject("select group_name from sys_group_tl where sys_group_id = ? and sys_language_code = 'zh_CN'",
                String.class, id));
        SysGroup stored = groupService.querySysGroupByPrimaryKey(id);
        assertEquals(name, stored.getGroupName());
        assertEquals("ORG1", stored.getOrgIdentity());

        SysGroup byName = new SysGroup();
        byName.setGroupName(name);
        // The name parameter and the JSON filter list are combined; the like filter on groupDesc
        // matches because newGroup sets the description to the name plus 说明.
        QueryRespBean<SysGroup> page = groupService.searchSysGroupByPage(firstPage(byName),
                "[{\"field\": \"groupDesc\", \"op\": \"like\", \"value\": \"说明\"}]");
        assertEquals(Arrays.asList(id), ids(page.getResult()));
        assertEquals(1, page.getPageParameter().getTotalCount());
        assertEquals(Arrays.asList(id), ids(groupService.searchSysGroup(firstPage(byName))));

        CommonSelectConditionVo condition = new CommonSelectConditionVo();
        condition.setKeyword(name);
        assertEquals(Arrays.asList(id), ids(groupService.searchSysGroupByCondition(firstPage(condition)).getResult()));
        assertEquals(Arrays.asList(id), ids(groupService.searchAllByCondition(condition)));
        // With a group id added to the same keyword condition, searchInitSysGroup still returns
        // just this group.
        condition.setGroupId(id);
        assertEquals(Arrays.asList(id), ids(groupService.searchInitSysGroup(condition)));

        SysGroup rename = new SysGroup();
        rename.setId(id);
        rename.setGroupName(name + "改");
        // Only the name is set, and the description check after it shows that fields left null are
        // not overwritten.
        assertEquals(1, groupService.updateSysGroupSensitive(rename));
        assertEquals(name + "改", groupService.findById(id).getGroupName());
        assertEquals(name + "说明", groupService.findById(id).getGroupDesc());
        SysGroup disable = new SysGroup();
        disable.setId(id);
        disable.setValidFlag("0");
        // The full update is also sent with only id and validFlag set; the check reads back only
        // the valid flag.
        assertEquals(1, groupService.updateSysGroup(disable));
        assertEquals("0", groupService.findById(id).getValidFlag());

        // A member is added before the delete so the count on sys_user_group below shows
        // memberships are removed with the group.
        groupService.inserGroupuser(new String[] {newUser("成员")}, id, "APP1");
        assertEquals(1, groupService.deleteSysGroupByIds(new String[] {id}));
        assertEquals(0, count("select count(*) from sys_group where id = ?", id));
        assertEquals(0, count("select count(*) from sys_group_tl where sys_group_id = ?", id));
        assertEquals(0, count("select count(*) from sys_user_group where group_id = ?", id));
    }

    @Test
    public void membersAreAddedOnceListedWithTheirChiefDeptAndRemoved() throws Exception {
        String groupId = newGroup("群组" + ComUtil.getId());
        String first = newUser("甲成员");
        String second = newUser("乙成员");
        deptPosition(jdbc, first, dept(jdbc, "甲部"), "P1", "1");
        // The first user is passed twice; the call returns 3, one for each id given, while only 2
        // rows end up stored.
        assertEquals(3, groupService.inserGroupuser(new String[] {first, second, first}, groupId, "APP1"));
        assertEquals(2, count("select count(*) from sys_user_group where group_id = ?", groupId));

        // The null third argument adds no filter here; both members come back on the first page.
        List<SysUser> members = groupService.searchSysUserByPage(firstPage(new SysUser()), groupId, null).getResult();
        assertEquals(2, members.size());
        for (SysUser member : members) {
            // Only the first user was given a dept position, so the second user's dept name is
            // null.
            assertEquals(member.getId().equals(first) ? "甲部" : null, member.getDeptName());
        }
        SysUser byName = new SysUser();
        byName.setName("乙成员");
        assertEquals(second, groupService.searchSysUserByPage(firstPage(byName), groupId, null).getResult().get(0).getId());

        // Removing one user returns 1 and leaves the other membership in place.
        assertEquals(1, groupService.deleteGroupuser(new String[] {first}, groupId, "APP1"));
        assertEquals(Arrays.asList(second), jdbc.queryForList("select user_id from sys_user_group where group_id = ?", String.class, groupId));
        // The log row is awaited with eventually, since it may be written after the call returns.
        assertTrue(eventually(() -> count("select count(*) from sys_log where syslog_title like ?", "%删除用户【甲成员】%") > 0));
    }
}
