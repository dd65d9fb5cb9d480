/*
 * Registers MenuDto as the type this Redis cache loader maps; its loader hook has an empty body,
 * so this class loads nothing itself.
 */
package ixrano.platform6.msystem.menu.service.impl;

import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ConsoleMenuLoader extends RedisCacheLoader<MenuDto,List<MenuDto>>
{

    @Override
    public void loader() {
    }

    @Override
    public Class registerLoaderMapper() {
        return MenuDto.class;
    }

}
