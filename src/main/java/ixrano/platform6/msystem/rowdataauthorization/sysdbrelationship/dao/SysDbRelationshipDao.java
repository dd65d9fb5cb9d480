/*
 * Declares the MyBatis mapper operations over SysDbRelationshipDTO records: paged searches, lookup
 * by id, single and batch insert, update and delete. The two paged searches receive the filter
 * bean, an organ identity and an order-by string under the parameter names bean, org and pOrderBy.
 * Their mapper SQL has to use exactly those names, and the list update likewise binds its list as
 * dtoList. Going by their comments, the search variant ending in Or combines its filters with OR
 * instead of AND. The write methods return the int that MyBatis reports as the number of affected
 * rows.
 */
package ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.dto.SysDbRelationshipDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysDbRelationshipDao {

    /**
     * 根据参数查找sysDbRelationship列表
     */
    public  Page<SysDbRelationshipDTO> searchSysDbRelationshipByPage(@Param("bean") SysDbRelationshipDTO sysDbRelationshipDto, @Param("org") String organIdentity,
                                                                     @Param("pOrderBy") String pOrderBy);

    /**
     * 根据参数查找sysDbRelationship列表（按“或”关系）
     */
    public  Page<SysDbRelationshipDTO> searchSysDbRelationshipByPageOr(@Param("bean") SysDbRelationshipDTO sysDbRelationshipDto, @Param("org") String organIdentity,
                                                                       @Param("pOrderBy") String pOrderBy);

    /**
     * 根据ID查找sysDbRelationship
     */
    public  SysDbRelationshipDTO findSysDbRelationshipById(String id);

    /**
     * 插入sysDbRelationship
     */
    public  int  insertSysDbRelationship(SysDbRelationshipDTO sysDbRelationshipDto);

    /**
     * 插入sysDbRelationship列表
     */
    public  int  insertSysDbRelationshipList(List<SysDbRelationshipDTO> sysDbRelationshipDtoList);

    /**
     * 根据ID更新sysDbRelationship
     */
    public  int  updateSysDbRelationshipSensitive(SysDbRelationshipDTO sysDbRelationshipDto);
    /**
     * 根据ID更新sysDbRelationship
     */
    public  int  updateSysDbRelationshipAll(SysDbRelationshipDTO sysDbRelationshipDto);

    /**
     * 根据ID更新sysDbRelationship列表
     */
    public int updateSysDbRelationshipList(@Param("dtoList") List<SysDbRelationshipDTO> sysDbRelationshipDtoList);

    /**
     * 根据ID删除sysDbRelationship
     */
    public  int deleteSysDbRelationshipById(String id);

    /**
     * 根据IDs删除sysDbRelationship列表
     */
    public int  deleteSysDbRelationshipList(List<String> ids);

    /**
     * 根据typeId和tableId查找sysDbRelationship
     */
    public SysDbRelationshipDTO findDbAuthRelationshipDTOBytypeIdandtableId(SysDbRelationshipDTO authorityDto);

    /**
     * Returns every relationship row stored for one table id. Because MyBatis maps list results to
     * an empty list, a table with no rows yields an empty list rather than null.
     */
    public List<SysDbRelationshipDTO> findRelationshipDtosByTableId(String tableId);



}
