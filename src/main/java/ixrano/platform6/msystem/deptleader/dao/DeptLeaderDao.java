/*
 * MyBatis mapper for department leader records. Each @Param name is how the mapped SQL refers to
 * its argument, and the int results of insert, update and delete are affected row counts.
 */
package ixrano.platform6.msystem.deptleader.dao;

import ixrano.platform6.api.deptLeader.dto.DeptLeaderDto;
import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface DeptLeaderDao {
    DeptLeaderDto findDeptLeaderById(@Param("id") String id);

    int insertDeptLeader(@Param("deptleaderdto") DeptLeaderDto dto);

    int updateDeptLeader(@Param("deptleaderdto") DeptLeaderDto dto);

    int deleteDeptLeaderById(@Param("id") String id);

    List<DeptLeaderDto> getAllDeptLeadersById(@Param("orgIdentity") String orgIdentity);
}
