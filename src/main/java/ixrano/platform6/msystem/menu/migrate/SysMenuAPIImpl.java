/*
 * Reads single rows from the old menu tables by id. BeanPropertyRowMapper maps each column to the
 * camel-case property of the same name. Both lookups pass the result list to singleResult, which
 * returns null when no row matches and throws when more than one does.
 */
package ixrano.platform6.msystem.menu.migrate;

import ixrano.platform6.api.sysmenu.SysMenuAPI;
import ixrano.platform6.api.sysmenu.dto.SysMenu;
import ixrano.platform6.api.sysmenu.dto.SysMenuTl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import static org.springframework.dao.support.DataAccessUtils.singleResult;

/**
 * SysMenuAPI over the old menu tables sys_menu and sys_menu_tl, which the menu migration reads.
 */
@Service
public class SysMenuAPIImpl implements SysMenuAPI {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public SysMenu getSysMenuById(String id) {
        return singleResult(jdbcTemplate.query("select * from sys_menu where id = ?", new BeanPropertyRowMapper<>(SysMenu.class), id));
    }

    @Override
    public SysMenuTl getSysMenusTlById(String id, String languageCode) {
        // Matches on both id and language, so a menu with translations in several languages still
        // yields at most one row here.
        return singleResult(jdbcTemplate.query("select * from sys_menu_tl where id = ? and sys_language_code = ?",
                new BeanPropertyRowMapper<>(SysMenuTl.class), id, languageCode));
    }
}
