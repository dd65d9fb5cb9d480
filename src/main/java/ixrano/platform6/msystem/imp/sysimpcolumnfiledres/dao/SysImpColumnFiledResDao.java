package ixrano.platform6.msystem.imp.sysimpcolumnfiledres.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.imp.sysimpcolumnfiledres.dto.SysImpColumnFiledResDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysImpColumnFiledResDao {
    /**
     *分页查询业务字段信息表
     * @param dto 查询条件Bean
     * @param pOrderBy 排序
     * @return
     */
    Page<SysImpColumnFiledResDTO> searchSysImpColumnFiledResByPage(@Param(value="bean") SysImpColumnFiledResDTO dto, @Param(value="pOrderBy") String pOrderBy);

    /**
     *分页查询支持OR查询业务字段信息表
     * @param dto 查询条件Bean
     * @param pOrderBy 排序
     * @return
     */
    Page<SysImpColumnFiledResDTO> searchSysImpColumnFiledResByPageOr(@Param(value="bean") SysImpColumnFiledResDTO dto, @Param(value="pOrderBy") String pOrderBy);

    /**
     *查询业务字段信息表
     * @param dto 查询条件Bean
     * @return
     */
    List<SysImpColumnFiledResDTO> searchSysImpColumnFiledRes(SysImpColumnFiledResDTO dto);

    /**
     *根据主键查询业务字段信息表
     * @param id
     * @return
     */
    SysImpColumnFiledResDTO findSysImpColumnFiledResById(String id);

    /**
     * 插入业务字段信息表数据
     * @param dto 业务字段信息表pojo类
     * @return
     */
    int insertSysImpColumnFiledRes(SysImpColumnFiledResDTO dto);

    /**
     * 批量插入业务字段信息表数据
     * @param dtoList 业务字段信息表pojo类
     * @return
     */
    int insertSysImpColumnFiledResList(List<SysImpColumnFiledResDTO> dtoList);

    /**
     * 更新业务字段信息表数据（只更新非空数据）
     * @param dto 业务字段信息表pojo类
     * @return
     */
    int updateSysImpColumnFiledResSensitive(SysImpColumnFiledResDTO dto);

    /**
     * 更新业务字段信息表数据（更新全部数据）
     * @param dto 业务字段信息表pojo类
     * @return
     */
    int updateSysImpColumnFiledResAll(SysImpColumnFiledResDTO dto);

    /**
     * 批量更新业务字段信息表数据
     * @param dtoList 业务字段信息表pojo类
     * @return
     */
    int updateSysImpColumnFiledResList(@Param(value="dtoList") List<SysImpColumnFiledResDTO> dtoList);

    /**
     * 根据业务字段信息表主键进行删除
     * @param id 业务字段信息表主键
     * @return
     */
    int deleteSysImpColumnFiledResById(String id);

    /**
     * 根据业务字段信息表主键进行批量删除
     * @param idList 业务字段信息表主键
     * @return
     */
    int deleteSysImpColumnFiledResList(List<String> idList);

    /**
     * 根据页签主键进行columnhit的查询
     * @param sheetId  页签主键
     * @return 返回业务字段模版的columnhit信息
     */
    List<SysImpColumnFiledResDTO> findColumntDtoBySheetId(String sheetId);

    /**
     * 根据页签主键查询页面列信息
     * @param bean 导入查询条件
     * @param pOrderBy 排序
     * @param sheetId  页签主键
     * @return 返回页面列的信息
     */
    Page<SysImpColumnFiledResDTO> searchSysImpColumnByPageOrbySheetId(@Param(value="bean") SysImpColumnFiledResDTO bean, @Param(value="pOrderBy") String pOrderBy, @Param(value="sheetId") String sheetId);

    /**
     * 根据模板编号和sheetname查询列信息,为用户自定义列查询服务
     * @param exampleCode
     * @param sheetName
     * @return
     */
    List<SysImpColumnFiledResDTO> searchSysImpColumnByexampleCodeandSheetName(@Param(value = "templateCode") String exampleCode, @Param(value

            = "sheetName")String sheetName);
}
