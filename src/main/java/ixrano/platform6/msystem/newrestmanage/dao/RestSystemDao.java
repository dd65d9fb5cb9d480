/*
 * MyBatis mapper for REST system records. It offers two paged searches, a DTO-filtered search and
 * listAll, lookup by id, and single and batch insert, update and delete. RestOrgService calls
 * listAll with an empty DTO to scan all systems, and with only orgId set to find the systems under
 * one organization, so its answers depend on orgId acting as a filter there.
 */
package ixrano.platform6.msystem.newrestmanage.dao;

import ixrano.platform6.api.newrestmanage.dto.ResteasySystemDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface RestSystemDao {
    Page<ResteasySystemDTO> searchResteasySystemByPage(@Param("bean") ResteasySystemDTO bean, @Param("P_OrderBy") String orderBy);

    Page<ResteasySystemDTO> searchResteasySystemByPageOr(@Param("bean") ResteasySystemDTO bean, @Param("P_OrderBy") String orderBy);

    List<ResteasySystemDTO> searchResteasySystem(ResteasySystemDTO dto);

    ResteasySystemDTO findResteasySystemById(String id);

    int insertResteasySystem(ResteasySystemDTO dto);

    int insertResteasySystemList(List<ResteasySystemDTO> dtoList);

    int updateResteasySystemSensitive(ResteasySystemDTO dto);

    int updateResteasySystemAll(ResteasySystemDTO dto);

    int updateResteasySystemList(@Param("dtoList") List<ResteasySystemDTO> dtoList);

    int deleteResteasySystemById(String id);

    int deleteResteasySystemList(List<String> idList);

    List<ResteasySystemDTO> listAll(ResteasySystemDTO dto);
}
