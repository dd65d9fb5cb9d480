package ixrano.platform6.core.dao.dynamicdatasource;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

/**
 * Routes to the database named by Dbs on this thread, the default one when none is set.
 */
public class DynamicDataSource extends AbstractRoutingDataSource {
    @Override
    protected Object determineCurrentLookupKey() {
        return Dbs.getDbType();
    }

    @Override
    protected DataSource determineTargetDataSource() {
        Object key = determineCurrentLookupKey();
        if (key == null) {
            return getResolvedDefaultDataSource();
        }
        DataSource target = getResolvedDataSources().get(key);
        if (target == null) {
            throw new IllegalStateException("no database is registered under " + key);
        }
        return target;
    }
}
