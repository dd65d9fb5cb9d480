/*
 * Reads positions and their per-language rows with plain SQL, mapping columns to SysPosition and
 * SysPositionTl by name. Single-row reads use singleResult, which returns null for no row and
 * throws for more than one.
 */
package ixrano.platform6.msystem.position.service.impl;

import ixrano.platform6.api.sysuser.SysPositionAPI;
import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.api.sysuser.dto.SysPositionTl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import static org.springframework.dao.support.DataAccessUtils.singleResult;

/**
 * SysPositionAPI over sys_position and sys_position_tl.
 */
@Service
public class SysPositionAPIImpl implements SysPositionAPI {
    private static final BeanPropertyRowMapper<SysPositionTl> POSITION_TL = new BeanPropertyRowMapper<>(SysPositionTl.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public SysPosition getSysPositionBySysPositionId(String id) {
        // The name and description are always joined in zh_CN, whatever language the caller uses.
        // The left join keeps a position that has no zh_CN row, with its name fields null.
        return singleResult(jdbcTemplate.query("select p.*, tl.position_name, tl.position_desc from sys_position p"
                        + " left join sys_position_tl tl on tl.sys_position_id = p.id and tl.sys_language_code = 'zh_CN'"
                        + " where p.id = ?", new BeanPropertyRowMapper<>(SysPosition.class), id));
    }

    @Override
    public String getSysPositionNameBySysPositionId(String id, String languageCode) {
        SysPositionTl tl = getSysPositionTl(id, languageCode);
        // Returns null when no translation row exists for that language.
        return tl == null ? null : tl.getPositionName();
    }

    @Override
    public SysPositionTl getSysPositionTl(String id, String languageCode) {
        return singleResult(jdbcTemplate.query("select * from sys_position_tl where sys_position_id = ? and sys_language_code = ?",
                POSITION_TL, id, languageCode));
    }

    @Override
    public SysPositionTl getSysPositionTlWithoutLanguageCode(String id) {
        // Picks the row whose sys_language_code sorts first, so with en_US and zh_CN rows the
        // en_US one is returned. Returns null if the position has no rows.
        List<SysPositionTl> tls = jdbcTemplate.query("select * from sys_position_tl where sys_position_id = ? order by sys_language_code",
                POSITION_TL, id);
        return tls.isEmpty() ? null : tls.get(0);
    }
}
