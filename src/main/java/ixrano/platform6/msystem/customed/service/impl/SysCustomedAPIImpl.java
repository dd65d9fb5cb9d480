/*
 * Reads and deletes per-user customized settings in sys_customed through JdbcTemplate. A delete
 * also evicts the cached entry, stored under SysCustomed's prefix with the row id as the field, so
 * later reads through the cache don't serve a removed setting.
 */
package ixrano.platform6.msystem.customed.service.impl;

import ixrano.platform6.api.syscustomed.SysCustomedAPI;
import ixrano.platform6.api.syscustomed.dto.SysCustomed;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * SysCustomedAPI over sys_customed; a delete also removes the setting's cache entry.
 */
@Service
public class SysCustomedAPIImpl implements SysCustomedAPI {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Autowired
    private BaseCacheManager baseCacheManager;

    @Override
    public SysCustomed getSysCustomedByUserIdAndKey(String userId, String key, String appId) {
        // When several rows match the user, key and app, the one with the latest last_update_date
        // wins; no match gives null rather than an exception.
        List<SysCustomed> found = jdbcTemplate.query("select * from sys_customed where user_id = ? and `key` = ? and sys_app_id = ?"
                + " order by last_update_date desc", new BeanPropertyRowMapper<>(SysCustomed.class), userId, key, appId);
        return found.isEmpty() ? null : found.get(0);
    }

    @Override
    public int deleteSysCustomedById(String id) {
        int deleted = jdbcTemplate.update("delete from sys_customed where id = ?", id);
        // The eviction runs whatever the delete count, so even a zero-row delete clears a stale
        // cache field.
        baseCacheManager.delByField(new SysCustomed().prefix(), id);
        return deleted;
    }
}
