package ixrano.platform6.msystem.sysdatatables.dao;

import ixrano.platform6.api.sysdatatables.dto.SysDatatablesDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @功能 系统动态表持久层接口
 */
@MyBatisRepository
public interface SysDatatablesDao {

    /**
     * @功能 根据对象包含的属性进行查询
     *
     * @param columns 系统表字段信息
     * @return 系统表字段信息
     */
    List<SysDatatablesDTO> findColumnsByMap(SysDatatablesDTO columns);
    /**
     * @功能 根据条件分页查询系统动态表信息
     *
     * @param queryReqBean 检索信息
     * @param sfnConditions 自定义查询条件
     * @return 系统动态表信息
     */
    Page<SysDatatablesDTO>  searchSysDatatablesByPage(@Param("bean") SysDatatablesDTO queryReqBean,
    												  @Param("sfnConditions") SelfDefined sfnConditions);

    /**
     * @功能 根据条件查询系统动态表信息
     *
     * @param queryReqBean 检索信息
     * @return 系统动态表信息
     */
    List<SysDatatablesDTO> searchSysDatatables(SysDatatablesDTO queryReqBean);

    /**
     * @功能 根据Id查询系统动态表信息
     *
     * @param id 系统动态表Id
     * @return 系统动态表信息
     */
    SysDatatablesDTO findSysDatatablesById(String id);
    
    /**
     * @功能 新增一条系统动态表信息
     *
     * @param dto 待插入的系统动态表信息
     * @return 插入的条数
     */
    int insertSysDatatables(SysDatatablesDTO dto);
    
    /**
     * @功能 修改系统动态表中非敏感信息
     *
     * @param dto 需要被修改的系统动态表信息
     * @return 被修改的条数
     */
    int updateSysDatatablesSensitive(SysDatatablesDTO dto);
    
    /**
     * @功能 修改系统动态表中所有信息
     *
     * @param dto 需要被修改的系统动态表信息
     * @return 被修改的条数
     */
    int updateSysDatatablesAll(SysDatatablesDTO dto);

    /**
     * @功能 根据Id删除一条系统动态表信息
     *
     * @param id 需要被删除的系统动态表的Id
     * @return 被删除的条数
     */
    int deleteSysDatatablesById(String id);
}
