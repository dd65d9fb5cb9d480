/*
 * Registers SysUserSecret as the class this Redis cache loader maps through registerLoaderMapper,
 * while loader() does nothing, so this class preloads no records.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sysuser.dto.SysUserSecret;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ConsoleUserSecretLoader extends RedisCacheLoader<SysUserSecret, List<SysUserSecret>> {
    /**
     * 预留重写
     */
    @Override
    public void loader() {
    }

    /**
     * 预留重写
     */
    @Override
    public Class registerLoaderMapper() {
        return SysUserSecret.class;
    }
}
