/*
 * Registers MenuTranslator as the type this Redis cache loader maps, with list values; the loader
 * hook is empty, so this class itself fills no data.
 */
package ixrano.platform6.msystem.menu.service.impl;

import ixrano.platform6.api.sysmenu.dto.MenuTranslator;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class MenuTranslatorLoader extends RedisCacheLoader<MenuTranslator, List<MenuTranslator>>
{
    @Override
    public void loader() {
    }

    @Override
    public Class registerLoaderMapper() {
        return MenuTranslator.class;
    }

}
