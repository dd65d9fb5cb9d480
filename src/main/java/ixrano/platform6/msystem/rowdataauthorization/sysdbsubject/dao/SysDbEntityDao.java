/*
 * MyBatis mapper interface for entity rows in row-data authorization, declaring searches, inserts,
 * updates and deletes whose SQL is bound by method name. Methods with several arguments use @Param
 * so the SQL can refer to them as bean, pOrderBy, type, typeId, pid or dtoList, and renaming an
 * annotation breaks that binding. Methods returning Page are the paged queries; a service starts
 * paging just before calling them, as SysDbRelationshipService does for its own dao.
 * Single-argument methods pass the id, DTO or list without a name.
 */
package ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dto.SysDbEntityDTO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysDbEntityDao {
     /**
     * 分页获取信息
     * @param bean
     * @param orderby
     * @return
     */
     Page<SysDbEntityDTO> searchSysDbEntityByPage(@Param("bean") SysDbEntityDTO bean , @Param("pOrderBy") String orderby);
     /**
      * Takes the same bean and pOrderBy arguments as searchSysDbEntityByPage but maps to a
      * separate query.
      */
     Page<SysDbEntityDTO> searchSysDbEntityByPageOr(@Param("bean") SysDbEntityDTO bean , @Param("pOrderBy") String orderby);

     /**
     * 获取信息列表
     * @param sysDbEntityDTO
     * @return
     */
     List<SysDbEntityDTO> searchSysDbEntity(SysDbEntityDTO sysDbEntityDTO);

     /**
     * 通过ID找到实体
     * @param id
     * @return
     */
     SysDbEntityDTO findSysDbEntityById(String id);

     /**
      * Returns an int for the given pid rather than entity rows.
      */
     int selectSysDbEntityByPid(String pid);
     /**
     * 插入实体
     * @param dto
     * @return
     */
     int insertSysDbEntity(SysDbEntityDTO dto);

     /**
     * 批量插入
     * @param dtoList
     * @return
     */
     int insertSysDbEntityList(List<SysDbEntityDTO> dtoList);

     /**
     * 通过ID修改实体
     * @param dto
     * @return
     */
     int updateSysDbEntitySensitive(SysDbEntityDTO dto);

     /**
      * A second update statement beside updateSysDbEntitySensitive; the columns each one writes
      * are set in its mapped SQL.
      */
     int updateSysDbEntityAll(SysDbEntityDTO dto);
     /***
     * 批量修改实体
     */
     int updateSysDbEntityList(@Param("dtoList") List<SysDbEntityDTO> dtoList);

     /***
     * 删除实体
     */
     int deleteSysDbEntityById(String id);
     /***
     * 删除实体
     */
     int deleteSysDbEntityByMianId(String mainId);
     /***
     * 批量删除
     */
     int deleteSysDbEntityList(List<String> idList);

     /**
     * 获取机构信息
     * @return Page<Map<String, String>>
     */
     Page<Map<String,String>> findOrgInfo();
     /**
     * 根据主体和关键字分页获取信息
     * @param bean
     * @param pid
     * @return
     */
     Page<SysDbEntityDTO> searchSysDbEntityByPageTypeIdandkeyWord(@Param("bean") SysDbEntityDTO bean ,
                                                                   @Param("type") String type,@Param("typeId") String typeId,
                                                                   @Param("pid")String pid);

     /**
     * 根据主体和关键字分页获取信息
     * @param bean
     * @return
     */

     Page<SysDbEntityDTO> searchSysDbAuthEntityByPageTypeId(@Param("bean") SysDbEntityDTO bean,
                                                             @Param("type") String type,@Param("typeId") String typeId);

     /**
     * 根据主体  查询对应实体列表
     * @param subjectId
     * @return
     */
     List<SysDbEntityDTO> findEntityDtosBySubjectId(String subjectId);
}
