/*
 * MyBatis mapper for logo configuration records: insert, sensitive update, temp-logo clearing by
 * id, and lookup by id or by app id.
 */
package ixrano.platform6.msystem.logo.dao;

import ixrano.platform6.api.logo.dto.LogoConfigDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;

@MyBatisRepository
public interface LogoConfigDao {

	int insertLogoConfig(LogoConfigDTO logoConfigDTO);

	int updateLogoConfigSensitive(LogoConfigDTO logoConfigDTO);

	int clearTempLogo(String id);

	LogoConfigDTO findLogoConfigById(String id);

	LogoConfigDTO findLogoConfigByAppId(String appId);
}
