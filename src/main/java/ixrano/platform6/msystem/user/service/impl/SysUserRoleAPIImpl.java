/*
 * Resolves the roles of a user, the users of a role, and a role by id with plain SQL over the role
 * tables; one class serves two API interfaces. The role-list queries share one join text, and the
 * application filter is appended only when an app id is given. getRolesByUserId and getSysRoleById
 * forward to other methods here. The single-role lookups return null when no row matches.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sysuser.SysRoleAPI;
import ixrano.platform6.api.sysuser.SysUserRoleAPI;
import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.api.sysuser.dto.SysUserRole;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import static org.springframework.dao.support.DataAccessUtils.singleResult;

/**
 * SysUserRoleAPI and SysRoleAPI over sys_role, sys_user_role and sys_user. It reads through
 * JdbcTemplate, so a page started before the call is left for the paged query after it.
 */
@Service
public class SysUserRoleAPIImpl implements SysUserRoleAPI, SysRoleAPI {
    private static final BeanPropertyRowMapper<SysRole> ROLE = new BeanPropertyRowMapper<>(SysRole.class);

    /**
     * The text ends in a where clause so that a caller can append further and-conditions; distinct
     * collapses repeated user-role rows for the same role.
     */
    private static final String ROLES_OF_USER = "select distinct r.* from sys_role r join sys_user_role ur on ur.sys_role_id = r.id"
            + " where ur.sys_user_id = ?";

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<SysRole> getSysRoleListBySysUserId(String userId, String appId) {
        // The appended condition adds a second placeholder, so the arguments must stay in the
        // order user id, then app id.
        return jdbcTemplate.query(ROLES_OF_USER + " and r.sys_application_id = ?", ROLE, userId, appId);
    }

    @Override
    public List<SysRole> getSysRoleListBySysUserIdNoAppId(String userId) {
        return jdbcTemplate.query(ROLES_OF_USER, ROLE, userId);
    }

    @Override
    public List<SysUser> getSysUserListBySysRoleId(String roleId) {
        // A role with no users gives an empty list; distinct keeps a user with several rows for
        // the role to one entry.
        return jdbcTemplate.query("select distinct u.* from sys_user u join sys_user_role ur on ur.sys_user_id = u.id"
                + " where ur.sys_role_id = ?", new BeanPropertyRowMapper<>(SysUser.class), roleId);
    }

    @Override
    public List<SysUserRole> getSysUserRoleListBySysUserId(String userId) {
        return jdbcTemplate.query("select * from sys_user_role where sys_user_id = ?",
                new BeanPropertyRowMapper<>(SysUserRole.class), userId);
    }

    @Override
    public List<SysRole> getRolesByUserId(String userId, String appId) {
        return getSysRoleListBySysUserId(userId, appId);
    }

    @Override
    public SysRole getSysRoleById(String id) {
        // Runs the same lookup as the NoFilter variant, so both return the same role, or null.
        return getSysRoleByIdNoFilter(id);
    }

    @Override
    public SysRole getSysRoleByIdNoFilter(String id) {
        // singleResult gives null for no rows and the row for exactly one, and throws when the
        // query finds more than one.
        return singleResult(jdbcTemplate.query("select * from sys_role where id = ?", ROLE, id));
    }

    @Override
    public String getSysRoleNameById(String id) {
        SysRole role = getSysRoleByIdNoFilter(id);
        return role == null ? null : role.getRoleName();
    }
}
