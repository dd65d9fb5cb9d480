/*
 * Spring service that ties SysUserDeptPosition, as both element and list type, to a Redis cache
 * loader; registerLoaderMapper reports that class and loader does no loading of its own.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sysuser.dto.SysUserDeptPosition;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ConsoleUserDeptPositionLoader extends RedisCacheLoader<SysUserDeptPosition, List<SysUserDeptPosition>> {

    @Override
    public void loader() {

    }

    @Override
    public Class registerLoaderMapper() {
        return SysUserDeptPosition.class;
    }
}
