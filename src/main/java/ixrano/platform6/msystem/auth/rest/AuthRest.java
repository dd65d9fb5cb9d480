/*
 * Serves the permission-administration REST API under api/platform6/auth. Each endpoint builds a
 * ResponseMsg, passes path segments and the JSON body to AuthService or ResourceService, and
 * returns the service result as the response body. The endpoints keep no state of their own beyond
 * the two injected services. The endpoints that grant access first call mcc.a(false) and stop with
 * code 500 when that map's "cc" entry is false. The deny, remove and delete endpoints skip that
 * check.
 */
package ixrano.platform6.msystem.auth.rest;

import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.api.sysresource.dto.SysResource;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysmenu.service.mcc;
import ixrano.platform6.msystem.auth.AuthComDto;
import ixrano.platform6.msystem.auth.AuthMenuDto;
import ixrano.platform6.msystem.auth.AuthRdugpDto;
import ixrano.platform6.msystem.auth.ResValueDto;
import ixrano.platform6.msystem.auth.service.AuthService;
import ixrano.platform6.msystem.auth.service.ResourceService;

import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("api/platform6/auth")
public class AuthRest {

    @Autowired
    private AuthService authService;
    @Autowired
    private ResourceService resourceService;

    /**
     * 根据主键查询权限组件信息
     * @param id
     * @return
     */
    @GET
    @Path("/getsysresource/{id}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<SysResource> getSysResourceByid(@PathParam("id") String id) {
        ResponseMsg<SysResource> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resourceService.getById(id));
        return responseMsg;
    }

    /**
     * 角色信息列表
     * @param orgIndentity
     * @param appId
     * @param queryReqBean
     * @return
     */
    @POST
    @Path("/getRoleByPage/{orgIndentity}/{appId}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<QueryRespBean<Map<String, String>>> getRoleByPage(
            @PathParam("orgIndentity") String orgIndentity,
            @PathParam("appId") String appId,
            QueryReqBean<Map<String, String>> queryReqBean) {
        ResponseMsg<QueryRespBean<Map<String, String>>> responseMsg = new ResponseMsg<>();
        // Roles are the only paged list filtered by an app id as well as the organization; users,
        // positions and groups take just the organization segment.
        responseMsg.setResponseBody(authService.getRoleByPage(queryReqBean, orgIndentity, appId));
        return responseMsg;
    }

    @POST
    @Path("/getUserByPage/{orgIndentity}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<QueryRespBean<Map<String, String>>> getUserByPage(
            @PathParam("orgIndentity") String orgIndentity, QueryReqBean<Map<String, String>> queryReqBean) {
        ResponseMsg<QueryRespBean<Map<String, String>>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(authService.getUserByPage(queryReqBean, orgIndentity));
        return responseMsg;
    }

    @POST
    @Path("/getPositionByPage/{orgIndentity}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<QueryRespBean<Map<String, String>>> getPositionByPage(
            @PathParam("orgIndentity") String orgIndentity, QueryReqBean<Map<String, String>> queryReqBean) {
        ResponseMsg<QueryRespBean<Map<String, String>>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(authService.getPositionByPage(queryReqBean, orgIndentity));
        return responseMsg;
    }

    @POST
    @Path("/getGroupByPage/{orgIndentity}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<QueryRespBean<Map<String, String>>> getGroupByPage(
            @PathParam("orgIndentity") String orgIndentity, QueryReqBean<Map<String, String>> queryReqBean) {
        ResponseMsg<QueryRespBean<Map<String, String>>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(authService.getGroupByPage(queryReqBean, orgIndentity));
        return responseMsg;
    }

    @POST
    @Path("/searchDeptTree/{orgIndentity}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<Map<String, String>>> searchDeptTree(
            @PathParam("orgIndentity") String orgIndentity, String content) {
        ResponseMsg<List<Map<String, String>>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(authService.searchDeptTree(content, orgIndentity));
        return responseMsg;
    }

    @GET
    @Path("/getAuthMenuTree/{param}/{type}/{pid}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<AuthMenuDto>> getAuthMenuTree(@PathParam("param") String param,
            @PathParam("type") String type, @PathParam("pid") String pid) {
        ResponseMsg<List<AuthMenuDto>> responseMsg = new ResponseMsg<>();
        // The param segment packs four values joined by "-"; for example "app1-org1-type1-x"
        // yields appId "app1", org "org1", menuType "type1", and "x" as the separate fourth
        // argument.
        String[] params = param.split("-");
        // Any other count throws IllegalArgumentException with the given message. A value that
        // itself contains "-" fails this check, and so does "a-b-c-", because split drops the
        // trailing empty string and leaves three parts.
        Preconditions.checkArgument(params.length == 4, "参数格式不正确!");
        MenuDto menu = new MenuDto();
        menu.setId(pid);
        menu.setAppId(params[0]);
        menu.setOrgIdentity(params[1]);
        menu.setMenuType(params[2]);
        // The pid path segment becomes the menu id, and the fourth param segment goes beside the
        // menu and type rather than into it.
        responseMsg.setResponseBody(authService.getAuthMenuTree(menu, params[3], type));
        return responseMsg;
    }

    @GET
    @Path("/getAuthComList/{param}/{type}/{mid}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<AuthComDto>> getAuthComList(@PathParam("param") String param,
            @PathParam("type") String type, @PathParam("mid") String mid) {
        ResponseMsg<List<AuthComDto>> responseMsg = new ResponseMsg<>();
        // The service takes the arguments in a different order than the path: mid first, then
        // param, then type.
        responseMsg.setResponseBody(authService.getAuthComList(mid, param, type));
        return responseMsg;
    }

    @POST
    @Path("/reloadAuthComList/{param}/{mid}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> reloadAuthComList(List<SysResource> resources, @PathParam("param") String param,
            @PathParam("mid") String mid) {
        ResponseMsg<String> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resourceService.doReloadAuthComps(resources, param, mid));
        return responseMsg;
    }

    @POST
    @Path("/deleteAuthCom/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> deleteAuthCom(String[] ids) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(resourceService.deleteAuthCom(ids));
        return responseMsg;
    }

    @POST
    @Path("/doAllowCurAuth/{param}/{type}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> doAllowCurAuth(@PathParam("param") String param, @PathParam("type") String type,
            List<ResValueDto> resValues) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // Grant check: the returned map must hold a Boolean under "cc" and a String under
        // "errMsg". A missing "cc" entry throws when it is unboxed on the next line.
        Map<String, Object> ccMap = mcc.a(false);
        boolean cc = (Boolean)ccMap.get("cc");
        String errMsg = (String)ccMap.get("errMsg");
        // On a false check the method returns early with retCode "500" and errMsg as the
        // description, leaving the body unset, and the service is never called.
        if (!cc) {
            responseMsg.setRetCode("500");
            responseMsg.setErrorDesc(errMsg);
            return responseMsg;
        }
        responseMsg.setResponseBody(authService.doAllowCurAuth(resValues, param, type));
        return responseMsg;
    }

    @POST
    @Path("/doAllowAuth/{param}/{type}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> doAllowAuth(@PathParam("param") String param, @PathParam("type") String type,
            List<String> menuIds) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // The same grant check as doAllowCurAuth runs before any menu ids are granted.
        Map<String, Object> ccMap = mcc.a(false);
        boolean cc = (Boolean)ccMap.get("cc");
        String errMsg = (String)ccMap.get("errMsg");
        if (!cc) {
            responseMsg.setRetCode("500");
            responseMsg.setErrorDesc(errMsg);
            return responseMsg;
        }
        responseMsg.setResponseBody(authService.doAllowAuth(menuIds, param, type));
        return responseMsg;
    }

    @POST
    @Path("/doDenyAuth/{param}/{type}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> doDenyAuth(@PathParam("param") String param, @PathParam("type") String type,
            List<String> menuIds) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // Denying has no grant check and goes straight to the service.
        responseMsg.setResponseBody(authService.doDenyAuth(menuIds, param, type));
        return responseMsg;
    }

    @POST
    @Path("/doRemoveAuth/{param}/{type}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> doRemoveAuth(@PathParam("param") String param, @PathParam("type") String type,
            List<String> menuIds) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // Removal is not gated by the grant check either.
        responseMsg.setResponseBody(authService.doRemoveAuth(menuIds, param, type));
        return responseMsg;
    }

    @GET
    @Path("/authrdugp/{menuId}/{type}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<List<AuthRdugpDto>> getRoleAuths(@PathParam("type") String type,
            @PathParam("menuId") String menuId) {
        ResponseMsg<List<AuthRdugpDto>> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(authService.getRdugpAuths(menuId, type));
        return responseMsg;
    }

    @POST
    @Path("/authrdugp/allow/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> doAllowRudgpAuth(String[] ids, @PathParam("param") String param) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // The rdugp allow endpoint runs the same grant check before AuthService.doAllowRdugpAuths,
        // which takes param before the ids array.
        Map<String, Object> ccMap = mcc.a(false);
        boolean cc = (Boolean)ccMap.get("cc");
        String errMsg = (String)ccMap.get("errMsg");
        if (!cc) {
            responseMsg.setRetCode("500");
            responseMsg.setErrorDesc(errMsg);
            return responseMsg;
        }
        responseMsg.setResponseBody(authService.doAllowRdugpAuths(param, ids));
        return responseMsg;
    }

    @POST
    @Path("/authrdugp/deny/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> doDenyRudgpAuth(String[] ids, @PathParam("param") String param) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // The deny and delete rdugp endpoints have no grant check and hand param and ids straight
        // to the service.
        responseMsg.setResponseBody(authService.doDenyRdugpAuths(param, ids));
        return responseMsg;
    }

    @POST
    @Path("/authrdugp/del/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> doDelRudgpAuth(String[] ids, @PathParam("param") String param) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        responseMsg.setResponseBody(authService.doDelRdugpAuths(param, ids));
        return responseMsg;
    }

    /**
     *  新建AccessControl。
     */
    @POST
    @Path("/authrdugp/allow/add/{param}/{resourceId}/{targetType}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> doAddRudgpAuth(String[] ids, @PathParam("param") String param,
                                               @PathParam("resourceId") String resourceId,
                                               @PathParam("targetType") String targetType) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<>();
        // This endpoint creates new allow records, so it runs the same grant check as the other
        // allow endpoints.
        Map<String, Object> ccMap = mcc.a(false);
        boolean cc = (Boolean)ccMap.get("cc");
        String errMsg = (String)ccMap.get("errMsg");
        if (!cc) {
            responseMsg.setRetCode("500");
            responseMsg.setErrorDesc(errMsg);
            return responseMsg;
        }
        // The resourceId and targetType path segments go to the service alongside param and the
        // ids from the body.
        responseMsg.setResponseBody(authService.doAddAllowRdugpAuths(param, ids, resourceId, targetType));
        return responseMsg;
    }



}
