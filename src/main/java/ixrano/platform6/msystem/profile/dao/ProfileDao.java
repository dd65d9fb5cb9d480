package ixrano.platform6.msystem.profile.dao;

import ixrano.platform6.api.sysprofile.dto.ProfileDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 系统选项
 *
 */

@MyBatisRepository
public interface ProfileDao {

    /**
     * 方法描述：分页查询
     *
     * @param bean    系统选项DTO
     * @param orderBy 排序字段
     * @return Page<ProfileDTO> 系统选项分页
     */
    Page<ProfileDTO> searchSysProfileOptionByPage(@Param("bean") ProfileDTO bean, @Param("P_OrderBy") String orderBy);

    /**
     * 方法描述：模糊分页查询
     *
     * @param bean    系统选项DTO
     * @param orderBy 排序字段
     * @return Page<ProfileDTO> 系统选项分页
     */
    Page<ProfileDTO> searchSysProfileOptionByPageOr(@Param("bean")ProfileDTO bean, @Param("P_OrderBy")String orderBy);

    /**
     * 方法描述：根据条件查询
     *
     * @param bean 系统选项DTO
     * @return List<ProfileDTO> 系统选项List
     */
    List<ProfileDTO> searchSysProfileOption(ProfileDTO bean);

    /**
     * 方法描述：按主键查询
     *
     * @param id 系统选项ID
     * @return ProfileDTO 系统选项DTO
     */
    ProfileDTO findSysProfileOptionById(String id);

    /**
     * 方法描述：新增
     *
     * @param bean 系统选项DTO
     */
    int insertSysProfileOption(ProfileDTO bean);

    /**
     * 方法描述：新增List
     *
     * @param beanList 系统选项DTO集合
     */
    int insertSysProfileOptionList(List<ProfileDTO> beanList);

    /**
     * 方法描述：修改非空字段
     *
     * @param bean 系统选项DTO
     */
    int updateSysProfileOptionSensitive(ProfileDTO bean);

    /**
     * 方法描述：修改全部字段
     *
     * @param bean 系统选项DTO
     */
    int updateSysProfileOptionAll(ProfileDTO bean);

    int updateSysProfileOptionList(@Param("dtoList") List<ProfileDTO> beanList);

    /**
     * 方法描述：删除根据ID
     *
     * @param id 系统选项ID
     */
    int deleteSysProfileOptionById(String id);

    /**
     * 方法描述：删除根据ID集合
     *
     * @param idList 系统选项ID集合
     */
    int deleteSysProfileOptionList(List<String> idList);
}
