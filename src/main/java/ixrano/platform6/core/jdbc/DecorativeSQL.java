package ixrano.platform6.core.jdbc;

/**
 * Rewrites a query before it is paged, e.g. to add its ordering.
 */
public interface DecorativeSQL {
    String decorativeSQL(String sql, String tableName);
}
