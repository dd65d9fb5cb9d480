/*
 * Follows the same pattern for lookup types: SysLookupType is registered with the Redis cache
 * loader base and cached as lists, registerLoaderMapper returns the class, and loader() stays
 * empty.
 */
package ixrano.platform6.msystem.lookup.lookuptype.service;

import ixrano.platform6.api.syslookup.dto.SysLookupType;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

/**
 * 类型缓存的loader
 */
public class ConsoleLookupTypeLoader extends RedisCacheLoader<SysLookupType, List<SysLookupType>> {
    @Override
    public void loader() {

    }
    @Override
    public Class registerLoaderMapper() {
        return SysLookupType.class;
    }
}
