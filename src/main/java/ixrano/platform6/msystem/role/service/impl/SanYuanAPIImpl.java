package ixrano.platform6.msystem.role.service.impl;

import ixrano.platform6.api.sanyuan.SanYuanAPI;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.properties.PlatformProperties;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * The three-administrator (sanyuan) mode: on when the setting sanyuan.enable is true; its roles
 * are those with the codes of the fixed system manager, safety manager and safety auditor. It
 * reads through JdbcTemplate, so a page started before the call is left for the paged query.
 */
@Service
public class SanYuanAPIImpl implements SanYuanAPI {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public boolean sanYuanEnable() {
        return PlatformProperties.getBoolean("sanyuan.enable");
    }

    @Override
    public List<String> getSanyuanIdNotStartUP() {
        return jdbcTemplate.queryForList("select id from sys_role where role_code in (?, ?, ?)", String.class,
                PlatformConstant.FixedRole.system_manager.getCode(), PlatformConstant.FixedRole.safety_manager.getCode(),
                PlatformConstant.FixedRole.safety_auditor.getCode());
    }
}
