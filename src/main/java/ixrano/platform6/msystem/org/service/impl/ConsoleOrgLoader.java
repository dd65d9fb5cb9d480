/*
 * Registers SysOrg with the Redis cache loader base class through registerLoaderMapper; its loader
 * method is empty, so nothing is loaded here.
 */
package ixrano.platform6.msystem.org.service.impl;

import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Organization分布式加载
 */
@Service
public class ConsoleOrgLoader extends RedisCacheLoader<SysOrg,List<SysOrg>> {
	@Override
	public void loader() {

	}

	@Override
	public Class registerLoaderMapper() {
		return SysOrg.class;
	}
}
