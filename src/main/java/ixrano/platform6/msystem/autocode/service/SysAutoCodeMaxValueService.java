package ixrano.platform6.msystem.autocode.service;

import ixrano.platform6.api.sysautocode.dto.SysAutoCodeMaxValue;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 编码编号最大值表
 *
 */
@Service
public interface SysAutoCodeMaxValueService {

    /**
     * 方法描述  根据查询条件查询列表带分页
     */
    public QueryRespBean < SysAutoCodeMaxValue > searchSysAutoCodeMaxValueByPage (
            QueryReqBean<SysAutoCodeMaxValue> queryReq, String globalQuickSearch,
            String orderSort) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表带分页,多条件进行模糊匹配
     */
    public QueryRespBean < SysAutoCodeMaxValue > searchSysAutoCodeMaxValueByPageOr (
            QueryReqBean<SysAutoCodeMaxValue> queryReq, String globalQuickSearch,
            String orderSort) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表
     */
    public List < SysAutoCodeMaxValue > searchSysAutoCodeMaxValue(QueryReqBean<SysAutoCodeMaxValue> queryReq) throws Exception;

    /**
     * 方法描述  查询一个实体
     */
    public SysAutoCodeMaxValue queryByPrimaryKey(String primaryKey) throws Exception;

    /**
     * 方法描述  查询实体列表
     */
    public List<SysAutoCodeMaxValue> queryByAutoCodeId(String primaryKey) throws Exception;

    /**
     * 方法描述  查询实体列表
     */
    public List<SysAutoCodeMaxValue> queryByAutoCode(String primaryKey) throws Exception;

    /**
     * 方法描述  查询一个实体
     */
    public SysAutoCodeMaxValue queryByAutoCodeAndAutoIncreaseCode(String tmpId, String code) throws Exception;

    /**
     * 方法描述  查询一个实体
     */
    public SysAutoCodeMaxValue queryByAutoCodeIdAndAutoIncreaseCode(String tmpId, String code) throws Exception;

    /**
     * 方法描述  保存一个实体
     */
    public String insertSysAutoCodeMaxValue(SysAutoCodeMaxValue entity) throws Exception;

    /**
     * 方法描述  插入批量实体数据
     */
    public int insertSysAutoCodeMaxValueList(List<SysAutoCodeMaxValue> entitys) throws Exception;

    /**
     * 方法描述  修改一个实体, 当某个属性值为null时过滤掉, 不更新数据库中某个属性时使用
     */
    public int updateSysAutoCodeMaxValue(SysAutoCodeMaxValue entity) throws Exception;

    /**
     * 方法描述  修改一个实体敏感属性, 将属性值为null更新到数据库中
     */
    public int updateSysAutoCodeMaxValueSensitive(SysAutoCodeMaxValue entity) throws Exception;

    /**
     * 方法描述  修改一个实体集合的全属性
     */
    public int updateSysAutoCodeMaxValueList(List<SysAutoCodeMaxValue> entities) throws Exception;

    /**
     * 方法描述  删除编码编号最大值表
     */
    public int deleteSysAutoCodeMaxValueById(String id) throws Exception;

    /**
     * 方法描述  删除编码编号最大值表（可批量删除）
     */
    public int deleteSysAutoCodeMaxValueByIds(String[] ids) throws Exception;
    /**
     * 方法描述  删除编码编号最大值表（可批量删除）
     */
    public int deleteSysAutoCodeMaxValueList(List<String> ids) throws Exception;
    /**
     * 方法描述  根据流水表的id删除最大值表信息
     */
    public int deleteSysAutoCodeMaxValueByAutoCodeId(String autoCodeId) throws Exception;
}
