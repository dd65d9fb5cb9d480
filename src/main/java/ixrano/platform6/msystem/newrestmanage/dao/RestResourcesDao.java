/*
 * MyBatis mapper for REST resource records. It offers two paged searches, an unpaged
 * searchResteasyResources filtered by a DTO, lookup by id, and single and batch insert, update and
 * delete. The paged methods bind the filter as bean and the sort text as P_OrderBy. The batch
 * update names its list dtoList for the mapped statement, and every write returns the mapper's int
 * result.
 */
package ixrano.platform6.msystem.newrestmanage.dao;

import ixrano.platform6.api.newrestmanage.dto.ResteasyResourcesDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface RestResourcesDao {
    Page<ResteasyResourcesDTO> searchResteasyResourcesByPage(@Param("bean") ResteasyResourcesDTO bean, @Param("P_OrderBy") String orderBy);

    Page<ResteasyResourcesDTO> searchResteasyResourcesByPageOr(@Param("bean") ResteasyResourcesDTO bean, @Param("P_OrderBy") String orderBy);

    List<ResteasyResourcesDTO> searchResteasyResources(ResteasyResourcesDTO dto);

    ResteasyResourcesDTO findResteasyResourcesById(String id);

    int insertResteasyResources(ResteasyResourcesDTO dto);

    int insertResteasyResourcesList(List<ResteasyResourcesDTO> dtoList);

    int updateResteasyResourcesSensitive(ResteasyResourcesDTO dto);

    int updateResteasyResourcesAll(ResteasyResourcesDTO dto);

    int updateResteasyResourcesList(@Param("dtoList") List<ResteasyResourcesDTO> dtoList);

    int deleteResteasyResourcesById(String id);

    int deleteResteasyResourcesList(List<String> idList);
}
