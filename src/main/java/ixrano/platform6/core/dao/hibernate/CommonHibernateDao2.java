package ixrano.platform6.core.dao.hibernate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Native SQL queries; each row comes back as the value of its first column.
 */
@Component
public class CommonHibernateDao2 {
    @Autowired
    private JdbcTemplate jdbcTemplate;

    public List<?> findBySQL(String sql) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> row : jdbcTemplate.queryForList(sql)) {
            rows.add(row.values().iterator().next());
        }
        return rows;
    }
}
