/*
 * Registers MenuPortletDto as the type this Redis cache loader maps, with list values; the loader
 * hook is empty, so this class itself fills no data.
 */
package ixrano.platform6.msystem.menu.service.impl;

import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ConsoleMenuPortletLoader extends RedisCacheLoader<MenuPortletDto, List<MenuPortletDto>>
{

    @Override
    public void loader() {
    }

    @Override
    public Class registerLoaderMapper() {
        return MenuPortletDto.class;
    }


}
