package ixrano.platform6.msystem.connectcenter.dynamicdatasource;

import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.dynamicdatasource.Dbs;
import ixrano.platform6.core.redis.JedisSentinelPool;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;
import ixrano.platform6.msystem.connectcenter.database.service.ConnectDataBaseService;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.AbstractDataSource;
import org.springframework.jdbc.datasource.lookup.DataSourceLookup;
import org.springframework.jdbc.datasource.lookup.DataSourceLookupFailureException;
import org.springframework.stereotype.Component;

import redis.clients.jedis.ShardedJedis;

/**
 * The databases of connectcenter's registry as the targets of the Dbs routing. The database
 * registered under an id is read from the registry's Redis mirror (id + ".dynamic.database",
 * written by DataBaseServiceImpl) each time a connection is asked for, so a change or removal
 * takes effect at once. ConnectDataBaseService opens the connection; the driver class it looks
 * up (lookup type PLATFORM_DATASOURCE_DRIVER) is read from the default database.
 */
@Component
public class RegisteredDataSourceLookup implements DataSourceLookup {
    @Autowired
    private JedisSentinelPool jedisSentinelPool;

    @Autowired
    private ConnectDataBaseService connectDataBaseService;

    @Override
    public DataSource getDataSource(String id) {
        String json;
        try (ShardedJedis jedis = jedisSentinelPool.getResource()) {
            json = jedis.get(id + ".dynamic.database");
        }
        if (json == null) {
            throw new DataSourceLookupFailureException("no database is registered under " + id);
        }
        return new RegisteredDataSource(decode(json));
    }

    /**
     * The mirrored record, with the connection stored in connectInfo (URL-encoded JSON) laid
     * over it as the registry's reads do.
     */
    private static DataBase decode(String json) {
        DataBase dataBase = JsonHelper.getInstance().readValue(json, DataBase.class);
        if (dataBase.getConnectInfo() != null) {
            String info = URLDecoder.decode(new String(dataBase.getConnectInfo(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            PojoUtil.copyProperties(dataBase, JsonHelper.getInstance().readValue(info, DataBase.class), true);
        }
        return dataBase;
    }

    private class RegisteredDataSource extends AbstractDataSource {
        private final DataBase dataBase;

        RegisteredDataSource(DataBase dataBase) {
            this.dataBase = dataBase;
        }

        @Override
        public Connection getConnection() throws SQLException {
            String id = Dbs.getDbType();
            Dbs.clear();
            try {
                return connectDataBaseService.getConnect(dataBase);
            } catch (SQLException e) {
                throw e;
            } catch (Exception e) {
                throw new SQLException(e.getMessage(), e);
            } finally {
                Dbs.setDbType(id);
            }
        }

        @Override
        public Connection getConnection(String username, String password) throws SQLException {
            throw new SQLFeatureNotSupportedException("a registered database connects with its own user");
        }
    }
}
