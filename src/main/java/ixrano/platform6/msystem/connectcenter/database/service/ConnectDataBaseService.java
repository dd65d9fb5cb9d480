package ixrano.platform6.msystem.connectcenter.database.service;

import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;

import java.sql.Connection;

/**
 * 功能描述：连接库Service <br>
 */
public interface ConnectDataBaseService {

    /**
     * 功能描述：测试数据库连接 <br>
     * @param ds DataBase 连接信息
     * @throws Exception 异常（可捕捉具体异常）
     */
    public void testConnect(DataBase ds) throws Exception;

    /**
     * 功能描述：获取数据库连接 <br>
     * @param ds DataBase 连接信息
     * @return Connection 连接
     * @throws Exception 异常
     */
    public Connection getConnect(DataBase ds) throws Exception;
}
