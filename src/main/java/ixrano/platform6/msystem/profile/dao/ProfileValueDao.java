package ixrano.platform6.msystem.profile.dao;

import ixrano.platform6.api.sysprofile.dto.ProfileValueDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 系统选项值
 *
 */

@MyBatisRepository
public interface ProfileValueDao {

    /**
     * 方法描述：分页查询
     *
     * @param bean    系统选项值DTO
     * @param orderBy 排序字段
     * @return Page<ProfileValueDTO> 系统选项值分页
     */
    Page<ProfileValueDTO> searchSysProfileOptionValueByPage(@Param("bean") ProfileValueDTO bean, @Param("P_OrderBy") String orderBy);

    /**
     * 方法描述：模糊分页查询
     *
     * @param bean    系统选项值DTO
     * @param orderBy 排序字段
     * @return Page<ProfileValueDTO> 系统选项值分页
     */
    Page<ProfileValueDTO> searchSysProfileOptionValueByPageOr(@Param("bean")ProfileValueDTO bean, @Param("P_OrderBy")String orderBy);

    /**
     * 方法描述：按主键查询
     *
     * @param id 系统选项值ID
     * @return ProfileValueDTO 系统选项值DTO
     */
    ProfileValueDTO findSysProfileOptionValueById(String id);

    /**
     * 方法描述：根据选项ID查询子节点
     * @param id 选项ID
     * @return List<ProfileValueDTO> 系统选项值集合
     */
    List<ProfileValueDTO> findSysProfileOptionValueByPid(String id);

    /**
     * 方法描述：新增
     *
     * @param bean 系统选项值DTO
     */
    int insertSysProfileOptionValue(ProfileValueDTO bean);

    /**
     * 方法描述：新增List
     *
     * @param beanList 系统选项值DTO集合
     */
    int insertSysProfileOptionValueList(List<ProfileValueDTO> beanList);

    /**
     * 方法描述：修改非空字段
     *
     * @param bean 系统选项值DTO
     */
    int updateSysProfileOptionValueSensitive(ProfileValueDTO bean);

    /**
     * 方法描述：修改全部字段
     *
     * @param bean 系统选项值DTO
     */
    int updateSysProfileOptionValueAll(ProfileValueDTO bean);

    int updateSysProfileOptionValueList(@Param("dtoList") List<ProfileValueDTO> beanList);

    /**
     * 方法描述：删除根据ID
     *
     * @param id 系统选项值ID
     */
    int deleteSysProfileOptionValueById(String id);

    /**
     * 方法描述：删除根据ID集合
     *
     * @param idList 系统选项值ID集合
     */
    int deleteSysProfileOptionValueList(List<String> idList);
}
