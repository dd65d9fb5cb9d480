/*
 * Answers department lookups with plain SQL. Single-row reads collapse their lists through
 * singleResult, and department lists are ordered by order_by then id. The subtree walk issues one
 * query per visited department. The shared WITH_NAME prefix left-joins the Chinese translation, so
 * departments without one still appear, with null names.
 */
package ixrano.platform6.msystem.dept.service.impl;

import ixrano.platform6.api.sysuser.SysDeptAPI;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysDeptTl;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ResolvableType;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.fasterxml.jackson.core.type.TypeReference;

import static org.springframework.dao.support.DataAccessUtils.singleResult;

/**
 * SysDeptAPI over sys_dept and sys_dept_tl. Department lists carry the zh_CN name. It reads
 * through JdbcTemplate, so a page started before the call is left for the paged query.
 */
@Service("sysDeptAPI")
public class SysDeptAPIImpl implements SysDeptAPI {
    /**
     * The language filter sits in the join condition rather than a where clause, so departments
     * with no zh_CN row are kept; each caller appends its own where or order clause after the
     * trailing space.
     */
    private static final String WITH_NAME = "select d.*, tl.dept_name, tl.dept_desc, tl.dept_place from sys_dept d"
            + " left join sys_dept_tl tl on tl.sys_dept_id = d.id and tl.sys_language_code = 'zh_CN' ";

    /**
     * Shared by the queries; columns map to properties by name, with underscored column names
     * matched to camelCase properties.
     */
    private static final BeanPropertyRowMapper<SysDept> DEPT = new BeanPropertyRowMapper<>(SysDept.class);
    private static final BeanPropertyRowMapper<SysDeptTl> DEPT_TL = new BeanPropertyRowMapper<>(SysDeptTl.class);

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public boolean checkDeptCode(String deptCode) {
        // A dept_code held by more than one row makes this throw rather than return true.
        return getSysDeptIdByDeptCode(deptCode) != null;
    }

    @Override
    public String getSysDeptIdByDeptCode(String deptCode) {
        // singleResult returns null when no department has the code and throws
        // IncorrectResultSizeDataAccessException when more than one does.
        return singleResult(jdbcTemplate.queryForList("select id from sys_dept where dept_code = ?", String.class, deptCode));
    }

    @Override
    public SysDept getSysDeptBySysDeptId(String id) {
        // Only rows with valid_flag '1' are returned; the NoFilter variant below drops that test.
        return singleResult(jdbcTemplate.query(WITH_NAME + "where d.id = ? and d.valid_flag = '1'", DEPT, id));
    }

    @Override
    public SysDept getSysDeptBySysDeptIdNoFilter(String id) {
        return singleResult(jdbcTemplate.query(WITH_NAME + "where d.id = ?", DEPT, id));
    }

    @Override
    public String getSysDeptNameBySysDeptId(String id, String languageCode) {
        SysDeptTl tl = getSysDeptTl(id, languageCode);
        // Null both when no translation exists for the language and when the translation's name is
        // null.
        return tl == null ? null : tl.getDeptName();
    }

    @Override
    public SysDeptTl getSysDeptTl(String id, String languageCode) {
        return singleResult(jdbcTemplate.query("select * from sys_dept_tl where sys_dept_id = ? and sys_language_code = ?",
                DEPT_TL, id, languageCode));
    }

    @Override
    public SysDeptTl getSysDeptTlWithoutLanguageCode(String id) {
        // Ordering by language code makes the pick repeatable: with en_US and zh_CN rows, en_US is
        // returned.
        List<SysDeptTl> tls = jdbcTemplate.query("select * from sys_dept_tl where sys_dept_id = ? order by sys_language_code",
                DEPT_TL, id);
        return tls.isEmpty() ? null : tls.get(0);
    }

    @Override
    public List<SysDept> getAllSysDeptList() {
        return jdbcTemplate.query(WITH_NAME + "order by d.order_by, d.id", DEPT);
    }

    @Override
    public List<SysDept> getSubSysDeptListBySysDeptIdNoFilter(String id) {
        return jdbcTemplate.query(WITH_NAME + "where d.parent_dept_id = ? order by d.order_by, d.id", DEPT, id);
    }

    @Override
    public Collection<String> getAllSubSysDeptIdListBySysDeptId(String id) {
        // Breadth-first walk: e.g. A with children B and C, where B has child D, gives [B, C, D];
        // the starting department itself is never included.
        List<String> ids = new ArrayList<>();
        Deque<String> parents = new ArrayDeque<>();
        parents.add(id);
        while (!parents.isEmpty()) {
            for (String child : jdbcTemplate.queryForList("select id from sys_dept where parent_dept_id = ?", String.class,
                    parents.poll())) {
                // The contains check and the start-id test stop a parent cycle from looping
                // forever or re-adding a department.
                if (!ids.contains(child) && !child.equals(id)) {
                    ids.add(child);
                    parents.add(child);
                }
            }
        }
        return ids;
    }

    @Override
    public List<SysDept> getSubSysDeptsByOrgId(String orgId) {
        // Same as getSysDeptsByOrgId: every department of the org, not a subtree below some
        // department.
        return getSysDeptsByOrgId(orgId);
    }

    @Override
    public List<SysDept> getSysDeptsByOrgId(String orgId) {
        // The anonymous TypeReference fixes T to SysDept.
        return getSysDeptsByOrgId(orgId, new TypeReference<SysDept>() {
        });
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> getSysDeptsByOrgId(String orgId, TypeReference<T> type) {
        // Resolves the captured type to its raw class, so any type arguments are dropped; a new
        // row mapper is built for each call.
        Class<T> cls = (Class<T>) ResolvableType.forType(type.getType()).resolve();
        return jdbcTemplate.query(WITH_NAME + "where d.org_id = ? order by d.order_by, d.id", new BeanPropertyRowMapper<>(cls), orgId);
    }
}
