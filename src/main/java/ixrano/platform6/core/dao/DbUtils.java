/*
 * Tells which vendor the defaultDataSource bean's database is, from the lower-cased product name
 * in its connection metadata, which is fetched once and then cached.
 */
package ixrano.platform6.core.dao;

import ixrano.platform6.core.spring.SpringFactory;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * The vendor of the default database, read once from its connection metadata.
 */
public class DbUtils {
    private static volatile String product;

    private static String product() {
        // Two threads may both see null and both query; they store the same name, so the race
        // costs only an extra connection.
        if (product == null) {
            try (Connection c = ((DataSource) SpringFactory.getBean("defaultDataSource")).getConnection()) {
                product = c.getMetaData().getDatabaseProductName().toLowerCase();
            } catch (SQLException e) {
                // A failure is not cached, so the next call tries again.
                throw new IllegalStateException(e);
            }
        }
        return product;
    }

    public static boolean isMySql() {
        // MariaDB reports its own product name, so both names count as MySQL.
        return product().contains("mysql") || product().contains("mariadb");
    }

    public static boolean isOracle() {
        return product().contains("oracle");
    }

    public static boolean isSqlServer() {
        return product().contains("sql server");
    }
}
