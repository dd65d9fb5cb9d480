package ixrano.platform6.msystem.autocode.service;

import ixrano.platform6.api.sysautocode.dto.SysAutoCode;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 业务编号生成定义表
 *
 */
@Service
public interface SysAutoCodeService {
    /**
     * 方法描述  根据查询条件查询列表带分页
     */
    public QueryRespBean<SysAutoCode> searchSysAutoCodeByPage(
            QueryReqBean<SysAutoCode> queryReq, String globalQuickSearch,
            String orderSort) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表带分页,多条件进行模糊匹配
     */
    public QueryRespBean<SysAutoCode> searchSysAutoCodeByPageOr(
            QueryReqBean<SysAutoCode> queryReq, String globalQuickSearch,
            String orderSort) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表带分页,多条件进行模糊匹配
     */
    public QueryRespBean<SysAutoCode> searchSysAutoCodeByPageOrForWa(
            QueryReqBean<SysAutoCode> queryReq, String globalQuickSearch,
            String orderSort, String userId, String taskId) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表
     */
    public List<SysAutoCode> searchSysAutoCode(QueryReqBean<SysAutoCode> queryReq) throws Exception;

    /**
     * 方法描述  查询一个实体
     */
    public SysAutoCode queryByPrimaryKey(String primaryKey) throws Exception;

    /**
     * 方法描述  查询一个实体
     */
    public SysAutoCode queryByCode(String primaryKey) throws Exception;

    /**
     * 方法描述  保存一个实体
     */
    public String insertSysAutoCode(SysAutoCode entity) throws Exception;

    /**
     * 方法描述  插入批量实体数据
     */
    public int insertSysAutoCodeList(List<SysAutoCode> entitys) throws Exception;

    /**
     * 方法描述  修改一个实体, 当某个属性值为null时过滤掉, 不更新数据库中某个属性时使用
     */
    public int updateSysAutoCode(SysAutoCode entity) throws Exception;

    /**
     * 方法描述  修改一个实体敏感属性, 将属性值为null更新到数据库中
     */
    public int updateSysAutoCodeSensitive(SysAutoCode entity) throws Exception;

    /**
     * 方法描述  修改一个实体集合的全属性
     */
    public int updateSysAutoCodeList(List<SysAutoCode> entities) throws Exception;

    /**
     * 方法描述  删除业务编号生成定义表
     */
    public int deleteSysAutoCodeById(String id) throws Exception;

    /**
     * 方法描述  删除业务编号生成定义表（可批量删除）
     */
    public int deleteSysAutoCodeByIds(String[] ids) throws Exception;
    /**
     * 方法描述  删除业务编号生成定义表（可批量删除）
     */
    public int deleteSysAutoCodeList(List<String> ids) throws Exception;
}
