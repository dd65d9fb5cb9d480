/*
 * Declares the MyBatis mapper for macro records: paged and unpaged searches, lookup by id, insert,
 * update, delete, a count by expression and a list of types. In the paged methods the search DTO
 * is bound as "bean" and the sort text as "P_OrderBy", the names the mapper SQL refers to.
 */
package ixrano.platform6.msystem.macro.dao;

import ixrano.platform6.api.macro.dto.MacroDto;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface MacroDao {
    /**
     * The sort text is passed through as given, so callers validate it first, as the service does
     * with checkOrderBy.
     */
    Page<MacroDto> searchMacroByPage(@Param("bean") MacroDto macro, @Param("P_OrderBy") String oderby);
    
    Page<MacroDto> searchMacroByPageOr(@Param("bean") MacroDto macro, @Param("P_OrderBy") String oderby);


    List<MacroDto> searchMacro(MacroDto macro);

    MacroDto findMacroById(@Param("id") String id);

    /**
     * 插入宏表信息
     *  @param macrodto
     * @return
     */
    int insertMacro(@Param("macrodto") MacroDto macrodto);

    /**
     * 更新宏
     *  @param macrodto
     * @return
     */
    int updateMacro(@Param("macrodto") MacroDto macrodto);

    /**
     * 根据宏ID删除宏
     * @param id
     */
    int deleteMacroById(@Param("id") String id);
    
    /**
     * 获取所有的宏
     * @return
     */
    List<MacroDto> getAllMacros();
    
    /**
     * The service treats any non-zero count as a duplicate expression and refuses the insert.
     */
    int getMarcoCountByExp(@Param("exp") String exp);

	List<String> getMacroTypes();
  
}
