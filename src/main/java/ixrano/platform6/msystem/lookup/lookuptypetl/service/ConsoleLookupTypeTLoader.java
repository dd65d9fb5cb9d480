/*
 * Plugs SysLookupTypeTl into the RedisCacheLoader base: registerLoaderMapper() returns
 * SysLookupTypeTl.class and loader() has an empty body.
 */
package ixrano.platform6.msystem.lookup.lookuptypetl.service;

import ixrano.platform6.api.syslookup.dto.SysLookupTypeTl;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

public class ConsoleLookupTypeTLoader extends RedisCacheLoader<SysLookupTypeTl,List<SysLookupTypeTl>> {
    @Override
    public void loader() {

    }

    @Override
    public Class registerLoaderMapper() {
        return SysLookupTypeTl.class;
    }
}
