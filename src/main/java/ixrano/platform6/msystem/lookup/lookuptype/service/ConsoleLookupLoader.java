/*
 * Registers SysLookup with the Redis cache loader base, with cached values held as SysLookup
 * lists; registerLoaderMapper returns that class and loader() has an empty body.
 */
package ixrano.platform6.msystem.lookup.lookuptype.service;

import ixrano.platform6.api.syslookup.dto.SysLookup;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

/**
 * Console查找缓存的loader
 */
public class ConsoleLookupLoader extends RedisCacheLoader<SysLookup, List<SysLookup>> {

    @Override
    public void loader() {
    }

    @Override
    public Class registerLoaderMapper() {
        return SysLookup.class;
    }
}
