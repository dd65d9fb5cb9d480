/*
 * Registers SysPasswordTemplet as the type this Redis cache loader maps; its load step is empty,
 * so no template data is preloaded.
 */
package ixrano.platform6.msystem.passwordtemplet.service;

import ixrano.platform6.api.syspassword.dto.SysPasswordTemplet;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

/**
 * 后台缓存加载
 */
public class ConsoleSysPasswordTempletLoader extends RedisCacheLoader<SysPasswordTemplet, List<SysPasswordTemplet>> {

    /**
     * Empty body: nothing is put into the cache up front by this loader.
     */
    @Override
    public void loader() {
    }

    @Override
    public Class registerLoaderMapper() {
        // This class is the key the base loader is registered under.
        return SysPasswordTemplet.class;
    }
}
