/*
 * Serves department records over HTTP. Each handler is mapped both as a JAX-RS resource and as a
 * Spring MVC route, except the custom endpoints after the marker comment, which carry only JAX-RS
 * annotations. Every handler follows the same path: create an empty ResponseMsg, call one method
 * on the injected IDeptService with the request data unchanged, store the result as the response
 * body and return it. No validation or conversion happens in this class, and exceptions from the
 * service reach the framework's own handling. The only state shared by the handlers is the
 * injected service reference.
 */
package ixrano.platform6.msystem.dept.rest;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.dept.service.IDeptService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 部门基础表Rest映射
 */
@RestEasyController
@Path("/api/dept/consoledept/DeptRest")
@RequestMapping("/api/dept/consoledept/DeptRest")
@Api(tags = { "consoledept, platform-msystem, 6.3.5"}, description = "部门管理")
@ApiResponses(value = {
        @ApiResponse(code = 200, message = "操作成功"),
        @ApiResponse(code = 10021, message = "接口停用"),
        @ApiResponse(code = 10014, message = "内部错误")
})
public class DeptRest {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeptRest.class);

    // Every handler delegates through this field. Spring fills it by field injection, so an
    // instance built without the container has it null, and every handler would then fail with a
    // NullPointerException.
    @Autowired
    private IDeptService sysDeptService;

    /**
     * 根据ID查询部门
     *
     * @param id
     * @return ResponseMsg
     */
    @GET
    @Path("/get/v1/{id}")
    @Produces("application/json;charset=UTF-8")
    @RequestMapping(value = "/get/v1/{id}", method = RequestMethod.GET)
    public
    @ApiOperation(value = "查询部门", notes = "根据ID查询部门", produces = "application/json;charset=UTF-8")
    ResponseMsg<SysDept> get(@ApiParam(value="部门ID", name="id", required=true) @PathVariable("id") @PathParam("id") String id) throws Exception {
        ResponseMsg<SysDept> responseMsg = new ResponseMsg<SysDept>();
        // The service result goes into the body exactly as returned; nothing here checks whether a
        // department with this id exists.
        SysDept dto = sysDeptService.querySysDeptByPrimaryKey(id);
        responseMsg.setResponseBody(dto);
        return responseMsg;
    }

    /**
     * 新增部门
     *
     * @param dto
     * @return ResponseMsg
     */
    @POST
    @Path("/save/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RequestMapping(value = "/save/v1", method = RequestMethod.POST)
    public
    @ApiOperation(value = "新增部门", notes = "新增部门", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    ResponseMsg<String> save(SysDept dto) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        // The service creates the record and supplies its id, and that id is the body, so the
        // caller learns the key of the new department from this response.
        String id = sysDeptService.insertSysDept(dto);
        responseMsg.setResponseBody(id);
        return responseMsg;
    }

    /**
     * 更新部门部分字段
     *
     * @param dto
     * @return ResponseMsg
     */
    @POST
    @Path("/updateSensitive/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RequestMapping(value = "/updateSensitive/v1", method = RequestMethod.POST)
    public
    @ApiOperation(value = "更新部门部分字段", notes = "更新部门部分字段", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    ResponseMsg<Integer> updateSensitive(SysDept dto) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // The integer the service returns becomes the body as is, so the caller must read it to
        // tell whether a record was changed.
        int count = sysDeptService.updateSysDeptSensitive(dto);
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 更新部门全部字段
     *
     * @param dto
     * @return ResponseMsg
     */
    @POST
    @Path("/updateAll/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RequestMapping(value = "/updateAll/v1", method = RequestMethod.POST)
    public
    @ApiOperation(value = "更新部门全部字段", notes = "更新部门全部字段", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    ResponseMsg<Integer> updateAll(SysDept dto) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // This route calls updateSysDept, while updateSensitive calls updateSysDeptSensitive.
        // Which fields each one writes is decided by the service, not here.
        int count = sysDeptService.updateSysDept(dto);
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 删除部门
     *
     * @param id
     * @return ResponseMsg
     */
    @POST
    @Path("/deleteById/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RequestMapping(value = "/deleteById/v1", method = RequestMethod.POST)
    public
    @ApiOperation(value = "删除部门", notes = "根据ID删除部门", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    ResponseMsg<Integer> deleteById(@ApiParam(value="部门ID", name="id", required=true) @PathVariable("id") String id) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // As with the update routes, the service's integer result is passed back as the body
        // without interpretation.
        int count = sysDeptService.deleteSysDeptById(id);
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 按条件分页查询部门
     *
     * @param queryReqBean
     * @return ResponseMsg
     */
    @POST
    @Path("/searchByPage/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RequestMapping(value = "/searchByPage/v1", method = RequestMethod.POST)
    public
    @ApiOperation(value = "按条件分页查询部门", notes = "按条件分页查询部门", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    ResponseMsg<QueryRespBean<SysDept>> searchByPage(QueryReqBean<SysDept> queryReqBean) throws Exception {
        ResponseMsg<QueryRespBean<SysDept>> responseMsg = new ResponseMsg<QueryRespBean<SysDept>>();
        // The request bean carries the filter entity together with the paging input. The service
        // returns a QueryRespBean that wraps one page of results. This endpoint always passes an
        // empty string as the service's second argument.
        QueryRespBean<SysDept> queryRespBean = sysDeptService.searchSysDeptByPage(queryReqBean,"");
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 按条件查询部门
     *
     * @param queryReqBean
     * @return ResponseMsg
     */
    @POST
    @Path("/search/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RequestMapping(value = "/search/v1/", method = RequestMethod.POST)
    public
    @ApiOperation(value = "按条件不分页查询部门", notes = "按条件不分页查询部门", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    ResponseMsg<List<SysDept>> search(QueryReqBean<SysDept> queryReqBean) throws Exception {
        ResponseMsg<List<SysDept>> responseMsg = new ResponseMsg<List<SysDept>>();
        // This handler accepts the same QueryReqBean type as searchByPage, but the service returns
        // a plain list. The response therefore has no paging wrapper, even if the request contains
        // paging data.
        List<SysDept> queryRespBean = sysDeptService.searchSysDept(queryReqBean);
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    // ************************************以下为自定义的方法******************************************************//


    /**
     * 根据父节点查询组织数据
     * @param input
     * @return ResponseMsg
     * @throws Exception
     */
    @POST
    @Path("/getSysOrgByParentId/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<List<Map<String, Object>>> getSysOrgByParentId(
            Muti2Bean<Map<String, String>,Map<String, Object>> input) throws Exception {
        // Handlers from here on have no @RequestMapping, so they are reachable only through the
        // JAX-RS path.
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // Muti2Bean bundles two maps. The first, with string values, and the second, with object
        // values, go to the service in that order. The returned list of maps becomes the body.
        responseMsg.setResponseBody(sysDeptService.getSysOrgByParentId(input.getDto1(), input.getDto2()));
        return responseMsg;
    }

    /**
     * 条件查询部门
     * @param input
     * @return ResponseMsg
     * @throws Exception
     */
    @POST
    @Path("/getSysDeptByCondition/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<List<Map<String, Object>>> getSysDeptByCondition(
            Muti2Bean<Map<String, String>,Map<String, Object>> input) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // Built the same way as getSysOrgByParentId: both maps go to the service unchanged and its
        // list of maps is the body.
        responseMsg.setResponseBody(sysDeptService.getSysDeptByCondition(input.getDto1(), input.getDto2()));
        return responseMsg;
    }

    // Takes a JSON array of department ids, and the service result string is placed in the body.
    @POST
    @Path("/initDeptPinYin/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<String> initDeptPinYin(List<String> ids) {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        try {
            responseMsg.setResponseBody(sysDeptService.initDeptPinYin(ids));
        } catch (Exception e) {
            // The stack trace is printed to standard error, and the same exception is then
            // rethrown, so the caller still sees the failure.
            e.printStackTrace();
            // Rethrowing e compiles without a throws clause only because the try block throws no
            // checked exception. e is therefore always unchecked here.
            throw e;
        }
        return responseMsg;
    }

    @POST
    @Path("/doInitDeptIndexTreeNoLevel/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<String> doInitDeptIndexTreeNoLevel(List<String> ids) {
        // The service call's result is not captured, so a successful call returns a ResponseMsg
        // whose body was never set.
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        try {
            sysDeptService.doInitDeptIndexTreeNoLevel(ids);
        } catch (Exception e) {
            e.printStackTrace();
            // As in initDeptPinYin, the rethrow compiles without a throws clause because only
            // unchecked exceptions can reach this catch.
            throw e;
        }
        return responseMsg;
    }

    /**
     * 按条件查询部门列表
     *
     * @param param
     * @return ResponseMsg
     */
    @POST
    @Path("/searchAllByCondition/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<List<SysDept>> searchAllByCondition(CommonSelectConditionVo param) throws Exception {
        ResponseMsg<List<SysDept>> responseMsg = new ResponseMsg<List<SysDept>>();
        // The whole condition object goes to the service unchanged, and the returned department
        // list becomes the body.
        responseMsg.setResponseBody(sysDeptService.searchAllByCondition(param));
        return responseMsg;
    }
}
