/*
 * Exposes two JSON POST endpoints for database connection entries. One passes a submitted DataBase
 * to ConnectDataBaseService for a connection test. The other looks up a stored DataBase through
 * DataBaseService, opens a connection to it, and reports the connection's URL and catalog. Both
 * catch every exception and return its message in the ResponseMsg error description, so the client
 * gets a response object instead of a thrown error.
 */
package ixrano.platform6.msystem.connectcenter.database.rest;

import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;
import ixrano.platform6.msystem.connectcenter.database.service.ConnectDataBaseService;
import ixrano.platform6.msystem.connectcenter.database.service.DataBaseService;

import java.sql.Connection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 功能描述：连接库RestService <br>
 */
@RestEasyController
@Path("/api/platform6/database/connectDataBaseRest")
public class ConnectDataBaseRest {

    @Autowired
    ConnectDataBaseService connectDataBaseService;

    @Autowired
    DataBaseService dataBaseService;

    /**
     * 功能描述：测试数据库连接 <br>
     * @param ds DataBase 连接对象
     * @return ResponseMsg<Integer> 响应消息
     * @throws Exception 异常
     */
    @POST
    @Path("/testConnect/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Integer> testConnect(DataBase ds) throws Exception
    {
        // The body is never set on this path, so a successful test shows only as a response with
        // no error description.
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        try {
            // Although the method declares throws Exception, any failure here is caught and turned
            // into errorDesc.
            connectDataBaseService.testConnect(ds);
        } catch (Exception e) {
            responseMsg.setErrorDesc(e.getMessage());
        }
        return responseMsg;
    }

    /**
     * 功能描述：根据连接标识获取数据库连接 <br>
     * @param code String 连接标识
     * @return ResponseMsg<Map<String, String>> 响应消息：连接的URL和库名
     */
    @POST
    @Path("/getConnectByCode/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Map<String, String>> getConnectOracleByCode(String code)
    {
        ResponseMsg<Map<String, String>> responseMsg = new ResponseMsg<Map<String, String>>();
        try {
            // The incoming code string is used as the id passed to getDataBase.
            DataBase ds = dataBaseService.getDataBase(code);
            // try-with-resources closes the connection once the metadata has been read, so no
            // connection stays open after each request.
            try (Connection con = connectDataBaseService.getConnect(ds)) {
                // A LinkedHashMap keeps "url" ahead of "catalog" in the serialized body.
                Map<String, String> info = new LinkedHashMap<String, String>();
                info.put("url", con.getMetaData().getURL());
                info.put("catalog", con.getCatalog());
                responseMsg.setResponseBody(info);
            }
        } catch (Exception e) {
            // This single handler covers failures in the lookup, the connect, the metadata reads
            // and the close alike. When any of them fails, no body is set.
            responseMsg.setErrorDesc(e.getMessage());
        }
        return responseMsg;
    }

}
