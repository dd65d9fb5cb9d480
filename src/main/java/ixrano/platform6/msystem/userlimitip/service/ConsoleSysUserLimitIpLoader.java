/*
 * Registers SysUserLimitIp with the Redis cache loader framework while leaving loader() empty, so
 * no entries are preloaded.
 */
package ixrano.platform6.msystem.userlimitip.service;

import ixrano.platform6.api.sysuserlimitip.dto.SysUserLimitIp;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

public class ConsoleSysUserLimitIpLoader extends RedisCacheLoader<SysUserLimitIp,List<SysUserLimitIp>> {
	
	@Override
	public void loader() {
		// 不预加载缓存
	}
	@Override
	public Class registerLoaderMapper() {
		// The bean type this loader is registered for.
		return SysUserLimitIp.class;
	}

	

}
