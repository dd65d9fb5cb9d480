package ixrano.platform6.msystem.autocode.service;

import ixrano.platform6.api.sysautocode.dto.SysAutoCodeJumpCode;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 编码编号跳号表
 *
 */
@Service
public interface SysAutoCodeJumpCodeService {

    /**
     * 方法描述  根据查询条件查询列表带分页
     */
    public QueryRespBean<SysAutoCodeJumpCode> searchSysAutoCodeJumpCodeByPage(
            QueryReqBean<SysAutoCodeJumpCode> queryReq, String globalQuickSearch,
            String orderSort) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表带分页,多条件进行模糊匹配
     */
    public QueryRespBean<SysAutoCodeJumpCode> searchSysAutoCodeJumpCodeByPageOr(
            QueryReqBean<SysAutoCodeJumpCode> queryReq, String globalQuickSearch,
            String orderSort) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表
     */
    public List<SysAutoCodeJumpCode> searchSysAutoCodeJumpCode(QueryReqBean<SysAutoCodeJumpCode> queryReq) throws Exception;

    /**
     * 方法描述  查询一个实体
     */
    public SysAutoCodeJumpCode queryByPrimaryKey(String primaryKey) throws Exception;

    /**
     * 方法描述  查询实体列表
     */
    public List<SysAutoCodeJumpCode> queryByAutoCodeId(String primaryKey) throws Exception;

    /**
     * 方法描述  查询实体列表
     */
    public List<SysAutoCodeJumpCode> queryByAutoCode(String primaryKey) throws Exception;

    /**
     * 方法描述  查询实体列表
     */
    public List<SysAutoCodeJumpCode> queryByAutoCodeAndAutoIncreaseCode(String tmpId, String code) throws Exception;

    /**
     * 方法描述  查询实体列表
     */
    public List<SysAutoCodeJumpCode> queryByAutoCodeIdAndAutoIncreaseCode(String tmpId, String code) throws Exception;

    /**
     * 方法描述  查询一个实体
     */
    public SysAutoCodeJumpCode queryByAutoCodeIdAndAutoIncreaseCodeAndJumpCodeValue(String autoCodeId, String autoIncreaseCode, Long jumpCodeValue) throws Exception;

    /**
     * 方法描述  保存一个实体
     */
    public String insertSysAutoCodeJumpCode(SysAutoCodeJumpCode entity) throws Exception;

    /**
     * 方法描述  插入批量实体数据
     */
    public int insertSysAutoCodeJumpCodeList(List<SysAutoCodeJumpCode> entitys) throws Exception;

    /**
     * 方法描述  修改一个实体, 当某个属性值为null时过滤掉, 不更新数据库中某个属性时使用
     */
    public int updateSysAutoCodeJumpCode(SysAutoCodeJumpCode entity) throws Exception;

    /**
     * 方法描述  修改一个实体敏感属性, 将属性值为null更新到数据库中
     */
    public int updateSysAutoCodeJumpCodeSensitive(SysAutoCodeJumpCode entity) throws Exception;

    /**
     * 方法描述  修改一个实体集合的全属性
     */
    public int updateSysAutoCodeJumpCodeList(List<SysAutoCodeJumpCode> entities) throws Exception;

    /**
     * 方法描述  删除编码编号跳号表
     */
    public int deleteSysAutoCodeJumpCodeById(String id) throws Exception;

    /**
     * 方法描述  删除编码编号跳号表（可批量删除）
     */
    public int deleteSysAutoCodeJumpCodeByIds(String[] ids) throws Exception;
    /**
     * 方法描述  删除编码编号跳号表（可批量删除）
     */
    public int deleteSysAutoCodeJumpCodeList(List<String> ids) throws Exception;
    /**
     * 方法描述  根据流水表id删除跳号表信息
     */
    public int deleteSysAutoCodeJumpCodeByAutoCodeId(String autoCodeId) throws Exception;
}
