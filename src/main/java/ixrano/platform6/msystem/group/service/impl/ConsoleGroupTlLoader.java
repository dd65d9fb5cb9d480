/*
 * Spring service that plugs SysGroupTl into RedisCacheLoader. registerLoaderMapper returns
 * SysGroupTl.class, and loader() is overridden with an empty body, so it loads nothing here.
 */
package ixrano.platform6.msystem.group.service.impl;

import ixrano.platform6.api.sysuser.dto.SysGroupTl;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ConsoleGroupTlLoader extends RedisCacheLoader<SysGroupTl, List<SysGroupTl>> {
    @Override
    public void loader() {

    }

    @Override
    public Class registerLoaderMapper() {
        return SysGroupTl.class;
    }
}
