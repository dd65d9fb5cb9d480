/*
 * Spring-managed Redis cache loader for SysThemesSkins entries, whose cached value type is a list
 * of SysThemesSkins.
 */
package ixrano.platform6.msystem.themesskins.service.impl;

import ixrano.platform6.api.systhemesskins.dto.SysThemesSkins;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class SysThemesSkinsLoader extends RedisCacheLoader<SysThemesSkins,List<SysThemesSkins>>
{

    @Override
    public void loader()
    {

    }

    @Override
    public Class registerLoaderMapper()
    {
        // The raw Class names the entity type this loader registers.
        return SysThemesSkins.class;
    }
}
