/*
 * Reads organizations and their per-language rows with plain SQL, mapping columns to SysOrg and
 * SysOrgTl by name. Single-row lookups go through singleResult, which returns null for no row and
 * throws when more than one row matches. The name and parent lookups are built on these.
 * getAllSubSysOrgIdBySysOrgId walks the tree breadth-first, with one query per visited org.
 */
package ixrano.platform6.msystem.org.service.impl;

import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.api.sysuser.dto.SysOrgTl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import static org.springframework.dao.support.DataAccessUtils.singleResult;

/**
 * SysOrgAPI over sys_org and sys_org_tl. It reads through JdbcTemplate, so a page started before
 * the call is left for the paged query.
 */
@Service
public class SysOrgAPIImpl implements SysOrgAPI {
    private static final BeanPropertyRowMapper<SysOrg> ORG = new BeanPropertyRowMapper<>(SysOrg.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public SysOrg getSysOrgBySysOrgId(String id) {
        return singleResult(jdbcTemplate.query("select * from sys_org where id = ?", ORG, id));
    }

    @Override
    public SysOrgTl getSysOrgTl(String id, String languageCode) {
        return singleResult(jdbcTemplate.query("select * from sys_org_tl where sys_org_id = ? and sys_language_code = ?",
                new BeanPropertyRowMapper<>(SysOrgTl.class), id, languageCode));
    }

    @Override
    public String getSysOrgNameBySysOrgId(String id, String languageCode) {
        SysOrgTl tl = getSysOrgTl(id, languageCode);
        // Returns null when the org has no row for that language.
        return tl == null ? null : tl.getOrgName();
    }

    @Override
    public String getSysOrgIdByCode(String orgCode) {
        // Returns null for an unknown code; throws if two orgs share the code.
        return singleResult(jdbcTemplate.queryForList("select id from sys_org where org_code = ?", String.class, orgCode));
    }

    @Override
    public SysOrg getParentSysOrgBySysOrgId(String id) {
        SysOrg org = getSysOrgBySysOrgId(id);
        // Takes two lookups, the org and then its parent_org_id. Returns null when the org or its
        // parent id is missing, or when no row has that parent id.
        return org == null || org.getParentOrgId() == null ? null : getSysOrgBySysOrgId(org.getParentOrgId());
    }

    @Override
    public List<SysOrg> getSubSysOrgListBySysOrgId(String id) {
        // Returns direct children only, ordered by order_by with id breaking ties.
        return jdbcTemplate.query("select * from sys_org where parent_org_id = ? order by order_by, id", ORG, id);
    }

    @Override
    public String getAllSubSysOrgIdBySysOrgId(String id, String separator) {
        List<String> ids = new ArrayList<>();
        Deque<String> parents = new ArrayDeque<>();
        parents.add(id);
        // Example with separator ",": A has children B and C, and B has child D. The queue goes A,
        // B, C, D, and the result is "B,C,D" when the database returns B before C.
        while (!parents.isEmpty()) {
            for (String child : jdbcTemplate.queryForList("select id from sys_org where parent_org_id = ?", String.class,
                    parents.poll())) {
                // Skipping ids already collected, and the starting id, keeps a cycle in
                // parent_org_id from looping forever.
                if (!ids.contains(child) && !child.equals(id)) {
                    ids.add(child);
                    parents.add(child);
                }
            }
        }
        // An org with no descendants gives an empty string; the starting id itself is never
        // included.
        return String.join(separator, ids);
    }

    @Override
    public List<SysOrg> getAllSysOrgList() {
        return jdbcTemplate.query("select * from sys_org order by order_by, id", ORG);
    }
}
