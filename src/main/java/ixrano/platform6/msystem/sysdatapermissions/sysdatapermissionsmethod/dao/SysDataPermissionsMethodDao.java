/*
 * Declares MyBatis mapper operations for data-permission method records. These cover paged and
 * list searches, lookup by id or menu id, single and batch insert, update and delete, and
 * uniqueness checks. MyBatis binds each method to the mapped statement with the same name.
 * Parameters marked with @Param reach that statement under the given names, such as bean, org and
 * pOrderBy for the two paged searches. The check methods take an id alongside the value being
 * checked and return either a count or the matching rows as maps. findTableDatas and
 * getColumnByTableName return rows as column-to-value maps for a table whose name the caller
 * supplies.
 */
package ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsmethod.dao;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsmethod.dto.SysDataPermissionsMethodDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

/**
 * 方法管理表:个性化取数方法(DaoLOGIC)
 *
 */
@MyBatisRepository
public interface SysDataPermissionsMethodDao {



    /**
     * 方法管理表:个性化取数方法 分页查询
     *
     * @param bean
     * @param org
     * @param pOrderBy
     *
     */
    Page<SysDataPermissionsMethodDTO> searchSysDataPermissionsMethodByPage(@Param("bean") SysDataPermissionsMethodDTO bean, @Param("org") String org, @Param("pOrderBy") String pOrderBy);

    /**
     * 方法管理表:个性化取数方法 分页查询,带或逻辑查询
     *
     * @param bean
     * @param org
     * @param pOrderBy
     *
     */
    Page<SysDataPermissionsMethodDTO> searchSysDataPermissionsMethodByPageOr(@Param("bean") SysDataPermissionsMethodDTO bean, @Param("org") String org, @Param("pOrderBy") String pOrderBy);

    /**
     * 方法管理表:个性化取数方法 模糊查询
     *
     * @param bean
     *
     */
    List<SysDataPermissionsMethodDTO> searchSysDataPermissionsMethod(SysDataPermissionsMethodDTO bean);




    /**
     * 查询某方法管理表:个性化取数方法 根据ID查询
     *
     */
    SysDataPermissionsMethodDTO findSysDataPermissionsMethodById(String id);




    /**
     * 方法管理表:个性化取数方法(新增 全字段)
     *
     * @param bean
     *
     */
    int insertSysDataPermissionsMethod(SysDataPermissionsMethodDTO bean);

    /**
     * 批量新增方法管理表:个性化取数方法
     *
     * @param dtoList
     *
     */
    int insertSysDataPermissionsMethodList(List<SysDataPermissionsMethodDTO> dtoList);


    /**
     * 方法管理表:个性化取数方法(修改 只修改有值的字段)
     *
     * @param bean
     *
     */
    int updateSysDataPermissionsMethodSensitive(SysDataPermissionsMethodDTO bean);

    /**
     * 方法管理表:个性化取数方法(全字段修改)
     *
     * @param bean
     *
     */
    int updateSysDataPermissionsMethodAll(SysDataPermissionsMethodDTO bean);

    /**
     * 方法管理表:个性化取数方法(批量修改)
     *
     * @param dtoList
     *
     */
    int updateSysDataPermissionsMethodList(@Param("dtoList") List<SysDataPermissionsMethodDTO> dtoList);




    /**
     * 方法管理表:个性化取数方法 根据ID删除
     *
     * @param id
     *
     */
    int deleteSysDataPermissionsMethodById(String id);


    /**
     * 批量方法管理表:个性化取数方法 根据ID删除
     *
     * @param idList
     *
     */
    int deleteSysDataPermissionsMethodList(List<String> idList);

    /**
     * 查询方法管理表
     *
     * @param tableName
     *
     */
    Page<Map<String,Object>> findTableDatas(String tableName);

    /**
     * 根据表名获取对应的所有列名
     * @param   tableName：表名
     * @return  list
     */
    List<Map<String,Object>> getColumnByTableName(String tableName);

    /**
     * 根据菜单id查询对应业务范围
     * @param id
     * @return
     */
    List<SysDataPermissionsMethodDTO> querySysDataPermissionsMethodByMenuId(String id);

    List<String> getAllRuleIdByMethodId(@Param("methodId") String sourceMethodId);
    
    /**
     * 判断mapper和method是否唯一
     */
    List<Map<String,Object>> checkMapperAndMethodIsUnique(@Param("mapperName") String mapperName , 
    			@Param("methodArray") String[] methodArray, @Param("id") String id);
    
    /**
     * 判断tableName的唯一性
     */
	long checkTableNameIsUnique(@Param("tableName") String tableName , @Param("id") String id);
	
	/**
	 * 判断viewCode是否已存在 
	 * */
	long checkViewCodeIsUnique(@Param("viewCode") String viewCode, @Param("tableName")  String tableName , @Param("id") String id );
	
	/**
	 * 判断selectId是否唯一
	 * */
	long checkSelectIdIsUnique(@Param("selectId") String selectId, @Param("id") String id, @Param("selectType") String selectType);
	
	
	/**
	 * 查询自定义表单
	 * */
	Page<Map<String,Object>> selectEformViewCodeByPage(@Param("keyword") String keyword);
}
