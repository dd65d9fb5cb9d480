/*
 * Registers SysProfileOption as the class mapped by this RedisCacheLoader; its loader step is
 * empty, so it loads no data itself.
 */
package ixrano.platform6.msystem.profile.service;

import ixrano.platform6.api.sysprofile.dto.SysProfileOption;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

public class ConsoleSysProfileOptionLoader extends RedisCacheLoader<SysProfileOption, List<SysProfileOption>>
{

    @Override
    public void loader()
    {
    }

    @Override
    public Class registerLoaderMapper()
    {
        return SysProfileOption.class;
    }
}
