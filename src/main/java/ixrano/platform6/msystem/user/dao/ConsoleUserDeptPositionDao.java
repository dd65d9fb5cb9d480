/*
 * Declares the MyBatis data-access calls for user department-position records. A paged search
 * takes a SysUserDeptPosition filter plus SelfDefined conditions, and a list search takes the bean
 * alone. The rest are lookup and delete by string id, insert, and two update variants.
 */
package ixrano.platform6.msystem.user.dao;

import ixrano.platform6.api.sysuser.dto.SysUserDeptPosition;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 用户部门岗位Dao
 */
@MyBatisRepository
public interface ConsoleUserDeptPositionDao {
    public Page<SysUserDeptPosition> searchSysUserDeptPositionByPage(@Param("bean") SysUserDeptPosition sysUserDeptPosition, @Param("sfnConditions") SelfDefined sfnConditions);

    /**
     * The single unannotated bean lets the mapped SQL read its properties directly, without the
     * bean prefix used by the paged search.
     */
    public List<SysUserDeptPosition> searchSysUserDeptPosition(SysUserDeptPosition sysUserDeptPosition);

    public SysUserDeptPosition findSysUserDeptPositionById(String id);

    public int insertSysUserDeptPosition(SysUserDeptPosition sysUserDeptPosition);

    public int updateSysUserDeptPositionSensitive(SysUserDeptPosition sysUserDeptPosition);

    public int updateSysUserDeptPositionAll(SysUserDeptPosition sysUserDeptPosition);

    /**
     * Returns the affected row count, so 0 means no record had that id.
     */
    public int deleteSysUserDeptPositionById(String id);
}
