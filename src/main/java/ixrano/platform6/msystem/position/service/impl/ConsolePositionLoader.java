/*
 * Registers SysPosition as the bean type of a Redis cache loader whose loader() body is empty, so
 * this class preloads no positions itself.
 */
package ixrano.platform6.msystem.position.service.impl;

import ixrano.platform6.api.sysuser.dto.SysPosition;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * 岗位缓存加载器
 */
@Service
public class ConsolePositionLoader extends RedisCacheLoader<SysPosition, List<SysPosition>> {

    @Override
    public void loader() {

    }

    @Override
    public Class registerLoaderMapper() {
        return SysPosition.class;
    }
}
