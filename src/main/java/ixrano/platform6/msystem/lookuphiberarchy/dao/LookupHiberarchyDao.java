package ixrano.platform6.msystem.lookuphiberarchy.dao;

import ixrano.platform6.api.syslookup.dto.LookupHiberarchyDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 层次码查询接口
 *
 *
 */
@MyBatisRepository
public interface LookupHiberarchyDao {
    /**
     * 查询指定节点的直接子节点
     *
     * @param aParentId 父节点ID
     * @return 直接子节点信息列表
     */
    List<Map<String, Object>> getSysLookupHiberarchyByParentId(String aParentId);

    /**
     * 查询指定节点的直接子节点
     *
     * @param aParentId 父节点ID
     * @param appid 应用ID
     * @return 直接子节点信息列表
     */
    List<Map<String, Object>> getSysLookupHiberarchyByParentIdAndAppId(@Param("id") String aParentId, @Param("appid") String appid);

    /**
     * 查询指定字符串的节点列表
     *
     * @param aText 查询字符串
     * @return 查询结果列表
     */
    List<Map<String, Object>> searchSysLookupHiberarchy(String aText);

    /**
     * 根据节点Id查询节点信息
     *
     * @param aId 节点Id
     * @return 相关节点信息
     */
    LookupHiberarchyDTO getNodeById(String aId);

    /**
     * 根据父节点Id查询所有子节点信息
     *
     * @param aParentId 父节点Id
     * @return 所有子节点信息
     */
    List<LookupHiberarchyDTO> getNodeByParentId(String aParentId);

    /**
     * 新增层级码
     *
     * @param aLookupHiberarchyDTO 层级码域对象
     * @return 新增记录数
     */
    int insertSysLookupHiberarchy(LookupHiberarchyDTO aLookupHiberarchyDTO);

    /**
     * 批量新增层级码
     *
     * @param aLookupHiberarchyDTOList 层级码域对象列表
     * @return 新增记录数
     */
    int insertSysLookupHiberarchyList(List<LookupHiberarchyDTO> aLookupHiberarchyDTOList);

    /**
     * 更新层级码相关信息
     *
     * @param aLookupHiberarchyDTO 相关信息
     * @return 更新记录数
     */
    int updateSysLookupHiberarchySensitive(LookupHiberarchyDTO aLookupHiberarchyDTO);

    /**
     * 批量更新层级码相关信息
     *
     * @param aLookupHiberarchyDTOList 待更新信息列表
     * @return 更新记录数
     */
    int updateSysLookupHiberarchyList(@Param("dtoList") List<LookupHiberarchyDTO> aLookupHiberarchyDTOList);

    /**
     * 根据ID删除层级码记录
     *
     * @param aId 层级码记录ID
     * @return 删除记录数
     */
    int deleteSysLookupHiberarchyById(String aId);

    /**
     * 根据IDList删除层级码记录集合
     *
     * @param aIdlist 层级码记录ID
     * @return 删除记录数
     */
    int deleteSysLookupHiberarchyList(List<String> aIdlist);

    /**
     * 查询层级码字段值是否存在
     *
     * @param lookuptype 层级码字段值
     * @return 记录数
     */
    int exitlookuptype(String lookuptype);

    /**
     * 查询层级码字段值上级层级码
     *
     * @param lookuptype 层级码字段值
     * @return 层级码列表
     */
    List<LookupHiberarchyDTO> searchTopBylookuptype(String lookuptype);

    /**
     * 查询层级码字段值下级层级码
     *
     * @param pid 父节点ID
     * @return 层级码列表
     */
    List<LookupHiberarchyDTO> searchNextBylookuptype(String pid);

}
