/*
 * Returns chosen rule values for one secret level by joining sys_password_templet to
 * sys_password_templet_level on pid and matching user_level_code.
 */
package ixrano.platform6.msystem.passwordtemplet.service;

import ixrano.platform6.api.syspassword.SysPasswordAPI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * SysPasswordAPI over the password template levels (a level per user secret level) and their
 * rules (sys_password_templet rows whose pid is the level).
 */
@Service
public class SysPasswordAPIImpl implements SysPasswordAPI {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public Map<String, String> getSysPasswordTempletByKey(String secretLevel, String[] keys) {
        Map<String, String> rules = new HashMap<>();
        // All rules of the level are read in one query and filtered in memory against keys.
        List<Map<String, Object>> rows = jdbcTemplate.queryForList("select t.templet_key, t.templet_value from sys_password_templet t"
                + " join sys_password_templet_level l on t.pid = l.id where l.user_level_code = ?", secretLevel);
        List<String> wanted = Arrays.asList(keys);
        for (Map<String, Object> row : rows) {
            // Keys that are asked for but absent from the table are absent from the map. If a key
            // occurs in more than one row, the last row read wins. An unknown level yields an
            // empty map.
            if (wanted.contains((String) row.get("templet_key"))) {
                rules.put((String) row.get("templet_key"), (String) row.get("templet_value"));
            }
        }
        return rules;
    }
}
