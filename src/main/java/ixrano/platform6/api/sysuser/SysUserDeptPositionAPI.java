package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.api.sysuser.dto.SysUserDeptPosition;

import java.util.List;

/**
 * The departments and positions of users. Lists are never null.
 */
public interface SysUserDeptPositionAPI {
    /**
     * The user's chief department relation, null when there is none.
     */
    SysUserDeptPosition getChiefUDPRelationBySysUserId(String userId);

    String getChiefDeptIdBySysUserId(String userId);

    SysDept getChiefDeptBySysUserId(String userId);

    List<SysUserDeptPosition> getAllChiefUDPRelations();

    /**
     * Each relation of the user as [SysDept, SysPosition, SysUserDeptPosition].
     */
    List<List<Object>> getDeptAndPositionListBySysUserId(String userId);

    List<SysDept> getSysDeptListBySysUserId(String userId);

    List<SysUser> getSysUserListBySysDeptId(String deptId, boolean flag);

    List<SysUser> getSysUserListBySysPositionId(String positionId);
}
