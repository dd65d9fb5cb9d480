/*
 * Spring service that plugs SysGroup into RedisCacheLoader. registerLoaderMapper returns
 * SysGroup.class, and loader() is overridden with an empty body, so it loads nothing here.
 */
package ixrano.platform6.msystem.group.service.impl;

import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ConsoleGroupLoader extends RedisCacheLoader<SysGroup, List<SysGroup>> {
    @Override
    public void loader() {
    }

    @Override
    public Class registerLoaderMapper() {
        return SysGroup.class;
    }
}
