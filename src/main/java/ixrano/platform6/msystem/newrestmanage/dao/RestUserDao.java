/*
 * MyBatis mapper for REST user records. It offers two paged searches taking the filter as bean and
 * the sort text as P_OrderBy, lookup by id, a list lookup by pid, and a DTO-filtered listAll. It
 * also has single and batch insert, update and delete, each returning the mapper's int;
 * updateResteasyUserList binds its list as dtoList.
 */
package ixrano.platform6.msystem.newrestmanage.dao;

import ixrano.platform6.api.newrestmanage.dto.ResteasyUserDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface RestUserDao {
    Page<ResteasyUserDTO> searchResteasyUserByPage(@Param("bean") ResteasyUserDTO bean, @Param("P_OrderBy") String orderBy);

    Page<ResteasyUserDTO> searchResteasyUserByPageOr(@Param("bean") ResteasyUserDTO bean, @Param("P_OrderBy") String orderBy);

    ResteasyUserDTO findResteasyUserById(String id);

    List<ResteasyUserDTO> findResteasyUserByPid(String pid);

    int insertResteasyUser(ResteasyUserDTO dto);

    int insertResteasyUserList(List<ResteasyUserDTO> dtoList);

    int updateResteasyUserSensitive(ResteasyUserDTO dto);

    int updateResteasyUserAll(ResteasyUserDTO dto);

    int updateResteasyUserList(@Param("dtoList") List<ResteasyUserDTO> dtoList);

    int deleteResteasyUserById(String id);

    int deleteResteasyUserList(List<String> idList);

    List<ResteasyUserDTO> listAll(ResteasyUserDTO dto);
}
