package ixrano.platform6.msystem.sync.rest;

import ixrano.platform6.core.dao.dynamicdatasource.Dbs;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.sync.util.SysSyncUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * REST entry point for system data sync. The same path is mapped for both JAX-RS and Spring.
 */
@RestEasyController
@javax.ws.rs.Path("/api/platform6/sys/sync")
@RequestMapping("/api/platform6/sys/sync")
@Api(tags = {"sysSync, platform-sys, 6.3.5"}, description = "系统数据同步")
@ApiResponses({@ApiResponse(code = 200, message = "操作成功"),
        @ApiResponse(code = 10021, message = "接口停用"),
        @ApiResponse(code = 10014, message = "内部错误")})
public class SysSyncRest {
    @Autowired
    private SysSyncUtils sysSyncUtils;

    // Passes dto1 as the datasource id, dto2 as the sync data map and dto3 as the app id to
    // syncData. The reply is always an empty ResponseMsg. Exceptions from syncData propagate,
    // after the thread is switched back to its own database.
    @POST
    @javax.ws.rs.Path("/doSyncData/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> doSyncData(Muti3Bean<String, Map<String,String>,String> data){
        String datasource_id = data.getDto1();
        Map<String, String> syncData = data.getDto2();
        String appId = data.getDto3();
        try {
            sysSyncUtils.syncData(datasource_id,syncData,appId);
        } finally {
            Dbs.clear();
        }
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        return responseMsg;
    }

}
