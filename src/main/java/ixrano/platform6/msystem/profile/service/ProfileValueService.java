/*
 * Spring service that reads and writes profile option values through ProfileValueDao, and uses
 * ProfileDao to fill in each value's option name. Single-record reads go through findById, which
 * loads the value and then copies the parent option's name onto it. Each write takes an audit log
 * entry from SysLogUtil before or after the DAO call and carries the cache and service
 * annotations. Most failures are logged and rethrown as DaoException with the original as cause.
 * deleteSysProfileOptionValueList rethrows the original exception, and the loop in
 * deleteSysProfileOptionValueByIds has no catch of its own.
 */
package ixrano.platform6.msystem.profile.service;

import ixrano.platform6.api.sysprofile.dto.ProfileDTO;
import ixrano.platform6.api.sysprofile.dto.ProfileValueDTO;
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
 * 系统选项值service
 *
 */
@Service
public class ProfileValueService implements Serializable
{
    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileValueService.class);
    private static final long serialVersionUID = 1L;

    @Autowired
    private ProfileValueDao profileValueDao;
    @Autowired
    private ProfileDao profileDao;

    /**
     * 分页检索
     *
     * @param queryReqBean 分页对象
     * @param oderby       排序字段
     * @return QueryRespBean
     * @throws Exception 具体异常
     */
    public QueryRespBean<ProfileValueDTO> searchSysProfileOptionValueByPage(QueryReqBean<ProfileValueDTO> queryReqBean, String oderby) throws Exception
    {
        // startPage is called first, so the page parameters are in place when the DAO query runs
        // and dataList comes back as a Page.
        try
        {
            // 增加分页
            PageHelper.startPage(queryReqBean.getPageParameter());
            ProfileValueDTO searchParams = queryReqBean.getSearchParams();
            // 执行查询
            Page<ProfileValueDTO> dataList = profileValueDao.searchSysProfileOptionValueByPage(searchParams, oderby);

            // The Page from the DAO is handed back unchanged as the response result.
            QueryRespBean<ProfileValueDTO> queryRespBean = new QueryRespBean<ProfileValueDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        }
        catch (Exception e)
        {
            LOGGER.error("searchSysProfileOptionValueByPage出错：", e);
            // Any failure here, including one inside startPage, is logged and rethrown as
            // DaoException with the original exception as cause.
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 分页检索
     *
     * @param queryReqBean 分页对象
     * @param oderby       排序字段
     * @return QueryRespBean
     * @throws Exception 具体异常
     */
    public QueryRespBean<ProfileValueDTO> searchSysProfileOptionValueByPageOr(QueryReqBean<ProfileValueDTO> queryReqBean, String oderby) throws Exception
    {
        // Same flow as searchSysProfileOptionValueByPage, but the query runs through the DAO's Or
        // statement.
        try
        {
            // 增加分页
            PageHelper.startPage(queryReqBean.getPageParameter());
            ProfileValueDTO searchParams = queryReqBean.getSearchParams();
            // 执行查询
            Page<ProfileValueDTO> dataList = profileValueDao.searchSysProfileOptionValueByPageOr(searchParams, oderby);

            QueryRespBean<ProfileValueDTO> queryRespBean = new QueryRespBean<ProfileValueDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        }
        catch (Exception e)
        {
            LOGGER.error("searchSysProfileOptionValueByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键ID查询明细
     *
     * @param id 主键ID
     * @return 主键ID对应的明细
     * @throws Exception 具体异常
     */
    public ProfileValueDTO querySysProfileOptionValueByPrimaryKey(String id) throws Exception
    {
        try
        {
            // findById adds the option name, so the query log and the caller both get the enriched
            // record.
            ProfileValueDTO dto = this.findById(id);
            // 记录日志
            SysLogUtil.log4Query(dto);
            return dto;
        }
        catch (Exception e)
        {
            LOGGER.error("querySysProfileOptionValueByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据pid查询当前选项所有值
     *
     * @param pid 选项ID
     * @return list
     */
    public List<ProfileValueDTO> querySysProfileOptionValueByPid(String pid) throws Exception
    {
        try
        {
            // The list is returned straight from the DAO, so unlike findById it gets no
            // option-name lookup.
            List<ProfileValueDTO> dto = profileValueDao.findSysProfileOptionValueByPid(pid);
            return dto;
        } catch (Exception e)
        {
            LOGGER.error("querySysProfileOptionValueByPid出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 插入DTO
     *
     * @param dto 需要插入的DTO对象
     * @return ID
     * @throws Exception 具体异常
     */
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = ProfileValueDTO.class)
    public String insertSysProfileOptionValue(ProfileValueDTO dto) throws Exception
    {
        try
        {
            // The id is generated here and set on dto before the insert, so the returned id
            // matches the stored row.
            String id = ComUtil.getId();
            dto.setId(id);
            // System properties are set before the DAO insert so they are saved with the row.
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            profileValueDao.insertSysProfileOptionValue(dto);
            // 记录日志
            SysLogUtil.log4Insert(dto);
            return id;
        }
        catch (Exception e)
        {
            LOGGER.error("insertSysProfileOptionValue出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Loads the stored row, keeps its option name on dto, and logs the change against a clone of
     * the stored row. It then merges dto into old and writes old with the DAO's full update.
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = ProfileValueDTO.class)
    public int updateSysProfileOptionValue(ProfileValueDTO dto) throws Exception
    {
        try
        {
            ProfileValueDTO old = this.findById(dto.getId());
            dto.setProfileOptionName(old.getProfileOptionName());   //沿用更新前的选项名称
            // 记录日志
            SysLogUtil.log4Update(dto, (BeanDTO) old.clone());
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            // After this merge, old is the object sent to the DAO, not dto.
            PojoUtil.copyProperties(old, dto, true);
            int count = profileValueDao.updateSysProfileOptionValueAll(old);
            // 判断修改是否成功
            if (count == 0)
            {
                // A count of zero is treated as stale data. The catch below wraps this exception
                // in a second DaoException.
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        }
        catch (Exception e)
        {
            LOGGER.error("updateSysProfileOptionValue出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Same steps as updateSysProfileOptionValue, except that the merged row is written with the
     * DAO's Sensitive update statement.
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = ProfileValueDTO.class)
    public int updateSysProfileOptionValueSensitive(ProfileValueDTO dto) throws Exception
    {
        try
        {
            ProfileValueDTO old = this.findById(dto.getId());
            dto.setProfileOptionName(old.getProfileOptionName());   //沿用更新前的选项名称
            // 记录日志
            SysLogUtil.log4Update(dto, (BeanDTO) old.clone());
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count = profileValueDao.updateSysProfileOptionValueSensitive(old);
            // 判断修改是否成功
            if (count == 0)
            {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        }
        catch (Exception e)
        {
            LOGGER.error("updateSysProfileOptionValueSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据ID删除一条对象
     *
     * @param id 主键ID
     * @return 影响行数
     * @throws Exception 具体异常
     */
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = ProfileValueDTO.class, prefix = "PLATFORM6_PROFILEOPTIONVALUE")
    public int deleteSysProfileOptionValueById(String id) throws Exception
    {
        // A null or empty id is rejected before the try, so it comes out as a plain Exception with
        // no error log.
        if (StringUtils.isEmpty(id))
        {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try
        {
            // The row is loaded only so the delete log has the full record.
            ProfileValueDTO dto = this.findById(id);
            // 记录日志
            SysLogUtil.log4Delete(dto);
            return profileValueDao.deleteSysProfileOptionValueById(id);
        }
        catch (Exception e)
        {
            LOGGER.error("deleteSysProfileOptionValueById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * No lookup is done: the caller's dto is logged as given, and only its id is used for the
     * delete.
     */
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = ProfileValueDTO.class, prefix = "PLATFORM6_PROFILEOPTIONVALUE")
    public int deleteSysProfileOptionValue(ProfileValueDTO dto) throws Exception
    {
        try
        {
            // 记录日志
            SysLogUtil.log4Delete(dto);
            return profileValueDao.deleteSysProfileOptionValueById(dto.getId());
        }
        catch (Exception e)
        {
            LOGGER.error("deleteSysProfileOptionValue出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键集合循环删除方法
     *
     * @param ids 主键集合
     * @return 影响行数
     * @throws Exception 具体异常
     */
    public int deleteSysProfileOptionValueByIds(String[] ids) throws Exception
    {
        // Deletes go through the Spring bean instead of this, so the cache and service annotations
        // on deleteSysProfileOptionValueById apply to each call. The result counts affected
        // rows. The first failure stops the loop, and this method does not undo
        // earlier deletes.
        int result = 0;
        // A null array throws NullPointerException. An empty array returns 0.
        for (String id : ids)
        {
            result += SpringFactory.getBean(this.getClass()).deleteSysProfileOptionValueById(id);
        }
        return result;
    }

    /**
     * 根据主键集合批量删除方法
     *
     * @param idlist 主键集合
     * @return 影响行数
     * @throws Exception 具体异常
     */
    public int deleteSysProfileOptionValueList(List<String> idlist) throws Exception
    {
        try
        {
            // One batch DAO call, with no per-row log and no cache annotations on this method. The
            // original exception is rethrown unwrapped.
            return profileValueDao.deleteSysProfileOptionValueList(idlist);
        }
        catch (Exception e)
        {
            LOGGER.error("deleteSysProfileOptionValueList出错：", e);
            throw e;
        }
    }

    /**
     * Two lookups: the value by id, then its parent option by sysProfileOptionsId. If the value
     * lookup returns null, the dereference fails and comes out as DaoException. If the parent is
     * missing, profileOptionName is left as the DAO returned it.
     */
    private ProfileValueDTO findById(String id) throws Exception {
        try {
            ProfileValueDTO dto=this.profileValueDao.findSysProfileOptionValueById(id);
            ProfileDTO  sysProfileOption=this.profileDao.findSysProfileOptionById(dto.getSysProfileOptionsId());
            if (sysProfileOption!=null) dto.setProfileOptionName(sysProfileOption.getProfileOptionName());
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
}
