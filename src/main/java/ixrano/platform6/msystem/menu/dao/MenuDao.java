/*
 * Declares the MyBatis mapper operations for menus, portlets and menu translations. Tree and list
 * reads return each row as a column-name map, while single reads return a DTO or a map by id.
 * Inserts, updates and deletes return an int. Most methods also take the language lg, and each
 * @Param gives the name by which the mapped statement refers to that argument.
 */
package ixrano.platform6.msystem.menu.dao;

import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.api.sysmenu.dto.MenuPortletDto;
import ixrano.platform6.api.sysmenu.dto.MenuTranslator;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface MenuDao {

  /**
   * The tree and list reads here key on a parent id bound as pid, while the search variants take
   * ctx in its place alongside the same lg and condition names.
   */
  List<Map<String, Object>> getMenutreeByPid(@Param("pid") String pid, @Param("lg") String lg, @Param("condition") MenuDto condition);
  List<Map<String, Object>> searchMenutreeByPid(@Param("ctx") String ctx, @Param("lg") String lg, @Param("condition") MenuDto condition);
  List<Map<String, Object>> searchMenuSelecttreeByPid(@Param("ctx") String ctx, @Param("lg") String lg, @Param("condition") MenuDto condition,@Param("selectFlag") String selectFlag);

  List<Map<String, Object>> getMenulistByPid(@Param("pid") String pid, @Param("lg") String lg, @Param("condition") MenuDto condition);

  MenuDto getById(@Param("id") String id, @Param("lg") String lg);

  Map<String, Object> getMenuById(@Param("id") String id, @Param("lg") String lg);

  int insertMenu(@Param("menu") MenuDto menu, @Param("lg") String lg);

  int updateMenu(@Param("menu") MenuDto menu, @Param("lg") String lg);

  int deleteMenu(@Param("id") String id);

  int insertMenuPortal(@Param("menu") MenuPortletDto menu, @Param("lg") String lg);

  int updateMenuPortal(@Param("menu") MenuPortletDto menu, @Param("lg") String lg);

  int deleteMenuPortal(@Param("id") String id);


  int insertMenuTranslater(@Param("mtl") MenuTranslator mtl);

  int updateMenuTranslator(@Param("mtl") MenuTranslator mtl);

  int deleteMenuMenuTranslater(@Param("id") String id);

  /**
   * The return type is a boxed Integer, so a statement that yields no row gives null rather than
   * 0.
   */
  Integer hasChildren(@Param("pid") String pid);

	/**
	 * Returns a pagehelper Page of string maps; the filter map is reachable in the statement as
	 * param and the language as lg.
	 */
	Page<Map<String, String>> getPortletsByPage(@Param("param") Map<String, String> param,
			@Param("lg") String lg);
	void insertPortlet(MenuPortletDto menu, String lg);
	int updatePortlet(MenuPortletDto menu, String lg);

    MenuPortletDto getPortalById4Update(@Param("id") String id, @Param("lg") String lg);

	Map<String, Object> getPortalById(@Param("id") String id, @Param("lg") String lg);
	/**
	 * 判断菜单编号是否存在 
	 * @param pid 菜单编号
	 */
	Integer checkOldMenuId(@Param("id") String pid);

    List<Map<String, Object>> getMenuSelecttreeByPid(@Param("pid") String pid, @Param("lg") String lg, @Param("condition") MenuDto condition, @Param("selectFlag") String selectFlag);
}
