/*
 * Registers a Redis cache loader for SysLookupTl. Its loader() body is empty, so it loads nothing
 * itself and contributes only the type returned from registerLoaderMapper.
 */
package ixrano.platform6.msystem.lookup.lookuptl.service;

import ixrano.platform6.api.syslookup.dto.SysLookupTl;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

/**
 * @Title: ConsoleLookupTlLoader.java
 * @Description: 管理应用查找类翻译数据加载类
 */
public class ConsoleLookupTlLoader extends RedisCacheLoader<SysLookupTl,List<SysLookupTl>> {

    @Override
    public void loader() {
    }

    @Override
    public Class registerLoaderMapper() {
        return SysLookupTl.class;
    }
}
