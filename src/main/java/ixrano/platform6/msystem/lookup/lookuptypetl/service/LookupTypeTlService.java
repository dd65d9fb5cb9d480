/*
 * Service over the lookup_type_tl table that passes most reads straight to LookupTypeTlDao and
 * wraps paged queries in a QueryRespBean. It adds id generation, system-property stamping and
 * SysLogUtil logging around single-row insert, update and delete. The list-based insert-or-update
 * and the id-array delete loop over rows and call the single-row methods through
 * SpringFactory.getBean(this.getClass()) instead of this, so each row goes through the Spring bean
 * on whose methods the cache annotations sit. In the wrapped methods, DAO errors are logged and
 * rethrown as DaoException.
 */
package ixrano.platform6.msystem.lookup.lookuptypetl.service;

import ixrano.platform6.api.syslookup.dto.LookupTypeTlDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.lookup.lookuptypetl.dao.LookupTypeTlDao;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 多语言表业务逻辑
 *
 *
 */
@Service
public class LookupTypeTlService implements Serializable {
    private static final Logger LOGGER = LoggerFactory.getLogger(LookupTypeTlService.class);
    private static final long serialVersionUID = 1L;

    /**
     * Injected DAO that every public method ends up calling; apart from it the service keeps only
     * static fields.
     */
    @Autowired
    private LookupTypeTlDao sysLookupTypeTlDao;

    /**
     * 分页查询多语言表信息
     *
     * @param queryReqBean 查询条件
     * @return 返回查询结果
     * @throws Exception 异常
     */
    public QueryRespBean<LookupTypeTlDTO> searchSysLookupTypeTlByPage(QueryReqBean<LookupTypeTlDTO> queryReqBean, String oderby) throws Exception {
        try {
            // The page parameters are set just before the DAO query whose result is a Page, and
            // that Page goes into the response bean unchanged; oderby is passed to the DAO as
            // given.
            PageHelper.startPage(queryReqBean.getPageParameter());
            LookupTypeTlDTO searchParams = queryReqBean.getSearchParams();
            Page<LookupTypeTlDTO> dataList = sysLookupTypeTlDao.searchSysLookupTypeTlByPage(searchParams, oderby);
            QueryRespBean<LookupTypeTlDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysLookupTypeTlByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 按主键typeid和lang
     *
     * @param typeid 表lookup_type_tl的主键typeid
     * @param lang   表lookup_type_tl的主键lang
     * @return 返回查询结果
     */
    public LookupTypeTlDTO findSysLookupTypeTlByTypeIdAndLang(String typeid, String lang) {
        return sysLookupTypeTlDao.findSysLookupTypeTlByTypeIdAndLang(typeid, lang);
    }
    /**
     * Hands the DTO straight to the DAO's full update, with no id lookup, system-property
     * stamping, logging, zero-row check or cache annotation, unlike updateSysLookupTypeTl.
     */
    public int updateSysLookupTypeTlAll(LookupTypeTlDTO sysLookupTypeTlDTO) {
        return sysLookupTypeTlDao.updateSysLookupTypeTlAll(sysLookupTypeTlDTO);
    }
    /**
     * 通过TypeId查询
     *
     *
     * @param typeid 表lookup_type_tl的主键typeid
     * @return 返回查询结果
     */
    public List<LookupTypeTlDTO> findSysLookupTypeTlByTypeId(String typeid) {
        return sysLookupTypeTlDao.findSysLookupTypeTlByTypeId(typeid);
    }

    /**
     * 通过typeid删除
     *
     * @param typeid 表lookup_type_tl的主键typeid
     * @return 返回删除记录数
     */
    public int deleteSysLookupTypeTlByTypeId(String typeid) {
        return sysLookupTypeTlDao.deleteSysLookupTypeTlByTypeId(typeid);
    }

    /**
     * 分页查询多语言表信息，不按字段逻辑与
     *
     * @param queryReqBean 查询条件
     * @return 返回查询结果
     * @throws Exception 异常
     */
    public QueryRespBean<LookupTypeTlDTO> searchSysLookupTypeTlByPageOr(QueryReqBean<LookupTypeTlDTO> queryReqBean, String oderby) throws Exception {
        try {
            // Same paging and error handling as searchSysLookupTypeTlByPage; only the DAO query
            // called differs.
            PageHelper.startPage(queryReqBean.getPageParameter());
            LookupTypeTlDTO searchParams = queryReqBean.getSearchParams();
            Page<LookupTypeTlDTO> dataList = sysLookupTypeTlDao.searchSysLookupTypeTlByPageOr(searchParams, oderby);
            QueryRespBean<LookupTypeTlDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysLookupTypeTlByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据ID是否为空判断是插入还是更新
     */
    public void insertOrUpdateSysLookupTypeTl(List<LookupTypeTlDTO> demos) throws Exception {
        for (LookupTypeTlDTO demo : demos) {
            // A null or empty id selects insert, where a new id is generated; any other id selects
            // update, which throws DaoException when no row is updated. A thrown exception ends
            // the loop, and rows before it have already been written.
            if ("".equals(demo.getId()) || null == demo.getId()) {
                //插入
                SpringFactory.getBean(this.getClass()).insertSysLookupTypeTl(demo);
            } else {
                //更新
                SpringFactory.getBean(this.getClass()).updateSysLookupTypeTl(demo);
            }
        }
    }

    /**
     * 新增一条多语言表记录
     *
     * @param dto 一条需要新增的多语言表数据
     * @return 返回插入结果
     * @throws Exception 异常
     */
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = LookupTypeTlDTO.class)
    public int insertSysLookupTypeTl(LookupTypeTlDTO dto) throws Exception {
        try {
            // A freshly generated id always replaces whatever id the caller set. Insert system
            // properties are stamped before the DAO write, and the insert log is written only
            // after the DAO call returns without error.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            int ret = sysLookupTypeTlDao.insertSysLookupTypeTl(dto);
            SysLogUtil.log4Insert(dto);
            return ret;
        } catch (Exception e) {
            LOGGER.error("insertSysLookupTypeTl出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 新增或者更新多语言表
     *
     * @param sysLookupTypeTl 多语言表数据列表
     * @param parentId 所属类型ID，不为null时设置到每条数据
     * @throws Exception 异常
     */
    public void insertOrUpdateSysLookupTypeTl(List<LookupTypeTlDTO> sysLookupTypeTl, String parentId) throws Exception {
        for (LookupTypeTlDTO temp : sysLookupTypeTl) {
            // With a null parentId each row keeps its own sysLookupTypeId; otherwise every row in
            // the list is attached to that parent before it is written.
            if (parentId != null) {
                temp.setSysLookupTypeId(parentId);
            }
            if ("".equals(temp.getId()) || null == temp.getId()) {
                //insert
                temp.setId(ComUtil.getId());
                SpringFactory.getBean(this.getClass()).insertSysLookupTypeTl(temp);
            } else {
                //update
                SpringFactory.getBean(this.getClass()).updateSysLookupTypeTl(temp);
            }
        }
    }

    /**
     * 更新多语言
     *
     * @param dto 需要更新的多语言表数据，必须包含该数据主键
     * @throws Exception 异常
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = LookupTypeTlDTO.class)
    public int updateSysLookupTypeTl(LookupTypeTlDTO dto) throws Exception {
        // The stored row is loaded first so the log can record it against the incoming values.
        // PojoUtil.copyProperties(old, dto, true) then runs, and the object passed to the
        // sensitive update is old, not dto.
        LookupTypeTlDTO old = findById(dto.getId());
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        int ret =  sysLookupTypeTlDao.updateSysLookupTypeTlSensitive(old);
        // A zero-row update is reported as stale data through DaoException, so callers never see a
        // return of 0.
        if (ret == 0){
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * 根据主键删除多语言表
     *
     * @param id 一条需要删除的多语言表数据主键
     * @return 返回删除记录数
     * @throws Exception 异常
     */
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = LookupTypeTlDTO.class, prefix = "PLATFORM6_LOOKUPTYPETL")
    public int deleteSysLookupTypeTlById(String id) throws Exception {
        // A null or empty id returns 0 without touching the DAO or the log, so
        // deleteSysLookupTypeTlByIds counts such an id as nothing.
        if (StringUtils.isEmpty(id)) {
            return 0;
        }
        try {
            // The row is read and logged before the delete. A failure in either step becomes a
            // DaoException.
            SysLogUtil.log4Delete(findById(id));
            return sysLookupTypeTlDao.deleteSysLookupTypeTlById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysLookupTypeTlById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 方法描述：根据主键数组删除多语言表
     *
     * @param ids 业务主键ID数组
     * @return 处理的主键个数，抛出DaoException 业务失败
     * @throws Exception 异常
     */
    public int deleteSysLookupTypeTlByIds(String[] ids) throws Exception {
        int result = 0;
        // Each id goes through the Spring bean rather than this. A DaoException on one id stops
        // the loop after the earlier ids have already been deleted.
        for (String id : ids) {
            // Counts rows deleted: an empty id or one with no row adds nothing.
            result += SpringFactory.getBean(this.getClass()).deleteSysLookupTypeTlById(id);
        }
        return result;
    }

    /**
     * Shared by update and delete to load the current row by id, turning DAO failures into
     * DaoException.
     */
    private LookupTypeTlDTO findById(String id) throws Exception {
        try {
            LookupTypeTlDTO dto = sysLookupTypeTlDao.findSysLookupTypeTlById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

}
