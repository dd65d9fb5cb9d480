/*
 * Binds SysLookupHibearchy to the RedisCacheLoader base: registerLoaderMapper() returns
 * SysLookupHibearchy.class and loader() has an empty body.
 */
package ixrano.platform6.msystem.lookuphiberarchy.service;

import ixrano.platform6.api.syslookup.dto.SysLookupHibearchy;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

public class ConsoleSysLookupHibearchyLoader extends RedisCacheLoader<SysLookupHibearchy,List<SysLookupHibearchy>> {
    @Override
    public void loader() {

    }

    @Override
    public Class registerLoaderMapper() {
        return SysLookupHibearchy.class;
    }
}
