package ixrano.platform6.msystem.macro.service;

import ixrano.platform6.api.macro.dto.MacroDto;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;
import java.util.Map;

/**
 * 宏服务接口
 */
public interface MacroService {
	
    /**
     * 按照查询条件分页查询宏数据
     * @param queryReqBean 查询条件
     * @return 返回分页数据
     */
    QueryRespBean<MacroDto> searchMacroByPage(QueryReqBean<MacroDto> queryReqBean, String oderby) throws Exception;

    /**
     * 按照查询条件分页查询宏信息
     * @param queryReqBean 查询条件
     * @return 返回分页数据
     */
    QueryRespBean<MacroDto> searchMacroByPageOr(QueryReqBean<MacroDto> queryReqBean, String oderby) throws Exception;
    
    /**
     * 按照查询条件查询宏信息
     * @param queryReqBean 查询条件
     * @return 返回所有数据
     */
    List<MacroDto> searchMacro(QueryReqBean<MacroDto> queryReqBean) throws Exception;

    /**根据id查询宏数据
     *  @param id
     * @return
     */
    MacroDto getMacroById(String id);

    /**根据宏表达式查询宏数量
     * 
     *  @param exp
     * @return
     */
    int getMarcoCountByExp(String exp);

    /**
     *  新增或更新宏表信息
     *  @param macrodto
     * @return
     */
    String insertOrUpdateMacro(MacroDto macrodto);
    
    /**
     * 插入宏表信息
     *  @param macrodto
     * @return
     */
    String insertMacro(MacroDto macrodto);

    /**
     * 根据宏ID更新宏表信息
     *  @param macrodto
     * @return
     */
    String updateMacro(MacroDto macrodto);

    /**
     * 根据宏ID删除宏表信息
     *  @param id
     */
    void deleteMacroById(String id);
    
    /**
     * 根据宏IDs删除宏表信息
     * @param ids 要删除的行的数据ids
     * @throws DaoException 
     */
	void deleteMacrosByIds(String[] ids) throws DaoException;
	
	/**
	 * 获取所有的宏信息
	 * @return
	 */
	List<Map<String, Object>> getAllMacros();

    /**
     * 获取宏类型
     *
     * @return
     */
    List<String> getMacroTypes() throws Exception;
}
