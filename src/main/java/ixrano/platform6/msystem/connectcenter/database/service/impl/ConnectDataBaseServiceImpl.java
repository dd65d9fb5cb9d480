/*
 * Opens JDBC connections from a stored data-source description. Both methods resolve the driver
 * class through the lookup service, URL-decode the connection address, load the driver and ask
 * DriverManager for a connection. testConnect closes the connection at once, so only success or
 * the thrown exception matters to its caller, while getConnect hands the open connection back.
 */
package ixrano.platform6.msystem.connectcenter.database.service.impl;

import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.msystem.connectcenter.database.dao.DataBaseDao;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;
import ixrano.platform6.msystem.connectcenter.database.service.ConnectDataBaseService;

import java.net.URLDecoder;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @desp 数据源信息管理服务层实现类
 */
@Service
public class ConnectDataBaseServiceImpl implements ConnectDataBaseService {

    @Autowired
    DataBaseDao dataSourceDao;

    /**
     * 字典服务接口
     */
    public static final SysLookupAPI sysLookupLoader = SpringFactory.getBean(SysLookupAPI.class);

    /**
     * Returns normally when the connection opens. A missing driver class or a refused login comes
     * back as the thrown exception, and the finally block closes any connection that was opened.
     */
    @Override
    public void testConnect(DataBase ds) throws Exception {
        // ds.getDriver() is a code under lookup type PLATFORM_DATASOURCE_DRIVER, and the name
        // found for it is the driver class name passed to Class.forName.
        String driver = sysLookupLoader.getNameByLooupTypeCodeAndLooupCode("PLATFORM_DATASOURCE_DRIVER", ds.getDriver());
        // The stored URL is percent-encoded, so it is decoded as UTF-8 before it reaches
        // DriverManager.
        String url = URLDecoder.decode(ds.getUrlValue(), "UTF-8");
        String user = ds.getUserName();
        String password = ds.getPassWord();

        Connection con = null;
        PreparedStatement pre = null;
        ResultSet result = null;
        try {
            Class.forName(driver);
            //2.获得数据库链接
            con = DriverManager.getConnection(url, user, password);
        } catch (Exception e) {
            throw e;
        } finally {
            if (con != null) {
                con.close();
            }
        }
    }

    /**
     * The returned connection stays open, so the caller owns it and must close it.
     */
    @Override
    public Connection getConnect(DataBase ds) throws Exception {
        String driver = sysLookupLoader.getNameByLooupTypeCodeAndLooupCode("PLATFORM_DATASOURCE_DRIVER", ds.getDriver());
        String url = URLDecoder.decode(ds.getUrlValue(), "UTF-8");
        String user = ds.getUserName();
        String password = ds.getPassWord();

        Connection con = null;
        Class.forName(driver);
        //2.获得数据库链接
        try {
            con = DriverManager.getConnection(url, user, password);
            return con;
        } catch (Exception e) {
            throw e;
        }
    }

}
