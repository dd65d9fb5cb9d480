package ixrano.platform6.msystem.autocode.service;

import ixrano.platform6.api.sysautocode.dto.SysAutoCodeSegment;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 编码段
 *
 */
@Service
public interface SysAutoCodeSegmentService {

    /**
     * 方法描述  根据查询条件查询列表带分页
     */
    public QueryRespBean<SysAutoCodeSegment> searchSysAutoCodeSegmentByPage(
            QueryReqBean<SysAutoCodeSegment> queryReq, String globalQuickSearch,
            String orderSort) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表带分页,多条件进行模糊匹配
     */
    public QueryRespBean<SysAutoCodeSegment> searchSysAutoCodeSegmentByPageOr(
            QueryReqBean<SysAutoCodeSegment> queryReq, String globalQuickSearch,
            String orderSort) throws Exception;

    /**
     * 方法描述  根据查询条件查询列表
     */
    public List<SysAutoCodeSegment> searchSysAutoCodeSegment(QueryReqBean<SysAutoCodeSegment> queryReq) throws Exception;

    /**
     * 方法描述  查询一个实体
     */
    public SysAutoCodeSegment queryByPrimaryKey(String primaryKey) throws Exception;

    /**
     * 方法描述  查询实体列表
     */
    public List<SysAutoCodeSegment> queryByAutoCodeId(String primaryKey) throws Exception;

    /**
     * 方法描述  查询实体列表
     */
    public List<SysAutoCodeSegment> queryByAutoCode(String primaryKey) throws Exception;

    /**
     * 方法描述  保存一个实体
     */
    public String insertSysAutoCodeSegment(SysAutoCodeSegment entity) throws Exception;

    /**
     * 方法描述  插入批量实体数据
     */
    public int insertSysAutoCodeSegmentList(List<SysAutoCodeSegment> entitys) throws Exception;

    /**
     * 方法描述  修改一个实体, 当某个属性值为null时过滤掉, 不更新数据库中某个属性时使用
     */
    public int updateSysAutoCodeSegment(SysAutoCodeSegment entity) throws Exception;

    /**
     * 方法描述  修改一个实体敏感属性, 将属性值为null更新到数据库中
     */
    public int updateSysAutoCodeSegmentSensitive(SysAutoCodeSegment entity) throws Exception;

    /**
     * 方法描述  修改一个实体集合的全属性
     */
    public int updateSysAutoCodeSegmentList(List<SysAutoCodeSegment> entities) throws Exception;

    /**
     * 方法描述  删除编码段
     */
    public int deleteSysAutoCodeSegmentById(String id) throws Exception;

    /**
     * 方法描述  删除编码段（可批量删除）
     */
    public int deleteSysAutoCodeSegmentByIds(String[] ids) throws Exception;
    /**
     * 方法描述  删除编码段（可批量删除）
     */
    public int deleteSysAutoCodeSegmentList(List<String> ids) throws Exception;
    /**
     * 方法描述  根据流水表id删除编码段信息
     */
    public int deleteSysAutoCodeSegmentByAutoCodeId(String autoCodeId) throws Exception;
}
