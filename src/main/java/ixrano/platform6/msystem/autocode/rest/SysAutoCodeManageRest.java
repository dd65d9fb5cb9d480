/*
 * REST endpoints for managing auto-code rules, their segment plans and the code values issued for
 * business records, plus checks on lookup codes, SQL and function expressions and service names or
 * URLs. Nearly every method follows the same path: it creates a ResponseMsg, passes the request
 * data to the injected SysAutoCodeManageService, puts the result in the response body and returns
 * it. Endpoints that take several arguments receive a Muti2Bean to Muti6Bean and pass its dto
 * getters to the service in order, so clients must send the parts in that same order. The injected
 * service is the only state the endpoints share. Exceptions reach the caller, except in the four
 * delete-value endpoints, which return false instead.
 */
package ixrano.platform6.msystem.autocode.rest;

import ixrano.platform6.api.sysautocode.dto.SysAutoCode;
import ixrano.platform6.api.sysautocode.dto.SysAutoCodeSegment;
import ixrano.platform6.api.sysautocode.dto.SysAutoCodeValue;
import ixrano.platform6.core.rest.msg.Muti2Bean;
import ixrano.platform6.core.rest.msg.Muti3Bean;
import ixrano.platform6.core.rest.msg.Muti4Bean;
import ixrano.platform6.core.rest.msg.Muti5Bean;
import ixrano.platform6.core.rest.msg.Muti6Bean;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.rest.resteasy.RestEasyController;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeManageService;

import java.util.HashMap;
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

/**
 * 编码管理接口类
 */
@RestEasyController
@Path("/api/platform6/sysautocode/SysAutoCodeManageRest")
public class SysAutoCodeManageRest {

    /** 日志 */
    private static final Logger LOGGER = LoggerFactory.getLogger(SysAutoCodeManageRest.class);

    /**
     * Spring injects this service. Every endpoint delegates its work to it, and the endpoints keep
     * no state of their own beyond this reference.
     */
    @Autowired
    private SysAutoCodeManageService autoCodeManageService;

    /**
     * 获得单条记录
     * 
     * @param id
     *            编码主键
     * @return 编码Dto
     * @throws Exception
     *             异常
     */
    @GET
    @Path("/get/v1/{id}")
    @Produces("application/json;charset=UTF-8")
    public ResponseMsg<SysAutoCode> get(@PathParam("id") String id) throws Exception {
        // The id from the URL path goes straight to the primary-key lookup, and the returned
        // object is placed in the body unchanged, with no check on the result.
        ResponseMsg<SysAutoCode> responseMsg = new ResponseMsg<SysAutoCode>();
        SysAutoCode dto = autoCodeManageService.querySysAutoCodeByPrimaryKey(id);
        responseMsg.setResponseBody(dto);
        return responseMsg;
    }

    /**
     * 保存编码级联
     * 
     * @param bean
     *            dto1 编码实体 dto2 编码规划明细 dto3 编码引用表
     * @return 更新记录数
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/saveCascade/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Integer> saveCascade(Muti3Bean<SysAutoCode, List<SysAutoCodeSegment>, String> bean)
            throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // The parts are passed by position: dto1 is the code entity, dto2 is its list of segments,
        // and dto3 is the string the Javadoc calls the reference table. The count in the body is
        // whatever the service's cascade insert reports.
        int count = autoCodeManageService.insertCascade(bean.getDto1(), bean.getDto2(), bean.getDto3());
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 更新编码
     * 
     * @param bean
     *            dto1 编码实体 dto2 编码规划明细 dto3 编码引用表
     * @return 更新记录数
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/updateSensitiveCascade/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Integer> updateSensitiveCascade(Muti3Bean<SysAutoCode, List<SysAutoCodeSegment>, String> bean)
            throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // This has the same three-part request shape as saveCascade, but it calls the service's
        // sensitive cascade update instead of the insert. Clients can reuse the same payload
        // layout for both calls.
        int count = autoCodeManageService.updateSysAutoCodeSensitiveCascade(bean.getDto1(), bean.getDto2(),
                bean.getDto3());
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 在工作区修改编码
     * 
     * @param sysAutoCode
     *            编码实体
     * @return 更新记录数
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/updateSensitiveCascadeForWa/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Integer> updateSensitiveCascadeForWa(SysAutoCode sysAutoCode) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // The search parameters copy only the table name and column name from the incoming code.
        // Every other field of para keeps its default, so the search looks for codes bound to the
        // same table column.
        QueryReqBean<SysAutoCode> query = new QueryReqBean<SysAutoCode>();
        SysAutoCode para = new SysAutoCode();
        para.setTableName(sysAutoCode.getTableName());
        para.setColumnName(sysAutoCode.getColumnName());

        query.setSearchParams(para);

        // 其他绑定了同一表字段的编码解除绑定
        List<SysAutoCode> list = autoCodeManageService.searchSysAutoCode(query);
        // Each code the search returns, other than the one being saved, has its table and column
        // set to empty strings and is saved again. For example, if codes A and B are both bound to
        // T.C and B is being updated, A is cleared and B keeps the binding.
        for (SysAutoCode code : list) {
            // The incoming code is matched by id and skipped, so its own binding is not cleared
            // before its final save below.
            if (!code.getId().equals(sysAutoCode.getId())) {
                code.setColumnName("");
                code.setTableName("");
                autoCodeManageService.updateSysAutoCode(code);
            }
        }

        // The incoming code is saved only after the others are unbound. The count in the body
        // comes from this one update alone, so clearing two other codes still yields just this
        // update's count.
        int count = autoCodeManageService.updateSysAutoCode(sysAutoCode);
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 删除编码级联
     * 
     * @param ids
     *            编码主键数组
     * @return 删除记录数
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/deleteCascadeByIds/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Integer> deleteCascadeByIds(String[] ids) throws Exception {
        ResponseMsg<Integer> responseMsg = new ResponseMsg<Integer>();
        // The array of ids is passed to the service's cascade delete as received, and the
        // service's count is returned.
        int count = autoCodeManageService.deleteCascade(ids);
        responseMsg.setResponseBody(count);
        return responseMsg;
    }

    /**
     * 获取指定条件的编码分页列表
     * 
     * @param bean
     *            dto1 QueryReqBean 查询类 dto2 currentOrgIdentity
     *            当前组织身份Id（List<String>转逗号分隔字符串）
     *            dto3 currentProjectIdentity 当前项目识别Id
     * @return 编码分页列表
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/searchByPage/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<QueryRespBean<SysAutoCode>> searchByPage(
            Muti3Bean<QueryReqBean<SysAutoCode>, String, String> bean) throws Exception {
        ResponseMsg<QueryRespBean<SysAutoCode>> responseMsg = new ResponseMsg<QueryRespBean<SysAutoCode>>();
        // dto1 is the paged query. dto2 is the current organisation identity ids joined with
        // commas, per the Javadoc, and dto3 is the current project identity. All three go to the
        // service's paged OR search in that order.
        QueryRespBean<SysAutoCode> queryRespBean = autoCodeManageService.searchSysAutoCodeByPageOr(bean.getDto1(),
                bean.getDto2(), bean.getDto3());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * FORWA获取指定条件的编码分页列表
     * 
     * @param bean
     *            dto1 QueryReqBean 查询类 dto2 currentOrgIdentity
     *            当前组织身份Id（List<String>转逗号分隔字符串）
     *            dto3 currentProjectIdentity 当前项目识别Id dto4 showDisabled控制是否显示禁用标识
     *            dto5 showTemp 控制是否显示存量标识
     * @return 编码分页列表
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/searchByPageForWA/v1")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<QueryRespBean<SysAutoCode>> searchByPageForWA(
            Muti5Bean<QueryReqBean<SysAutoCode>, String, String, String, String> bean) throws Exception {
        ResponseMsg<QueryRespBean<SysAutoCode>> responseMsg = new ResponseMsg<QueryRespBean<SysAutoCode>>();
        // Like searchByPage, but with two extra string flags. dto4 controls whether disabled codes
        // are shown and dto5 whether legacy (存量) ones are; both reach the WA variant of the
        // service search as strings.
        QueryRespBean<SysAutoCode> queryRespBean = autoCodeManageService.searchSysAutoCodeByPageOrForWa(bean.getDto1(),
                bean.getDto2(), bean.getDto3(), bean.getDto4(), bean.getDto5());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 获取指定条件的编码列表
     * 
     * @param queryReqBean
     *            查询类
     * @return 编码列表
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/searchSysAutoCode/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<SysAutoCode>> searchSysAutoCode(QueryReqBean<SysAutoCode> queryReqBean) throws Exception {
        ResponseMsg<List<SysAutoCode>> responseMsg = new ResponseMsg<List<SysAutoCode>>();
        // This returns the unpaged list for the same kind of query object that searchByPage uses
        // for paging.
        List<SysAutoCode> queryRespBean = autoCodeManageService.searchSysAutoCode(queryReqBean);
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 获取指定条件的编码规划明细列表
     * 
     * @param queryReqBean
     *            查询类
     * @return 编码规划明细列表
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/searchSysAutoCodeSegment/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<SysAutoCodeSegment>> searchSysAutoCodeSegment(
            QueryReqBean<SysAutoCodeSegment> queryReqBean) throws Exception {
        ResponseMsg<List<SysAutoCodeSegment>> responseMsg = new ResponseMsg<List<SysAutoCodeSegment>>();
        // The query bean is passed to the service's segment search and the resulting list is
        // returned.
        List<SysAutoCodeSegment> queryRespBean = autoCodeManageService.searchSysAutoCodeSegment(queryReqBean);
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 获取指定编码的编码规划明细列表
     * 
     * @param bean
     *            dto1 autoCodeId 编码主键 dto2 isTempData 是否存量数据
     * @return 编码规划明细列表
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/searchSysAutoCodeSegmentByAutoCode/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<SysAutoCodeSegment>> searchSysAutoCodeSegmentByAutoCode(Muti2Bean<String, String> bean)
            throws Exception {
        ResponseMsg<List<SysAutoCodeSegment>> responseMsg = new ResponseMsg<List<SysAutoCodeSegment>>();
        // This uses a two-string overload of searchSysAutoCodeSegment. dto1 is the code id, and
        // dto2 is the legacy-data flag as a string.
        List<SysAutoCodeSegment> queryRespBean = autoCodeManageService.searchSysAutoCodeSegment(bean.getDto1(),
                bean.getDto2());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 查询分配的参考值
     * 
     * @param bean
     *            dto1 向导参数 dto2 string类型的组织机构id
     * @return 分配参考值列表
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/previewAutoCode/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<HashMap<String, String>>> previewAutoCode(
            Muti2Bean<List<SysAutoCodeSegment>, String> bean) throws Exception {
        ResponseMsg<List<HashMap<String, String>>> responseMsg = new ResponseMsg<List<HashMap<String, String>>>();
        // This three-argument overload of generateAutoCodeData takes the segment list first, a
        // fixed empty string second and the organisation id from dto2 third. It differs from the
        // four-string overload that generateAutoCodeData below uses.
        List<HashMap<String, String>> queryRespBean = autoCodeManageService.generateAutoCodeData(bean.getDto1(), "",
                bean.getDto2());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 分配参考值
     * 
     * @param bean
     *            dto1 automaticCode 不允许手动维护的需要分配参考值的编码数组，转成稿件用{@code ,}号分割以字符串形式传递过来
     *            dto2 manualCode 允许手动维护的需要分配参考值的编码数组；dto3 businessId 业务ID dto4
     *            businessTableName
     *            业务表名
     * @return 分配的编码数组
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/generateAutoCodeData/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<HashMap<String, String>>> generateAutoCodeData(
            Muti4Bean<String, String, String, String> bean) throws Exception {
        ResponseMsg<List<HashMap<String, String>>> responseMsg = new ResponseMsg<List<HashMap<String, String>>>();
        // All four parts are strings. dto1 holds the automatic code ids joined with commas, per
        // the Javadoc, dto2 the manual ones, dto3 the business id and dto4 the business table
        // name. They go to the four-argument service overload.
        List<HashMap<String, String>> queryRespBean = autoCodeManageService.generateAutoCodeData(bean.getDto1(),
                bean.getDto2(), bean.getDto3(), bean.getDto4());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 分配正式值
     * 
     * @param bean
     *            dto1 automaticCode 不允许手动维护的需要分配正式值的编码数组，转成稿件用{@code ,}号分割以字符串形式传递过来
     *            dto2 manualCode 允许手动维护的需要分配正式值的编码数组；dto3
     *            businessId 业务ID；dto4 businessTableName 业务表名；
     *            dto5 isBatchGenerateCode 是否批量生成编码；dto6 valueArray 编码对应的值数组
     * @return 分配的编码 map
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/generateAutoCodeValue/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Map<String, String>> generateAutoCodeValue(
            Muti6Bean<String, String, String, String, Boolean, String> bean) throws Exception {
        ResponseMsg<Map<String, String>> responseMsg = new ResponseMsg<Map<String, String>>();
        // dto1 to dto4 are strings, as in generateAutoCodeData. dto5 is the Boolean batch flag and
        // dto6 the value array sent as a string. The service's map is returned as is.
        Map<String, String> result = autoCodeManageService.generateAutoCodeValue(bean.getDto1(), bean.getDto2(),
                bean.getDto3(), bean.getDto4(), bean.getDto5(), bean.getDto6());
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    /**
     * 自动定编
     * 
     * @param bean
     *            dto1 automaticCode 不允许手动维护的需要分配正式值的编码数组，转成稿件用{@code ,}号分割以字符串形式传递过来
     *            dto2 manualCode 允许手动维护的需要分配正式值的编码数组；dto3
     *            businessId 业务ID；dto4 isBatchGenerateCode 是否批量生成编码；dto5
     *            valueArray 编码对应的值数组；dto6 orgId 定编发起组织
     * @return 分配的编码 map
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/autoGenerationCodeValue/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Map<String, String>> autoGenerationCodeValue(
            Muti6Bean<String, String, String, Boolean, List<String>, String> bean) throws Exception {
        ResponseMsg<Map<String, String>> responseMsg = new ResponseMsg<Map<String, String>>();
        // The generic layout differs from generateAutoCodeValue. Here dto4 is the Boolean batch
        // flag, dto5 is a List of strings and dto6 is the organisation id, so a payload built for
        // generateAutoCodeValue does not fit.
        Map<String, String> result = autoCodeManageService.autoGenerationCodeValue(bean.getDto1(), bean.getDto2(),
                bean.getDto3(), bean.getDto4(), bean.getDto5(), bean.getDto6());
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    /**
     * 删除定编的值
     * 
     * @param bean
     *            dto1 businessId 业务ID；dto2 valueArray 编码对应的值数组
     * @return boolean
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/deleteAutoCodeValue/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Boolean> deleteAutoCodeValue(Muti2Bean<String, String> bean) throws Exception {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        // The result starts as true and becomes false only if the service throws. The exception
        // itself is not passed on, so the caller gets false with no reason.
        Boolean result = true;
        try {
            // dto1 is the business id and dto2 the value array. Any Exception here leaves the HTTP
            // call returning normally with false in the body.
            autoCodeManageService.deleteAutoCodeValue(bean.getDto1(), bean.getDto2());
        } catch (Exception e) {
            result = false;
        }
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    /**
     * 查询编码值
     * 
     * @param businessId
     *            业务id
     * @return 编码值列表
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/searchAutoCodeValueByBusinessId/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<SysAutoCodeValue>> searchAutoCodeValueByBusinessId(String businessId) throws Exception {
        ResponseMsg<List<SysAutoCodeValue>> responseMsg = new ResponseMsg<List<SysAutoCodeValue>>();
        // The raw request body string is used as the business id for the value lookup.
        List<SysAutoCodeValue> queryRespBean = autoCodeManageService.searchAutoCodeValueByBusinessId(businessId);
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 查询编码值
     * 
     * @param bean
     *            dto1 autoCodeId 编码ID dto2 businessId 业务id dto3 isDesc
     *            是否升序
     * @return 编码值列表
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/searchAutoCodeValueByAutoCodeIdAndBusinessId/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<List<SysAutoCodeValue>> searchAutoCodeValueByAutoCodeIdAndBusinessId(
            Muti3Bean<String, String, String> bean) throws Exception {
        ResponseMsg<List<SysAutoCodeValue>> responseMsg = new ResponseMsg<List<SysAutoCodeValue>>();
        // dto1 is the code id, dto2 the business id, and dto3 the sort-direction flag as a string.
        // They are passed in that order.
        List<SysAutoCodeValue> queryRespBean = autoCodeManageService.searchAutoCodeValueByAutoCodeIdAndBusinessId(
                bean.getDto1(), bean.getDto2(), bean.getDto3());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 删除编码值
     *
     * @param bean
     *            dto1 businessId 业务id dto2 businessTableName 业务表名
     * @return boolean
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/deleteAutoCodeValueByBusinessId/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Boolean> deleteAutoCodeValueByBusinessId(Muti2Bean<String, String> bean) throws Exception {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        // This uses the same true-unless-thrown pattern as deleteAutoCodeValue. Any Exception from
        // the service yields false.
        Boolean result = true;
        try {
            // dto1 is the business id and dto2 the business table name.
            autoCodeManageService.deleteAutoCodeValueByBusinessId(bean.getDto1(), bean.getDto2());
        } catch (Exception e) {
            result = false;
        }
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    /**
     * 删除编码值
     *
     * @param bean
     *            dto1 autoCodeId 编码id dto2 businessId 业务id dto3 businessTableName
     *            业务表名
     * @return boolean
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/deleteAutoCodeValueByAutoCodeIdAndBusinessId/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Boolean> deleteAutoCodeValueByAutoCodeIdAndBusinessId(
            Muti4Bean<String, String, String, String> bean) throws Exception {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        Boolean result = true;
        try {
            // All four string parts are passed in order. The Javadoc names only three of them, so
            // dto4 must still be sent in the position the service expects.
            autoCodeManageService.deleteAutoCodeValueByAutoCodeIdAndBusinessId(bean.getDto1(), bean.getDto2(),
                    bean.getDto3(), bean.getDto4());
        } catch (Exception e) {
            result = false;
        }
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    /**
     * 删除编码值
     *
     * @param bean
     *            dto1 autoCodeId 编码id dto2 businessId 业务id dto3 businessTableName
     *            业务表名
     * @return boolean
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/deleteAutoCodeValueByAutoCodeIdAndAutoCodeValue/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Boolean> deleteAutoCodeValueByAutoCodeIdAndAutoCodeValue(
            Muti4Bean<String, String, String, String> bean) throws Exception {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        Boolean result = true;
        try {
            // This has the same four-string shape as the previous endpoint but calls the delete by
            // code id and code value. A failure again turns into false rather than an error.
            autoCodeManageService.deleteAutoCodeValueByAutoCodeIdAndAutoCodeValue(bean.getDto1(), bean.getDto2(),
                    bean.getDto3(), bean.getDto4());
        } catch (Exception e) {
            result = false;
        }
        responseMsg.setResponseBody(result);
        return responseMsg;
    }

    /**
     * 查询流水号
     *
     * @param bean
     *            dto1 organizeIdentityId 组织机构ID dto2 autoCodeId 编码id dto3
     *            orgCategory 组织机构类别 dto4 projectId 项目ID dto5 selectValue
     *            选择的编码值
     * @return 流水号
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/searchSerialNum/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<String> searchSerialNum(Muti5Bean<String, String, String, String, String> bean) throws Exception {
        ResponseMsg<String> responseMsg = new ResponseMsg<String>();
        // The five parts are passed in order: organisation identity id, code id, organisation
        // category, project id and the selected code value. The service's string is returned as
        // the serial number.
        String queryRespBean = autoCodeManageService.searchSerialNum(bean.getDto1(), bean.getDto2(), bean.getDto3(),
                bean.getDto4(), bean.getDto5());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 检验编号是否存在
     * 
     * @param bean
     *            dto1 lookupCode dto2 id
     * @return boolean
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/checkLooukupCode/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Boolean> checkLooukupCode(Muti2Bean<String, String> bean) throws Exception {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        // dto1 is the lookup code and dto2 an id. The service's Boolean goes straight into the
        // body.
        Boolean reuslt = autoCodeManageService.isExistsLooukupCode(bean.getDto1(), bean.getDto2());
        responseMsg.setResponseBody(reuslt);
        return responseMsg;
    }

    /**
     * 检验SQL表达式合法性
     * 
     * @param sqlExp
     *            sql表达式
     * @return boolean
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/checkSqlExp/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Boolean> checkSqlExp(String sqlExp) throws Exception {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        // The expression string is the whole request body, and the service's validity result is
        // returned without change.
        Boolean reuslt = autoCodeManageService.isValidSqlExp(sqlExp);
        responseMsg.setResponseBody(reuslt);
        return responseMsg;
    }

    /**
     * 检验函数表达式合法性
     * 
     * @param funcExp
     *            函数表达式
     * @return boolean
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/checkFuncExp/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Boolean> checkFuncExp(String funcExp) throws Exception {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        // This works like checkSqlExp, but for function expressions.
        Boolean reuslt = autoCodeManageService.isValidFuncExp(funcExp);
        responseMsg.setResponseBody(reuslt);
        return responseMsg;
    }

    /**
     * 检验是否存在编码已存在和跳号是否超最大值
     *
     * @param bean
     *            dto1 autoCodeId 编码主键 dto2 codeValue 编码值 dto3 businessId 业务id
     * @return Map
     *         &ltkey:value:isExists:true表示编码存在,isBiggerThenjumpCodeMaxCount:true表示跳号数已超最大跳号规则,可跳号数:expectMaxCodeValue:期望的最大跳号数&gt
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/checkAutoCodeValue/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Map<String, String>> checkAutoCodeValue(Muti3Bean<String, String, String> bean) throws Exception {
        ResponseMsg<Map<String, String>> responseMsg = new ResponseMsg<Map<String, String>>();
        // The response map holds string values only. Boolean results are converted with
        // String.valueOf, or copied as strings from the service's map.
        Map<String, String> resultMap = new HashMap<>();

        // Existence is checked first, and the jump-count check runs only when the value does not
        // exist yet. If the value exists, the body is just {isExists: "true"}. If it does not
        // exist and is within the limit, the body has isExists "false" and
        // isBiggerThenjumpCodeMaxCount "false".
        boolean isExistsReuslt = autoCodeManageService.isExistsAutoCodeValue(bean.getDto1(), bean.getDto2(),
                bean.getDto3());
        resultMap.put("isExists", String.valueOf(isExistsReuslt));
        if (!isExistsReuslt) {
            Map<String, String> map = autoCodeManageService.isBiggerThenjumpCodeMaxCount(bean.getDto1(), bean.getDto2(),
                    bean.getDto3());
            resultMap.put("isBiggerThenjumpCodeMaxCount", map.get("result"));
            // The service's "result" entry is compared with the string "true". Only in that case
            // is expectMaxCodeValue copied, so an over-limit reply carries three keys.
            if (map.get("result").equals("true")) {
                resultMap.put("expectMaxCodeValue", map.get("expectMaxCodeValue"));
            }
        }
        responseMsg.setResponseBody(resultMap);
        return responseMsg;
    }

    /**
     * 获取组织机构的编码和编码名称
     * 
     * @param orgIndentity
     *            组织机构id字符串
     * @return Map&ltkey:value:orgIdentity:value&gt
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/searchSysAutoCodeAndNameByOrg/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Map<String, String>> searchSysAutoCodeAndNameByOrg(String orgIndentity) throws Exception {
        ResponseMsg<Map<String, String>> responseMsg = new ResponseMsg<Map<String, String>>();
        // The raw body string is used as the organisation identity, and the service's map is
        // returned unchanged.
        Map<String, String> queryRespBean = autoCodeManageService.searchSysAutoCodeAndNameByOrg(orgIndentity);
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 根据 tableName, columnName获取编码
     * 
     * @param bean
     *            dto1 tableName dto2 columnName
     * @return SysAutoCodeValue 编码
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/searchSysAutoCodeValue/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<SysAutoCodeValue> searchSysAutoCodeValue(Muti2Bean<String, String> bean) throws Exception {
        ResponseMsg<SysAutoCodeValue> responseMsg = new ResponseMsg<SysAutoCodeValue>();
        // dto1 is the table name and dto2 the column name. They go to searchSysAutoCodeByValue,
        // whose single value object fills the body.
        SysAutoCodeValue queryRespBean = autoCodeManageService.searchSysAutoCodeByValue(bean.getDto1(), bean.getDto2());
        responseMsg.setResponseBody(queryRespBean);
        return responseMsg;
    }

    /**
     * 检验服务名是否存在
     * 
     * @param restNameExp
     *            服务名
     * @return boolean
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/checkRestServicesName/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Boolean> checkRestServicesName(String restNameExp) throws Exception {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        // The body string is passed to the service's service-name check, and its Boolean is
        // returned.
        Boolean reuslt = autoCodeManageService.isValidRestNameExp(restNameExp);
        responseMsg.setResponseBody(reuslt);
        return responseMsg;
    }

    /**
     * 检验服务Url地址是否存在
     *
     * @param restExp
     *            服务Url
     * @return boolean
     * @throws Exception
     *             异常
     */
    @POST
    @Path("/checkRestServicesUrl/v1/")
    @Produces("application/json;charset=UTF-8")
    @Consumes("application/json;charset=UTF-8")
    public ResponseMsg<Boolean> checkRestServicesUrl(Map restExp, String businessId) throws Exception {
        ResponseMsg<Boolean> responseMsg = new ResponseMsg<Boolean>();
        // Both the untyped Map and the businessId are passed to the service's URL check unchanged,
        // and its Boolean result fills the body.
        Boolean reuslt = autoCodeManageService.isValidRestUrlExp(restExp, businessId);
        responseMsg.setResponseBody(reuslt);
        return responseMsg;
    }

}
