/*
 * Names SysRole as the type this Redis cache loader maps, while its loader() override has an empty
 * body and so puts no roles into the cache itself.
 */
package ixrano.platform6.msystem.role.service.impl;

import ixrano.platform6.api.sysuser.dto.SysRole;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ConsoleRoleLoader extends RedisCacheLoader<SysRole, List<SysRole>> {

	@Override
	public void loader() {
		
	}

	@Override
	public Class registerLoaderMapper() {
		return SysRole.class;
	}
}
