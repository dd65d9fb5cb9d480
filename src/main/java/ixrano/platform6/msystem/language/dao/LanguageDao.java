/*
 * MyBatis mapper for language records: two paged searches that take a filter bean and an order-by
 * string, lookup by id, single and batch insert, sensitive, full and batch update, and delete by
 * id or id list. The @Param names ("bean", "P_OrderBy", "dtoList") are the names the mapped
 * statements bind to.
 */
package ixrano.platform6.msystem.language.dao;

import ixrano.platform6.api.syslanguage.dto.LanguageDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface LanguageDao {
    /**
     * LanguageService calls PageHelper.startPage right before each paged search, so the page
     * settings apply to this query.
     */
    Page<LanguageDTO> searchSysLanguageByPage(
            @Param("bean") LanguageDTO bean,
            @Param("P_OrderBy") String orderBy);


    Page<LanguageDTO> searchSysLanguageByPageOr(
            @Param("bean") LanguageDTO bean,
            @Param("P_OrderBy") String orderBy);


    LanguageDTO findSysLanguageById(String id);

    int insertSysLanguage(LanguageDTO dto);

    int insertSysLanguageList(
            List<LanguageDTO> dtoList
    );

    int updateSysLanguageSensitive(LanguageDTO dto);

    int updateSysLanguageAll(LanguageDTO dto);

    int updateSysLanguageList(@Param("dtoList") List<LanguageDTO> dtoList);

    int deleteSysLanguageById(String id);


    int deleteSysLanguageList(List<String> idList);

}
