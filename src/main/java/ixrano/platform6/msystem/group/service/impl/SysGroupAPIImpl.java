/*
 * Reads translated group names and records from sys_group_tl alone; neither method consults
 * sys_group, so a group with no translation row yields null.
 */
package ixrano.platform6.msystem.group.service.impl;

import ixrano.platform6.api.sysuser.SysGroupAPI;
import ixrano.platform6.api.sysuser.dto.SysGroupTl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * SysGroupAPI over sys_group_tl.
 */
@Service
public class SysGroupAPIImpl implements SysGroupAPI {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public String getSysGroupNameBySysGroupId(String id, String languageCode) {
        // With no row for the language this gives null; duplicate rows don't raise an error, and
        // the first row returned is used.
        List<String> names = jdbcTemplate.queryForList("select group_name from sys_group_tl where sys_group_id = ? and sys_language_code = ?",
                String.class, id, languageCode);
        return names.isEmpty() ? null : names.get(0);
    }

    @Override
    public SysGroupTl getSysGroupTlWithoutLanguageCode(String id) {
        // Ordering by language code makes the choice repeatable: with en_US and zh_CN rows, en_US
        // wins.
        List<SysGroupTl> tls = jdbcTemplate.query("select * from sys_group_tl where sys_group_id = ? order by sys_language_code",
                new BeanPropertyRowMapper<>(SysGroupTl.class), id);
        return tls.isEmpty() ? null : tls.get(0);
    }
}
