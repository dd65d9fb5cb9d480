/*
 * Implements the SysDeptTl service on top of DeptTlDao, which handles every data access. Most
 * methods log a failure and rethrow it as DaoException, keeping the original message and cause.
 * Insert, sensitive update and delete-by-org-id carry BaseCacheMybatisService and IxranoCache
 * annotations from the Redis cache manager package, each naming SysDeptTl. Both update paths
 * follow the same steps: read the stored row, stamp system fields on the incoming dto, merge dto
 * into the stored copy, and write that copy back. A result of zero affected rows is treated as
 * stale data.
 */
package ixrano.platform6.msystem.dept.service.impl;

import ixrano.platform6.api.sysuser.dto.SysDeptTl;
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
import ixrano.platform6.core.sfn.intercept.SelfDefined;
import ixrano.platform6.core.sfn.intercept.SelfDefinedQuery;
import ixrano.platform6.msystem.dept.dao.DeptTlDao;
import ixrano.platform6.msystem.dept.service.IDeptTlService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeptTlService implements Serializable, IDeptTlService {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeptTlService.class);
    private static final long serialVersionUID = 1L;
    @Autowired
    private DeptTlDao sysDeptTlDao;

    public QueryRespBean<SysDeptTl> searchSysDeptTlByPage(QueryReqBean<SysDeptTl> queryReqBean, String sfnConditions) throws Exception {
        try {
            SysDeptTl searchParams = queryReqBean.getSearchParams();
            // sfnConditions is parsed into a SelfDefined object with table alias t1, and the DAO
            // query receives it alongside the search params.
            SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions, "t1");
            SelfDefined sfnSql = sdc.parseSql();
            // startPage is called immediately before the DAO query, so the page parameters apply
            // to that query and its result comes back as a Page.
            PageHelper.startPage(queryReqBean.getPageParameter());
            Page<SysDeptTl> dataList = this.sysDeptTlDao.searchSysDeptTlByPage(searchParams, sfnSql);
            QueryRespBean<SysDeptTl> queryRespBean = new QueryRespBean();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysDeptTlByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public List<SysDeptTl> searchSysDeptTl(QueryReqBean<SysDeptTl> queryReqBean) throws Exception {
        try {
            SysDeptTl searchParams = queryReqBean.getSearchParams();
            List<SysDeptTl> dataList = this.sysDeptTlDao.searchSysDeptTl(searchParams);
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysDeptTl出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public SysDeptTl querySysDeptTlByPrimaryKey(String id) throws Exception {
        try {
            SysDeptTl dto = this.sysDeptTlDao.findSysDeptTlById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("querySysDeptTlByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @BaseCacheMybatisService(
        methodType = "insert"
    )
    @IxranoCache(
        beanClass = SysDeptTl.class
    )
    public String insertSysDeptTl(SysDeptTl dto) throws Exception {
        try {
            // A fresh id from ComUtil.getId is set on dto before the insert and is also returned,
            // so callers get the key without reloading.
            String id = ComUtil.getId();
            dto.setId(id);
            // Stamps the insert-time system fields that PojoUtil manages before the row is
            // written.
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            this.sysDeptTlDao.insertSysDeptTl(dto);
            return id;
        } catch (Exception e) {
            LOGGER.error("insertSysDeptTl出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Unlike the sensitive variant, this path neither logs nor wraps failures. The merged old
     * object is written in full through updateSysDeptTlAll.
     */
    public int updateSysDeptTl(SysDeptTl dto) throws Exception {
        SysDeptTl old = this.findById(dto.getId());
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        int ret = this.sysDeptTlDao.updateSysDeptTlAll(old);
        // A zero count is raised as stale data rather than returned, so callers only ever receive
        // a non-zero count.
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        } else {
            return ret;
        }
    }

    @BaseCacheMybatisService(
        methodType = "update"
    )
    @IxranoCache(
        beanClass = SysDeptTl.class
    )
    public int updateSysDeptTlSensitive(SysDeptTl dto) throws Exception {
        try {
            SysDeptTl old = this.findById(dto.getId());
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count = this.sysDeptTlDao.updateSysDeptTlSensitive(old);
            // This DaoException is caught just below and wrapped in a second DaoException with the
            // same message.
            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            } else {
                return count;
            }
        } catch (Exception e) {
            LOGGER.error("updateSysDeptTlSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int deleteSysDeptTlById(String id) throws Exception {
        // Null or empty ids fail fast with a plain Exception before reaching the DAO, which is
        // what stops deleteSysDeptTlByIds at a bad id.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        } else {
            try {
                return this.sysDeptTlDao.deleteSysDeptTlById(id);
            } catch (Exception e) {
                LOGGER.error("deleteSysDeptTlById出错：", e);
                throw new DaoException(e.getMessage(), e);
            }
        }
    }

    /**
     * Deletes one id at a time. result counts the rows the DAO reports. The
     * first failing id stops the loop, and deletes already done are not reverted here.
     */
    public int deleteSysDeptTlByIds(String[] ids) throws Exception {
        int result = 0;
        String[] idArray = ids;
        // A null array throws NullPointerException here, and an empty one returns 0. Example:
        // {"a", "b"} with one row deleted for each gives 2.
        int length = ids.length;

        for(int i = 0; i < length; ++i) {
            String id = idArray[i];
            result += this.deleteSysDeptTlById(id);
        }

        return result;
    }

    /**
     * Same DAO lookup as querySysDeptTlByPrimaryKey; both update methods call this one to load the
     * stored row.
     */
    public SysDeptTl findById(String id) throws Exception {
        try {
            SysDeptTl dto = this.sysDeptTlDao.findSysDeptTlById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public List<Map<String, Object>> getSysOrgByParentId(Map<String, String> parameter, Map<String, Object> sessionParam) throws Exception {
        return null;
    }

    public List<Map<String, Object>> getSysDeptTlByCondition(Map<String, String> parameter, Map<String, Object> sessionParam) throws Exception {
        return null;
    }

    /**
     * Not part of IDeptTlService. It passes id to the DAO's deleteSysDeptTlByDetpId, and its
     * IxranoCache also names the prefix PLATFORM6_DEPTTL.
     */
    @BaseCacheMybatisService(
        methodType = "delete"
    )
    @IxranoCache(
        beanClass = SysDeptTl.class,
        prefix = "PLATFORM6_DEPTTL"
    )
    public void deleteSysDeptTlByOrgId(String id) {
        try {
            this.sysDeptTlDao.deleteSysDeptTlByDetpId(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysDeptTlById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * The second parameter corresponds to languageCode in IDeptTlService, and both values reach
     * the DAO unchanged.
     */
    public SysDeptTl findByOrgId(String id, String string) {
        try {
            SysDeptTl dto = this.sysDeptTlDao.findSysDeptTlByOrgId(id, string);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
}
