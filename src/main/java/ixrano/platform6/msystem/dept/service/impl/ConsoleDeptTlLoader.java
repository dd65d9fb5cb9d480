/*
 * Spring bean that registers SysDeptTl with the Redis cache loader base class through
 * registerLoaderMapper; its loader method performs no loading of its own.
 */
package ixrano.platform6.msystem.dept.service.impl;

import ixrano.platform6.api.sysuser.dto.SysDeptTl;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ConsoleDeptTlLoader extends RedisCacheLoader<SysDeptTl, List<SysDeptTl>> {
    public void loader() {
    }

    public Class registerLoaderMapper() {
        return SysDeptTl.class;
    }
}
