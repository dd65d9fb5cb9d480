/*
 * Serves password template level records by wrapping PasswordTempletLevelDao calls. Most methods
 * log a failure and rethrow it as DaoException. Inserts give each record a fresh id from ComUtil
 * and insert-time system properties before writing. Both single updates load the stored row, log
 * the change, copy the incoming values onto that row and write it back, and they treat zero
 * affected rows as stale data. Deleting a level first removes its child templates through
 * PasswordTempletService, and the array delete sends each id through the Spring bean so the
 * annotated single delete is the one that runs.
 */
package ixrano.platform6.msystem.passwordtemplet.service;

import ixrano.platform6.api.syspassword.dto.PasswordTempletDTO;
import ixrano.platform6.api.syspassword.dto.PasswordTempletLevelDTO;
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
import ixrano.platform6.msystem.passwordtemplet.dao.PasswordTempletLevelDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 口令模板级别配置表 Service
 */
@Service
public class PasswordTempletLevelService implements Serializable {

    private static final Logger LOGGER = LoggerFactory.getLogger(PasswordTempletLevelService.class);

    private static final long serialVersionUID = 1L;
    /**
     * The DAO behind every query, count and write in this service.
     */
    @Autowired
    private PasswordTempletLevelDao sysPasswordTempletLevelDao;

    /**
     * Child template service, used only by the single delete to find and remove the templates
     * whose parent is the level being deleted.
     */
    @Autowired
    private PasswordTempletService sysPasswordTempletServiceSub;
    /**
     * 分页查询数据
     *
     * @param queryReqBean
     * @return
     */
    public QueryRespBean<PasswordTempletLevelDTO> searchSysPasswordTempletLevelByPage(QueryReqBean<PasswordTempletLevelDTO> queryReqBean, String oderby) {
        QueryRespBean<PasswordTempletLevelDTO> queryRespBean = null;
        try {
            // The caller's ordering is discarded: every page from this method is sorted by code
            // ascending, whatever oderby holds.
            oderby="code asc";
            // Paging is set from the request's page parameter immediately before the DAO query it
            // is meant for.
            PageHelper.startPage(queryReqBean.getPageParameter());
            PasswordTempletLevelDTO searchParams = queryReqBean.getSearchParams();
            Page<PasswordTempletLevelDTO> dataList = sysPasswordTempletLevelDao.searchSysPasswordTempletLevelByPage(searchParams, oderby);
            queryRespBean = new QueryRespBean<PasswordTempletLevelDTO>();
            // The DAO's Page becomes the response result; on failure nothing is returned and the
            // DaoException keeps the original cause.
            queryRespBean.setResult(dataList);

        } catch (Exception e) {
            LOGGER.error("searchSysPasswordTempletLevelByPage出错：", e);
            throw new DaoException(e.getMessage(), e);

        }
        return queryRespBean;
    }

    /**
     * 分页查询数据
     *
     * @param queryReqBean
     * @return
     */
    public QueryRespBean<PasswordTempletLevelDTO> searchSysPasswordTempletLevelByPageOr(QueryReqBean<PasswordTempletLevelDTO> queryReqBean, String oderby) {
        QueryRespBean<PasswordTempletLevelDTO> queryRespBean = null;
        try {
            // Unlike the plain page search, this passes the caller's oderby unchanged to the Or
            // variant of the DAO query.
            PageHelper.startPage(queryReqBean.getPageParameter());
            PasswordTempletLevelDTO searchParams = queryReqBean.getSearchParams();
            Page<PasswordTempletLevelDTO> dataList = sysPasswordTempletLevelDao.searchSysPasswordTempletLevelByPageOr(searchParams, oderby);
            queryRespBean = new QueryRespBean<PasswordTempletLevelDTO>();
            queryRespBean.setResult(dataList);

        } catch (Exception e) {
            LOGGER.error("searchSysPasswordTempletLevelByPage出错：", e);
            throw new DaoException(e.getMessage(), e);

        }
        return queryRespBean;
    }

    /**
     * 根据查询条件查询,返回集合
     *
     * @param queryReqBean
     * @return
     */
    public List<PasswordTempletLevelDTO> searchSysPasswordTempletLevel(QueryReqBean<PasswordTempletLevelDTO> queryReqBean) {
        List<PasswordTempletLevelDTO> dataList = null;
        try {
            // Unpaged variant: only the request's search parameters are used, its page parameter
            // is ignored, and every matching row comes back.
            PasswordTempletLevelDTO searchParams = queryReqBean.getSearchParams();
            dataList = sysPasswordTempletLevelDao.searchSysPasswordTempletLevel(searchParams);

        } catch (Exception e) {
            LOGGER.error("searchSysPasswordTempletLevel出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
        return dataList;
    }

    /**
     * 根据ID查询数据
     *
     * @param id
     * @return
     */
    public PasswordTempletLevelDTO querySysPasswordTempletLevelByPrimaryKey(String id) {
        PasswordTempletLevelDTO dto;
        try {
            dto = sysPasswordTempletLevelDao.findSysPasswordTempletLevelById(id);
            // The looked-up record goes to the query log before it is returned, which the private
            // findById does not do.
            SysLogUtil.log4Query( dto);
        } catch (Exception e) {
            LOGGER.error("querySysPasswordTempletLevelByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
        return dto;
    }

    /**
     * 添加数据
     *
     * @param dto
     * @return 返回生成主键
     */
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = PasswordTempletLevelDTO.class)
    public String insertSysPasswordTempletLevel(PasswordTempletLevelDTO dto) {
        String id;
        try {
            // A new id is generated for every insert, so any id already set on dto is overwritten;
            // this same id is what the caller gets back.
            id = ComUtil.getId();
            dto.setId(id);
            // System-managed insert fields are filled before the write, and the insert log is
            // written only after the DAO insert returns without error.
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysPasswordTempletLevelDao.insertSysPasswordTempletLevel(dto);
            SysLogUtil.log4Insert(dto);
        } catch (Exception e) {
            LOGGER.error("insertSysPasswordTempletLevel出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
        return id;
    }

    /**
     * 插入集合数据
     *
     * @param dtoList
     * @return
     */
    public int insertSysPasswordTempletLevelList(List<PasswordTempletLevelDTO> dtoList) {
        // Each DTO gets its own fresh id and insert system properties; the same objects are
        // collected here and written in one DAO call whose count is returned.
        List<PasswordTempletLevelDTO> demo = new ArrayList<PasswordTempletLevelDTO>();
        // A null dtoList fails here, outside the try, so that error is not wrapped in
        // DaoException; an empty list still reaches the DAO.
        for (PasswordTempletLevelDTO sysPasswordTempletLevelDTO : dtoList) {
            String id = ComUtil.getId();
            sysPasswordTempletLevelDTO.setId(id);
            PojoUtil.setSysProperties(sysPasswordTempletLevelDTO, PlatformConstant.OpType.insert);
            demo.add(sysPasswordTempletLevelDTO);
        }
        try {
            return sysPasswordTempletLevelDao.insertSysPasswordTempletLevelList(demo);

        } catch (Exception e) {
            LOGGER.error("insertSysPasswordTempletLevelList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }

    }

    /**
     * 根据主键更新所有数据
     *
     * @param dto
     * @return
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = PasswordTempletLevelDTO.class)
    public int updateSysPasswordTempletLevel(PasswordTempletLevelDTO dto) throws Exception {

        // The stored row is loaded first so the log can compare the new values against it.
        PasswordTempletLevelDTO old = this.findById(dto.getId());
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        // Update system properties are set on dto before this copy so they are carried onto the
        // stored row, and that merged row is what gets written.
        PojoUtil.copyProperties(old, dto, true);
        int count = sysPasswordTempletLevelDao.updateSysPasswordTempletLevelAll(old);
        // Zero affected rows is reported as stale data; this method has no try, so other errors
        // propagate unwrapped.
        if (count == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return count;

    }

    /**
     * 根据主键更新数据敏感字段的数据
     *
     * @param dto
     * @return
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = PasswordTempletLevelDTO.class)
    public int updateSysPasswordTempletLevelSensitive(PasswordTempletLevelDTO dto) throws Exception {

        PasswordTempletLevelDTO old = this.findById(dto.getId());
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        // Same load, log, merge flow as the full update, but the merged row goes to the DAO's
        // Sensitive update.
        int count = sysPasswordTempletLevelDao.updateSysPasswordTempletLevelSensitive(old);
        if (count == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return count;

    }

    /**
     * 更新集合数据
     *
     * @param dtoList
     * @return
     */
    public int updateSysPasswordTempletLevelList(List<PasswordTempletLevelDTO> dtoList) {

        try {
            // The list goes straight to the DAO without system properties, logging or a stale-row
            // check, unlike the single updates.
            return sysPasswordTempletLevelDao.updateSysPasswordTempletLevelList(dtoList);

        } catch (Exception e) {
            LOGGER.error("updateSysPasswordTempletLevelList出错：", e);
            throw new DaoException(e.getMessage(), e);

        }
    }

    /**
     * 根据主键删除
     *
     * @param id
     * @return
     */
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = PasswordTempletLevelDTO.class, prefix = "PLATFORM6_PASSWORDTEMPLETLEVEL")
    public int deleteSysPasswordTempletLevelById(String id) throws Exception {
        // A null or empty id is rejected with a plain Exception before any lookup or cache work.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The stored row supplies the delete log entry and the id used for the child lookup;
            // if no level has this id, obje is null and the next call fails inside the try,
            // surfacing as DaoException.
            PasswordTempletLevelDTO obje = findById(id);
            SysLogUtil.log4Delete(obje);
            // Children go first, then the level row; the returned count covers only the level row,
            // not the deleted templates.
            List<PasswordTempletDTO> sub = sysPasswordTempletServiceSub.querySysPasswordTempletByPid(obje.getId());
                for(PasswordTempletDTO bean:sub){
                    sysPasswordTempletServiceSub.deleteSysPasswordTempletById(bean.getId());
                }
            return sysPasswordTempletLevelDao.deleteSysPasswordTempletLevelById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysPasswordTempletLevelById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }


    /**
     * 根据主键数组删除
     *
     * @param ids
     * @return
     */
    public int deleteSysPasswordTempletLevelByIds(String[] ids) throws Exception {
        int result = 0;
        for (String id : ids) {
            // The Spring bean is fetched instead of calling through this, so each id passes
            // through the container-managed instance and the annotations on the single delete can
            // act per id.
            PasswordTempletLevelService sysPasswordTempletLevelService = SpringFactory.getBean(this.getClass());
            // result counts the rows removed. A failing id stops the loop.
            result += sysPasswordTempletLevelService.deleteSysPasswordTempletLevelById(id);
        }
        return result;
    }

    /**
     * 删除集合数据
     *
     * @param idlist
     * @return
     */
    public int deleteSysPasswordTempletLevelList(List<String> idlist) throws Exception {
        try {
            // Failures here are logged and rethrown as they are, not wrapped; this path does not
            // call the template service for child templates and carries no cache annotation.
            return sysPasswordTempletLevelDao.deleteSysPasswordTempletLevelList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteSysPasswordTempletLevelList出错：", e);
            throw e;
        }
    }


    /**
     * Plain lookup shared by the update and delete paths; it writes no query log.
     */
    private PasswordTempletLevelDTO findById(String id) {
        try {
            PasswordTempletLevelDTO dto = sysPasswordTempletLevelDao.findSysPasswordTempletLevelById(id);

            return dto;

        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int exitSysPasswordTempletLevelKey(PasswordTempletLevelDTO sysPasswordTempletLevelDTO) {
        try {

            // Per the DAO's own description, this count is used to check whether the DTO's primary
            // key is already taken.
            int count = sysPasswordTempletLevelDao.exitSysPasswordTempletLevelKey(sysPasswordTempletLevelDTO);

            return count;

        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int exitSysPasswordTempletLevelCode(PasswordTempletLevelDTO sysPasswordTempletLevelDTO) {
        try {

            // Same pattern for the DAO's duplicate check on the matching name.
            int count = sysPasswordTempletLevelDao.exitSysPasswordTempletLevelCode(sysPasswordTempletLevelDTO);

            return count;

        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int exitSysPasswordTempletLevelUserLevelCode(PasswordTempletLevelDTO sysPasswordTempletLevelDTO) {
        try {

            // Same pattern for the DAO's duplicate check on user level combined with code.
            int count = sysPasswordTempletLevelDao.exitSysPasswordTempletLevelUserLevelCode(sysPasswordTempletLevelDTO);

            return count;

        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

}
