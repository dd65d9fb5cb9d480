/*
 * Redis cache loader registered for SysUser; loader() does nothing, so users are never preloaded,
 * and registerLoaderMapper reports SysUser.class as the handled type.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * description: 用户信息的REDIS缓存加载器（不做预加载）
 *
 */
@Service
public class ConsoleUserLoader extends RedisCacheLoader<SysUser, List<SysUser>> {
     @Override
    public void loader() {
    }

    @Override
    public Class registerLoaderMapper() {
        return SysUser.class;
    }
}
