/*
 * Registers SysPositionTl as the bean type of a Redis cache loader whose loader() body is empty,
 * so this class preloads no position translations itself.
 */
package ixrano.platform6.msystem.position.service.impl;

import ixrano.platform6.api.sysuser.dto.SysPositionTl;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 岗位多语言缓存加载器
 */
@Service
public class ConsolePositionTlLoader extends RedisCacheLoader<SysPositionTl, List<SysPositionTl>> {

    @Override
    public void loader() {

    }

    @Override
    public Class registerLoaderMapper() {
        return SysPositionTl.class;
    }
}
