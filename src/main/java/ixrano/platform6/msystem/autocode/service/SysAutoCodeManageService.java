/*
 * Declares the management facade for auto codes. It covers generating code data and code values,
 * and finding and deleting generated SysAutoCodeValue rows by code id, value, business id and org.
 * It also validates lookup, function, SQL and REST expressions, and saves, updates and deletes
 * SysAutoCode definitions in cascade with their SysAutoCodeSegment lists. Generation and deletion
 * methods share the autoCodeId, workItemId and batchId parameters. Every method throws checked
 * Exception, which callers must handle or declare.
 */
package ixrano.platform6.msystem.autocode.service;

import ixrano.platform6.api.sysautocode.dto.SysAutoCode;
import ixrano.platform6.api.sysautocode.dto.SysAutoCodeSegment;
import ixrano.platform6.api.sysautocode.dto.SysAutoCodeValue;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 编码管理主表
 *
 */
@Service
public interface SysAutoCodeManageService {
    /**
     * 功能说明：调用编号生成过程时需要目录中数据的条数生成指定条数的编码数据
     */
    public List<HashMap<String, String>> generateAutoCodeData(String code, String objId, String orgId, String num) throws Exception;

    /**
     * Overload of the code-and-count form that takes the segment list directly, so the caller
     * supplies segments it already holds, and it has no num argument for a row count.
     */
    public List<HashMap<String, String>> generateAutoCodeData(List<SysAutoCodeSegment> lstSegment, String objId, String orgId) throws Exception;
    /**
     * 功能说明：调用编号生成过程生成编号value
     */
    public Map<String, String> generateAutoCodeValue(String autoCodeId, String tmpId, String workItemId, String num, Boolean specifiedOrder, String batchId) throws Exception;

    /**
     * 功能说明：调用编号生成过程生成编号value
     */
    public Map<String, String> autoGenerationCodeValue(String autoCodeId, String tmpId, String workItemId, Boolean specifiedOrder, List<String> autoValueList, String batchId) throws Exception;
    /**
     * 功能说明：   删除自动编码生成的编号value
     */
    public void deleteAutoCodeValue(String autoCodeId, String autoCodeValue) throws Exception;

    /**
     * 功能说明：根据业务Id查询所有编号value
     */
    public List<SysAutoCodeValue> searchAutoCodeValueByBusinessId(String workItemId) throws Exception;
    /**
     * 功能说明：根据编码Id以及业务Id查询所有编号value
     */
    public List<SysAutoCodeValue> searchAutoCodeValueByAutoCodeIdAndBusinessId(String autoCodeId, String workItemId, String orgId) throws Exception;
    /**
     * 功能说明：根据业务Id删除所有编号value
     */
    public void deleteAutoCodeValueByBusinessId(String workItemId, String orgId) throws Exception;
    /**
     * 功能说明：根据编码Id以及业务Id删除所有编号value
     */
    public void deleteAutoCodeValueByAutoCodeIdAndBusinessId(String autoCodeId, String workItemId, String orgId, String batchId) throws Exception;

    /**
     * 功能说明：根据编码Id以及自动编号value删除编号
     */
    public void deleteAutoCodeValueByAutoCodeIdAndAutoCodeValue(String autoCodeId, String autoCodeValue, String orgId, String workItemId) throws Exception;

    /**
     * Returns the serial number as a String for one code id, scoped further by org, batch, work
     * item and task version.
     */
    public String searchSerialNum(String autoCodeId, String orgId, String batchId, String workItemId, String taskVersion) throws Exception;

    /**
     * Primitive boolean result, so unlike the Boolean validators below it cannot be null.
     */
    public boolean isExistsAutoCodeValue(String autoCodeId, String back, String orgId) throws Exception;

    /**
     * 查询当前编号最大值与跳号最大值比较
     */
    public Map<String, String> isBiggerThenjumpCodeMaxCount(String autoCodeId, String code, String orgId) throws Exception;

    /*
    查询查找值是否唯一
     */
    public Boolean isExistsLooukupCode(String lookupExpression, String orgId) throws Exception;

    /**
     * Validates a function expression; the boxed Boolean return type allows null as well as true
     * or false.
     */
    public Boolean isValidFuncExp(String funcExpression) throws Exception;
    /**
     * SQL counterpart of the function-expression check, with the same boxed Boolean result.
     */
    public Boolean isValidSqlExp(String sqlExpression) throws Exception;
    /**
     * Fetches one generated value row for a code id and value string, the same pair that
     * deleteAutoCodeValue takes.
     */
    public SysAutoCodeValue searchSysAutoCodeByValue(String autoCodeId, String autoCodeValue) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表带分页
     */
    public QueryRespBean < SysAutoCode > searchSysAutoCodeByPage (
            QueryReqBean<SysAutoCode> queryReq, String globalQuickSearch,
            String orderSort) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表带分页,多条件进行模糊匹配
     */
    public QueryRespBean < SysAutoCode > searchSysAutoCodeByPageOr (
            QueryReqBean<SysAutoCode> queryReq, String globalQuickSearch,
            String orderSort) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表带分页,多条件进行模糊匹配
     */
    public QueryRespBean < SysAutoCode > searchSysAutoCodeByPageOrForWa (
            QueryReqBean<SysAutoCode> queryReq, String globalQuickSearch,
            String orderSort, String userId, String orgId) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表
     */
    public List < SysAutoCode > searchSysAutoCode(QueryReqBean<SysAutoCode> queryReq) throws Exception;

    /**
     * 方法描述  查询一个实体
     */
    public SysAutoCode querySysAutoCodeByPrimaryKey(String primaryKey) throws Exception;

    /**
     * 方法描述  保存一个实体
     */
    public int insertCascade(SysAutoCode entity, List<SysAutoCodeSegment> sysAutoCodeSegmentsInfo, String needLookUpSql) throws Exception;

    /**
     * 方法描述  修改一个实体, 当某个属性值为null时过滤掉, 不更新数据库中某个属性时使用
     */
    public int updateSysAutoCode(SysAutoCode entity) throws Exception;

    /**
     * 方法描述  修改一个实体敏感属性, 将属性值为null更新到数据库中
     */
    public int updateSysAutoCodeSensitiveCascade(SysAutoCode entity, List<SysAutoCodeSegment> sysAutoCodeSegmentsInfo, String needLookUpSql) throws Exception;

    /**
     * 方法描述  删除编码主表（可是批量删除）
     */
    public int deleteCascade(String[] ids) throws Exception;

    /**
     * Segment search driven by a full query bean, for filters beyond code id and org.
     */
    public List<SysAutoCodeSegment> searchSysAutoCodeSegment(QueryReqBean<SysAutoCodeSegment> queryReqCodeSegmentBean) throws Exception;

    /**
     * Overload that searches segments by code id and org id alone.
     */
    public List<SysAutoCodeSegment> searchSysAutoCodeSegment(String codeId, String orgId) throws Exception;

    /**
     * Returns code-and-name data for one org id as a String-to-String map rather than as
     * SysAutoCode entities.
     */
    public Map<String, String> searchSysAutoCodeAndNameByOrg(String orgId) throws Exception;

    /**
     * Validates a REST name expression given as a single string, with no parameter map.
     */
    public Boolean isValidRestNameExp(String restExpName) throws Exception;

    /**
     * Validates a REST URL expression against a map of String parameters, unlike the name check,
     * which takes only the expression.
     */
    public Boolean isValidRestUrlExp(Map<String, String> params, String restUrlExpression) throws Exception;

}
