/*
 * Declares the MyBatis mapper operations that the sheet-table service calls to page, look up,
 * insert, update and delete records. The three paged searches return a Page, and the service calls
 * each one right after PageHelper.startPage. The @Param names bean, pOrderBy, templateId,
 * exampleCode, sheetName and dtoList are the keys the mapped statements read.
 */
package ixrano.platform6.msystem.imp.sysimpsheettableres.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.imp.sysimpsheettableres.dto.SysImpSheetTableResDTO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysImpSheetTableResDao {

    /**
     * Takes the filter bean and the order-by string just as the caller passes them.
     */
    public Page<SysImpSheetTableResDTO> searchSysImpSheetTableResByPage(
            @Param("bean") SysImpSheetTableResDTO bean,
            @Param("pOrderBy") String orderBy);

    public Page<SysImpSheetTableResDTO> searchSysImpSheetTableResByPageOr(
            @Param("bean") SysImpSheetTableResDTO bean,
            @Param("pOrderBy") String orderBy);

    public SysImpSheetTableResDTO findSysImpSheetTableResById(String id);

    /**
     * Returns the affected row count; the service sets the id and system properties before
     * calling.
     */
    public int insertSysImpSheetTableRes(SysImpSheetTableResDTO dto);

    public int insertSysImpSheetTableResList(List<SysImpSheetTableResDTO> dtoList);

    /**
     * The service treats a result of 0 here as a stale or removed row and throws.
     */
    public int updateSysImpSheetTableResSensitive(SysImpSheetTableResDTO dto);

    public int updateSysImpSheetTableResAll(SysImpSheetTableResDTO dto);

    /**
     * The service passes the list straight through, with no id assignment, property setting or
     * logging per row.
     */
    public int updateSysImpSheetTableResList(
            @Param("dtoList") List<SysImpSheetTableResDTO> dtoList);

    public int deleteSysImpSheetTableResById(String id);

    /**
     * Takes bare ids; the service logs nothing for rows removed this way.
     */
    public int deleteSysImpSheetTableResList(List<String> idList);

    /**
     * 通过sheet页id查询该页sheet数据
     * @param sheetId
     * @return
     */
    public List<SysImpSheetTableResDTO> findsheetDtoBySheetId(String sheetId);

    /**
     * 通过导入导出样板id查询该样板下sheet数据
     * @param bean
     * @param orderBy
     * @param templateId
     * @return
     */
    public Page<SysImpSheetTableResDTO> searchSysImpSheetTableResByPageOrbyTemplatId(
            @Param("bean") SysImpSheetTableResDTO bean,
            @Param("pOrderBy") String orderBy, @Param("templateId") String templateId);

    /**
     * 通过导入问价样板code和sheetName查询可选中的表
     * @param exampleCode
     * @param sheetName
     * @return
     */
    Map<String, String> findChoosenTableNamebysheetName(@Param("exampleCode") String exampleCode, @Param("sheetName") String sheetName);

    /**
     * 根据条件查询列表
     * @param sheetTableRes
     * @return
     */
    List<SysImpSheetTableResDTO> searchSysImpSheetTableRes(SysImpSheetTableResDTO sheetTableRes);
}
