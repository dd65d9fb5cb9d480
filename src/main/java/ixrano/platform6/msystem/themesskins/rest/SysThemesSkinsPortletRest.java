/*
 * Exposes the custom-portlet configuration service over JAX-RS under one base path, with each
 * endpoint wrapping the service result in a ResponseMsg body. Reads cover lookup by id, condition
 * and user/role queries, and a paged search; writes cover save, partial update and delete by id.
 * Two endpoints turn the service's maximum sort value into the next free slot on a multiple of
 * ten, or 10 when nothing exists yet. No state is kept between calls besides the injected service.
 */
package ixrano.platform6.msystem.themesskins.rest;

import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.themesskins.domain.SysThemesSkinsPortletDTO;
import ixrano.platform6.msystem.themesskins.service.SysThemesSkinsPortletService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@RestEasyController
@Path("/api/themes/systhemesskinsportlet/SysThemesSkinsPortletRest")
public class SysThemesSkinsPortletRest {

    private static final Logger LOGGER = LoggerFactory.getLogger(SysThemesSkinsPortletRest.class);

    /**
     * Injected by Spring; every endpoint delegates to it and only adds the ResponseMsg wrapper.
     */
    @Autowired
    private SysThemesSkinsPortletService sysThemesSkinsPortletService;

    /**
     * 查询主键获取SysThemesSkinsPortletDTO对象
     *
     * @param id
     * @return 返回自定义消息实体类
     */
    @GET
    @Path("/get/v1/{id}")
    @Produces({"application/json;charset=UTF-8"})
    public ResponseMsg<SysThemesSkinsPortletDTO> get(@PathParam("id") String id) throws Exception {
        ResponseMsg<SysThemesSkinsPortletDTO> responseMsg = new ResponseMsg<SysThemesSkinsPortletDTO>();
        SysThemesSkinsPortletDTO dto = sysThemesSkinsPortletService.querySysThemesSkinsPortletByPrimaryKey(id);
        responseMsg.setResponseBody(dto);
        return responseMsg;
    }

    /**
     * 根据主键删除自定义门户
     *
     * @param id
     * @return 返回自定义消息实体类
     */
    @GET
    @Path("/delete/v1/{id}")
    @Produces({"application/json;charset=UTF-8"})
    public ResponseMsg<String> delete(@PathParam("id") String id) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        // The affected-row count is sent as a string, so a client sees "0" when the id matched
        // nothing.
        int flag = sysThemesSkinsPortletService.deleteSysThemesSkinsPortletById(id);
        responseMsg.setResponseBody(String.valueOf(flag));
        return responseMsg;
    }

    /**
     * 框架查询系统自定义信息列表数据
     *
     * @param queryReqBean 传入框架向后台请求分页查询的请求实体类
     * @return ResponseMsg<QueryRespBean<SysThemesSkinsPortletDTO>>
     * @throws Exception
     */
    @POST
    @Path("/searchByPage/v1")
    @Produces({"application/json;charset=UTF-8"})
    @Consumes({"application/json;charset=UTF-8"})
    public ResponseMsg<QueryRespBean<SysThemesSkinsPortletDTO>> searchByPage(QueryReqBean<SysThemesSkinsPortletDTO> queryReqBean) throws Exception {
        ResponseMsg<QueryRespBean<SysThemesSkinsPortletDTO>> responseMsg = new ResponseMsg<QueryRespBean<SysThemesSkinsPortletDTO>>();
        // An empty string is passed as the service's second argument, so any filtering it controls
        // is not applied from this endpoint.
        QueryRespBean<SysThemesSkinsPortletDTO> queryRespBean = sysThemesSkinsPortletService.searchByPage(queryReqBean, "");
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 根据条件查询被设置了自定义门户配置的List
     *
     * @param condition
     * @return ResponseMsg<List<SysThemesSkinsPortletDTO>>
     * @throws Exception
     */
    @POST
    @Path("/getPortletConfigByCondition/v1")
    @Produces({"application/json;charset=UTF-8"})
    public ResponseMsg<List<SysThemesSkinsPortletDTO>> getPortletConfigByCondition(SysThemesSkinsPortletDTO condition) throws Exception {
        ResponseMsg<List<SysThemesSkinsPortletDTO>> responseMsg = new ResponseMsg<List<SysThemesSkinsPortletDTO>>();
        List<SysThemesSkinsPortletDTO> dto = sysThemesSkinsPortletService.getSysThemesSkinsPortletByCondition(condition);
        responseMsg.setResponseBody(dto);
        return responseMsg;
    }

    /**
     * 按条件、用户ID和角色ID列表查询自定义门户
     *
     * @param param
     * @return List
     * @throws Exception
     */
    @POST
    @Path("/getSelfSysThemesSkinsPortlet/v1")
    @Produces("application/json;charset=UTF-8")
    public ResponseMsg<List<SysThemesSkinsPortletDTO>> getSelfSysThemesSkinsPortlet(Muti3Bean<SysThemesSkinsPortletDTO, String, List<String>> param) throws Exception {
        ResponseMsg<List<SysThemesSkinsPortletDTO>> responseMsg = new ResponseMsg<List<SysThemesSkinsPortletDTO>>();
        // The three-part bean is unpacked positionally: dto1 is the condition DTO, dto2 the user
        // id and dto3 the role id list.
        List<SysThemesSkinsPortletDTO> dto = sysThemesSkinsPortletService.getSelfSysThemesSkinsPortlet(param.getDto1(), param.getDto2(), param.getDto3());
        responseMsg.setResponseBody(dto);
        return responseMsg;
    }

    /**
     * 保存自定义门户对象到数据库
     *
     * @param dto
     * @return ResponseMsg<String>
     * @throws Exception
     */
    @POST
    @Path("/save/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<String> save(SysThemesSkinsPortletDTO dto) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        // The body carries the id string the service returns from the insert, not a row count.
        String id = sysThemesSkinsPortletService.insertSysThemesSkinsPortlet(dto);
        responseMsg.setResponseBody(id);
        return responseMsg;
    }

    /**
     * 自定义门户DTO传入更新非空字段
     *
     * @param dto //待更新的对象
     * @return ResponseMsg<Integer> 更新数量
     * @throws Exception
     */
    @POST
    @Path("/update/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Integer> updateSensitive(SysThemesSkinsPortletDTO dto) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        int count = sysThemesSkinsPortletService.updateSysThemesSkinsPortletSensitive(dto);
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 自定义门户Service查询无设置用户的排序值最大值
     *
     * @param condition 未使用
     * @return ResponseMsg<Integer> 下一个排序值（向上取整到10的倍数）
     * @throws Exception
     */
    @POST
    @Path("/getSysThemesSkinsPortletsNoCondition/v1")
    @Produces({"application/json;charset=UTF-8"})
    public ResponseMsg<Integer> getSysThemesSkinsPortletsNoCondition(SysThemesSkinsPortletDTO condition) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        Integer maxOrderby = sysThemesSkinsPortletService.getSysThemesSkinsPortletsNoCondition();
        // Default used when the service returns null, i.e. no existing sort value.
        int orderBy = 10;
        if (maxOrderby != null) {
            // Takes the last decimal digit of the maximum as text, e.g. 23 gives "3".
            String lastnum = String.valueOf(maxOrderby).substring(String.valueOf(maxOrderby).length() - 1);
            // Adds the distance to the next multiple of ten, so 23 becomes 30, while an exact
            // multiple moves a full step, so 30 becomes 40.
            orderBy = maxOrderby + (10 - Integer.parseInt(lastnum));
        }
        responseMsg.setResponseBody(orderBy);
        return responseMsg;
    }

    /**
     * 根据用户ID查询排序值最大值，返回下一个排序值（向上取整到10的倍数）
     */
    @POST
    @Path("/getSysThemesSkinsPortletsByCurrentUserId/v1")
    @Produces({"application/json;charset=UTF-8"})
    public ResponseMsg<Integer> getSysThemesSkinsPortletsByCurrentUserId(String uid) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // The request body is bound directly as the user id string, with no wrapper object.
        Integer maxOrderby = sysThemesSkinsPortletService.getSysThemesSkinsPortletsByCurrentUserId(uid);
        int orderBy = 10;
        if (maxOrderby != null) {
            // Same step as the unconditioned endpoint: last digit 7 of 47 gives 47 + 3 = 50, and
            // 50 gives 60.
            String lastnum = String.valueOf(maxOrderby).substring(String.valueOf(maxOrderby).length() - 1);
            orderBy = (maxOrderby + (10 - Integer.parseInt(lastnum)));
        }
        responseMsg.setResponseBody(orderBy);
        return responseMsg;
    }
}
