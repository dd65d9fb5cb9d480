/*
 * Registers SysPasswordTempletLevel as the type this Redis cache loader maps, while its load step
 * does nothing, so no level data is preloaded.
 */
package ixrano.platform6.msystem.passwordtemplet.service;

import ixrano.platform6.api.syspassword.dto.SysPasswordTempletLevel;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

/**
 * 后台缓存加载
 */
public class ConsoleSysPasswordTempletLevelLoader extends RedisCacheLoader<SysPasswordTempletLevel, List<SysPasswordTempletLevel>> {

    /**
     * Empty body: nothing is put into the cache up front by this loader.
     */
    @Override
    public void loader() {
    }

    @Override
    public Class registerLoaderMapper() {
        // This class is the key the base loader is registered under.
        return SysPasswordTempletLevel.class;
    }
}
