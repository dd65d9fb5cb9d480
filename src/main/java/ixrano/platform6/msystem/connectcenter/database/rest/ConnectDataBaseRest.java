package ixrano.platform6.msystem.connectcenter.database.rest;

import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;
import ixrano.platform6.msystem.connectcenter.database.service.ConnectDataBaseService;
import ixrano.platform6.msystem.connectcenter.database.service.DataBaseService;

import java.sql.Connection;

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
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        try {
            connectDataBaseService.testConnect(ds);
        } catch (Exception e) {
            responseMsg.setErrorDesc(e.getMessage());
        }
        return responseMsg;
    }

    /**
     * 功能描述：根据连接标识获取数据库连接 <br>
     * @param code String 连接标识
     * @return ResponseMsg<Connection> 响应消息
     */
    @POST
    @Path("/getConnectByCode/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Connection> getConnectOracleByCode(String code)
    {
        ResponseMsg<Connection> responseMsg = new ResponseMsg<Connection>();
        try {
            DataBase ds = dataBaseService.getDataBase(code);
            Connection con = connectDataBaseService.getConnect(ds);
            responseMsg.setResponseBody(con);
        } catch (Exception e) {
            responseMsg.setErrorDesc(e.getMessage());
        }
        return responseMsg;
    }

}
