package ixrano.platform6.msystem.dept.dao;

import ixrano.platform6.api.sysuser.dto.SysDeptTl;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface DeptTlDao {

    /**
     * 按条件分页查询数据列表
     * @param bean 查询条件实体
     * @param selfDefined 查询条件
     * @return ixrano.platform6.core.mybatis.pagehelper.Page<ixrano.platform6.api.sysuser.dto.SysDeptTl> 数据列表
     */
    Page<SysDeptTl> searchSysDeptTlByPage(@Param("bean") SysDeptTl bean, @Param("sfnConditions") SelfDefined selfDefined);
    /**
     * 按条件查询数据列表
     * @param sysDeptTl 查询条件实体
     * @return java.util.List<ixrano.platform6.api.sysuser.dto.SysDeptTl> 数据列表
     */
    List<SysDeptTl> searchSysDeptTl(SysDeptTl sysDeptTl);

    /**
     * 按主键查找数据详情
     * @param id
     * @return ixrano.platform6.api.sysuser.dto.SysDeptTl
     */
    SysDeptTl findSysDeptTlById(String id);

    /**
     * 新增数据
     * @param sysDeptTl
     * @return int
     */
    int insertSysDeptTl(SysDeptTl sysDeptTl);

    /**
     * 更新数据实体
     * @param sysDeptTl
     * @return int
     */
    int updateSysDeptTlSensitive(SysDeptTl sysDeptTl);

    /**
     * 更新数据实体
     * @param sysDeptTl
     * @return int
     */
    int updateSysDeptTlAll(SysDeptTl sysDeptTl);

    /**
     * 按主键删除记录
     * @param id
     * @return int
     */
    int deleteSysDeptTlById(String id);

    /**
     * 按部门ID删除部门翻译记录
     * @param id 部门ID
     */
    void deleteSysDeptTlByDetpId(String id);


    /**
     * 根据ID 和语言编码 查询 部门翻译类
     *
     * @param id              部门ID
     * @param syslanguageCode 系统语言编码
     * @return ixrano.platform6.api.sysuser.dto.SysDeptTl
     */
    SysDeptTl findSysDeptTlByOrgId(@Param("id") String id, @Param("syslanguageCode") String syslanguageCode);

}
