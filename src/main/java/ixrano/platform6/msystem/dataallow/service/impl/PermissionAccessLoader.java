/*
 * Declares the Redis cache loader for permission accesses: registerLoaderMapper hands the
 * RedisCacheLoader base the entity class whose cached values it holds, typed as lists of
 * SysPermissionAccess.
 */
package ixrano.platform6.msystem.dataallow.service.impl;

import ixrano.platform6.api.syspermissionresource.dto.SysPermissionAccess;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * app初始化加载器
 */
@Service
public class PermissionAccessLoader extends RedisCacheLoader<SysPermissionAccess, List<SysPermissionAccess>>
{

    /**
     * 应用初始化加载逻辑
     */
    public void loader(){

    }

    /**
     * 注册缓存对应的实体类
     *
     * @return {@link Class}
     */
    @Override
    public Class registerLoaderMapper()
    {
        return SysPermissionAccess.class;
    }

}
