package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sysuser.SysUserRoleAPI;
import ixrano.platform6.api.sysuser.dto.SysRole;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * SysUserRoleAPI over sys_user_role joined to sys_role. It reads through JdbcTemplate, so a
 * page started before the call is left for the paged query after it.
 */
@Service
public class SysUserRoleAPIImpl implements SysUserRoleAPI {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public List<SysRole> getSysRoleListBySysUserId(String userId, String appId) {
        return jdbcTemplate.query("select distinct r.* from sys_role r join sys_user_role ur on ur.sys_role_id = r.id"
                        + " where ur.sys_user_id = ? and r.sys_application_id = ?",
                new BeanPropertyRowMapper<>(SysRole.class), userId, appId);
    }
}
