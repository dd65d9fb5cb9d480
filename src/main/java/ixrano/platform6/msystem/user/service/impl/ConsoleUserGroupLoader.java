/*
 * Spring service that binds SysUserGroup, as element and list type, to a Redis cache loader;
 * registerLoaderMapper reports that class and loader does nothing itself.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sysuser.dto.SysUserGroup;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 用户与用户组关联关系 loader类
 *
 */
@Service
public class ConsoleUserGroupLoader extends RedisCacheLoader<SysUserGroup, List<SysUserGroup>> {

	@Override
	public void loader() {

	}

	@Override
	public Class registerLoaderMapper() {
		return SysUserGroup.class;
	}
}
