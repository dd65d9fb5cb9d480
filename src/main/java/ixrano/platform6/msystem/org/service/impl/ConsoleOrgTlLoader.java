/*
 * Registers SysOrgTl with the Redis cache loader base class through registerLoaderMapper; the
 * loader method is empty, so nothing is loaded.
 */
package ixrano.platform6.msystem.org.service.impl;

import ixrano.platform6.api.sysuser.dto.SysOrgTl;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ConsoleOrgTlLoader extends RedisCacheLoader<SysOrgTl,List<SysOrgTl>> {
	@Override
	public void loader() {

	}

	@Override
	public Class registerLoaderMapper() {
		return SysOrgTl.class;
	}
}
