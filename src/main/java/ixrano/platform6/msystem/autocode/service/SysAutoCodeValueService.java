/*
 * Declares data access for SysAutoCodeValue rows, the values produced for an auto code. Lookups
 * come in single-entity and list forms, where combinations of code id or code, increase code,
 * increase value, code value and business id select either one row or several. Writes cover single
 * and batch insert, a null-skipping update, a null-writing sensitive update and a full update of a
 * list. Deletes work by id, id array, id list, or by autoCodeId to clear the values of one code.
 * Search methods take a QueryReqBean, and the paged forms also take a global quick-search string
 * and a sort order.
 */
package ixrano.platform6.msystem.autocode.service;

import ixrano.platform6.api.sysautocode.dto.SysAutoCodeValue;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 编码生成值表
 *
 */
@Service
public interface SysAutoCodeValueService {

    /**
     * 方法描述  根据查询条件查询列表带分页
     */
    public QueryRespBean < SysAutoCodeValue > searchSysAutoCodeValueByPage (
            QueryReqBean<SysAutoCodeValue> queryReq, String globalQuickSearch,
            String orderSort) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表带分页,多条件进行模糊匹配
     */
    public QueryRespBean < SysAutoCodeValue > searchSysAutoCodeValueByPageOr (
            QueryReqBean<SysAutoCodeValue> queryReq, String globalQuickSearch,
            String orderSort) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表
     */
    public List < SysAutoCodeValue > searchSysAutoCodeValue(QueryReqBean<SysAutoCodeValue> queryReq) throws Exception;

    /**
     * 方法描述  查询一个实体
     */
    public SysAutoCodeValue queryByPrimaryKey(String primaryKey) throws Exception;

    /**
     * 方法描述  查询实体列表
     */
    public List<SysAutoCodeValue> queryByAutoCodeId(String primaryKey) throws Exception;

    /**
     * 方法描述  根据编码Id和编号值查询一个实体
     */
    public SysAutoCodeValue searchSysAutoCodeValueByAutoCodeIdAndAutoCodeValue(String primaryKey, String autoCodeValue) throws Exception;

    /**
     * 方法描述  查询实体列表
     */
    public List<SysAutoCodeValue> queryByAutoCode(String primaryKey) throws Exception;

    /**
     * 方法描述  查询实体列表
     */
    public List<SysAutoCodeValue> queryByAutoCodeAndAutoIncreaseCode(String tmpId, String code) throws Exception;

    /**
     * 方法描述  查询实体列表
     */
    public List<SysAutoCodeValue> queryByAutoCodeIdAndAutoIncreaseCode(String tmpId, String code) throws Exception;

    /**
     * 方法描述  查询一个实体
     */
    public SysAutoCodeValue queryByAutoCodeIdAndAutoIncreaseCodeAndAutoIncreaseValue(String tmpId, String code, Long value) throws Exception;

    /*
         * 功能说明：
         * 根据流水编号、编号值查找单笔实体
         */
    public SysAutoCodeValue queryByAutoCodeAndAutoCodeValue(String autoCode, String autoCodeValue) throws Exception;

    /*
     * 功能说明：
     * 根据流水编号Id、编号值查找单笔实体
     */
    public SysAutoCodeValue queryByAutoCodeIdAndAutoCodeValue(String tmpId, String code) throws Exception;

    /**
     * List lookup by code id and business id. The first argument is named value but sits where the
     * method name puts the code id, and the list return allows several rows per pair.
     */
    public List<SysAutoCodeValue> queryByAutoCodeIdAndBusinessId(String value, String businessId) throws Exception;

    /**
     * List of value rows tied to one business id across codes, since no code id narrows the match.
     */
    public List<SysAutoCodeValue> queryByBusinessId(String businessId) throws Exception;

    /**
     * Narrows the code id and business id lookup by the value string to a single SysAutoCodeValue.
     */
    public SysAutoCodeValue queryByAutoCodeIdAndBusinessIdAndAutoCodeValue(String autoCodeId, String businessId, String value) throws Exception;

    /**
     * 方法描述  保存一个实体
     */
    public String insertSysAutoCodeValue(SysAutoCodeValue entity) throws Exception;

    /**
     * 方法描述  插入批量实体数据
     */
    public int insertSysAutoCodeValueList(List<SysAutoCodeValue> entitys) throws Exception;

    /**
     * 方法描述  修改一个实体, 当某个属性值为null时过滤掉, 不更新数据库中某个属性时使用
     */
    public int updateSysAutoCodeValue(SysAutoCodeValue entity) throws Exception;

    /**
     * 方法描述  修改一个实体敏感属性, 将属性值为null更新到数据库中
     */
    public int updateSysAutoCodeValueSensitive(SysAutoCodeValue entity) throws Exception;

    /**
     * 方法描述  修改一个实体集合的全属性
     */
    public int updateSysAutoCodeValueList(List<SysAutoCodeValue> entities) throws Exception;

    /**
     * 方法描述  删除编码生成值表
     */
    public int deleteSysAutoCodeValueById(String id) throws Exception;

    /**
     * 方法描述  删除编码生成值表（可批量删除）
     */
    public int deleteSysAutoCodeValueByIds(String[] ids) throws Exception;
    /**
     * 方法描述  删除编码生成值表（可批量删除）
     */
    public int deleteSysAutoCodeValueList(List<String> ids) throws Exception;
    /**
     * 方法描述  根据流水生成表id删除编码信息
     */
    public int deleteSysAutoCodeValueByAutoCodeId(String autoCodeId) throws Exception;
}
