/*
 * Reads and writes logo configuration records through LogoConfigDao. An insert gives the record a
 * new id and insert-time system properties, stores it, logs it and returns the id. The sensitive
 * update loads the stored record by app id and logs the change against it. It then stamps update
 * properties on the incoming data, combines the two records and writes the loaded record back,
 * failing when no row changes. Each method except clearTempLogo logs any exception and rethrows it
 * as a DaoException that keeps the original as its cause.
 */
package ixrano.platform6.msystem.logo.service;

import ixrano.platform6.api.logo.dto.LogoConfigDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.logo.dao.LogoConfigDao;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LogoConfigService implements Serializable {
    private static final Logger logger = LoggerFactory.getLogger(LogoConfigService.class);

    private static final long serialVersionUID = 1L;
    
    @Autowired
    private LogoConfigDao logoConfigDao;

    /**
     * The id is set on the caller's DTO before the write, so the caller's object carries it
     * afterwards as well as the return value.
     */
    public String insertLogoConfig(LogoConfigDTO logoConfigDTO) {
        try {
            String id = ComUtil.getId();
            logoConfigDTO.setId(id);
            PojoUtil.setSysProperties(logoConfigDTO, PlatformConstant.OpType.insert);
            logoConfigDao.insertLogoConfig(logoConfigDTO);
            if (logoConfigDTO != null) {
                SysLogUtil.log4Insert(logoConfigDTO);
            }
            return id;
        } catch (Exception e) {
            logger.error("insertIctViewConfig出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int updateLogoConfigSensitive(LogoConfigDTO dto, String appId) throws Exception {
        try {
        	// The row is chosen by appId, not by dto's id. A missing row raises DaoException,
        	// which the catch below wraps in a second DaoException.
        	LogoConfigDTO old = findLogoConfigByAppId(appId);
            if (old == null) {
                throw new DaoException("数据失效，请重新更新");
            }
            if (old != null) {
                // Logged before the combining step, so the comparison uses old as it was read from
                // the store.
                SysLogUtil.log4Update(dto, old);
            }

            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);

            PojoUtil.copyProperties(old, dto, true);
            int count = logoConfigDao.updateLogoConfigSensitive(old);
            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            logger.error("updateIctViewConfigSensitive出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int clearTempLogo(String id) throws Exception {
        // There is no try/catch here, so DAO exceptions reach the caller unwrapped and unlogged.
        return logoConfigDao.clearTempLogo(id);
    }

    public LogoConfigDTO findById(String id) throws Exception {
        try {
        	LogoConfigDTO dto = logoConfigDao.findLogoConfigById(id);
            return dto;
        } catch (Exception e) {
            logger.error("findById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    public LogoConfigDTO findLogoConfigByAppId(String appId) throws Exception {
        try {
        	LogoConfigDTO dto = logoConfigDao.findLogoConfigByAppId(appId);
            return dto;
        } catch (Exception e) {
            logger.error("findById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }
}
