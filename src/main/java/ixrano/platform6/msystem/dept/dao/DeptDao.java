package ixrano.platform6.msystem.dept.dao;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface DeptDao {
    /**
     * 按条件分页查询数据列表
     * @param bean 查询条件实体
     * @param selfDefined 查询条件
     * @return ixrano.platform6.core.mybatis.pagehelper.Page<ixrano.platform6.api.sysuser.dto.SysDept> 数据列表
     */
    Page<SysDept> searchSysDeptByPage(@Param("bean") SysDept bean, @Param("sfnConditions") SelfDefined selfDefined);
    /**
     * 按条件查询数据列表
     * @param sysDept 查询条件实体
     * @return java.util.List<ixrano.platform6.api.sysuser.dto.SysDept> 数据列表
     */
    List<SysDept> searchSysDept(SysDept sysDept);

    /**
     * 按主键查找数据详情
     * @param id
     * @return ixrano.platform6.api.sysuser.dto.SysDept
     */
    SysDept findSysDeptById(String id);

    /**
     * 新增数据
     * @param sysDept
     * @return int
     */
    int insertSysDept(SysDept sysDept);

    /**
     * 更新数据实体
     * @param sysDept
     * @return int
     */
    int updateSysDeptSensitive(SysDept sysDept);

    /**
     * 更新数据实体
     * @param sysDept
     * @return int
     */
    int updateSysDeptAll(SysDept sysDept);

    /**
     * 按主键删除记录
     * @param id
     * @return int
     */
    int deleteSysDeptById(String id);

    /**
     * 按组织ID查询部门数据列表
     *
     * @param orgId   组织ID
     * @return java.util.List<ixrano.platform6.api.sysuser.dto.SysDept>
     */
    List<SysDept> searchSysDeptByOrgId(@Param("orgId") String orgId);
    /**
     * 按条件查询部门数据列表
     *
     * @param param 条件实体
     * @return list
     */
    List<SysDept> searchAllByCondition(@Param("bean") CommonSelectConditionVo param);
}
