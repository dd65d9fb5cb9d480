/*
 * Registers SysProfileOptionValue as the class mapped by this RedisCacheLoader subclass; its
 * loader method has an empty body, so it fetches nothing on its own.
 */
package ixrano.platform6.msystem.profile.service;

import ixrano.platform6.api.sysprofile.dto.SysProfileOptionValue;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

public class ConsoleSysProfileOptionValueLoader
    extends RedisCacheLoader<SysProfileOptionValue, List<SysProfileOptionValue>>
{

    @Override
    public void loader()
    {
    }

    @Override
    public Class registerLoaderMapper()
    {
        return SysProfileOptionValue.class;
    }
}
