/*
 * Exposes custom-function and personal-setting operations as JSON REST endpoints under one base
 * path, each a thin wrapper over the injected CustomedService. Every handler builds a ResponseMsg
 * and makes exactly one service call. Endpoints with a result store the service's return value as
 * the body, while void endpoints return the message with no body set. Multi-value requests arrive
 * as Muti2Bean to Muti5Bean bodies whose getDto1 to getDtoN values go to the service strictly by
 * position, so the client's field order must match the service signature. Service exceptions are
 * not caught here and propagate out of the handler.
 */
package ixrano.platform6.msystem.customed.rest;

import ixrano.platform6.api.customed.dto.Customed;
import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.Muti4Bean;
import ixrano.platform6.core.rest.msg.Muti5Bean;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.customed.service.CustomedService;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 
 * <pre>
 * Title:自定义函数表REST类			
 * Description: 自定义函数表Rest类,主要对外提供Rest接口
 * </pre>
 *
 */
@RestEasyController
@Path("/api/platform6/customed/SysCustomed")
public class CustomedRest
{

  /**
   * 自定注入CustomedService类
   */
  @Autowired
  private CustomedService service;

  /**
   * 自定义函数信息插入工作流组织信息列表
   * 
   * @param bean
   * @param appId
   * @return ResponseMsg<Void>
   */
  @POST
  @Path("/insertOrUpdateSysCustomedJSP/{appid}/v1")
  @Produces("application/json")
  @Consumes("application/json")
  public ResponseMsg<Void> insertOrUpdateSysCustomedJSP(Muti3Bean<List<Customed>, String, String> bean, @PathParam("appid") String appId)
      throws Exception
  {
    // appId comes from the {appid} path segment while the other three values come from the JSON
    // body. It is passed as the fourth service argument, after dto1 to dto3. No body is set, so
    // success shows only as the empty message.
    ResponseMsg<Void> msg = new ResponseMsg<Void>();
    service.insertOrUpdateSysCustomedJSP(bean.getDto1(), bean.getDto2(), bean.getDto3(), appId);
    return msg;
  }

  /**
   * 保存个人分组
   */
  @POST
  @Path("/insertOrUpdatePersonalGroupJSP/v1")
  @Produces("application/json")
  @Consumes("application/json")
  public ResponseMsg<Void> insertOrUpdatePersonalGroupJSP(Muti5Bean<List<Customed>, String, String, String, String> bean)
      throws Exception
  {
    // All five body values go to the service in order. The caller gets nothing beyond the empty
    // message, and a service exception ends the request before it is returned.
    ResponseMsg<Void> msg = new ResponseMsg<Void>();
    service.insertOrUpdatePersonalGroupJSP(bean.getDto1(), bean.getDto2(), bean.getDto3(), bean.getDto4(), bean.getDto5());
    return msg;
  }

  /**
   * 删除个人分组
   */
  @POST
  @Path("/deletePersonalGroupsJSP/v1")
  @Produces("application/json")
  @Consumes("application/json")
  public ResponseMsg<Void> deletePersonalGroupsJSP(Muti2Bean<List<Customed>, String> bean)
      throws Exception
  {
    // dto1, the list of groups, and dto2, the extra string, are forwarded in that order.
    ResponseMsg<Void> msg = new ResponseMsg<Void>();
    service.deletePersonalGroupsJSP(bean.getDto1(), bean.getDto2());
    return msg;
  }

  /**
   * 分页查询个人分组配置
   */
  @POST
  @Path("/getPersonalGroupListByPage/v1")
  @Produces("application/json")
  @Consumes("application/json")
  public ResponseMsg<QueryRespBean<Customed>> getPersonalGroupListByPage(Muti3Bean<QueryReqBean<Customed>, String, String> bean)
      throws Exception
  {
    // Paging data travels inside the QueryReqBean in dto1, and the two trailing strings are passed
    // through unchanged. The service's QueryRespBean becomes the body as is.
    ResponseMsg<QueryRespBean<Customed>> msg = new ResponseMsg<QueryRespBean<Customed>>();
    QueryRespBean<Customed> res = service.getPersonalGroupListByPage(bean.getDto1(), bean.getDto2(), bean.getDto3());
    msg.setResponseBody(res);
    return msg;
  }

  /**
   * 自定义函数信息插入审批选择信息
   * 
   * @param bean
   * @return ResponseMsg<String>
   */
  @POST
  @Path("/insertOrUpdateApprovalOptionJSP/v1")
  @Produces("application/json")
  @Consumes("application/json")
  public ResponseMsg<String> insertOrUpdateApprovalOptionJSP(Muti4Bean<List<Customed>, String, String, String> bean)
      throws Exception
  {
    // Unlike the other insert-or-update endpoints, this one sends back the String the service
    // yields as the response body.
    ResponseMsg<String> msg = new ResponseMsg<String>();
    String id = service.insertOrUpdateApprovalOptionJSP(bean.getDto1(), bean.getDto2(), bean.getDto3(), bean.getDto4());
    msg.setResponseBody(id);
    return msg;
  }

  /**
   * 删除审批选择配置
   * 
   * @param ids
   * @return ResponseMsg<Void>
   * @throws Exception
   */
  @POST
  @Path("/deleteApprovalOptionJSP/v1")
  @Produces("application/json")
  @Consumes("application/json")
  public ResponseMsg<Void> deleteApprovalOptionJSP(String[] ids)
      throws Exception
  {
    // The body is a bare JSON array of ids rather than a Muti bean. An empty array is forwarded
    // unchanged, and how it is handled is left to the service.
    ResponseMsg<Void> msg = new ResponseMsg<Void>();
    service.deleteApprovalOptionJSP(ids);
    return msg;
  }

  /**
   * 分页查询审批意见配置信息
   * 
   * @param bean
   * @return ResponseMsg<QueryRespBean<Customed>>
   */
  @POST
  @Path("/getApprovalOptionListByPage/v1")
  @Produces("application/json")
  @Consumes("application/json")
  public ResponseMsg<QueryRespBean<Customed>> getApprovalOptionListByPage(Muti3Bean<QueryReqBean<Customed>, String, String> bean)
      throws Exception
  {
    // Same shape as the personal-group paging endpoint but routed to the approval-option query;
    // dto1 carries the query and paging data.
    ResponseMsg<QueryRespBean<Customed>> msg = new ResponseMsg<QueryRespBean<Customed>>();
    QueryRespBean<Customed> res = service.getApprovalOptionListByPage(bean.getDto1(), bean.getDto2(), bean.getDto3());
    msg.setResponseBody(res);
    return msg;
  }

  /**
   * 根据userId查询审批意见列表
   * 
   * @param bean
   * @return ResponseMsg<List<String>>
   * @throws Exception
   */
  @POST
  @Path("/getApprovelOptionByUserId/v1")
  @Produces("application/json")
  @Consumes("application/json")
  public ResponseMsg<List<String>> getApprovelOptionByUserId(Muti2Bean<String, String> bean)
      throws Exception
  {
    // dto1 and dto2 are forwarded in order, and the returned list, whatever it is, is placed in
    // the body without checks.
    ResponseMsg<List<String>> msg = new ResponseMsg<List<String>>();
    List<String> dataList = service.getApprovelOptionByUserId(bean.getDto1(), bean.getDto2());
    msg.setResponseBody(dataList);
    return msg;
  }

  /**
   * 根据userId以及processId查询审批信息
   * 
   * @param bean
   * @return ResponseMsg<List<Customed>>
   * @throws Exception
   */
  @POST
  @Path("/getApprovelOptionByUserIdAndProcessId/v1")
  @Produces("application/json")
  @Consumes("application/json")
  public ResponseMsg<List<Customed>> getApprovelOptionByUserIdAndProcessId(Muti3Bean<String, String, String> bean)
      throws Exception
  {
    // Three body strings are passed in order. Only their place in the bean decides which service
    // parameter receives which value.
    ResponseMsg<List<Customed>> msg = new ResponseMsg<List<Customed>>();
    List<Customed> dataList = service.getApprovelOptionByUserIdAndProcessId(bean.getDto1(), bean.getDto2(), bean.getDto3());
    msg.setResponseBody(dataList);
    return msg;
  }

  /**
   * Unlike the other multi-value endpoints, userId and appId are two separate unannotated
   * parameters rather than fields of a Muti bean. They are passed to the service in that order,
   * and its list becomes the body.
   */
  @POST
  @Path("/getPersonalGroupsByUserId/v1")
  @Produces("application/json")
  @Consumes("application/json")
  public ResponseMsg<List<String>> getPersonalGroupsByUserId(String userId, String appId)
      throws Exception
  {
    ResponseMsg<List<String>> msg = new ResponseMsg<List<String>>();
    List<String> dataList = service.getPersonalGroupsByUserId(userId, appId);
    msg.setResponseBody(dataList);
    return msg;
  }

  /**
   * <pre>
   * 根据自定义主键ID，获取一个对象
   * </pre>
   * 
   * @param id
   *            自定义主键ID
   * @return ResponseMsg<Customed>
   * @throws Exception
   */
  @GET
  @Path("/get/v1/{id}")
  @Produces("application/json;charset=UTF-8")
  public ResponseMsg<Customed> get(@PathParam("id") String id)
      throws Exception
  {
    // The only GET endpoint: the id comes from the URL path and there is no request body. Whatever
    // the service returns, null included, is set as the body unchanged.
    ResponseMsg<Customed> msg = new ResponseMsg<Customed>();
    Customed dto = service.querySysCustomedByPrimaryKey(id);
    msg.setResponseBody(dto);
    return msg;
  }

  /**
   * <pre>
   * 自定义函数信息表页面保存按钮
   * </pre>
   * 
   * @param dto
   *            自定义函数信息信息
   * @return ResponseMsg<String>
   * @throws Exception
   */
  @POST
  @Path("/save/v1")
  @Produces("application/json;charset=UTF-8")
  @Consumes("application/json;charset=UTF-8")
  public ResponseMsg<String> save(Customed dto)
      throws Exception
  {
    // The whole Customed body goes to the service's insert. The String it returns is sent back as
    // the body so the client can refer to the saved row.
    ResponseMsg<String> msg = new ResponseMsg<String>();
    String id = service.insertSysCustomed(dto);
    msg.setResponseBody(id);
    return msg;
  }

  /**
   * <pre>
   * 修改自定义函数信息表的敏感信息
   * </pre>
   * 
   * @param dto
   *            自定义函数信息表dto
   * @return ResponseMsg<Integer>
   * @throws Exception
   */
  @POST
  @Path("/updateSensitive/v1")
  @Produces("application/json;charset=UTF-8")
  @Consumes("application/json;charset=UTF-8")
  public ResponseMsg<Integer> updateSensitive(Customed dto)
      throws Exception
  {
    // The service's int result is autoboxed into the Integer body, giving the caller the count
    // reported by updateSysCustomedSensitive.
    ResponseMsg<Integer> msg = new ResponseMsg<Integer>();
    int count = service.updateSysCustomedSensitive(dto);
    msg.setResponseBody(count);

    return msg;
  }

  /**
   * <pre>
   * 修改自定义函数信息表
   * </pre>
   * 
   * @param dto
   *            自定义函数信息表dto
   * @return ResponseMsg<Integer>
   * @throws Exception
   */
  @POST
  @Path("/updateAll/v1")
  @Produces("application/json;charset=UTF-8")
  @Consumes("application/json;charset=UTF-8")
  public ResponseMsg<Integer> updateAll(Customed dto)
      throws Exception
  {
    // Same flow as updateSensitive but calls service.updateSysCustomed, so the two endpoints
    // differ only in which service update runs.
    ResponseMsg<Integer> msg = new ResponseMsg<Integer>();
    int count = service.updateSysCustomed(dto);
    msg.setResponseBody(count);

    return msg;
  }

  /**
   * <pre>
   * 删除自定义函数信息表页面删除按钮
   * </pre>
   * 
   * @param id
   *            自定义函数信息表ID
   * @return ResponseMsg<Integer>
   * @throws Exception
   */
  @POST
  @Path("/deleteById/v1")
  @Produces("application/json;charset=UTF-8")
  @Consumes("application/json;charset=UTF-8")
  public ResponseMsg<Integer> deleteById(String id)
      throws Exception
  {
    // The id is the raw JSON body string, not a path parameter, and the service's int result is
    // returned as the body.
    ResponseMsg<Integer> msg = new ResponseMsg<Integer>();
    int count = service.deleteSysCustomedById(id);
    msg.setResponseBody(count);

    return msg;
  }

  /**
   * <pre>
   * 自定义函数信息表页面的分页查询按钮
   * </pre>
   * 
   * @param queryReqBean
   *            自定义函数信息dto与自定函数扩展信息
   * @return ResponseMsg<QueryRespBean<Customed>>
   * @throws Exception
   */
  @POST
  @Path("/searchByPage/v1")
  @Produces("application/json;charset=UTF-8")
  @Consumes("application/json;charset=UTF-8")
  public ResponseMsg<QueryRespBean<Customed>> searchByPage(QueryReqBean<Customed> queryReqBean)
      throws Exception
  {
    ResponseMsg<QueryRespBean<Customed>> msg = new ResponseMsg<QueryRespBean<Customed>>();
    // The organisation identity is read from the current session through SessionHelper, not from
    // the request, and the order-by argument is an empty string, so callers can choose neither.
    // Only queryReqBean comes from the client.
    QueryRespBean<Customed> queryRespBean = service.searchSysCustomedByPage(queryReqBean, SessionHelper.getCurrentOrgIdentity(), "");
    msg.setResponseBody(queryRespBean);

    return msg;
  }

  /**
   * 查询自定义的信息
   */
  @POST
  @Path("/search/v1/")
  @Produces("application/json;charset=UTF-8")
  @Consumes("application/json;charset=UTF-8")
  public ResponseMsg<List<Customed>> search(Customed custcomed)
      throws Exception
  {
    ResponseMsg<List<Customed>> msg = new ResponseMsg<List<Customed>>();
    // The Customed body is passed straight to the service as the search criteria, and its list is
    // returned.
    List<Customed> queryRespBean = service.searchSysCustomed(custcomed);
    msg.setResponseBody(queryRespBean);
    return msg;
  }

  /**
   * 根据类名和组名查询信息
   */
  @POST
  @Path("/searchSysCustomedByGroupName/v1/")
  @Produces("application/json;charset=UTF-8")
  @Consumes("application/json;charset=UTF-8")
  public ResponseMsg<List<String>> searchSysCustomedByGroupName(Muti5Bean<List<Customed>, String, String, String, String> bean)
      throws Exception
  {
    ResponseMsg<List<String>> msg = new ResponseMsg<List<String>>();
    // Five values, the list in dto1 and four strings, go to the service in order, and the returned
    // string list becomes the body.
    List<String> reuslt = service.searchSysCustomedByGroupName(bean.getDto1(), bean.getDto2(), bean.getDto3(), bean.getDto4(), bean.getDto5());
    msg.setResponseBody(reuslt);
    return msg;
  }

  /**
   * <pre>
   * 根据用户id查询信息
   * </pre>
   * 
   * @param bean
   *            用户id与自定函数扩展信息
   * @return ResponseMsg<List<Customed>>
   * @throws Exception
   */
  @POST
  @Path("/searchSysCustomedByUserId/v1/")
  @Produces("application/json;charset=UTF-8")
  @Consumes("application/json;charset=UTF-8")
  public ResponseMsg<List<Customed>> searchSysCustomedByUserId(Muti2Bean<String, String> bean)
      throws Exception
  {
    ResponseMsg<List<Customed>> msg = new ResponseMsg<List<Customed>>();
    // dto1 and dto2 go to searchSysCustomedByUserId in that order, and the resulting list is sent
    // back unchanged.
    List<Customed> queryRespBean = service.searchSysCustomedByUserId(bean.getDto1(), bean.getDto2());
    msg.setResponseBody(queryRespBean);
    return msg;
  }

  /**
   * <pre>
   * 根据自定义key查询信息
   * </pre>
   * 
   * @param bean
   *            自定义key与自定义信息与类名
   * @return ResponseMsg<List<Customed>>
   * @throws Exception
   */
  @POST
  @Path("/searchSysCustomedByUserIdAndKey/v1/")
  @Produces("application/json;charset=UTF-8")
  @Consumes("application/json;charset=UTF-8")
  public ResponseMsg<List<Customed>> searchSysCustomedByUserIdAndKey(Muti3Bean<String, String, String> bean)
      throws Exception
  {
    ResponseMsg<List<Customed>> msg = new ResponseMsg<List<Customed>>();
    // Same pattern with three strings, forwarded as dto1, dto2 and dto3 to the user-and-key
    // search.
    List<Customed> queryRespBean = service.searchSysCustomedByUserIdAndKey(bean.getDto1(), bean.getDto2(), bean.getDto3());
    msg.setResponseBody(queryRespBean);
    return msg;
  }

  /**
   * <pre>
   * 根据参数删除信息
   * </pre>
   * 
   * @param bean
   *          用户id 类名 组名与分组名称
   * @return ResponseMsg<Void>
   * @throws Exception
   */
  @POST
  @Path("/deleteSysCustomedByGroupId/v1/")
  @Produces("application/json;charset=UTF-8")
  @Consumes("application/json;charset=UTF-8")
  public ResponseMsg<Void> deleteSysCustomedByGroupId(Muti4Bean<String, String, String, String> bean)
      throws Exception
  {
    ResponseMsg<Void> msg = new ResponseMsg<Void>();
    // Four strings are forwarded in order to the group delete. The body stays empty, so the reply
    // does not tell the caller how many rows were affected.
    service.deleteSysCustomedByGroupId(bean.getDto1(), bean.getDto2(), bean.getDto3(), bean.getDto4());
    return msg;
  }

  /**
   * <pre>
   * 根据信息删除信息
   * </pre>
   * 
   * @param bean
   *            类名 自定义type type组名与自定函数扩展信息
   * @return ResponseMsg<Void>
   * @throws Exception
   */
  @POST
  @Path("/deleteSysCustomedByPorcessId/v1/")
  @Produces("application/json;charset=UTF-8")
  @Consumes("application/json;charset=UTF-8")
  public ResponseMsg<Void> deleteSysCustomedByPorcessId(Muti4Bean<String, String, String, String> bean)
      throws Exception
  {
    ResponseMsg<Void> msg = new ResponseMsg<Void>();
    // Same four-string call as deleteSysCustomedByGroupId but routed to
    // deleteSysCustomedByPorcessId, with an empty reply on success.
    service.deleteSysCustomedByPorcessId(bean.getDto1(), bean.getDto2(), bean.getDto3(), bean.getDto4());
    return msg;
  }

}
