/*
 * Serves the system log REST endpoints under /api/platform6/syslog/SysLog, mapping each request to
 * a SysLogService call and wrapping its result in a ResponseMsg. Request data arrives as path
 * parameters plus a JSON body, often a Muti3Bean or Muti5Bean whose numbered getters carry
 * positional values. Only saveLog bypasses SysLogService: it hands the record to RecordLogUtils,
 * which writes it on a background thread, so that call returns before the record is stored.
 */
package ixrano.platform6.msystem.syslog.rest;

import ixrano.platform6.api.syslog.dto.SysLog;
import ixrano.platform6.api.syslog.dto.SysLogArchived;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.Muti5Bean;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.syslog.service.SysLogService;
import ixrano.platform6.msystem.syslog.service.RecordLogUtils;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p><dl>
 * <dt><b>类描述 :</b></dt>
 * <dd>. 系统日志Resource实现</dd>
 * </dl></p>
 */
@RestEasyController
@Path(value = "/api/platform6/syslog/SysLog")
public class SysLogRest {
    /**
     * Injected by Spring and shared by all requests; every endpoint except saveLog depends on it.
     */
    @Autowired
    private SysLogService sysLogService;

    /**
     * 系统日志-获取分页数据
     *
     * @param appid
     * @param mutiBean Muti5Bean<String, String, QueryReqBean<SysLog>, Boolean, String>  parameter, loginUserId, pp , isSearch, ...
     * @return
     * @throws Exception
     */
    @POST
    @Path(value = "/getPageList/{appid}/{logTable}/v1")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<QueryRespBean<SysLog>> getPageList(@PathParam("appid") String appid,
                                                          @PathParam("logTable") String logTable,
                                                          Muti5Bean<String, String, QueryReqBean<SysLog>, Boolean, String> mutiBean) throws Exception {
        // The body packs positional values: Dto1 is the query parameter string, Dto2 the login
        // user id, Dto3 the paging and filter bean.
        String parameter = mutiBean.getDto1();
        String loginUserId = mutiBean.getDto2();
        QueryReqBean<SysLog> pp = mutiBean.getDto3();
        ResponseMsg<QueryRespBean<SysLog>> responseMsg = new ResponseMsg<>();
        // Dto4 (Boolean) and Dto5 (String) are forwarded untouched; the service takes several
        // String arguments in a row, so swapping appid, logTable or Dto5 would still compile but
        // query the wrong data.
        QueryRespBean<SysLog> dd = sysLogService.getPageListForR(parameter, loginUserId, pp, appid, logTable, mutiBean.getDto4(), mutiBean.getDto5());
        responseMsg.setResponseBody(dd);
        return responseMsg;
    }

    /**
     * 保存webservice请求日志信息
     *
     * @param appid
     * @param mutiBean Muti3Bean<String,QueryReqBean<SysLog>,Boolean> parameter,pp,flag
     * @return
     * @throws Exception
     */
    @POST
    @Path(value = "/insertWebserviceLog/{appid}/v1")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<Void> insertWebserviceLog(@PathParam("appid") String appid,
                                            Muti3Bean<String,QueryReqBean<SysLog>,Boolean> mutiBean) throws Exception {
        // The body is never set, so success is signalled only by an empty ResponseMsg; a failure
        // in the service surfaces as an exception instead.
        ResponseMsg<Void> responseMsg = new ResponseMsg<>();

        String parameter = mutiBean.getDto1();
        QueryReqBean<SysLog> pp = mutiBean.getDto2();
        // appid sits between the query bean and the Boolean flag from Dto3 in the service
        // signature.
        sysLogService.insertLogForWs(parameter,pp, appid,mutiBean.getDto3());
        return responseMsg;
    }


    /**
     * Same body layout as insertWebserviceLog, but keyed by an application name in the path and
     * routed to recordWSRequestLog.
     */
    @POST
    @Path(value = "/recordWSRequestLog/{appName}/v1")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<Void> insertWSRequestLog(@PathParam("appName")String appName,
                                                Muti3Bean<String, QueryReqBean<SysLog>, Boolean> mutiBean) throws Exception {

        ResponseMsg<Void> responseMsg = new ResponseMsg<>();

        String parameter = mutiBean.getDto1();
        QueryReqBean<SysLog> pp = mutiBean.getDto2();
        sysLogService.recordWSRequestLog(parameter, pp, appName, mutiBean.getDto3());

        return responseMsg;
    }


    /**
     * 根据用户id查询日志查询类型
     *
     * @param loginUserId
     * @param appId
     * @return
     * @throws Exception
     */
    @POST
    @Path(value = "/getLogTypeByLoginUserId/{appid}/v1")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<Map<String, String>> getLogTypeByLoginUserId(String loginUserId,
                                                                    @PathParam("appid") String appId) throws Exception {
        // loginUserId has no annotation, so JAX-RS fills it from the whole request body rather
        // than from the path.
        ResponseMsg<Map<String, String>> responseMsg = new ResponseMsg<>();
        Map<String, String> logTypeMap = sysLogService.getLogTypeByLoginUserId(loginUserId, appId);
        responseMsg.setResponseBody(logTypeMap);
        return responseMsg;
    }

    /**
     * 日志归档功能
     *
     * @param appId
     * @return
     * @throws Exception
     */
    @POST
    @Path(value = "/archiveLog/{appid}/v1")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<String> archiveLog(@PathParam("appid") String appId) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // The service builds the archive and returns a String, which is passed back as the body
        // unchanged.
        responseMsg.setResponseBody(sysLogService.createArchiveLog(appId));
        return responseMsg;
    }

    /**
     * 历史日志查询
     *
     * @param appId
     * @return
     * @throws Exception
     */
    @GET
    @Path(value = "/sysLogArchivedList/{appid}/v1")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<List<SysLogArchived>> getArchiveList(@PathParam("appid") String appId) throws Exception {
        ResponseMsg<List<SysLogArchived>> responseMsg = new ResponseMsg<>();
        // The service result, a list of archive records for the path's application id, is returned
        // without filtering or paging.
        responseMsg.setResponseBody(sysLogService.getArchiveList(appId));
        return responseMsg;
    }

    /**
     * 日志归档后，剩余日志条数
     *
     * @return
     * @throws Exception
     */
    @GET
    @Path(value = "/sysLogCount/v1")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<Integer> getArchiveList() throws Exception {
        // Overloads getArchiveList by arity only; the path /sysLogCount/v1 selects it, and it
        // returns the count of log rows left after archiving.
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysLogService.sysLogCount());
        return responseMsg;
    }

    /**
     * 日志归档插入一条SysLogArchived数据
     *
     * @return
     * @throws Exception
     */
    @GET
    @Path(value = "/insertSysLogArchived/{appId}/{content}/v1")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<Integer> insertSysLogArchived(@PathParam("appId") String appId, @PathParam("content") String content) throws Exception {
        // content is a single path segment, so under the default JAX-RS template it cannot contain
        // a slash; the insert result from the service becomes the body.
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(sysLogService.insertSysLogArchived(appId, content));
        return responseMsg;
    }
    /**
     * 异步保存一条日志
     *
     * @return
     */
    @POST
    @Path(value = "/archiveLog/saveLog/v1")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<Void> saveLog(SysLog sysLog) {

        // Returns before the record is written: RecordLogUtils queues it, so a storage failure
        // never reaches this caller, and a full pool drops the oldest pending record.
        // RecordLogUtils.instance must already be set by Spring creating that bean.
        ResponseMsg<Void> responseMsg =new ResponseMsg<>();
        RecordLogUtils.instance.log(sysLog);
        return responseMsg;
    }
}
