package ixrano.platform6.core.dao.dynamicdatasource;

import ixrano.platform6.core.spring.SpringFactory;

import javax.sql.DataSource;

import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;
import org.springframework.jdbc.datasource.lookup.DataSourceLookup;

/**
 * Routes to the database named by Dbs on this thread, the default one when none is set. A name
 * that is not a target of its own is asked of the DataSourceLookup bean (the registry of
 * databases), which fails for a name it does not know.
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
            target = SpringFactory.getBean(DataSourceLookup.class).getDataSource((String) key);
        }
        return target;
    }
}
