/*
 * Business logic for lookup translation rows on top of LookupTlDao. Paged searches set page
 * parameters and run one DAO query. Write methods carry the BaseCacheMybatisService and
 * IxranoCache annotations. The list and batch methods reach them through
 * SpringFactory.getBean(this.getClass()) instead of this, so each call goes through the Spring
 * bean rather than a self-call that a Spring proxy would not intercept. Updates read the stored
 * row first to log the change, and the single-id delete logs the row before removing it. Searches,
 * the insert, the single-id delete and the private finder log and wrap failures in DaoException;
 * the other methods let exceptions pass through unchanged.
 */
package ixrano.platform6.msystem.lookup.lookuptl.service;

import ixrano.platform6.api.syslookup.dto.LookupTlDTO;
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
import ixrano.platform6.msystem.lookup.lookuptl.dao.LookupTlDao;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName: LookupTlService
 * @Description: 查找类翻译操作的业务实现
 */
@Service
public class LookupTlService implements Serializable {
    private static final Logger LOGGER = LoggerFactory.getLogger(LookupTlService.class);

    private static final long serialVersionUID = 1L;

    @Autowired
    private LookupTlDao sysLookupTlDao;

    /**
     * searchSysLookupTlByPage
     * <p>Title:searchSysLookupTlByPage</p>
     * <p>Description:查找类翻译信息查询，多个查询条件用and连接</p>
     *
     * @param queryReqBean 查询摸板对象
     * @param oderby       排序字符串
     * @return 符合条件的查找类翻译清单信息
     */
    public QueryRespBean<LookupTlDTO> searchSysLookupTlByPage(QueryReqBean<LookupTlDTO> queryReqBean, String oderby) {
        try {
            // Page settings are set just before the DAO query meant to use them, so keep any other
            // query out of the gap between the two.
            PageHelper.startPage(queryReqBean.getPageParameter());
            LookupTlDTO searchParams = queryReqBean.getSearchParams();

            Page<LookupTlDTO> dataList = sysLookupTlDao.searchSysLookupTlByPage(searchParams, oderby);
            QueryRespBean<LookupTlDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysLookupTlByPage出错：", e);
            // Any failure, including in startPage or from a null queryReqBean, is logged and
            // rethrown as DaoException with the original as its cause.
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * description: 多个查询条件用or连接
     *
     * @param queryReqBean 查询摸板对象
     * @param oderby       排序字符串
     * @return ixrano.platform6.core.rest.msg.QueryRespBean
     */
    public QueryRespBean<LookupTlDTO> searchSysLookupTlByPageOr(QueryReqBean<LookupTlDTO> queryReqBean, String oderby) {
        try {
            // Same paging order as searchSysLookupTlByPage; only the DAO query differs.
            PageHelper.startPage(queryReqBean.getPageParameter());
            LookupTlDTO searchParams = queryReqBean.getSearchParams();

            Page<LookupTlDTO> dataList = sysLookupTlDao.searchSysLookupTlByPageOr(searchParams, oderby);
            QueryRespBean<LookupTlDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysLookupTlByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * insertOrUpdateSysLookupTl
     * <p>Title:insertOrUpdateSysLookupTl</p>
     * <p>Description:新增或修改翻译信息，id为空时新增，否则修改</p>
     *
     * @param demos 待操作翻译信息
     * @throws Exception 数据库操作异常
     */
    public void insertOrUpdateSysLookupTl(List<LookupTlDTO> demos) throws Exception {

        // A null or empty id inserts and anything else updates, so ids null, "" and "a1" give two
        // inserts and one update of row a1. A null list throws NullPointerException.
        for (LookupTlDTO demo : demos) {
            if ("".equals(demo.getId()) || null == demo.getId()) {
                SpringFactory.getBean(this.getClass()).insertSysLookupTl(demo);
            } else {
                SpringFactory.getBean(this.getClass()).updateSysLookupTl(demo);
            }
        }
    }

    /**
     * insertSysLookupTl
     * <p>Title:insertSysLookupTl</p>
     * <p>Description:新增查找类实体</p>
     *
     * @param dto 需要新增的查找类实体信息
     * @return 数据库返回影响条数
     */
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = LookupTlDTO.class)
    public int insertSysLookupTl(LookupTlDTO dto) {
        try {
            // Any id already on dto is replaced, so callers cannot choose the id of a new row.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            int ret = sysLookupTlDao.insertSysLookupTl(dto);
            // Logged only after the DAO call returns, so a failed insert is not logged here.
            SysLogUtil.log4Insert(dto);
            return ret;
        } catch (Exception e) {
            LOGGER.error("insertSysLookupTl出错：", e);
            throw new DaoException(e.getMessage(), e);
        }

    }

    /**
     * insertOrUpdateSysLookupTl
     * <p>Title:insertOrUpdateSysLookupTl</p>
     * <p>Description:对翻译信息新增或者修改</p>
     *
     * @param sysLookupTypeTl 需要新增或者修改的翻译信息
     * @param parentId        饮用翻译信息的实体类id
     * @throws Exception 数据库操作异常
     */
    public void insertOrUpdateSysLookupTl(List<LookupTlDTO> sysLookupTypeTl, String parentId) throws Exception {
        // A null parentId keeps each item's existing sysLookupId. A null or empty id inserts.
        for (LookupTlDTO temp : sysLookupTypeTl) {
            if (parentId != null) {
                // When parentId is given, it is set on every item, including the ones that go to
                // update.
                temp.setSysLookupId(parentId);
            }
            if ("".equals(temp.getId()) || null == temp.getId()) {
                temp.setId(ComUtil.getId());
                SpringFactory.getBean(this.getClass()).insertSysLookupTl(temp);
            } else {
                SpringFactory.getBean(this.getClass()).updateSysLookupTl(temp);
            }
        }
    }

    /**
     * updateSysLookupTl
     * <p>Title:updateSysLookupTl</p>
     * <p>Description:修改查找类实体</p>
     *
     * @param dto 需要修改的查找类实体
     * @return 数据库返回影响条数
     * @throws Exception 数据库操作异常
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = LookupTlDTO.class)
    public int updateSysLookupTl(LookupTlDTO dto) throws Exception {
        // The row loaded here by dto's id is the one later passed to the DAO, after it has been
        // combined with dto.
        LookupTlDTO old = findById(dto.getId());
        // Logged while old still holds the stored values, before it is combined with dto.
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        int ret = sysLookupTlDao.updateSysLookupTlSensitive(old);
        // Zero changed rows raise DaoException directly. This method has no catch, so that
        // exception and any other reach the caller unwrapped.
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * deleteSysLookupTlById
     * <p>Title:deleteSysLookupTlById</p>
     * <p>Description:删除查找类实体</p>
     *
     * @param id id
     * @return int
     */
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = LookupTlDTO.class, prefix = "PLATFORM6_LOOKUPTL")
    public int deleteSysLookupTlById(String id) {
        // Null or empty ids return 0 with no DAO call and no log entry, which lets
        // deleteSysLookupTlByIds skip them in its count.
        if (StringUtils.isEmpty(id)) {
            return 0;
        }
        try {
            // The row is read and logged before the delete, since it cannot be read afterwards.
            SysLogUtil.log4Delete(findById(id));
            return sysLookupTlDao.deleteSysLookupTlById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysLookupTlById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }

    }

    /**
     * deleteSysLookupTlByIds
     * <p>Title:deleteSysLookupTlByIds</p>
     * <p>Description:根据查找类id清单，完成查找类实体的批量删除</p>
     *
     * @param ids 查找类id清单
     * @return 数据库返回影响条数
     * @throws Exception 数据库操作异常
     */
    public int deleteSysLookupTlByIds(String[] ids) throws Exception {
        // Counts rows deleted. Empty or already missing ids add nothing.
        int result = 0;
        for (String id : ids) {
            // Example: ids a, "" and b, with only a stored, give 1 + 0 + 0 = 1. A null array
            // throws NullPointerException.
            result += SpringFactory.getBean(this.getClass()).deleteSysLookupTlById(id);
        }
        return result;
    }

    /**
     * findById
     * <p>Title:findById</p>
     * <p>Description:根据id获取查找类实体信息</p>
     *
     * @param id 查找类id
     * @return 查找类实体信息
     */
    private LookupTlDTO findById(String id) {
        try {
            LookupTlDTO dto = sysLookupTlDao.findSysLookupTlById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * findSysLookupTlByLookUpId
     * <p>Title:findSysLookupTlByLookUpId</p>
     * <p>Description:根据SysLookupId查询翻译实体</p>
     *
     * @param id 查找类id
     * @return 符合要求的翻译信息清单
     */
    public List<LookupTlDTO> findSysLookupTlByLookUpId(String id) {
        // Plain delegation, with no logging, no wrapping and no cache annotations.
        return sysLookupTlDao.findSysLookupTlByLookUpId(id);
    }

    /**
     * updateSysLookupTlAll
     * <p>Title:updateSysLookupTlAll</p>
     * <p>Description:修改查找类实体，包括空字段</p>
     *
     * @param dto 需要修改的查找类实体
     * @return 数据库返回影响条数
     * @throws Exception 数据库操作异常
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = LookupTlDTO.class)
    public int updateSysLookupTlAll(LookupTlDTO dto) throws Exception {
        // Unlike updateSysLookupTl, dto is written as given: no update system properties are
        // stamped, it is not combined with the stored row, and there is no zero-row check. The old
        // row is read only for the log.
        LookupTlDTO old = findById(dto.getId());
        SysLogUtil.log4Update(dto, old);
        return sysLookupTlDao.updateSysLookupTlAll(dto);
    }

    /**
     * findSysLookupTlmainIdAndLang
     * <p>Title:findSysLookupTlmainIdAndLang</p>
     * <p>Description:根据sysLookupId和语言编码获取翻译信息</p>
     *
     * @param id                 查找类id
     * @param sysLanguageCode 语言编码
     * @return 符合要求的翻译实体
     */
    public LookupTlDTO findSysLookupTlmainIdAndLang(String id, String sysLanguageCode) {
        // Plain delegation; the result comes straight from the DAO lookup by parent id and
        // language code.
        return sysLookupTlDao.findSysLookupTlmainIdAndLang(id, sysLanguageCode);
    }

    /**
     * deleteSysLookupTlByLookupId
     * <p>Title:deleteSysLookupTlByLookupId</p>
     * <p>Description:根据查找类id批量删除</p>
     *
     * @param id 查找类Id
     * @return int
     */
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = LookupTlDTO.class, prefix = "PLATFORM6_LOOKUPTL")
    public int deleteSysLookupTlByLookupId(String id) {
        // Removes every translation under one parent lookup id in a single DAO call and returns
        // the count. Unlike deleteSysLookupTlById, it writes no per-row delete log.
        return sysLookupTlDao.deleteSysLookupTlByLookupId(id);
    }

}
