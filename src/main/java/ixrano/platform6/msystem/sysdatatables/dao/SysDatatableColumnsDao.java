package ixrano.platform6.msystem.sysdatatables.dao;

import ixrano.platform6.api.sysdatatables.dto.SysDatatableColumnsDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @功能 系统表字段持久层接口
 */
@MyBatisRepository
public interface SysDatatableColumnsDao {

    /**
     *@根据指定表字段来删除表字段信息
     */
    int deleteDatatableColumnsByForeignKey(@Param("foreignKey") String foreignKey);
    
    /**
     * @功能 根据Id查询系统表字段信息
     *
     * @param id 系统表字段ID
     * @return 系统表字段信息
     */
    SysDatatableColumnsDTO findSysDatatableColumnsById(String id);
        
    /**
     * @功能 根据Pid查询系统表字段信息
     *
     * @param pid 系统表字段pid
     * @return 系统表字段信息
     */
    List<SysDatatableColumnsDTO> findSysDatatableColumnsByPid(String pid);

    /**
     * @功能 新增一条系统表字段信息
     *
     * @param dto 待插入的系统表字段信息
     * @return 插入的条数
     */
    int insertSysDatatableColumns(SysDatatableColumnsDTO dto);
    
    /**
     * @功能 更新系统表字段中非敏感信息
     *
     * @param dto 需要被更新的系统表字段信息
     * @return 被更新的条数
     */    
    int updateSysDatatableColumnsSensitive(SysDatatableColumnsDTO dto);
    
    /**
     * @功能 更新系统表字段中的所有信息
     *
     * @param dto 需要被更新的系统表字段信息
     * @return 被更新的条数
     */    
    int updateSysDatatableColumnsAll(SysDatatableColumnsDTO dto);

    /**
     * @功能 根据Id删除一条系统表字段信息
     *
     * @param id 需要被删除的系统表字段的Id
     * @return 被删除的条数
     */
    int deleteSysDatatableColumnsById(String id);
 }
