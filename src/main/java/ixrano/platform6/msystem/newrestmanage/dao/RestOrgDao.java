/*
 * MyBatis mapper for REST organization records. It offers two paged searches, lookup by id, a
 * listAll filtered by a DTO, and single and batch insert, update and delete. The paged methods
 * take the filter as bean and the sort text as P_OrderBy, and RestOrgService calls
 * PageHelper.startPage just before them.
 */
package ixrano.platform6.msystem.newrestmanage.dao;

import ixrano.platform6.api.newrestmanage.dto.ResteasyOrgDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface RestOrgDao {
    Page<ResteasyOrgDTO> searchResteasyOrgByPage(@Param("bean") ResteasyOrgDTO bean, @Param("P_OrderBy") String orderBy);

    Page<ResteasyOrgDTO> searchResteasyOrgByPageOr(@Param("bean") ResteasyOrgDTO bean, @Param("P_OrderBy") String orderBy);

    ResteasyOrgDTO findResteasyOrgById(String id);

    int insertResteasyOrg(ResteasyOrgDTO dto);

    int insertResteasyOrgList(List<ResteasyOrgDTO> dtoList);

    int updateResteasyOrgSensitive(ResteasyOrgDTO dto);

    int updateResteasyOrgAll(ResteasyOrgDTO dto);

    int updateResteasyOrgList(@Param("dtoList") List<ResteasyOrgDTO> dtoList);

    int deleteResteasyOrgById(String id);

    int deleteResteasyOrgList(List<String> idList);

    List<ResteasyOrgDTO> listAll(ResteasyOrgDTO dto);
}
