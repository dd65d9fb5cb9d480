/*
 * Declares the MyBatis mapper for access-control rows; each @Param name is how the mapped SQL
 * refers to its argument. Rows are found, deleted or have their id looked up by the triple resId,
 * targetId and type, or by id alone. Writes take a whole AccessControlDto bound as "bean".
 */
package ixrano.platform6.msystem.auth.dao;

import ixrano.platform6.api.sysaccesscontrol.dto.SysAccesscontrol;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.msystem.auth.AccessControlDto;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface AccessControlDao {

    public Integer findAcl(@Param("resId") String resId, @Param("targetId") String targetId,
                           @Param("type") String type);

    public Integer findAclById(@Param("id") String id);

    /**
     * Declared to return a single String, so the mapped query must yield at most one row for a
     * given triple.
     */
    public String findId(@Param("resId") String resId, @Param("targetId") String targetId, @Param("type") String type);

    public Integer update(@Param("bean") AccessControlDto bean);

    public Integer insert(@Param("bean") AccessControlDto bean);

    public Integer delete(@Param("resId") String resId, @Param("targetId") String targetId,
            @Param("type") String type);

    public int deleteBytargetId(@Param("targetId") String targetId);

    public int deleteById(@Param("id") String id);

    public SysAccesscontrol getById(@Param("id") String id);

    /**
     * 根据资源id查询权限表记录
     * @param resId
     * @return
     */
    public List<String> findIdByResId(@Param("resId") String resId);
}
