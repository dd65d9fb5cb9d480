/*
 * Manages user-to-organization secret-level records through ConsoleUserSecretDao and writes an
 * audit entry with SysLogUtil for most operations. List searches fill in user names, organization
 * names and secret-level names from the system APIs. Inserts first run a direct JdbcTemplate query
 * that rejects a second row for the same user and organization. Updates load the stored row,
 * refuse a change of organization, then copy the incoming values onto the stored row and write
 * that row. A delete logs the row and evicts its cache entry before the physical delete, and
 * several methods log failures and rethrow them as DaoException.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;
import ixrano.platform6.api.sysuser.SysOrgAPI;
import ixrano.platform6.api.sysuser.SysUserAPI;
import ixrano.platform6.api.sysuser.dto.SysUserSecret;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.jdbc.JdbcIxrano;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.user.dao.ConsoleUserSecretDao;

import java.io.Serializable;
import java.sql.Types;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

/**
 * Spring bean whose collaborators are field-injected, so it works only when obtained from the
 * container.
 */
@Service
public class ConsoleUserSecretService implements Serializable
{
    private static final Logger LOGGER = LoggerFactory.getLogger(ConsoleUserSecretService.class);
    private static final long serialVersionUID = 1L;
    
    @Autowired
    private SysOrgAPI sysOrgAPI;
    @Autowired
    private SysUserAPI sysUserAPI;
    @Autowired
    private SysLookupAPI sysLookupAPI;
    
    @Autowired
    private ConsoleUserSecretDao userSecretDao;
    @Autowired(required = true)
    @Qualifier("jdbcIxrano")
    protected JdbcIxrano jdbc;
    /** spring JdbcTemplate */
    @Autowired
    private JdbcTemplate jdbcTemplate;
    
    /**
     * 查询用户组织密级
     * @param param 参数
     * @return List<SysUserSecret>
     */
    public List<SysUserSecret> searchSysUserSecret(SysUserSecret param)
    {
        try
        {
            // The DAO applies the filter in param; a null or empty result skips the name filling
            // below and is returned as is.
            List<SysUserSecret> dataList = userSecretDao.searchSysUserSecret(param);
            //处理用户、组织及密级名称
            if(dataList!=null && dataList.size()>0){
                // Each row makes three remote lookups: the user name, the organization name in
                // zh_CN, and the whole secret-level lookup list, which is fetched again for every
                // row.
                for (SysUserSecret sysUserSecret : dataList) {
                    String userName = sysUserAPI.getSysUserNameById(sysUserSecret.getUserId());
                    String orgName =sysOrgAPI.getSysOrgNameBySysOrgId(sysUserSecret.getOrgId(), "zh_CN");
                    // Starts as the raw level code, so a code with no matching lookup entry is
                    // shown as the code itself; for example a stored level "3" with no lookup
                    // entry "3" keeps the name "3".
                    String secretLevelName=sysUserSecret.getSecretLevel();
                    
                	Collection<SysLookupSimpleVo> planAcceptModeLookupList = sysLookupAPI.getLookUpListByTypeByAppIdWithLg("PLATFORM_USER_SECRET_LEVEL", RestClientConfig.systemid, "zh_CN");
                	for (SysLookupSimpleVo sysLookupSimpleVo : planAcceptModeLookupList) {
                		// The first lookup entry whose code equals the stored level supplies the
                		// display name, and the scan stops there.
                		if(sysLookupSimpleVo.getLookupCode().equals(sysUserSecret.getSecretLevel())){
                			secretLevelName=sysLookupSimpleVo.getLookupName();
                			break;
                		}
					}
                    sysUserSecret.setUserName(userName);
                    sysUserSecret.setOrgName(orgName);
                    sysUserSecret.setSecretLevelName(secretLevelName);
                }
            }
            // An audit entry is written only when the search is filtered by user, and the user
            // name is fetched again for the message.
            if(param!=null && param.getUserId()!=null) {
            	SysLogUtil.log("用户组织密级模块", "查看【"+sysUserAPI.getSysUserNameById(param.getUserId())+"】的组织密级",PlatformConstant.OpType.select,PlatformConstant.OpResult.success);
            }
           
            return dataList;
        }
        catch (Exception e)
        {
            LOGGER.error("searchSysUserSecret出错：", e);
            // Any failure, including one from the name lookups or the logging, is wrapped in
            // DaoException with the original message.
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键查询一条记录
     * @param id id
     * @return DTO
     */
    public SysUserSecret querySysUserSecretByPrimaryKey(String id) {
        try
        {
            // Unlike findById, this path records a query audit entry for the loaded record.
            SysUserSecret dto = userSecretDao.findSysUserSecretById(id);
            SysLogUtil.log4Query(dto);
            return dto;
        }
        catch (Exception e)
        {
            LOGGER.error("querySysUserSecretByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
    
    /**
     * 插入
     * @param dto dto
     * @return id
     */
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = SysUserSecret.class)
    public String insertSysUserSecret(SysUserSecret dto)
    {
        try{
        	// A user may hold only one secret-level row per organization, so any existing id
        	// aborts the insert; that RuntimeException is caught below and rewrapped as
        	// DaoException.
        	List<String> ids = getSysUserSecretsByUserOrgId( dto.getUserId(), dto.getOrgId());
        	if(ids.size()>0)
        		throw new RuntimeException("该组织密级关系已存在！");
        	// 设置基类属性的默认值，资源Id、版本号、租户标识、生效标识、删除标识、时间戳、创建/修改人、创建/修改时间等
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            // The insert runs after setSysProperties, so the written row carries the system
            // fields, and the returned value is whatever id dto holds afterwards.
            userSecretDao.insertSysUserSecret(dto);
            // 记录日志
            SysLogUtil.log4Insert(dto);
            return dto.getId();
        }catch(Exception e){
        	LOGGER.error("insertSysUserSecret出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
    
    /**
     * 更新（全部字段）
     * @param dto dto
     * @return int
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysUserSecret.class)
    public int updateSysUserSecret(SysUserSecret dto)
    {
    	// The stored row is loaded first because an existing relation's organization is fixed.
    	// This method has no try block, so the refusal and the stale-data error reach the caller
    	// as thrown.
    	SysUserSecret old = findById(dto.getId());
    	if(!dto.getOrgId().equals(old.getOrgId()))
    		throw new RuntimeException("已存在的组织密级关系不允许修改组织！");
        // 记录日志
        SysLogUtil.log4Update(dto, old);
        
        // 设置基类属性的默认值，资源Id、版本号、租户标识、生效标识、删除标识、时间戳、创建/修改人、创建/修改时间等
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        // The incoming values are merged into the stored row, and that merged row, not dto, is
        // what gets written.
        PojoUtil.copyProperties(old, dto, true);
        
        int ret = userSecretDao.updateSysUserSecretAll(old);
        // A zero update count is reported as stale data, asking the user to update again.
        if(ret == 0){
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * 更新（部分字段）
     * @param dto dto
     * @return int
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = SysUserSecret.class)
    public int updateSysUserSecretSensitive(SysUserSecret dto)
    {
        try
        {
            // Follows the same flow as updateSysUserSecret but writes through the partial-update
            // statement, and every failure, including the organization refusal, is wrapped in a
            // new DaoException.
            SysUserSecret old = findById(dto.getId());
            if(!dto.getOrgId().equals(old.getOrgId()))
        		throw new RuntimeException("已存在的组织密级关系不允许修改组织！");
            // 记录日志
            SysLogUtil.log4Update(dto, old);
            
            // 设置基类属性的默认值，资源Id、版本号、租户标识、生效标识、删除标识、时间戳、创建/修改人、创建/修改时间等
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            
            int count = userSecretDao.updateSysUserSecretSensitive(old);
            if(count == 0){
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        }
        catch (Exception e)
        {
            LOGGER.error("updateSysUserSecretSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键物理删除一条记录
     * @param id id
     * @return int
     * @throws Exception e
     */
    public int deleteSysUserSecretById(String id) throws Exception
    {
        // An empty or null id is rejected with a plain Exception before the try, so it is not
        // wrapped in DaoException.
        if(StringUtils.isEmpty(id))
        {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try
        {
            // The row is read first so it can be logged and its cache entry found; if no row
            // matches, the null record makes the next calls throw, which ends in DaoException.
            SysUserSecret sysUserSecret = findById(id);
            SysLogUtil.log4Delete(sysUserSecret);
            BaseCacheManager baseCacheManager = SpringFactory.getBean(BaseCacheManager.class);
            // The cache entry is keyed by the bean prefix and the user id, not the row id, and is
            // removed before the database delete.
            baseCacheManager.delByField(sysUserSecret.prefix(), sysUserSecret.getUserId());
            return userSecretDao.deleteSysUserSecretById(id);
        }
        catch (Exception e)
        {
            LOGGER.error("deleteSysUserSecretById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 批量删除
     * @param ids ids
     * @return int
     * @throws Exception  e
     */
    public int deleteSysUserSecretByIds(String[] ids) throws Exception
    {
        // An empty array returns 0.
        int result = 0;
        // Ids are deleted one at a time. A failure stops the loop, and earlier deletes are not
        // undone here. The result counts rows.
        for(String id : ids)
        {
            result += this.deleteSysUserSecretById(id);
        }
        return result;
    }
    /**
     * 根据ID查询
     * @param id id
     * @return SysUserSecret
     */
    public SysUserSecret findById(String id) {
        try
        {
            // A plain lookup with no audit entry, used by the update and delete paths to read the
            // stored row.
            SysUserSecret dto = userSecretDao.findSysUserSecretById(id);
            return dto;
        }
        catch (Exception e)
        {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
    
    /**
     * 获取用户组织密级id
     * userId 用户id
     */
    public List<String> getSysUserSecretsByUserId (String userId){
    	// Ids come back newest first by LAST_UPDATE_DATE; JdbcTemplate returns an empty list when
    	// the user has no rows.
    	String sql = "select t.id from sys_user_secret t where t.user_id = ? order by LAST_UPDATE_DATE desc";
        List<String> records = this.jdbcTemplate.queryForList(sql, new Object[] { userId }, new int[] { Types.VARCHAR }, String.class);
        return records;
    }
    
    /**
     * 获取用户组织密级id
     * userId 用户id
     * orgId  用户组织id
     */
    public List<String> getSysUserSecretsByUserOrgId (String userId,String orgId){
    	// insertSysUserSecret uses this as its duplicate check, where any non-empty result means
    	// the user and organization pair already exists.
    	String sql = "select t.id from sys_user_secret t where t.user_id = ? and t.org_id=? order by LAST_UPDATE_DATE desc";
        List<String> records = this.jdbcTemplate.queryForList(sql, new Object[] { userId ,orgId}, new int[] { Types.VARCHAR,Types.VARCHAR }, String.class);
        return records;
    }
}
