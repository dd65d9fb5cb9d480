/*
 * Manages profile options (ProfileDTO) through ProfileDao and reaches their values through
 * ProfileValueDao and ProfileValueService. Key lookup, insert, both updates and the single delete
 * also record the action through SysLogUtil. Updates merge the incoming DTO with the stored row
 * before writing it. Deleting one option first deletes each of its values through
 * ProfileValueService, and batch deletion routes every id through the Spring bean so the
 * annotations on the single delete apply. getProfileValueByCodeByAppId prefers a value for the
 * given application over one with no application id.
 */
package ixrano.platform6.msystem.profile.service;

import ixrano.platform6.api.sysprofile.SysProfileAPI;
import ixrano.platform6.api.sysprofile.dto.ProfileDTO;
import ixrano.platform6.api.sysprofile.dto.ProfileValueDTO;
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
import ixrano.platform6.msystem.profile.dao.ProfileDao;
import ixrano.platform6.msystem.profile.dao.ProfileValueDao;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 系统选项
 *
 */
@Service
public class ProfileService implements Serializable, SysProfileAPI
{
    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileService.class);

    private static final long serialVersionUID = 1L;

    @Autowired
    private ProfileDao profileDao;

    /**
     * Used to delete an option's values, so each value delete goes through the service rather than
     * straight to the DAO.
     */
    @Autowired
    private ProfileValueService profileValueService;

    /**
     * Used only by getProfileValueByCodeByAppId, to read the values belonging to an option id.
     */
    @Autowired
    private ProfileValueDao profileValueDao;

    /**
     * 方法描述：分页查询
     * @param queryReqBean 参数
     * @param oderby 排序
     * @return QueryRespBean<ProfileDTO> 系统选项分页
     * @throws Exception e
     */
    public QueryRespBean<ProfileDTO> searchSysProfileOptionByPage(QueryReqBean<ProfileDTO> queryReqBean, String oderby)
        throws Exception
    {
        try
        {
            // Paging is set before the search parameters are read and the DAO is called; the
            // order-by string reaches the mapper as P_OrderBy.
            PageHelper.startPage(queryReqBean.getPageParameter());
            ProfileDTO searchParams = queryReqBean.getSearchParams();
            Page<ProfileDTO> dataList = profileDao.searchSysProfileOptionByPage(searchParams, oderby);
            QueryRespBean<ProfileDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        }
        catch (Exception e)
        {
            LOGGER.error("searchSysProfileOptionByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 方法描述：模糊分页查询
     * @param queryReqBean 参数
     * @param oderby 排序
     * @return QueryRespBean<ProfileDTO> 系统选项分页
     * @throws Exception e
     */
    public QueryRespBean<ProfileDTO> searchSysProfileOptionByPageOr(QueryReqBean<ProfileDTO> queryReqBean, String oderby)
        throws Exception
    {
        try
        {
            PageHelper.startPage(queryReqBean.getPageParameter());
            ProfileDTO searchParams = queryReqBean.getSearchParams();
            // Same flow as the exact search but through the DAO's Or query; the error log below
            // reuses the exact search's name.
            Page<ProfileDTO> dataList = profileDao.searchSysProfileOptionByPageOr(searchParams, oderby);
            QueryRespBean<ProfileDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        }
        catch (Exception e)
        {
            LOGGER.error("searchSysProfileOptionByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 方法描述：根据条件查询
     * @param queryReqBean 参数
     * @return List<ProfileDTO> 系统选项List
     * @throws Exception e
     */
    public List<ProfileDTO> searchSysProfileOption(QueryReqBean<ProfileDTO> queryReqBean)
        throws Exception
    {
        try
        {
            ProfileDTO searchParams = queryReqBean.getSearchParams();
            List<ProfileDTO> dataList = profileDao.searchSysProfileOption(searchParams);
            return dataList;
        }
        catch (Exception e)
        {
            LOGGER.error("searchSysProfileOption出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 方法描述：按主键查询
     * @param id 系统选项ID
     * @return ProfileDTO 系统选项DTO
     * @throws Exception e
     */
    public ProfileDTO querySysProfileOptionByPrimaryKey(String id)
        throws Exception
    {
        try
        {
            ProfileDTO dto = profileDao.findSysProfileOptionById(id);
            // The DTO goes to the query log as returned, including null when no row has that id.
            SysLogUtil.log4Query(dto);
            return dto;
        }
        catch (Exception e)
        {
            LOGGER.error("querySysProfileOptionByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 方法描述：新增
     * @param dto 系统选项DTO
     * @return id 系统选项ID
     * @throws Exception e
     */
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = ProfileDTO.class)
    public String insertSysProfileOption(ProfileDTO dto)
        throws Exception
    {
        try
        {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            profileDao.insertSysProfileOption(dto);
            // Logging comes after the insert, so the logged DTO already holds the generated id and
            // system fields.
            SysLogUtil.log4Insert(dto);
            return id;
        }
        catch (Exception e)
        {
            LOGGER.error("insertSysProfileOption出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 方法描述：修改全部字段
     * @param dto 系统选项DTO
     * @return int 修改数据量
     * @throws Exception e
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = ProfileDTO.class)
    public int updateSysProfileOption(ProfileDTO dto)
        throws Exception
    {
        ProfileDTO old = findById(dto.getId());
        // A missing row fails here, before anything is logged or written.
        if (old == null)
        {
            throw new DaoException("数据失效，请重新更新");
        }
        // The log receives the incoming dto and the stored row before system fields are set and
        // the two are merged, so it sees both as they arrived.
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        // The merged old object is written in full; zero affected rows is reported as stale data
        // and is not wrapped, as there is no try block.
        int count = profileDao.updateSysProfileOptionAll(old);
        if (count == 0)
        {
            throw new DaoException("数据失效，请重新更新");
        }
        return count;
    }

    /**
     * 方法描述：修改非空字段
     * @param dto 系统选项DTO
     * @return int 修改数据量
     * @throws Exception e
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = ProfileDTO.class)
    public int updateSysProfileOptionSensitive(ProfileDTO dto)
        throws Exception
    {
        // Same load, log and merge as the full update; only the DAO statement that writes the
        // merged old object differs.
        ProfileDTO old = findById(dto.getId());
        if (old == null)
        {
            throw new DaoException("数据失效，请重新更新");
        }
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        int count = profileDao.updateSysProfileOptionSensitive(old);
        if (count == 0)
        {
            throw new DaoException("数据失效，请重新更新");
        }
        return count;
    }

    /**
     * 方法描述：删除根据ID
     * @param id 系统选项ID
     * @return int 删除数据量
     * @throws Exception e
     */
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = ProfileDTO.class, prefix = "PLATFORM6_PROFILEOPTION")
    public int deleteSysProfileOptionById(String id)
        throws Exception
    {
        if (StringUtils.isEmpty(id))
        {
            // This check is outside the try, so an empty id throws a plain Exception with no
            // logging or wrapping.
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try
        {
            // If no option has this id, obje is null; the failure that follows is turned into a
            // DaoException below before any value or option row is deleted.
            ProfileDTO obje = findById(id);
            SysLogUtil.log4Delete(obje);
            List<ProfileValueDTO> subs = profileValueService.querySysProfileOptionValueByPid(obje.getId());
            // Values are removed one at a time before the option row; a failing value stops the
            // method with the option still present and earlier values already passed to delete.
            for (ProfileValueDTO sub : subs)
            {
                profileValueService.deleteSysProfileOptionValue(sub);
            }

            return profileDao.deleteSysProfileOptionById(id);
        }
        catch (Exception e)
        {
            LOGGER.error("deleteSysProfileOptionById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 方法描述：根据ID数组删除
     * @param ids 系统选项ID数组
     * @return int 删除数据量
     * @throws Exception e
     */
    public int deleteSysProfileOptionByIds(String[] ids)
        throws Exception
    {

        // Each id also deletes that option's values, as the single delete does.
        int result = 0;
        for (String id : ids)
        {
            // 通过Spring代理调用，使缓存注解生效
            // This counts rows. A failing id stops the loop after earlier ids were
            // already deleted.
            result += SpringFactory.getBean(this.getClass()).deleteSysProfileOptionById(id);
        }
        return result;
    }

    /**
     * 方法描述：根据ID集合删除
     * @param idlist 系统选项ID集合
     * @return int 删除数据量
     * @throws Exception e
     */
    public int deleteSysProfileOptionList(List<String> idlist)
        throws Exception
    {
        try
        {
            // Unlike the single delete, this deletes no values here, writes no system log, and
            // rethrows the original exception instead of wrapping it.
            return profileDao.deleteSysProfileOptionList(idlist);
        }
        catch (Exception e)
        {
            LOGGER.error("deleteSysProfileOptionList出错：", e);
            throw e;
        }
    }

    /**
     * The value of the option with that code for the application, else its value for all
     * applications (no application id); "" when there is none.
     */
    @Override
    public String getProfileValueByCodeByAppId(String code, String appId)
    {
        // Only the code is set on the search DTO; each option the DAO returns for it is scanned in
        // order.
        ProfileDTO search = new ProfileDTO();
        search.setProfileOptionCode(code);
        String common = "";
        for (ProfileDTO option : profileDao.searchSysProfileOption(search))
        {
            for (ProfileValueDTO value : profileValueDao.findSysProfileOptionValueByPid(option.getId()))
            {
                // Example: values (no app, "a") then (app A1, "b"); with appId A1 the first sets
                // common to "a" and the second returns "b" at once, while with A2 the loop ends
                // and "a" is returned.
                if (StringUtils.isNotEmpty(appId) && appId.equals(value.getSysApplicationId()))
                {
                    return StringUtils.defaultString(value.getProfileOptionValue());
                }
                // Among several values with no application id, the last one seen wins; a null or
                // empty appId never matches, so the result is then this common value or "".
                if (StringUtils.isEmpty(value.getSysApplicationId()))
                {
                    common = StringUtils.defaultString(value.getProfileOptionValue());
                }
            }
        }
        return common;
    }

    /**
     * 方法描述：按主键查询
     * @param id 系统选项ID
     * @return ProfileDTO 系统选项DTO
     * @throws Exception e
     */
    private ProfileDTO findById(String id)
        throws Exception
    {
        // Shared by both updates and the single delete; unlike querySysProfileOptionByPrimaryKey
        // it writes no query log.
        try
        {
            ProfileDTO dto = profileDao.findSysProfileOptionById(id);
            return dto;
        }
        catch (Exception e)
        {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
}
