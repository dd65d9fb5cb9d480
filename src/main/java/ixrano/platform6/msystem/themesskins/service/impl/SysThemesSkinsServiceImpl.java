/*
 * Spring service that writes and reads theme-skin records through SysThemesSkinsDao, logging
 * failures and rethrowing them as DaoException. Insert and sensitive update stamp system
 * properties, write an audit entry through SysLogUtil, and carry IxranoCache and
 * BaseCacheMybatisService annotations naming SysThemesSkinsDTO. Both update paths load the stored
 * row, apply PojoUtil.copyProperties with it and the incoming one, and save the stored row.
 * Deleting by condition removes a field from the PLATFORM6_THEMES_SKINS Redis hash before deleting
 * rows.
 */
package ixrano.platform6.msystem.themesskins.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redis.RedisCallback;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.themesskins.dao.SysThemesSkinsDao;
import ixrano.platform6.msystem.themesskins.domain.SysThemesSkinsDTO;
import ixrano.platform6.msystem.themesskins.service.SysThemesSkinsService;

import java.io.Serializable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import redis.clients.jedis.ShardedJedis;

/**
 * 主题皮肤服务实现
 * 
 */
@Service
public class SysThemesSkinsServiceImpl implements Serializable, SysThemesSkinsService
{
    /**
     * <code>LOGGER</code>
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SysThemesSkinsServiceImpl.class);

    /**
     * <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = 1L;

    @Autowired
    private SysThemesSkinsDao sysThemesSkinsDao;

    /**
     * Used only to delete the cached hash field in deleteSysThemesSkinsByCondition.
     */
    @Autowired
    private RedisTemplate redis;

    /**
     * The annotations tag this insert with the DTO class and method type "insert"; the returned id
     * is the one generated below.
     */
    @IxranoCache(beanClass = SysThemesSkinsDTO.class)
    @BaseCacheMybatisService(methodType = "insert")
    public String insertSysThemesSkins(SysThemesSkinsDTO element) throws Exception
    {
        try
        {
            String id = ComUtil.getId();
            element.setId(id);
            PojoUtil.setSysProperties(element, PlatformConstant.OpType.insert);
            SysLogUtil.log4Insert(element);
            sysThemesSkinsDao.insertSysThemesSkins(element);
            return id;
        }
        catch (Exception e)
        {
            LOGGER.error("insertSysThemesSkins出错：", e);
            throw new DaoException(e.getMessage(), e);
        }

    }

    /**
     * Has no try block or cache annotations and saves through updateSysThemesSkinsAll, so DAO
     * errors reach the caller unwrapped and unlogged. System properties are stamped on elem after
     * the audit entry, then copyProperties combines elem with old, which is saved.
     */
    public int updateSysThemesSkins(SysThemesSkinsDTO elem) throws Exception
    {
        int ret = 0;
        //修改日志
        SysThemesSkinsDTO old = this.findById(elem.getId());
        SysLogUtil.log4Update(elem, old);
        PojoUtil.setSysProperties(elem, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, elem, true);
        ret = sysThemesSkinsDao.updateSysThemesSkinsAll(old);
        // Zero updated rows is reported as stale data with a DaoException.
        if (ret == 0)
        {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    @IxranoCache(beanClass = SysThemesSkinsDTO.class)
    @BaseCacheMybatisService(methodType = "update")
    public int updateSysThemesSkinsSensitive(SysThemesSkinsDTO elem) throws Exception
    {
        try
        {
            SysThemesSkinsDTO old = this.findById(elem.getId());
            // Unlike the portlet service, system properties go on elem here, before logging, and
            // reach old only through copyProperties.
            PojoUtil.setSysProperties(elem, PlatformConstant.OpType.update);
            SysLogUtil.log4Update(elem, old);
            PojoUtil.copyProperties(old, elem, true);
            int count = sysThemesSkinsDao.updateSysThemesSkinsSensitive(old);
            // The DaoException for zero rows is caught below and rethrown wrapped, keeping its
            // message.
            if (count == 0)
            {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        }
        catch (Exception e)
        {
            LOGGER.error("updateSysThemesSkinsSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int deleteSysThemesSkinsByCondition(final SysThemesSkinsDTO condition) throws Exception
    {
        // A null condition fails with a plain Exception outside the try block, so it is neither
        // logged nor wrapped.
        if (condition == null)
        {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try
        {

            redis.execute(new RedisCallback<Void>()
            {
                @Override
                public Void doRedisOptions(ShardedJedis shardedJedis) throws Exception
                {
                    // The field joins resourceId, appId, orgIdentity and resourceType with "_":
                    // r1, a1, o1, page give "r1_a1_o1_page", and a null part becomes the text
                    // "null". The field is removed before the DAO delete, so a failing delete
                    // still leaves it removed.
                    shardedJedis.hdel("PLATFORM6_THEMES_SKINS", condition.getResourceId() +"_"+condition.getAppId()+"_" +condition.getOrgIdentity()+"_" +condition.getResourceType());
                    return null;
                }
            });

            return sysThemesSkinsDao.deleteSysThemesSkinsByCondition(condition);
        }
        catch (Exception e)
        {
            LOGGER.error("deleteSysThemesSkinsById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public List<SysThemesSkinsDTO> getByCondition(SysThemesSkinsDTO condition) throws Exception
    {
        try
        {
            List<SysThemesSkinsDTO> list = sysThemesSkinsDao.getByCondition(condition);
            return list;
        }
        catch (Exception e)
        {
            LOGGER.error("querySysThemesSkinsByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public SysThemesSkinsDTO getModelByCondition(SysThemesSkinsDTO condition) throws Exception
    {
        try
        {
            SysThemesSkinsDTO  dto=sysThemesSkinsDao.getModelByCondition(condition);
            return dto;
        }
        catch (Exception e)
        {
            LOGGER.error("querySysThemesSkinsByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Shared lookup for both update paths; a DAO failure is logged and wrapped in DaoException.
     */
    private SysThemesSkinsDTO findById(String id) throws Exception
    {
        try
        {
            SysThemesSkinsDTO dto = sysThemesSkinsDao.findSysThemesSkinsById(id);
            return dto;
        }
        catch (Exception e)
        {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
}
