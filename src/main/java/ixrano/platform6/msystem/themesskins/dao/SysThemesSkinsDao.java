/*
 * Declares the MyBatis mapper for theme-skin records: list and single-row lookups that take a
 * partly filled DTO as the condition, lookup by id, and insert, update and delete calls whose int
 * results are the affected-row counts MyBatis reports.
 */
package ixrano.platform6.msystem.themesskins.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.msystem.themesskins.domain.SysThemesSkinsDTO;

import java.util.List;

@MyBatisRepository
public interface SysThemesSkinsDao {

    public List<SysThemesSkinsDTO> getByCondition(SysThemesSkinsDTO sysThemesSkinsDTO);

    public SysThemesSkinsDTO getModelByCondition(SysThemesSkinsDTO sysThemesSkinsDTO);

    public SysThemesSkinsDTO findSysThemesSkinsById(String id);

    public int insertSysThemesSkins(SysThemesSkinsDTO sysThemesSkinsDTO);

    /**
     * A partial-update variant, while updateSysThemesSkinsAll below takes the same DTO for a
     * full-row update.
     */
    public int updateSysThemesSkinsSensitive(SysThemesSkinsDTO sysThemesSkinsDTO);

    public int updateSysThemesSkinsAll(SysThemesSkinsDTO sysThemesSkinsDTO);

    public int deleteSysThemesSkinsByCondition(SysThemesSkinsDTO sysThemesSkinsDTO);

}
