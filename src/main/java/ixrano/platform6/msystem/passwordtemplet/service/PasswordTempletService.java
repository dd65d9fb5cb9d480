/*
 * Serves password templates by wrapping two MyBatis DAOs: paged and single-record queries, insert,
 * update and delete, most of them writing an audit entry through SysLogUtil. Every method except
 * deleteSysPasswordTempletByIds logs failures, and all of those except
 * deleteSysPasswordTempletList rethrow them as DaoException. Both update methods load the stored
 * row with findById, log the change, stamp system properties, merge the incoming DTO into the
 * stored object and write that merged object, treating zero affected rows as an error. Insert, the
 * single updates and the single deletes carry cache annotations; the batch delete by id array
 * routes each id through the Spring bean so those annotations take effect.
 */
package ixrano.platform6.msystem.passwordtemplet.service;

import ixrano.platform6.api.syspassword.dto.PasswordConfigureDTO;
import ixrano.platform6.api.syspassword.dto.PasswordTempletDTO;
import ixrano.platform6.api.syspassword.dto.PasswordTempletLevelDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.domain.BeanDTO;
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
import ixrano.platform6.msystem.passwordtemplet.dao.PasswordTempletDao;
import ixrano.platform6.msystem.passwordtemplet.dao.PasswordTempletLevelDao;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 密码模板的service
 */
@Service
public class PasswordTempletService implements Serializable
{
    /**
     * Shared by every method's catch block to record the failure with its stack trace before
     * rethrowing.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(PasswordTempletService.class);
    private static final long serialVersionUID = 1L;

    /**
     * Template DAO; every read and write of template rows in this service goes through it.
     */
    @Autowired
    private PasswordTempletDao sysPasswordTempletDao;

    /**
     * Used only by the paged search, to turn the search's template type into a readable name for
     * the audit message.
     */
    @Autowired
    private PasswordTempletLevelDao passwordTempletLevelDao;

    /**
     *
     * 通过多条件动态分页查询密码模板记录
     * @param queryReqBean 查询条件
     * @param oderby 排序字段
     * @return 密码模板BeanDTO列表
     */
    public QueryRespBean<PasswordTempletDTO> searchSysPasswordTempletByPage(QueryReqBean<PasswordTempletDTO>
                                                                            queryReqBean,String oderby) throws Exception
    {
        try
        {
            // Paging is set right before the DAO query it is meant to page; the level lookup is
            // placed after that query, so it does not sit between the two.
            PageHelper.startPage(queryReqBean.getPageParameter());
            PasswordTempletDTO searchParams = queryReqBean.getSearchParams();
            Page<PasswordTempletDTO> dataList = sysPasswordTempletDao.searchSysPasswordTempletByPage(searchParams,oderby);
            QueryRespBean<PasswordTempletDTO> queryRespBean = new QueryRespBean<PasswordTempletDTO>();
            queryRespBean.setResult(dataList);
            // The template type doubles as the id of a level record, whose key names the template
            // in the log; no level found means no audit entry. searchParams must be non-null here,
            // or the call fails and surfaces as DaoException.
            PasswordTempletLevelDTO templetLevelDTO = passwordTempletLevelDao.findSysPasswordTempletLevelById(searchParams.getTempletType());
            if(templetLevelDTO!=null){
                SysLogUtil.log(searchParams.getLogFormName(), MessageFormat.format("查看名称为【{0}】的密码模板。", templetLevelDTO.getKey()), PlatformConstant.OpType.select);
            }
            return queryRespBean;
        }
        catch (Exception e)
        {
            LOGGER.error("searchSysPasswordTempletByPage出错：",e);
            // Callers get a single exception type carrying the original message and cause.
            throw new DaoException(e.getMessage(),e);
        }

    }

    /**
     *
     * 通过多条件动态分页查询密码模板记录
     * @param queryReqBean 查询条件
     * @param oderby 排序字段
     * @return 密码模板BeanDTO列表
     */
    public QueryRespBean<PasswordTempletDTO> searchSysPasswordTempletByPageOr(QueryReqBean<PasswordTempletDTO>
                                                                                  queryReqBean,String oderby) throws Exception
    {
        try
        {
            PageHelper.startPage(queryReqBean.getPageParameter());
            PasswordTempletDTO searchParams = queryReqBean.getSearchParams();
            // Same paging and result wrapping as the plain search, but it runs the "Or" query and
            // writes no audit entry.
            Page<PasswordTempletDTO> dataList = sysPasswordTempletDao.searchSysPasswordTempletByPageOr(searchParams,oderby);
            QueryRespBean<PasswordTempletDTO> queryRespBean = new QueryRespBean<PasswordTempletDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        }
        catch (Exception e)
        {
            LOGGER.error("searchSysPasswordTempletByPage出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }


    /**
     *
     * 通过主键查询密码模板信息
     * @param id 主键
     * @return 密码模板BeanDTO
     */
    public PasswordTempletDTO querySysPasswordTempletByPrimaryKey(String id) throws Exception
    {
        try
        {
            PasswordTempletDTO dto = sysPasswordTempletDao.findSysPasswordTempletById(id);
            // Unlike findById, this public lookup records the read in the audit log.
            SysLogUtil.log4Query(dto);
            return dto;

        }
        catch (Exception  e)
        {
            LOGGER.error("querySysPasswordTempletByPrimaryKey出错：",e);
            throw new DaoException(e.getMessage(),e);
        }

    }

    /**
     *
     * 通过pid查询密码模板信息
     * @param pid pid
     * @return 密码模板BeanDTO列表
     */
    public List<PasswordTempletDTO> querySysPasswordTempletByPid(String pid) throws Exception
    {
        try
        {
            // No audit entry is written for this list lookup.
            List<PasswordTempletDTO> dto = sysPasswordTempletDao.findSysPasswordTempletByPid(pid);
            return dto;

        }
        catch (Exception  e)
        {
            LOGGER.error("querySysPasswordTempletByPid出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

    /**
     * 通过多条件动态新增密码模板记录
     * @param dto 密码模板BeanDTO对象
     * @return 新增记录的主键
     */

    @BaseCacheMybatisService(methodType="insert")
    @IxranoCache(beanClass=PasswordTempletDTO.class)
    public String insertSysPasswordTemplet(PasswordTempletDTO dto) throws Exception
    {
        try
        {
            //设置主键
            String id = ComUtil.getId();
            // The id is generated here rather than by the database, so the same value can be
            // logged and returned to the caller.
            dto.setId(id);
            // 设置系统属性
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysPasswordTempletDao.insertSysPasswordTemplet(dto);
            //执行记录日志操作
            SysLogUtil.log4Insert(dto);
            return id;
        }
        catch (Exception e)
        {
            LOGGER.error("insertSysPasswordTemplet出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     *
     * 通过属性值更新密码模板信息
     * @param dto 密码模板BeanDTO对象
     * @return 更新记录的条数
     */

    @BaseCacheMybatisService(methodType="update")
    @IxranoCache(beanClass=PasswordTempletDTO.class)
    public int updateSysPasswordTemplet(PasswordTempletDTO dto) throws Exception
    {
        try
        {

            //根据主键查询数据库中的修改前数据对象
            PasswordTempletDTO old = findById(dto.getId());
            // Logging happens before the merge because the copy below overwrites old; logging
            // afterwards would record the merged values as the previous state.
            SysLogUtil.log4Update(dto,old);

            // 设置系统属性
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);

            //将页面对象的属性复制到修改前数据对象
            PojoUtil.copyProperties(old,dto,true);

            //更新数据库
            int count = sysPasswordTempletDao.updateSysPasswordTempletAll(old);

            // Zero rows means the stored row no longer matched the update; the exception thrown
            // here is caught by the catch below and wrapped again with the same message.
            if (count == 0)
            {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        }
        catch (Exception e)
        {
            LOGGER.error("updateSysPasswordTemplet出错：", e);
            throw new DaoException(e.getMessage(), e);
        }

    }

    /**
     *
     * 通过多条件动态更新密码模板记录
     * @param dto 密码模板BeanDTO对象
     * @return 更新记录的条数
     */

    @BaseCacheMybatisService(methodType="update")
    @IxranoCache(beanClass=PasswordTempletDTO.class)
    public int updateSysPasswordTempletSensitive(PasswordTempletDTO dto) throws Exception
    {

        try
        {
            //根据主键查询数据库中的修改前数据对象
            PasswordTempletDTO old = findById(dto.getId());
            // Here a clone is logged as the previous state, so the later merge into old cannot
            // change what the audit entry sees.
            SysLogUtil.log4Update(dto,(BeanDTO)old.clone());
            // 设置系统属性
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            //将页面对象的属性复制到修改前数据对象
            PojoUtil.copyProperties(old,dto,true);
            //更新数据库
            int count = sysPasswordTempletDao.updateSysPasswordTempletSensitive(old);
            // Same stale-data rule as the full update, but the write goes through the DAO's
            // sensitive update statement.
            if (count == 0)
            {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        }
        catch (Exception e)
        {
            LOGGER.error("updateSysPasswordTempletSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);

        }
    }

    /**
     *
     * 通过属性值批量更新密码模板信息
     * @param dtoList 密码模板BeanDTO对象集合
     * @return 更新记录的条数
     */
    public int updateSysPasswordTempletList(List<PasswordTempletDTO> dtoList) throws Exception
    {
        try
        {
            // Passes the list straight to the DAO: no system properties, no audit entry and no
            // cache annotation, unlike the single-record updates.
            return sysPasswordTempletDao.updateSysPasswordTempletList(dtoList);
        }
        catch (Exception e)
        {
            LOGGER.error("updateSysPasswordTempletList出错：",e);
            throw new DaoException(e.getMessage(),e);
        }

    }

    /**
     *
     * 通过主键删除密码模板信息
     * @param id 主键
     * @return 删除记录的条数
     */

    @BaseCacheMybatisService(methodType="delete")
    @IxranoCache(beanClass=PasswordTempletDTO.class, prefix="PLATFORM6_PASSWORDTEMPLET")
    public int deleteSysPasswordTempletById(String id) throws Exception
    {
        // A null or empty id is rejected before the try, so it reaches the caller as a plain
        // Exception, neither logged nor wrapped.
        if (StringUtils.isEmpty(id))
        {
            throw new Exception("删除失败！传入的参数主键为null");
        }

        try
        {
            //执行记录日志操作
            SysLogUtil.log4Delete(findById(id));
            // The row is read and logged before it is deleted, since it can no longer be read
            // afterwards.
            return sysPasswordTempletDao.deleteSysPasswordTempletById(id);
        }
        catch (Exception e)
        {
            LOGGER.error("deleteSysPasswordTempletById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     *
     * 通过业务对象删除密码模板信息
     * @param dto 执行删除的实体
     * @return 删除记录的条数
     */
    @BaseCacheMybatisService(methodType="delete")
    @IxranoCache(beanClass=PasswordTempletDTO.class, prefix="PLATFORM6_PASSWORDTEMPLET")
    public int deleteSysPasswordTemplet(PasswordTempletDTO dto) throws Exception
    {
        try
        {
            //执行记录日志操作
            SysLogUtil.log4Delete(dto);
            // The passed DTO is logged as given; only its id is used to choose the row to delete.
            return sysPasswordTempletDao.deleteSysPasswordTempletById(dto.getId());
        }
        catch (Exception e)
        {
            LOGGER.error("deleteSysPasswordTemplet出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
    /**
     * 通过主键数组删除密码模板信息
     * @param ids 执行删除的主键数组
     * @return 删除记录的条数
     */
    public int deleteSysPasswordTempletByIds(String[] ids)throws Exception
    {
        // Counts calls, not deleted rows: three ids yield 3 even if one of them matched no row.
        int result = 0;
        // A null array fails here; an exception for any id propagates and the ids after it are not
        // processed.
        for (String id : ids)
        {
            // 通过Spring代理调用，使缓存注解生效
            SpringFactory.getBean(this.getClass()).deleteSysPasswordTempletById(id);
            result++;
        }

        return result;
    }

    /**
     *
     * 通过主键集批量删除密码模板信息
     * @param idlist 主键集
     * @return 删除记录的条数
     */
    public int deleteSysPasswordTempletList(List<String> idlist) throws Exception
    {
        try
        {
            // Bulk delete by id list with no audit entry and no cache annotation.
            return sysPasswordTempletDao.deleteSysPasswordTempletList(idlist);
        }
        catch (Exception e)
        {
            LOGGER.error("deleteSysPasswordTempletList出错：",e);
            // Rethrown as is, not wrapped in DaoException, unlike the other methods.
            throw e;
        }
    }

    /**
     * 获取密码配置的界限
     * @return List<PasswordConfigureDTO>
     * @throws Exception
     */
    public List<PasswordConfigureDTO> querySysPasswordConfigure() throws Exception {
        try {
            // Returns the configured password limits straight from the DAO, with no audit entry.
            List<PasswordConfigureDTO> configureDTOList = sysPasswordTempletDao.searchSysPasswordConfigure();
            return configureDTOList;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     *
     * 通过密码模板主键获取密码模板信息(私有)
     * @param id 主键
     * @return 密码模板BeanDTO
     */
    private PasswordTempletDTO findById(String id) throws Exception
    {
        try
        {
            // Reads without an audit entry, so update and delete can fetch the prior row without
            // logging an extra query.
            PasswordTempletDTO dto = sysPasswordTempletDao.findSysPasswordTempletById(id);
            return dto;
        }
        catch (Exception  e)
        {
            LOGGER.error("findById出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }
}
