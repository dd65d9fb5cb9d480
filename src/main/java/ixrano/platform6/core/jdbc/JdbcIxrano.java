/*
 * Runs named-parameter SQL through a NamedParameterJdbcTemplate and renames each row's columns to
 * Java names through ComUtil. The paging method decorates the query, counts its rows with a
 * wrapping count query, then fetches one page with a LIMIT offset, count clause, so it needs a
 * database that accepts that syntax.
 */
package ixrano.platform6.core.jdbc;

import ixrano.platform6.commons.utils.ComUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcOperations;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * Queries with named parameters (:name) whose rows come back as maps keyed by the Java names
 * of the columns (USER_ID as userId).
 */
public class JdbcIxrano {
    private final NamedParameterJdbcTemplate template;

    public JdbcIxrano(DataSource dataSource) {
        this.template = new NamedParameterJdbcTemplate(dataSource);
    }

    public NamedParameterJdbcOperations getNamedParameterJdbcOperations() {
        return template;
    }

    public List<Map<String, Object>> queryForMapJava(String sql, Map<String, ?> params) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : template.queryForList(sql, params)) {
            Map<String, Object> javaRow = new LinkedHashMap<>();
            // The LinkedHashMap keeps the query's column order; two columns that map to the same
            // Java name leave only the later value.
            row.forEach((column, value) -> javaRow.put(ComUtil.getJavaNameFromDBColumnName(column), value));
            rows.add(javaRow);
        }
        return rows;
    }

    /**
     * Fills the page with its rows of the decorated query and the query's total.
     */
    public void getDatesByPageForMapJava(Page<Map<String, Object>> page, String sql, Map<String, ?> params,
                                         String tableAlias, DecorativeSQL decorator) {
        String query = decorator == null ? sql : decorator.decorativeSQL(sql, tableAlias);
        // The count wraps the decorated query as a subquery, so a grouped or distinct query is
        // counted by its result rows.
        Long total = template.queryForObject("select count(0) from (" + query + ") tmp_count", params, Long.class);
        page.setTotalCount(total == null ? 0 : total);
        // A page number below 1 is read as 1, and page 3 of size 20 gives offset 40. The long cast
        // keeps the product from overflowing int.
        long offset = (long) (Math.max(page.getPageNo(), 1) - 1) * page.getPageSize();
        // Appends the MySQL-style limit: page 3 of size 20 gives LIMIT 40, 20.
        page.setEntities(queryForMapJava(query + " LIMIT " + offset + ", " + page.getPageSize(), params));
    }
}
