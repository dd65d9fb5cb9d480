/*
 * Spring service for language records that wraps LanguageDao. Paged searches, single insert,
 * update and delete, and lookup log the failure and rethrow it as DaoException. Single insert,
 * update and delete carry cache annotations and write a SysLogUtil audit entry. Batch and mixed
 * operations call the single versions through the Spring bean from SpringFactory rather than
 * through this, so those annotations act on each element. The list methods call the DAO directly
 * and skip both the annotations and the audit log.
 */
package ixrano.platform6.msystem.language.service;

import ixrano.platform6.api.syslanguage.dto.LanguageDTO;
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
import ixrano.platform6.msystem.language.dao.LanguageDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LanguageService implements Serializable {
    private static final Logger LOGGER = LoggerFactory.getLogger(LanguageService.class);
    private static final long serialVersionUID = 1L;

    @Autowired
    private LanguageDao sysLanguageDao;


    /**
     * Paging is armed by startPage just before the DAO call, so no other query may run between the
     * two. The order-by string is handed to the DAO as given, and the returned Page becomes the
     * response result.
     */
    public QueryRespBean<LanguageDTO> searchSysLanguageByPage(QueryReqBean<LanguageDTO> queryReqBean, String oderby) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            LanguageDTO searchParams = queryReqBean.getSearchParams();
            Page<LanguageDTO> dataList = this.sysLanguageDao.searchSysLanguageByPage(searchParams, oderby);
            QueryRespBean<LanguageDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysLanguageByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }


    /**
     * Same flow as searchSysLanguageByPage but runs the DAO's searchSysLanguageByPageOr query.
     */
    public QueryRespBean<LanguageDTO> searchSysLanguageByPageOr(QueryReqBean<LanguageDTO> queryReqBean, String oderby) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            LanguageDTO searchParams = queryReqBean.getSearchParams();
            Page<LanguageDTO> dataList = this.sysLanguageDao.searchSysLanguageByPageOr(searchParams, oderby);
            QueryRespBean<LanguageDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysLanguageByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }


    //提供单表无级联的插入和修改方法
    public void insertOrUpdateSysLanguage(List<LanguageDTO> demos) throws Exception {
        for (LanguageDTO demo : demos) {
            // A null or empty id means a new record; any other id is treated as an existing row to
            // update.
            if ("".equals(demo.getId()) || null == demo.getId()) {
                // Going through the Spring bean instead of this lets the cache and
                // BaseCacheMybatisService annotations apply; a plain this-call would bypass the
                // proxy.
                SpringFactory.getBean(this.getClass()).insertSysLanguage(demo);
            } else {
                SpringFactory.getBean(this.getClass()).updateSysLanguage(demo);
            }
        }
    }


    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = LanguageDTO.class)
    public int insertSysLanguage(LanguageDTO dto) throws Exception {
        try {
            // Any id the caller set is overwritten with a fresh one from ComUtil.getId.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            int ret = this.sysLanguageDao.insertSysLanguage(dto);
            // The audit entry is written only after the DAO insert returns without an exception.
            SysLogUtil.log4Insert(dto);
            return ret;
        } catch (Exception e) {
            LOGGER.error("insertSysLanguage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Each DTO gets a new id and insert system properties before the single batch DAO call. No
     * audit log is written and no cache annotation applies. Failures in the id loop are not
     * wrapped in DaoException.
     */
    public int insertSysLanguageList(List<LanguageDTO> dtoList) throws Exception {
        List<LanguageDTO> demo = new ArrayList<>();
        for (LanguageDTO dto : dtoList) {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            demo.add(dto);
        }

        try {
            return this.sysLanguageDao.insertSysLanguageList(demo);
        } catch (Exception e) {
            LOGGER.error("insertSysLanguageList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }


    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = LanguageDTO.class)
    public int updateSysLanguage(LanguageDTO dto) throws Exception {
        try {
            //对修改的值进行赋值和比较防止未传最新的数据过来
            LanguageDTO old = findById(dto.getId());
            // The audit entry compares the incoming values with the stored row before the two are
            // merged.
            SysLogUtil.log4Update(dto, old);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            // Copies the incoming values onto the stored row; the merged stored row, not dto, is
            // what gets written.
            PojoUtil.copyProperties(old, dto, true);

            int ret = this.sysLanguageDao.updateSysLanguageSensitive(old);


            return ret;
        } catch (Exception e) {
            LOGGER.error("updateSysLanguage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Passes the list straight to the DAO: no system properties, no audit log, no cache
     * annotations.
     */
    public int updateSysLanguageList(List<LanguageDTO> dtoList) throws Exception {
        try {
            return this.sysLanguageDao.updateSysLanguageList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateSysLanguageList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = LanguageDTO.class, prefix = "PLATFORM6_SYSLANGUAGE")
    public int deleteSysLanguageById(String id) throws Exception {
        // A null or empty id returns 0 without touching the database.
        if (StringUtils.isEmpty(id)) {
            return 0;
        }
        try {
            // The row is read and logged before deletion, while it still exists.
            SysLogUtil.log4Delete(findById(id));
            return this.sysLanguageDao.deleteSysLanguageById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysLanguageById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 批量删除
     *
     * @param ids
     * @return int
     */
    public int deleteSysLanguageByIds(String[] ids) throws Exception {
        // The count is the number of rows deleted. Empty ids are skipped by
        // deleteSysLanguageById and add nothing.
        int result = 0;
        // For example, ids {"a", "", "b"} with both rows present gives 1 + 0 + 1 = 2. Each call
        // goes through the Spring bean so its cache annotations apply.
        for (String id : ids) {
            result += SpringFactory.getBean(this.getClass()).deleteSysLanguageById(id);
        }
        return result;

    }

    /**
     * Unlike the other methods, this one rethrows the original exception instead of wrapping it in
     * DaoException.
     */
    public int deleteSysLanguageList(List<String> idlist) throws Exception {
        try {
            return this.sysLanguageDao.deleteSysLanguageList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteSysLanguageList出错：", e);
            throw e;
        }
    }


    /**
     * Single-row lookup shared by updateSysLanguage and deleteSysLanguageById; DAO failures are
     * wrapped in DaoException.
     */
    private LanguageDTO findById(String id) throws Exception {
        try {
            LanguageDTO dto = this.sysLanguageDao.findSysLanguageById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

}
