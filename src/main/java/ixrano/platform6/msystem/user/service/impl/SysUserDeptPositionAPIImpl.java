/*
 * Answers which departments and positions a user holds by reading relation rows with plain SQL.
 * Department and position ids are turned into objects through the injected department and position
 * APIs. The chief-department methods build on each other: the relation lookup feeds the dept-id
 * lookup, which feeds the department lookup, and a missing row gives null at every step. The list
 * methods return empty lists when nothing matches.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.api.sysuser.SysUserDeptPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.api.sysuser.dto.SysUserDeptPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * SysUserDeptPositionAPI over sys_user_dept_position, with departments and positions from their
 * APIs. It reads through JdbcTemplate, so a page started before the call is left for the paged
 * query.
 */
@Service
public class SysUserDeptPositionAPIImpl implements SysUserDeptPositionAPI {
    /**
     * Both mappers are shared across all calls; BeanPropertyRowMapper matches columns such as
     * dept_id to properties such as deptId by name.
     */
    private static final BeanPropertyRowMapper<SysUserDeptPosition> RELATION = new BeanPropertyRowMapper<>(SysUserDeptPosition.class);
    private static final BeanPropertyRowMapper<SysUser> USER = new BeanPropertyRowMapper<>(SysUser.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private SysDeptAPI sysDeptAPI;

    @Autowired
    private SysPositionAPI sysPositionAPI;

    @Override
    public SysUserDeptPosition getChiefUDPRelationBySysUserId(String userId) {
        // query returns a list rather than failing on zero or several chief rows; an empty list
        // gives null, and otherwise the first row found is taken.
        List<SysUserDeptPosition> chiefs = jdbcTemplate.query(
                "select * from sys_user_dept_position where user_id = ? and is_chief_dept = '1'", RELATION, userId);
        return chiefs.isEmpty() ? null : chiefs.get(0);
    }

    @Override
    public String getChiefDeptIdBySysUserId(String userId) {
        SysUserDeptPosition chief = getChiefUDPRelationBySysUserId(userId);
        return chief == null ? null : chief.getDeptId();
    }

    @Override
    public SysDept getChiefDeptBySysUserId(String userId) {
        String deptId = getChiefDeptIdBySysUserId(userId);
        // Uses the NoFilter department lookup, so the chief department is returned even where the
        // filtered lookup gives null; the test shows that happening for a department whose
        // valid_flag is 0.
        return deptId == null ? null : sysDeptAPI.getSysDeptBySysDeptIdNoFilter(deptId);
    }

    @Override
    public List<SysUserDeptPosition> getAllChiefUDPRelations() {
        return jdbcTemplate.query("select * from sys_user_dept_position where is_chief_dept = '1'", RELATION);
    }

    @Override
    public List<List<Object>> getDeptAndPositionListBySysUserId(String userId) {
        List<List<Object>> list = new ArrayList<>();
        for (SysUserDeptPosition relation : jdbcTemplate.query("select * from sys_user_dept_position where user_id = ?",
                RELATION, userId)) {
            // Each entry is a three-element list in a fixed order: department, then position, then
            // the relation row itself. A relation with no position id still yields an entry, so a
            // user with two relation rows gets two entries.
            list.add(Arrays.asList(sysDeptAPI.getSysDeptBySysDeptIdNoFilter(relation.getDeptId()),
                    sysPositionAPI.getSysPositionBySysPositionId(relation.getPositionId()), relation));
        }
        return list;
    }

    @Override
    public List<SysDept> getSysDeptListBySysUserId(String userId) {
        List<SysDept> depts = new ArrayList<>();
        // distinct stops a department that is held under several positions from being looked up
        // twice. Ids whose department lookup returns null are dropped, so the result can be
        // shorter than the number of ids.
        for (String deptId : jdbcTemplate.queryForList("select distinct dept_id from sys_user_dept_position where user_id = ?",
                String.class, userId)) {
            SysDept dept = sysDeptAPI.getSysDeptBySysDeptIdNoFilter(deptId);
            if (dept != null) {
                depts.add(dept);
            }
        }
        return depts;
    }

    /**
     * The users related to the department. Both callers read the same list whatever the flag.
     */
    @Override
    public List<SysUser> getSysUserListBySysDeptId(String deptId, boolean flag) {
        // distinct u.* leaves one row per user even when that user holds several positions in the
        // same department.
        return jdbcTemplate.query("select distinct u.* from sys_user u join sys_user_dept_position p on p.user_id = u.id"
                + " where p.dept_id = ?", USER, deptId);
    }

    @Override
    public List<SysUser> getSysUserListBySysPositionId(String positionId) {
        // As with the department query, distinct gives each user once, however many relation rows
        // carry this position.
        return jdbcTemplate.query("select distinct u.* from sys_user u join sys_user_dept_position p on p.user_id = u.id"
                + " where p.position_id = ?", USER, positionId);
    }
}
