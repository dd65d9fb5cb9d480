/*
 * Redis cache loader registered for SysUserRole whose loader() is empty, so no role mappings are
 * preloaded; registerLoaderMapper names SysUserRole.class as its type.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sysuser.dto.SysUserRole;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * description: 用户对应角色信息的REDIS缓存加载器（不做预加载）
 *
 */
@Service
public class ConsoleUserRoleLoader extends RedisCacheLoader<SysUserRole, List<SysUserRole>> {

    @Override
    public void loader() {

    }

    @Override
    public Class registerLoaderMapper() {
        return SysUserRole.class;
    }
}
