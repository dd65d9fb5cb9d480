/*
 * Exposes template operations as JSON endpoints under /api/SysImpTemplateRest, all reached by
 * POST, each passing its request input to the injected SysImpTemplateService and wrapping what
 * comes back in a ResponseMsg through setResponseBody. The class keeps no state of its own beyond
 * the service reference and adds no checks, so an exception thrown by the service leaves the
 * endpoint method uncaught. Endpoints that need several inputs take a Muti2Bean or Muti3Bean and
 * unpack it by position with getDto1, getDto2 and getDto3. Endpoints whose service call yields
 * nothing useful answer with the fixed body "ok".
 */
package ixrano.platform6.msystem.imp.sysimptemplate.rest;

import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.imp.sysimptemplate.dto.SysImpTemplateDTO;
import ixrano.platform6.msystem.imp.sysimptemplate.service.SysImpTemplateService;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 模板 RestController类
 *
 */
@RestEasyController
@Path("/api/SysImpTemplateRest")
public class SysImpTemplateRest {
    /**
     * Filled in by Spring field injection when the container builds this controller; an instance
     * created with new outside the container keeps it null, and every endpoint would then fail
     * with a NullPointerException.
     */
    @Autowired
    private SysImpTemplateService sysImpTemplateService;

    /**
     * 查询单条 模板
     *
     * @param id 主键id
     * @return ResponseMsg<SysImpTemplateDTO>
     * @throws Exception
     */
    @POST
    @Path("/getSysImpTemplateDTO")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<SysImpTemplateDTO> get(String id) throws Exception {
        ResponseMsg<SysImpTemplateDTO> responseMsg = new ResponseMsg<>();
        // The parameter has no annotation, so JAX-RS binds the request body to id as plain text
        // rather than parsing it as JSON, and the text reaches the service unchanged.
        SysImpTemplateDTO dto = sysImpTemplateService.querySysImpTemplateByPrimaryKey(id);
        // Whatever the service returns, null included, becomes the body as is; no not-found status
        // is produced here.
        responseMsg.setResponseBody(dto);
        return responseMsg;
    }

    /**
     * 查询单条 模板, 判断数据表是否存在
     *
     * @param code code
     * @return ResponseMsg<SysImpTemplateDTO>
     * @throws Exception
     */
    @POST
    @Path("/findTemplateDtoExistOrNot")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<SysImpTemplateDTO> findTemplateDtoExistOrNot(String code) throws Exception {
        ResponseMsg<SysImpTemplateDTO> responseMsg = new ResponseMsg<>();
        // Same plain-text binding as get: the code string goes to the service lookup unchanged,
        // and its result, possibly null, is the response body.
        SysImpTemplateDTO dto = sysImpTemplateService.findTemplateDtoExistOrNot(code);
        responseMsg.setResponseBody(dto);
        return responseMsg;
    }

    /**
     * 新增 模板
     *
     * @param dto SysImpTemplateDTO
     * @return ResponseMsg<String>
     * @throws Exception
     */
    @POST
    @Path("/save")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<String> save(SysImpTemplateDTO dto) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // Because @Consumes declares JSON, the body is deserialized into dto before this call; the
        // String the service returns is sent back as the body.
        String id = sysImpTemplateService.insertSysImpTemplate(dto);
        responseMsg.setResponseBody(id);
        return responseMsg;
    }

    /**
     * 根据实体存在的属性更新 模板
     *
     * @param dto SysImpTemplateDTO
     * @return ResponseMsg<Integer>
     * @throws Exception
     */
    @POST
    @Path("/updateSensitive")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Integer> updateSensitive(SysImpTemplateDTO dto) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // The count is passed through untouched, so zero comes back as a normal response rather
        // than an error, and callers must read the number to learn whether anything changed.
        int count = sysImpTemplateService.updateSysImpTemplateSensitive(dto);
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 根据主键批量删除 模板数据表名和数据表
     *
     * @param ids String[]
     * @return ResponseMsg<Integer>
     * @throws Exception
     */
    @POST
    @Path("/deleteAllDataByTemplateIds")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Integer> deleteAllDataByTemplateIds(String[] ids) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // The JSON array is bound to a String[]; an empty array is forwarded as is, and whatever
        // count the service reports becomes the body.
        int count = sysImpTemplateService.deleteAllDataByTemplateIds(ids);
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 根据主键修改 模板 全部字段值
     *
     * @param dto SysImpTemplateDTO
     * @return ResponseMsg<Integer>
     * @throws Exception
     */
    @POST
    @Path("/updateAll/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Integer> updateAll(SysImpTemplateDTO dto) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // This endpoint calls updateSysImpTemplate, not a method named after the path; the
        // resulting count is the body.
        int count = sysImpTemplateService.updateSysImpTemplate(dto);
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 根据主键删除 模板
     *
     * @param id 主键id
     * @return ResponseMsg<Integer>
     * @throws Exception
     */
    @POST
    @Path("/deleteById/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<Integer> deleteById(String id) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // Unlike get, this method declares @Consumes JSON, yet the body is still bound to a plain
        // String and handed over without further parsing.
        int count = sysImpTemplateService.deleteSysImpTemplateById(id);
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 分页查询 模板
     *
     * @param pream Muti2Bean<QueryReqBean<SysImpTemplateDTO> , String>
     * @return ResponseMsg<QueryRespBean<SysImpTemplateDTO>>
     * @throws Exception
     */
    @POST
    @Path("/searchByPage")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<QueryRespBean<SysImpTemplateDTO>> searchByPage(Muti2Bean<QueryReqBean<SysImpTemplateDTO>, String> pream)
            throws Exception {
        ResponseMsg<QueryRespBean<SysImpTemplateDTO>> responseMsg = new ResponseMsg<>();
        // The two parts are unpacked by position: getDto1 is the QueryReqBean and getDto2 the
        // String, handed to the service in that order; a part missing from the request reaches the
        // service as null.
        QueryRespBean<SysImpTemplateDTO> queryRespBean = sysImpTemplateService.searchSysImpTemplateByPage(pream.getDto1(),
                pream.getDto2());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 分页查询 模板, table_name字段采用OR方式拼接
     *
     * @param pream Muti2Bean<QueryReqBean<SysImpTemplateDTO> , String>
     * @return ResponseMsg<QueryRespBean<SysImpTemplateDTO>>
     * @throws Exception
     */
    @POST
    @Path("/searchByPageOr")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<QueryRespBean<SysImpTemplateDTO>> searchByPageOr(Muti2Bean<QueryReqBean<SysImpTemplateDTO>, String> pream)
            throws Exception {
        ResponseMsg<QueryRespBean<SysImpTemplateDTO>> responseMsg = new ResponseMsg<>();
        // Same unpacking as searchByPage and the same request shape; only the service method
        // called differs.
        QueryRespBean<SysImpTemplateDTO> queryRespBean = sysImpTemplateService.searchSysImpTemplateByPageOr(pream.getDto1(),
                pream.getDto2());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 查询 模板
     *
     * @param queryReqBean 查询条件
     * @return ResponseMsg<List<SysImpTemplateDTO>>
     * @throws Exception
     */
    @POST
    @Path("/search/v1")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<SysImpTemplateDTO>> search(QueryReqBean<SysImpTemplateDTO> queryReqBean) throws Exception {
        ResponseMsg<List<SysImpTemplateDTO>> responseMsg = new ResponseMsg<>();
        // Here the whole QueryReqBean goes to the service without unpacking, and the result is a
        // plain list with no paging wrapper.
        List<SysImpTemplateDTO> queryRespBean = sysImpTemplateService.searchSysImpTemplate(queryReqBean);
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 查询座席系统表结构信息表的所有表名和表含义
     *
     * @return ResponseMsg<List < Map < String, Object>>
     * @throws Exception
     */
    @POST
    @Path("/getTableDatas")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<Map<String, Object>>> getTableDatas() throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<>();
        // Takes no input and returns the service's list of maps unchanged; the keys in each map
        // are decided by the service, not here.
        List<Map<String, Object>> result = sysImpTemplateService.findtableDatas();
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    /**
     * 分页查询座席系统表结构信息表
     *
     * @param pream Muti2Bean<QueryReqBean<Map < String, String>>, String>
     * @return ResponseMsg<QueryRespBean<Map < String, Object>>>
     * @throws Exception
     */
    @POST
    @Path("/findtableDatas2")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<QueryRespBean<Map<String, Object>>> findtableDatas2(Muti2Bean<QueryReqBean<Map<String, String>>, String> pream)
            throws Exception {
        ResponseMsg<QueryRespBean<Map<String, Object>>> responseMsg = new ResponseMsg<>();
        // The first part is a QueryReqBean over string maps rather than over a DTO, so its filter
        // fields are free-form keys; the second String goes along by position.
        QueryRespBean<Map<String, Object>> queryRespBean = sysImpTemplateService.findtableDatas2(pream.getDto1(),
                pream.getDto2());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 根据表名，查询其对应的表含义
     * @param tableName String
     * @return List<Map < String, Object>>
     * @throws Exception
     */
    @POST
    @Path("/getSheetNameTableInfo")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    @Consumes(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<List<Map<String, Object>>> getSheetNameTableInfo(String tableName) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<>();
        // The tableName text is forwarded unchanged, and the list of maps the service returns is
        // the body.
        List<Map<String, Object>> queryRespBean = sysImpTemplateService.getSheetNameTableInfo(tableName);
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 根据模板id隐藏下载Excel
     *
     * @param templateId templateId
     * @return ResponseMsg<String>
     * @throws Exception
     */
    @POST
    @Path("/findExcelBlobByExcelId")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<String> findExcelBlobByExcelId(String templateId) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // Any result of the service call is discarded; "ok" is sent only when the call returns
        // without throwing, so the body reports completion, not content.
        sysImpTemplateService.findExcelBlobByExcelId(templateId);
        responseMsg.setResponseBody("ok");
        return responseMsg;
    }

    /**
     * 根据模板id取出excel字段存储到本地进行解析
     *
     * @param pream Muti3Bean<String, String, String>
     * @return ResponseMsg<String>
     * @throws Exception
     */
    @POST
    @Path("/findExcelBlobByExcelIdandSave")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<String> findExcelBlobByExcelIdandSave(Muti3Bean<String, String, String> pream) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // The three String parts are passed by position as dto1, dto2 and dto3; their meaning is
        // fixed by the service's parameter order, and a part absent from the request arrives as
        // null.
        sysImpTemplateService.findExcelBlobByExcelIdandSave(pream.getDto1(), pream.getDto2(), pream.getDto3());
        responseMsg.setResponseBody("ok");
        return responseMsg;
    }


    /**
     * 通过模板id数组,删除对应的预计算值表、数据表
     * 及对应表格的相关配置
     *
     * @param ids String[]
     * @return ResponseMsg<String>
     * @throws Exception
     */
    @POST
    @Path("/deleteSheetIds")
    @Produces(MediaType.APPLICATION_JSON + ";charset=UTF-8")
    public ResponseMsg<String> deleteSheetIds(String[] ids) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        // As with findExcelBlobByExcelId, nothing from the service is returned; "ok" only signals
        // that deleteSheetIds finished without an exception, which propagates to the caller
        // otherwise.
        sysImpTemplateService.deleteSheetIds(ids);
        responseMsg.setResponseBody("ok");
        return responseMsg;
    }

}
