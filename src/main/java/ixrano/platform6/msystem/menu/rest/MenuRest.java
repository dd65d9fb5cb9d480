/*
 * Exposes menu and portlet maintenance as REST endpoints. Each handler splits a hyphen-joined path
 * segment, copies the leading parts onto a MenuDto or MenuPortletDto, and hands the object plus
 * the language part to memuService, wrapping the result in a ResponseMsg. Menu endpoints expect
 * four parts and check the count, while portlet endpoints read three parts unchecked. The sync and
 * link endpoints instead take a '#'-joined string in the request body. No handler keeps state of
 * its own between calls.
 */
package ixrano.platform6.msystem.menu.rest;

import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.modules.system.sysmenu.service.mcc;
import ixrano.platform6.msystem.menu.service.MenuService;

import com.google.common.base.Preconditions;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.HashMap;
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
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@RestEasyController
@Path("/api/platform6/menu")
@RequestMapping("/api/platform6/menu")
@Api(tags = "sysmenu, platform-msystem, 6.3.5", description = "菜单管理")
@ApiResponses({@ApiResponse(code = 200, message = "操作成功"),
    @ApiResponse(code = 10021, message = "接口停用"),
    @ApiResponse(code = 10014, message = "内部错误")
})
public class MenuRest {

    // The only collaborator; every handler delegates its real work here and does no persistence
    // itself.
    @Autowired
    private MenuService memuService;

    // level is bound from the path as an int, so a non-numeric level segment fails during binding
    // and this method is never entered.
    @GET
    @Path("/getMenuTreeByPid/{level}/{pid}/{param}/v1")
    @Produces({"application/json", "application/xml"})
    @Consumes("application/json")
    public ResponseMsg<List<Map<String, Object>>> getMenuByParentId(@PathParam("level") int level, @PathParam("pid") String pid, @PathParam("param") String param) {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg();
        // String.split drops trailing empty parts, so 'a-b-c-d' gives four parts but 'a-b-c-'
        // gives three and fails the check below with IllegalArgumentException.
        String[] params = param.split("-");

        Preconditions.checkArgument(params.length == 4, "参数格式不正确!");
        MenuDto condition = new MenuDto();
        condition.setAppId(params[0]);
        condition.setOrgIdentity(params[1]);
        condition.setMenuType(params[2]);

        // The fourth part is passed separately as the language and is not stored on the condition.
        responseMsg.setResponseBody(memuService.getMenuTreeByPid(level, pid, params[3], condition));
        return responseMsg;
    }

    // Shares the name of the handler above but takes no level, and it asks the service for a list
    // by parent through getMenuListByPid instead of the levelled tree.
    @GET
    @Path("/getMenuListByPid/{pid}/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @RequestMapping(value = "/getMenuListByPid/{pid}/{param}/v1", method = RequestMethod.GET)
    @ApiOperation(value = "获取子菜单列表", notes = "根据父菜单ID获取子菜单", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<List<Map<String, Object>>> getMenuByParentId(@ApiParam(value = "父菜单ID",
        name = "pid", required = true) @PathVariable("pid") @PathParam("pid") String pid, @ApiParam(value = "应用ID-组织ID-菜单类型-语言代码",
        name = "param", required = true) @PathVariable("param") @PathParam("param") String param) {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg();
        String[] params = param.split("-");
        // Because the language is the last hyphen-separated part, a language value that itself
        // contains a hyphen adds a fifth part and is rejected here.
        Preconditions.checkArgument(params.length == 4, "参数格式不正确!");
        MenuDto condition = new MenuDto();
        condition.setAppId(params[0]);
        condition.setOrgIdentity(params[1]);
        condition.setMenuType(params[2]);

        responseMsg.setResponseBody(memuService.getMenuListByPid(pid, params[3], condition));
        return responseMsg;
    }

    @GET
    @Path("/getMenuById/{id}/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @RequestMapping(value = "/getMenuById/{id}/{param}/v1", method = RequestMethod.GET)
    @ApiOperation(value = "获取菜单", notes = "根据菜单ID获取菜单", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<Map<String, Object>> getMenuById(@ApiParam(value = "菜单ID",
        name = "id", required = true) @PathVariable("id") @PathParam("id") String id, @ApiParam(value = "应用ID-组织ID-菜单类型-语言代码",
        name = "param", required = true) @PathVariable("param") @PathParam("param") String param) {
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg();

        String[] params = param.split("-");
        // All four parts must be present, even though only the language at index 3 is used; the
        // first three are ignored for a lookup by id.
        Preconditions.checkArgument(params.length == 4, "参数格式不正确!");

        responseMsg.setResponseBody(memuService.getMenuById(id, params[3]));
        return responseMsg;
    }

    @POST
    @Path("/insertMenu/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @RequestMapping(value = "/insertMenu/{param}/v1", method = RequestMethod.POST)
    @ApiOperation(value = "新增菜单", notes = "新增菜单", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<String> insertMenu(MenuDto menu, @ApiParam(value = "应用ID-组织ID-菜单类型-语言代码", name = "param", required = true) @PathVariable("param") @PathParam("param") String param) {
        ResponseMsg<String> responseMsg = new ResponseMsg();

        // The returned map is read for a Boolean under cc and a message under errMsg. When cc is
        // false, the request ends here with retCode 500 and that message, before the param segment
        // is parsed, so the service is never reached.
        Map<String, Object> ccMap = mcc.a(true);
        boolean cc = (Boolean) ccMap.get("cc");
        String errMsg = (String) ccMap.get("errMsg");
        if (!cc) {
            responseMsg.setRetCode("500");
            responseMsg.setErrorDesc(errMsg);
            return responseMsg;
        }

        String[] params = param.split("-");
        Preconditions.checkArgument(params.length == 4, "参数格式不正确!");

        // Path values overwrite any appId, orgIdentity or menuType sent in the body, so the path
        // decides where the menu is stored.
        menu.setAppId(params[0]);
        menu.setOrgIdentity(params[1]);
        menu.setMenuType(params[2]);

        // The body is the string returned by insertMenu.
        String id = memuService.insertMenu(menu, params[3]);
        responseMsg.setResponseBody(id);
        return responseMsg;
    }

    @POST
    @Path("/updateMenu/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @RequestMapping(value = "/updateMenu/{param}/v1", method = RequestMethod.POST)
    @ApiOperation(value = "更新菜单", notes = "更新菜单", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<Integer> updateMenu(MenuDto menu, @ApiParam(value = "应用ID-组织ID-菜单类型-语言代码",
        name = "param", required = true) @PathVariable("param") @PathParam("param") String param) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg();

        String[] params = param.split("-");
        Preconditions.checkArgument(params.length == 4, "参数格式不正确!");

        menu.setAppId(params[0]);
        menu.setOrgIdentity(params[1]);
        menu.setMenuType(params[2]);

        // The int from updateMenu goes into the body as it is, and its value is not checked here.
        int id = memuService.updateMenu(menu, params[3]);
        responseMsg.setResponseBody(id);
        return responseMsg;
    }

    @POST
    @Path("/deleteMenu/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @RequestMapping(value = "/deleteMenu/{param}/v1", method = RequestMethod.POST)
    @ApiOperation(value = "删除菜单", notes = "根据ID删除菜单", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<Integer> deleteMenus(String[] ids,
                                            @ApiParam(value = "应用ID-组织ID-菜单类型-语言代码", name = "param", required = true) @PathVariable("param") @PathParam("param") String param) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg();

        String[] params = param.split("-");
        Preconditions.checkArgument(params.length == 4, "参数格式不正确!");

        // Only the language part is used, and the ids array from the body is passed through
        // unchanged. The returned ResponseMsg has no body set.
        memuService.deleteMenus(ids, params[3]);
        return responseMsg;
    }

    @POST
    @Path("/searchMenuTree/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @RequestMapping(value = "/searchMenuTree/{param}/v1", method = RequestMethod.POST)
    @ApiOperation(value = "搜索菜单", notes = "根据名称搜索菜单", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<Map<String, Map<String, Object>>> searchMenus(@ApiParam(value = "搜索关键字", name = "text", required = true) String text,
                                            @ApiParam(value = "应用ID-组织ID-菜单类型-语言代码", name = "param", required = true) @PathVariable("param") @PathParam("param") String param) {
        ResponseMsg<Map<String, Map<String, Object>>> responseMsg = new ResponseMsg();

        String[] params = param.split("-");
        Preconditions.checkArgument(params.length == 4, "参数格式不正确!");

        // A fresh MenuDto serves only as the search filter; the search text comes from the request
        // body.
        MenuDto menu = new MenuDto();
        menu.setAppId(params[0]);
        menu.setOrgIdentity(params[1]);
        menu.setMenuType(params[2]);

        // The service receives this empty map, and the response returns the same instance. The
        // body is therefore whatever searchMenutree put into it, or an empty map if it added
        // nothing.
        Map<String, Map<String, Object>> mapTree = new HashMap<String, Map<String, Object>>();
        memuService.searchMenutree(text, params[3], menu, mapTree);
        responseMsg.setResponseBody(mapTree);
        return responseMsg;
    }


    @POST
    @Path("/getPortletsByPage/{param}/v1")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public ResponseMsg<QueryRespBean<Map<String, String>>> getPortletsByPage(@PathParam("param") String param, QueryReqBean<Map<String, String>> queryReqBean) {
        ResponseMsg<QueryRespBean<Map<String, String>>> responseMsg = new ResponseMsg();

        // There is no count check here. Index 2 goes to the service in the language position, so a
        // segment with fewer than three parts throws ArrayIndexOutOfBoundsException, and parts
        // past the third are ignored.
        String[] params = param.split("-");
        // The request's own search-parameter map is changed in place. Map.put adds appId and
        // orgIndentity, replacing any values the client sent under those keys, and then the whole
        // queryReqBean goes to the service.
        Map<String, String> conditions = queryReqBean.getSearchParams();
        conditions.put("appId", params[0]);
        conditions.put("orgIndentity", params[1]);
        responseMsg.setResponseBody(memuService.getPortletsByPage(queryReqBean, params[2]));
        return responseMsg;
    }

    @POST
    @Path("/insertPortlet/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> insertPortlet(MenuPortletDto menu, @PathParam("param") String param) {
        ResponseMsg<String> responseMsg = new ResponseMsg();

        // Uses the same three-part layout: appId and orgIdentity are set on the portlet from the
        // path, and menuType is not touched.
        String[] params = param.split("-");
        menu.setAppId(params[0]);
        menu.setOrgIdentity(params[1]);

        String id = memuService.insertMenuPortal(menu, params[2]);
        responseMsg.setResponseBody(id);
        return responseMsg;
    }

    @POST
    @Path("/updatePortlet/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> updatePortlet(MenuPortletDto menu, @PathParam("param") String param) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg();

        String[] params = param.split("-");
        menu.setAppId(params[0]);
        menu.setOrgIdentity(params[1]);

        // The int result of the service call becomes the response body.
        int id = memuService.updateMenuPorta(menu, params[2]);
        responseMsg.setResponseBody(id);
        return responseMsg;
    }


    @GET
    @Path("/getPortletById/{id}/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Map<String, Object>> getPortletById(@PathParam("id") String pid, @PathParam("param") String param) {
        ResponseMsg<Map<String, Object>> responseMsg = new ResponseMsg();

        // Only index 2 is read, so the first two parts may hold anything but must be present for
        // that index to exist.
        String[] params = param.split("-");

        responseMsg.setResponseBody(memuService.getPortletById(pid, params[2]));
        return responseMsg;
    }

    @POST
    @Path("/deletePortlet/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> deletePortlet(String[] ids, @PathParam("param") String param) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg();
        String[] params = param.split("-");

        // The ids from the body and the third path part go to deletePortlets, and the response
        // body stays unset.
        memuService.deletePortlets(ids, params[2]);
        return responseMsg;
    }

    @POST
    @Path("/doSyncOrgMenu/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<String> doSyncOrgMenu(String value) {
        // The body holds four '#'-separated fields; for example, 'A#B#C#D' gives orgIdFrom A,
        // orgIdTo B, menuType C and menuIds D. Fewer than four fields, or a trailing empty one as
        // in 'A#B#C#', throws ArrayIndexOutOfBoundsException. Fields past the fourth are ignored.
        String orgIdFrom = value.split("#")[0];
        String orgIdTo = value.split("#")[1];
        String menuType = value.split("#")[2];
        String menuIds = value.split("#")[3];
        // The body is the log text returned by the sync call.
        String syncLog = memuService.doSyncOrgMenu(orgIdFrom, orgIdTo, menuType, menuIds);
        ResponseMsg<String> responseMsg = new ResponseMsg();

        responseMsg.setResponseBody(syncLog);
        return responseMsg;
    }

    @POST
    @Path("/doMenuLink/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public ResponseMsg<Integer> doMenuLink(String value) {
        // The body is 'X#Y', where X becomes toMenuId and Y becomes linkMenuId. Without a '#',
        // reading index 1 throws ArrayIndexOutOfBoundsException. The response body is left unset.
        String toMenuId = value.split("#")[0];
        String linkMenuId = value.split("#")[1];
        memuService.doMenuLink(toMenuId, linkMenuId);
        ResponseMsg<Integer> responseMsg = new ResponseMsg();
        return responseMsg;
    }


    // Follows the same flow as the levelled tree lookup, with selectFlag taken from its own path
    // segment and passed to the service untouched.
    @GET
    @Path("/getMenuSelectTreeByPid/{level}/{pid}/{param}/{selectFlag}/v1")
    @Produces({"application/json", "application/xml"})
    @Consumes("application/json")
    public ResponseMsg<List<Map<String, Object>>> getMenuSelectByParentId(@PathParam("level") int level, @PathParam("pid") String pid, @PathParam("param") String param,@PathParam("selectFlag") String selectFlag) {
        ResponseMsg<List<Map<String, Object>>> responseMsg = new ResponseMsg();
        String[] params = param.split("-");

        Preconditions.checkArgument(params.length == 4, "参数格式不正确!");
        MenuDto condition = new MenuDto();
        condition.setAppId(params[0]);
        condition.setOrgIdentity(params[1]);
        condition.setMenuType(params[2]);

        responseMsg.setResponseBody(memuService.getMenuSelectTreeByPid(level, pid, params[3], condition,selectFlag));
        return responseMsg;
    }

    @POST
    @Path("/searchMenuSelectTree/{param}/{selectFlag}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @RequestMapping(value = "/searchMenuSelectTree/{param}/{selectFlag}/v1", method = RequestMethod.POST)
    @ApiOperation(value = "修改父级菜单搜索", notes = "根据名称搜索菜单", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<Map<String, Map<String, Object>>> searchMenusSelect(@ApiParam(value = "搜索关键字", name = "text", required = true) String text,
                                                                     @PathVariable("selectFlag") @PathParam("selectFlag") String selectFlag, @ApiParam(value = "应用ID-组织ID-菜单类型-语言代码", name = "param", required = true) @PathVariable("param") @PathParam("param")String param) {
        ResponseMsg<Map<String, Map<String, Object>>> responseMsg = new ResponseMsg();

        String[] params = param.split("-");
        Preconditions.checkArgument(params.length == 4, "参数格式不正确!");

        MenuDto menu = new MenuDto();
        menu.setAppId(params[0]);
        menu.setOrgIdentity(params[1]);
        menu.setMenuType(params[2]);

        Map<String, Map<String, Object>> mapTree = new HashMap<String, Map<String, Object>>();
        // Uses the same out-parameter pattern as searchMenus, with selectFlag forwarded unchanged.
        memuService.searchMenuSelecttree(text, params[3], menu, mapTree,selectFlag);
        responseMsg.setResponseBody(mapTree);
        return responseMsg;
    }

    @POST
    @Path("/insertSubMenu/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @RequestMapping(value = "/insertSubMenu/v1", method = RequestMethod.POST)
    @ApiOperation(value = "同步菜单", notes = "同步菜单", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<String> insertSubMenu(MenuDto menu) {
        ResponseMsg<String> responseMsg = new ResponseMsg();

        // The DTO from the body goes straight to the service with no path segment, so appId,
        // orgIdentity and menuType are whatever the client sent.
        String id = memuService.insertSubMenu(menu);
        responseMsg.setResponseBody(id);
        return responseMsg;
    }

    @POST
    @Path("/deleteMenuByAppIdAndOrgIdentity/{param}/v1")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @RequestMapping(value = "/deleteMenuByAppIdAndOrgIdentity/{param}/v1", method = RequestMethod.POST)
    @ApiOperation(value = "删除菜单", notes = "删除菜单", produces = "application/json;charset=UTF-8", consumes = "application/json;charset=UTF-8")
    public ResponseMsg<Integer> deleteMenuByAppIdAndOrgIdentity(String[] prams,
                                            @ApiParam(value = "appID-组织ID", name = "param", required = true) @PathVariable("param") @PathParam("param") String param) {
        ResponseMsg<Integer> responseMsg = new ResponseMsg();

        // This segment must have exactly two parts, appId and orgIdentity, as in 'a-b'. The body
        // array prams is accepted but never read, and no body is set on the response.
        String[] params = param.split("-");
        Preconditions.checkArgument(params.length == 2, "参数格式不正确!");

        memuService.deleteMenuByAppIdAndOrgIdentity(params[0], params[1]);
        return responseMsg;
    }

}
