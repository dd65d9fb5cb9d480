package ixrano.platform6.msystem.dataallow.rest;

import ixrano.platform6.api.syspermissionresource.dto.SysPermissionAccess;
import ixrano.platform6.api.syspermissionresource.dto.SysPermissionResource;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.dataallow.service.PermissionService;
import ixrano.platform6.msystem.dataallow.service.impl.PermissionAccessLoader;
import ixrano.platform6.msystem.dataallow.service.impl.PermissionLoader;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 端点类
 * 端点功能为视图层面的入口，以及进行视图数据的调整
 */
@RestEasyController
@Path("/api/platform6/syspermission/Permission")
public class PermissionRest {

    /**
     * The Permission service.
     */
    @Autowired(required = true)
    private PermissionService permissionService;


    /**
     * The Permission loader.
     */
    @Autowired
    private PermissionLoader permissionLoader;

    /**
     * The Permission loader 1.
     */
    @Autowired
    private PermissionAccessLoader permissionAccessLoader;

    /**
     * Re load response msg.
     *
     * @return the response msg
     * @throws Exception the exception
     */
//热加载按钮触发
    @GET
    @Path("/reLoad/v1")
    @Produces({MediaType.APPLICATION_JSON})
    public ResponseMsg<Void> reLoad() throws Exception{//重新加载
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();
        permissionLoader.loader();

        return responseMsg;
    }

    /**
     * Search sys permission resource by param response msg.
     *
     * @param data the data
     * @return the response msg
     * @throws Exception the exception
     */
    @POST
    @Path("/searchSysPermissionResourceByParam/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, Object>>> searchSysPermissionResourceByParam(Muti2Bean<String,String> data)  throws Exception{//一览展示页面右侧一览条线
        ResponseMsg<List<Map<String, Object>>> responseMsg1 = new ResponseMsg<>();
        responseMsg1.setResponseBody(permissionService.findFirstById(data.getDto1(),data.getDto2()));
        return responseMsg1;
    }

    /**
     * Gets sys permssion access by pid.
     *
     * @param data the data
     * @return the sys permssion access by pid
     * @throws Exception the exception
     */
    @POST
    @Path("/getSysPermssionAccessByPid/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String,Object>>> getSysPermssionAccessByPid(String data) throws Exception{
        ResponseMsg<List<Map<String,Object>>> responseMsg1 = new ResponseMsg<>();
        responseMsg1.setResponseBody(permissionService.findSecondByPid(data));
        return responseMsg1;
    }

    /**
     * Delete sys permission resource response msg.
     *
     * @param ids the ids
     * @return the response msg
     * @throws Exception the exception
     */
    @POST
    @Path("/deleteSysPermissionResource/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Void> deleteSysPermissionResource(String ids) throws Exception{
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();

        String[] temp = StringUtils.split(ids,',');
        for(String id: temp){
            permissionService.deleteSysPermissionResource(id);
        }

        return responseMsg;
    }

    /**
     * Check pre sql response msg.
     *
     * @param sql the sql
     * @return the response msg
     * @throws Exception the exception
     */
    @POST
    @Path("/checkPreSql/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> checkPreSql(String sql) throws Exception{
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(permissionService.checkRunSql(sql, false));
        return responseMsg;
    }

    /**
     * Update sys permission resourceand acess response msg.
     *
     * @param data the data
     * @return the response msg
     * @throws Exception the exception
     */
    @POST
    @Path("/updateSysPermissionResourceandAcess/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> updateSysPermissionResourceandAcess(Muti2Bean<SysPermissionResource, SysPermissionAccess[]> data) throws Exception{
        ResponseMsg<String> responseMsg = new ResponseMsg<>();

        permissionService.updateSysPermissionResourceandAcess(data.getDto1(), data.getDto2());

        responseMsg.setResponseBody(data.getDto1().getId());
        return responseMsg;
    }

    /**
     * Gets sys permission resource by param.
     *
     * @param parameter the parameter
     * @return the sys permission resource by param
     * @throws Exception the exception
     */
    @POST
    @Path("/getSysPermissionResourceByParam/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> getSysPermissionResourceByParam(Map<String, String> parameter) throws Exception{//按搜索条件进行搜索，并返回匹配数量
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();

        responseMsg.setResponseBody(permissionService.getPermissionResourceByParam(parameter));
        return responseMsg;
    }

    /**
     * Sys permission resource service response msg.
     *
     * @param data the data
     * @return the response msg
     * @throws Exception the exception
     */
    @POST
    @Path("/saveRefreshedPermRes/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> sysPermissionResourceService(Muti2Bean<SysPermissionResource,String> data)throws Exception{
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        permissionService.saveRefreshedPermRes(data.getDto1(),data.getDto2());
        responseMsg.setResponseBody(data.getDto1().getId());
        return responseMsg;
    }
}
