/*
 * MyBatis mapper for user IP-restriction records, covering two paged searches, lookup by id,
 * single and batch insert, partial, full and batch update, and single and batch delete. The paged
 * searches take the DTO as a filter bound as "bean" and an ordering string bound as "P_OrderBy".
 */
package ixrano.platform6.msystem.userlimitip.dao;

import ixrano.platform6.api.userlimitip.dto.UserLimitIpDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface UserLimitIpDao {
    /** 分页查询 */
    Page<UserLimitIpDTO> searchSysUserLimitIpByPage(@Param("bean")UserLimitIpDTO entity, @Param("P_OrderBy")String orderby);

    /** 分页查询 */
    Page<UserLimitIpDTO> searchSysUserLimitIpByPageOr(@Param("bean")UserLimitIpDTO entity, @Param("P_OrderBy")String orderby);

    /** 根据ID查询 */
    UserLimitIpDTO findSysUserLimitIpById(String id);

    /** 保存 */
    int insertSysUserLimitIp(UserLimitIpDTO entity);

    /**
     * Inserts the whole list in one call and returns the affected-row count.
     */
    int insertSysUserLimitIpList(List<UserLimitIpDTO> entitylist);
    /** 更新不为空的属性 */
    int updateSysUserLimitIpSensitive(UserLimitIpDTO entity);
    /** 更新所有属性 */
    int updateSysUserLimitIpAll(UserLimitIpDTO entity);

    /**
     * The statement sees the list under the name dtoList.
     */
    int updateSysUserLimitIpList(@Param("dtoList")List<UserLimitIpDTO> entitylist);
    /** 根据ID删除 */
    int deleteSysUserLimitIpById(String id);

    /**
     * Takes record ids, not DTOs.
     */
    int deleteSysUserLimitIpList(List<String> list);
}
