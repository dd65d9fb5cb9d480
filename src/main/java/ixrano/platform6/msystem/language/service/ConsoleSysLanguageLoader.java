/*
 * Registers SysLanguage as the class handled by this RedisCacheLoader of SysLanguage lists; its
 * loader step has an empty body.
 */
package ixrano.platform6.msystem.language.service;

import ixrano.platform6.api.syslanguage.dto.SysLanguage;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;

import java.util.List;

public class ConsoleSysLanguageLoader extends RedisCacheLoader<SysLanguage, List<SysLanguage>> {

    @Override
    public void loader() {
    }

    @Override
    public Class registerLoaderMapper() {
        return SysLanguage.class;
    }
}
