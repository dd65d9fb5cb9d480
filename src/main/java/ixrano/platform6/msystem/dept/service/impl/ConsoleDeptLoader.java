/*
 * Spring bean that registers SysDept with the Redis cache loader base class through
 * registerLoaderMapper; its loader method does no loading itself.
 */
package ixrano.platform6.msystem.dept.service.impl;

import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ConsoleDeptLoader extends RedisCacheLoader<SysDept, List<SysDept>> {
    public void loader() {
    }

    public Class registerLoaderMapper() {
        return SysDept.class;
    }
}
