/*
 * Serves user administration over HTTP: each handler takes a JSON body or a path value, unpacks it
 * (often from a MutiNBean wrapper whose getDtoN slots are read by position, or from a string-keyed
 * Map), calls one of four injected services and wraps the result in a fresh ResponseMsg. The user
 * service handles lookups (paged, tree-filtered and condition-based), create, update and delete of
 * users, password changes and unlocking. Three console services handle department positions, roles
 * and secret-level bindings. The controller keeps no state beyond those injected services, so
 * handlers can be called in any order. Errors either propagate as thrown or, in four handlers, are
 * rethrown as DaoException. Most write handlers leave the body unset, so success shows only as a
 * normal return.
 */
package ixrano.platform6.msystem.user.rest;

import ixrano.platform6.api.commonselect.ZTreeNode;
import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.api.sysuser.dto.SysUserDeptPosition;
import ixrano.platform6.api.sysuser.dto.SysUserSecret;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.msg.Muti1Bean;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.Muti5Bean;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.user.domain.UserDTO;
import ixrano.platform6.msystem.user.service.IUserService;
import ixrano.platform6.msystem.user.service.impl.ConsoleUserDeptPositionService;
import ixrano.platform6.msystem.user.service.impl.ConsoleUserRoleService;
import ixrano.platform6.msystem.user.service.impl.ConsoleUserSecretService;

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
import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 用户管理控制器
 */
@RestEasyController
@Path("/api/user/consoleuser/UserRest")
@RequestMapping("/api/user/consoleuser/UserRest")
@Api(tags = {"consoleuser, platform-msystem, 6.3.5"}, description = "用户管理")
@ApiResponses({
        @ApiResponse(code = 200, message = "操作成功"),
        @ApiResponse(code = 10021, message = "接口停用"),
        @ApiResponse(code = 10014, message = "内部错误")
})
public class UserRest {

    private static final Logger LOGGER = LoggerFactory.getLogger(UserRest.class);

    // Most handlers delegate here. The qualifier picks the bean registered under the name
    // "userService", so adding another IUserService bean does not make this injection ambiguous;
    // with required set, the context fails to start if no such bean exists.
    @Autowired(required = true)
    @Qualifier("userService")
    private IUserService sysUserService;
    // Used only by insertOrUpdateSysUserDeptPosition and deleteSysUserDeptPosition.
    @Autowired(required = true)
    private ConsoleUserDeptPositionService consoleuserDeptservice;

    // Used only by the three role handlers: insertOrUpdateUserRole, deleteUserRole and
    // getSysRoleListBySysUserId.
    @Autowired(required = true)
    private ConsoleUserRoleService consoleuserRoleservice;
    // Used only by the four secret-binding handlers, from insertUserSecret through
    // getSysSecretListByQuery.
    @Autowired(required = true)
    private ConsoleUserSecretService consoleUserSecretService;

    /**
     * 查询用户(分页，模糊查询)，用于控制台
     *
     * @param queryReqBeanMuti
     * @Return ResponseMsg<QueryRespBean<UserDTO>>
     */
    @POST
    @Path("/getConsoleUserList/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<QueryRespBean<UserDTO>> getPageList(Muti3Bean<PageParameter, ZTreeNode, UserDTO> queryReqBeanMuti) {
        // The slots are positional and fixed by the type parameters: page settings must be first,
        // the tree node second and the user filter third, or deserialization puts them in the
        // wrong fields.
        PageParameter pageParameter = queryReqBeanMuti.getDto1();
        ZTreeNode nodeParameter = queryReqBeanMuti.getDto2();
        UserDTO user = queryReqBeanMuti.getDto3();
        // Only the body is set on this message; every other field keeps whatever ResponseMsg gives
        // a new instance.
        ResponseMsg<QueryRespBean<UserDTO>> responseMsg = new ResponseMsg<QueryRespBean<UserDTO>>();
        try {
            // If the service throws, the exception is rethrown as a DaoException, so the error reaches
            // the caller.
            responseMsg.setResponseBody(sysUserService.searchSysUserByKeyWordPage(pageParameter, nodeParameter, user));
        } catch (Exception e) {
            // Passing e as the cause keeps the original stack trace. The message is copied from e,
            // and for some exceptions that message is null.
            throw new DaoException(e.getMessage(), e);
        }
        return responseMsg;
    }

    /**
     * 查询用户(分页，模糊查询)，用于控制台
     *
     * @param queryReqBeanMuti
     * @Return ResponseMsg<QueryRespBean<UserDTO>>
     */
    @POST
    @Path("/getConsoleUserList/v2")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<QueryRespBean<UserDTO>> getPageListByDept(Muti3Bean<PageParameter, ZTreeNode, SysUser> queryReqBeanMuti) {
        // Same slot layout as v1, but the third slot is a SysUser rather than a UserDTO and the
        // call goes to getUserListPage; both versions still return pages of UserDTO.
        PageParameter pageParameter = queryReqBeanMuti.getDto1();
        ZTreeNode nodeParameter = queryReqBeanMuti.getDto2();
        SysUser user = queryReqBeanMuti.getDto3();
        ResponseMsg<QueryRespBean<UserDTO>> responseMsg = new ResponseMsg<QueryRespBean<UserDTO>>();
        try {
            // As in v1, a service exception is rethrown as a DaoException, so the caller sees an error
            // rather than an empty result.
            responseMsg.setResponseBody(sysUserService.getUserListPage(pageParameter, nodeParameter, user));
        } catch (Exception e) {
            throw new DaoException(e.getMessage(), e);
        }
        return responseMsg;
    }

    /**
     * 根据用户ID查询用户
     *
     * @param id 用户ID
     * @return 用户
     */
    @GET
    @Path("/get/v1/{id}")
    @Produces("application/json;charset=UTF-8")
    @RequestMapping(value = "/get/v1/{id}", method = RequestMethod.GET)
    @ApiOperation(value = "查询用户", notes = "根据ID查询用户", produces = "application/json;charset=UTF-8")
    public ResponseMsg<UserDTO> get(
            @ApiParam(value = "用户ID", name = "id", required = true) @PathVariable("id") @PathParam("id") String id)
            throws Exception {
        // There is no try block here; anything the service throws leaves this method unchanged,
        // because it declares throws Exception.
        ResponseMsg<UserDTO> responseMsg = new ResponseMsg<UserDTO>();
        // The id is bound from the URL path under both the JAX-RS and the Spring mapping. Whatever
        // the service returns is set as the body unchanged; this handler does no not-found check.
        UserDTO dto = sysUserService.querySysUserByPrimaryKey(id);
        responseMsg.setResponseBody(dto);
        return responseMsg;
    }

    /**
     * 保存新的用户
     *
     * @param dto
     * @param appId 应用ID
     * @return 无
     */
    @POST
    @Path("/save/v1/{appId}")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RequestMapping(value = "/save/v1/{appId}", method = RequestMethod.POST)
    @ApiOperation(value = "新增用户", notes = "新增用户", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<String> save(UserDTO dto, @ApiParam(value = "应用ID", name = "appId", required = true) @PathVariable("appId") @PathParam("appId") String appId)
            throws Exception {
        // The body is left unset, so a client learns that the insert succeeded only because no
        // error came back.
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        // The appId from the path travels with the user DTO, so the service receives the
        // application context in the same call.
        sysUserService.insertSysUserAndRelition(dto, appId);
        return responseMsg;
    }

    /**
     * 更新用户部分字段
     *
     * @param dto
     * @param appId 应用ID
     * @return 无
     */
    @POST
    @Path("/updateSensitive/v1/{appId}")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RequestMapping(value = "/updateSensitive/v1/{appId}", method = RequestMethod.POST)
    @ApiOperation(value = "更新用户部分字段", notes = "更新用户部分字段", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<Integer> updateSensitive(UserDTO dto, @ApiParam(value = "应用ID", name = "appId", required = true) @PathVariable("appId") @PathParam("appId") String appId) throws Exception {
        // The service's return value is not read, so the Integer body stays as a new ResponseMsg
        // leaves it; success is signalled only by the call completing.
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        sysUserService.updateSysUserAndRelition(dto, appId);
        return responseMsg;
    }

    /**
     * 更新用户全部字段
     *
     * @param dto
     * @return 更新的记录数
     */
    @POST
    @Path("/updateAll/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RequestMapping(value = "/updateAll/v1", method = RequestMethod.POST)
    @ApiOperation(value = "更新用户全部字段", notes = "更新用户全部字段", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<Integer> updateAll(UserDTO dto) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // The count returned by the service is boxed into the body; per the Javadoc it is the
        // number of records updated.
        int count = sysUserService.updateSysUser(dto);
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 删除用户
     *
     * @param ids 用户ID
     * @return 无
     */
    @POST
    @Path("/deleteById/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RequestMapping(value = "/deleteById/v1", method = RequestMethod.POST)
    @ApiOperation(value = "删除用户", notes = "根据ID删除用户", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<Integer> deleteById(String[] ids)
            throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // Each id gets its own service call, in array order, and an exception stops the loop. For
        // example, with ["a","b","c"] and a failure on "b", the delete of "a" has already been
        // called and "c" is never attempted. An empty array makes no calls and still returns a
        // response; a null array throws NullPointerException here.
        for (String id : ids) {
            sysUserService.deleteSysUserById(id);
        }
        return responseMsg;
    }

    /**
     * 按条件分页查询用户
     *
     * @param queryReqBean 查询参数
     * @return 用户的分页查询结果
     */
    @POST
    @Path("/searchByPage/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RequestMapping(value = "/searchByPage/v1", method = RequestMethod.POST)
    @ApiOperation(value = "按条件分页查询用户", notes = "按条件分页查询用户", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<QueryRespBean<UserDTO>> searchByPage(QueryReqBean<UserDTO> queryReqBean) throws Exception {
        ResponseMsg<QueryRespBean<UserDTO>> responseMsg = new ResponseMsg<QueryRespBean<UserDTO>>();
        // The whole query bean, paging included, goes to the service as received; the second
        // argument is a constant in this handler, so callers cannot vary it.
        QueryRespBean<UserDTO> queryRespBean = sysUserService.searchSysUserByPage(queryReqBean, "");
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 按条件不分页查询用户
     *
     * @param queryReqBean 查询参数
     * @return 用户的查询结果
     */
    @POST
    @Path("/search/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    @RequestMapping(value = "/search/v1/", method = RequestMethod.POST)
    @ApiOperation(value = "按条件不分页查询用户", notes = "按条件不分页查询用户", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<List<UserDTO>> search(QueryReqBean<UserDTO> queryReqBean) throws Exception {
        ResponseMsg<List<UserDTO>> responseMsg = new ResponseMsg<List<UserDTO>>();
        // Takes the same request type as searchByPage but calls the unpaged search, so the body is
        // the full matching list rather than a page wrapper.
        List<UserDTO> queryRespBean = sysUserService.searchSysUser(queryReqBean);
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 根据用户ID批量操作用户
     *
     * @param args
     * @return 无
     * @RequestBody Map<String, Object> arg, String
     * Muti2Bean<Map<String, Object>, String>
     */
    @POST
    @Path("/restOperations/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> restOperations(Muti2Bean<Map<String, Object>, String> args) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // userIds is converted with toString, so any JSON value is accepted and passed in its
        // string form. A missing key yields null and toString throws NullPointerException before
        // the service runs. i must deserialize as an Integer or the cast throws
        // ClassCastException. Unlike restAllPassword, nothing is rewrapped, so the raw exception
        // propagates. For example, dto1 {"userIds":"u1","i":2} produces the call ("u1", 2, dto2).
        sysUserService.restOperations(args.getDto1().get("userIds").toString(), (Integer) args.getDto1().get("i"), args.getDto2());
        return responseMsg;
    }

    /**
     * 重置全部用户密码
     *
     * @param args
     * @RequestBody Muti3Bean<Map<String, Object>, String, String>
     */
    @POST
    @Path("/restAllPassword/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> restAllPassword(Muti3Bean<Map<String, Object>, String, String> args) throws DaoException {
        // Only the key "i" is read from dto1; dto2 and dto3 go to the service unchanged and in
        // that order.
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        try {
            // Everything thrown here is rethrown as a DaoException, so a failure, including a
            // failed cast of "i", reaches the caller as an error. "i" is cast to Integer, so a JSON
            // value the reader maps to another type, such as a decimal, fails the cast. A missing
            // "i" fails when it is unboxed to the service's int parameter.
            sysUserService.resetAllPassword((Integer) args.getDto1().get("i"), args.getDto2(), args.getDto3());
        } catch (Exception e) {
            throw new DaoException(e.getMessage(), e);
        }
        return responseMsg;
    }

    /**
     * 根据用户ID批量解锁账户
     *
     * @param parameter
     * @return 无
     * @RequestBody Map<String, Object> parameter
     */
    @POST
    @Path("/doUnLockSysUser/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> doUnLockSysUser(Map<String, Object> parameter) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // The whole userIds value goes to the service in one call, unlike deleteById, which loops
        // over ids itself. A missing "userIds" key throws NullPointerException at toString.
        sysUserService.doUnLockSysUser(parameter.get("userIds").toString());
        return responseMsg;

    }

    /**
     * 根据用户ID 查询 用户所属部门岗位
     *
     * @param muti3Bean
     * @return 用户的查询结果
     * @RequestBody String userId, Map<String, Object> conditionMap
     * Muti3Bean<String, Map<String, Object>, Void>
     */
    @POST
    @Path("/getDeptListInfoByUserId/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<List<Map<String, Object>>> getDeptListInfoByUserId(Muti3Bean<String, Map<String, Object>, Void> muti3Bean) throws Exception {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // dto1 is the user id and dto2 the condition map; the third slot is typed Void, so only
        // the first two carry data.
        responseMsg.setResponseBody(sysUserService.getDeptInfoListByUserId(muti3Bean.getDto1(), muti3Bean.getDto2()));
        return responseMsg;
    }

    /**
     * @MethodName: insertOrUpdateSysUserDeptPosition
     * @Description: 插入或者更新用户的部门岗位信息
     * @RequestBody: List<SysUserDeptPosition> parameter, String uuid
     * Muti3Bean<List<SysUserDeptPosition>, String, Void>
     */
    @POST
    @Path("/insertOrUpdateSysUserDeptPosition/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> insertOrUpdateSysUserDeptPosition(Muti3Bean<List<SysUserDeptPosition>, String, Void> parameterBean) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // The list of department-position records and the dto2 string are passed together in one
        // call, so the service sees the whole set at once rather than record by record.
        consoleuserDeptservice.insertOrUpdateSysUserDeptPosition(parameterBean.getDto1(), parameterBean.getDto2());
        return responseMsg;
    }

    /**
     * @MethodName: deleteSysUserDeptPosition
     * @Description: 通过userid删除用户的部门岗位信息
     * @RequestBody: Muti1Bean<String> bean
     * Muti1Bean<String>
     */
    @POST
    @Path("/deleteSysUserDeptPosition/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> deleteSysUserDeptPosition(Muti1Bean<String> bean) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // The single value in the Muti1Bean is the only input; the Javadoc describes it as the
        // user id.
        consoleuserDeptservice.deleteSysUserDeptPosition(bean.getDto1());
        return responseMsg;
    }

    /**
     * @MethodName: insertOrUpdateUserRole
     * @Description: 插入或者更新用户的角色信息
     * @RequestBody: Map<String,Object> map
     */
    @POST
    @Path("/insertOrUpdateUserRole/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> insertOrUpdateUserRole(Map<String, Object> map) {
        // These are casts, not conversions: a value that deserializes as a number or a list throws
        // ClassCastException, while a missing key becomes null and is passed on as null. For
        // example, {"userId":"u1","roleIds":"r1"} reaches the service as ("u1", "r1", null, null).
        // Compare deleteUserRole, which uses toString and fails on a missing key instead.
        String sysUserIds = (String) map.get("userId");
        String roleIds = (String) map.get("roleIds");
        String applicationId = (String) map.get("applicationId");
        String orgIdentity = (String) map.get("orgIdentity");
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // This method declares no checked exceptions, so Java only lets unchecked ones reach the
        // caller from this service call; the same holds for every handler here without a throws
        // clause.
        consoleuserRoleservice.insertOrUpdateUserRole(sysUserIds, roleIds, applicationId, orgIdentity);
        return responseMsg;
    }

    /**
     * @Description 删除指定的用户角色信息
     * @RequestBody Map<String, Object> parameter
     */
    @POST
    @Path("/deleteUserRole/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> deleteUserRole(Map<String, Object> parameter) {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // A missing "roleId" throws NullPointerException before the service is called; any other
        // JSON value is passed in its toString form.
        consoleuserRoleservice.deleteUserRole(parameter.get("roleId").toString());
        return responseMsg;
    }

    /**
     * @MethodName: getSysRoleListBySysUserId
     * @Description: 通过用户id查询用户角色信息
     * @RequestBody: Map<String, String> parameter
     */
    @POST
    @Path("/getSysRoleListBySysUserId/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<List<Map<String, Object>>> getSysRoleListBySysUserId(Map<String, String> parameter) {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg<List<Map<String, Object>>>();
        // The map is passed through whole, so the keys it must contain are decided by the service,
        // not by this handler.
        responseMsg.setResponseBody(consoleuserRoleservice.getSysRoleListBySysUserId(parameter));
        return responseMsg;
    }

    /**
     * @param mb
     * @MethodName: changePassword
     * @Description: 修改用户密码
     * @RequestBody: Muti5Bean<String, String, String, UserDTO, String>
     */
    @POST
    @Path("/modifyPassword/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Map<String, String>> changePassword(Muti5Bean<String, String, String, UserDTO, String> mb) {
        // The five slots are forwarded strictly by position, so a client must fill them in the
        // order the service method expects. The service's result map becomes the body as is.
        Map<String, String> result = sysUserService.changePassword(mb.getDto1(), mb.getDto2(), mb.getDto3(), mb.getDto4(), mb.getDto5());
        ResponseMsg<Map<String, String>> rsp = new ResponseMsg<Map<String, String>>();
        rsp.setResponseBody(result);
        return rsp;
    }

    /**
     * @param mb
     * @MethodName: changePasswordbyadmin
     * @Description: admin修改用户密码
     * @RequestBody: Muti5Bean<String, String, String, UserDTO, String>
     */
    @POST
    @Path("/modifyPasswordbyadmin/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Map<String, String>> changePasswordbyadmin(Muti5Bean<String, String, String, UserDTO, String> mb) {
        // Uses the same five-slot layout and order as changePassword, but calls the admin variant
        // of the service method.
        Map<String, String> result = sysUserService.changePasswordbyadmin(mb.getDto1(), mb.getDto2(), mb.getDto3(), mb.getDto4(), mb.getDto5());
        ResponseMsg<Map<String, String>> rsp = new ResponseMsg<Map<String, String>>();
        rsp.setResponseBody(result);
        return rsp;
    }

    /**
     * 建立用户与密级结密绑定的关系.
     *
     * @param data
     * @RequestBody SysUserSecret data
     * SysUserSecret
     */
    @POST
    @Path("/insertUserSecret/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> insertUserSecret(
            SysUserSecret data) {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // The whole request body is deserialized as a single SysUserSecret and handed to the
        // service; nothing is set on the response body.
        consoleUserSecretService.insertSysUserSecret(data);
        return responseMsg;

    }

    /**
     * 更新用户与密级结密绑定的关系.
     *
     * @param data
     * @RequestBody SysUserSecret data
     * SysUserSecret
     */
    @POST
    @Path("/updateUserSecret/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> updateUserSecret(
            SysUserSecret data) {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // Takes the same body type as insertUserSecret but calls the service's sensitive-update
        // method instead.
        consoleUserSecretService.updateSysUserSecretSensitive(data);
        return responseMsg;
    }

    /**
     * 根据id删除用户与密级结密的绑定
     *
     * @param id
     * @RequestBody String id
     */
    @POST
    @Path("/deleteUserSecret/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Void> deleteUserSecret(
            String id) throws Exception {
        ResponseMsg<Void> responseMsg = new ResponseMsg<Void>();
        // The raw request body is bound to id with no wrapper bean, unlike
        // deleteSysUserDeptPosition, which reads its value from a Muti1Bean.
        consoleUserSecretService.deleteSysUserSecretById(id);
        return responseMsg;
    }

    /**
     * 根据传入参数查询用户与密级结密的绑定信息
     *
     * @param param
     * @RequestBody SysUserSecret param
     * SysUserSecret
     */
    @POST
    @Path("/getSysSecretListByQuery/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<List<SysUserSecret>> getSysSecretListByQuery(SysUserSecret param) {
        ResponseMsg<List<SysUserSecret>> responseMsg = new ResponseMsg<List<SysUserSecret>>();
        // The same SysUserSecret type that the write handlers receive serves here as the query
        // filter.
        responseMsg.setResponseBody(consoleUserSecretService.searchSysUserSecret(param));
        return responseMsg;
    }

    /**
     * 根据树按部门查询用户
     *
     * @param param
     * @RequestBody CommonSelectConditionVo param
     * CommonSelectConditionVo
     */
    @POST
    @Path("/searchDeptUserByCondition/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<List<UserDTO>> searchDeptUserByCondition(CommonSelectConditionVo param) {
        ResponseMsg<List<UserDTO>> responseMsg = new ResponseMsg<List<UserDTO>>();
        // Paired with searchDeptUserCount, which takes the same condition type, so a client can
        // send one condition object to both to get the rows and their total.
        responseMsg.setResponseBody(sysUserService.searchDeptUserByCondition(param));
        return responseMsg;
    }

    /**
     * 根据树按部门查询用户-用户记录数
     *
     * @param param
     * @RequestBody CommonSelectConditionVo param
     * CommonSelectConditionVo
     */
    @POST
    @Path("/searchDeptUserCount/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Integer> searchDeptUserCount(CommonSelectConditionVo param) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // The count comes from a separate service call, so it reflects the data at the time of
        // this request, not of an earlier list call.
        responseMsg.setResponseBody(sysUserService.searchDeptUserCount(param));
        return responseMsg;
    }

    /**
     * 根据树按组查询用户
     *
     * @param param
     * @RequestBody CommonSelectConditionVo param
     * CommonSelectConditionVo
     */
    @POST
    @Path("/searchGroupUserByCondition/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<List<UserDTO>> searchGroupUserByCondition(CommonSelectConditionVo param) {
        ResponseMsg<List<UserDTO>> responseMsg = new ResponseMsg<List<UserDTO>>();
        // The group counterpart of the department lookup; paired with searchGroupUserCount under
        // the same condition type.
        responseMsg.setResponseBody(sysUserService.searchGroupUserByCondition(param));
        return responseMsg;
    }

    /**
     * 根据树按组查询用户--用户记录数
     *
     * @param param
     * @RequestBody CommonSelectConditionVo param
     * CommonSelectConditionVo
     */
    @POST
    @Path("/searchGroupUserCount/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Integer> searchGroupUserCount(CommonSelectConditionVo param) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // Returns the total for the same kind of condition that searchGroupUserByCondition takes.
        responseMsg.setResponseBody(sysUserService.searchGroupUserCount(param));
        return responseMsg;
    }

    /**
     * 根据树按角色和部门查询用户
     *
     * @param param
     * @RequestBody CommonSelectConditionVo param
     * CommonSelectConditionVo
     */
    @POST
    @Path("/searchRoleUserByCondition/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<List<UserDTO>> searchRoleUserByCondition(CommonSelectConditionVo param) {
        ResponseMsg<List<UserDTO>> responseMsg = new ResponseMsg<List<UserDTO>>();
        // The role lookup; paired with searchRoleUserCount under the same condition type.
        responseMsg.setResponseBody(sysUserService.searchRoleUserByCondition(param));
        return responseMsg;
    }

    /**
     * 根据树按角色和部门查询用户--用户记录数
     *
     * @param param
     * @RequestBody CommonSelectConditionVo param
     * CommonSelectConditionVo
     */
    @POST
    @Path("/searchRoleUserCount/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Integer> searchRoleUserCount(CommonSelectConditionVo param) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // Returns the total for the same kind of condition that searchRoleUserByCondition takes.
        responseMsg.setResponseBody(sysUserService.searchRoleUserCount(param));
        return responseMsg;
    }

    /**
     * 根据树按岗位查询用户
     *
     * @param param
     * @RequestBody CommonSelectConditionVo param
     * CommonSelectConditionVo
     */
    @POST
    @Path("/searchPositionUserByCondition/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<List<UserDTO>> searchPositionUserByCondition(CommonSelectConditionVo param) {
        ResponseMsg<List<UserDTO>> responseMsg = new ResponseMsg<List<UserDTO>>();
        // The position lookup; paired with searchPositionUserCount under the same condition type.
        responseMsg.setResponseBody(sysUserService.searchPositionUserByCondition(param));
        return responseMsg;
    }

    /**
     * 根据树按岗位查询用户--用户记录数
     *
     * @param param
     * @RequestBody CommonSelectConditionVo param
     * CommonSelectConditionVo
     */
    @POST
    @Path("/searchPositionUserCount/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<Integer> searchPositionUserCount(CommonSelectConditionVo param) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // Returns the total for the same kind of condition that searchPositionUserByCondition
        // takes.
        responseMsg.setResponseBody(sysUserService.searchPositionUserCount(param));
        return responseMsg;
    }

    /**
     * 批量修改用户拼音
     *
     * @param ids
     * @RequestBody List<String> ids
     */
    @POST
    @Path("/initUserPinYin/v1")
    @Produces("application/json")
    @Consumes("application/json")
    public ResponseMsg<String> initUserPinYin(List<String> ids) {
        // The id list is passed to the service whole, and the service's string result becomes the
        // body.
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        try {
            // A failure here is rethrown as a DaoException, so it is not mistaken for the service
            // returning null.
            responseMsg.setResponseBody(sysUserService.initUserPinYin(ids));
        } catch (Exception e) {
            throw new DaoException(e.getMessage(), e);
        }
        return responseMsg;
    }

}
