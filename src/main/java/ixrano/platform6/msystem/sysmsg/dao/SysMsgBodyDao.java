/*
 * MyBatis mapper for message body records, covering paged and plain searches, lookup by id, and
 * insert, update and delete for single rows or lists. The @Param names ("bean", "org",
 * "P_OrderBy", "dtoList") are the names the mapping statements use, so renaming one means changing
 * the mapping too.
 */
package ixrano.platform6.msystem.sysmsg.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.sysmsg.dto.SysMsgBodyDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SysMsgBodyDao {

    Page<SysMsgBodyDTO> searchSysMsgBodyByPage(@Param("bean") SysMsgBodyDTO sysMsgBodyDTO,
                                               @Param("org") String orgSearchId, @Param("P_OrderBy") String orderBy);

    Page<SysMsgBodyDTO> searchSysMsgBodyByPageOr(@Param("bean") SysMsgBodyDTO sysMsgBodyDTO,
                                                 @Param("org") String orgSearchId, @Param("P_OrderBy") String orderBy);

    List<SysMsgBodyDTO> searchSysMsgBody(SysMsgBodyDTO sysMsgBodyDTO);

    SysMsgBodyDTO findSysMsgBodyById(String id);

    int insertSysMsgBody(SysMsgBodyDTO sysMsgBodyDTO);

    int insertSysMsgBodyList(List<SysMsgBodyDTO> sysMsgBodyList);

    int updateSysMsgBodySensitive(SysMsgBodyDTO sysMsgBodyDTO);

    int updateSysMsgBodyAll(SysMsgBodyDTO sysMsgBodyDTO);

    int updateSysMsgBodyList(@Param("dtoList") List<SysMsgBodyDTO> sysMsgBodyList);

    int deleteSysMsgBodyById(String id);

    int deleteSysMsgBodyList(List<String> ids);

}
