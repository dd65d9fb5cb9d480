package ixrano.platform6.msystem.customed.dao;

import ixrano.platform6.api.customed.dto.Customed;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 
 * <pre>
 * Title:自定义函数表DAO类		
 * Description: 自定义函数表的数据库访问类
 * </pre>
 *
 */
@MyBatisRepository
public interface CustomedDao
{
  /**
   * 根据自定义对象分页查询自定义函数信息
   * 
   * @param bean 自定义对象bean
   * @param username 操作用户
   * @param P_OrderBy 排序
   * @return Page<Customed> 自定义函数信息集合
   */
  Page<Customed> searchSysCustomedByPage(@Param("bean") Customed bean, @Param("org") String username, @Param("P_OrderBy") String P_OrderBy);

  /**
   * 根据自定义对象分页查询自定义函数信息
   * 
   * @param bean 自定义对象bean
   * @param username 操作用户
   * @param P_OrderBy 排序
   * @return Page<Customed> 自定义函数信息集合
   */
  Page<Customed> searchSysCustomedByPageOr(@Param("bean") Customed bean, @Param("org") String username, @Param("P_OrderBy") String P_OrderBy);

  /**
   * 根据自定义对象查询自定义函数信息
   * 
   * @param Customed 自定义对象
   * @return List<Customed> 自定义函数信息集合
   */
  List<Customed> searchSysCustomed(Customed Customed);

  /**
   * 根据自定义ID查询自定义函数信息
   * 
   * @param id 自定义ID
   * @return Customed 自定义对象
   */
  Customed findSysCustomedById(String id);

  /**
   * 插入自定义对象到自定义表中
   * 
   * @param Customed 自定义对象
   * @return int 成功条数
   */
  int insertSysCustomed(Customed Customed);

  int insertSysCustomedList(List<Customed> customedList);

  /**
   * 根据自定义对象的属性进行更新
   * 
   * @param Customed 自定义对象
   * @return int 成功条数
   */
  int updateSysCustomedSensitive(Customed Customed);

  /**
   * 根据ID更新自定义信息表
   * 
   * @param Customed
   * @return int 成功条数
   */
  int updateSysCustomedAll(Customed Customed);

  /**
   * 批量更新自定义函数信息
   * 
   * @param dtoList 自定义集合
   * @return int 更新成功条数
   */
  int updateSysCustomedList(@Param("dtoList") List<Customed> dtoList);

  /**
   * 根据ID删除自定义表
   * 
   * @param id 自定义ID
   * @return int 删除成功条数
   */
  int deleteSysCustomedById(String id);

  /**
   * 批量删除
   * 
   * @param idList
   */
  int deleteSysCustomedList(List<String> idList);
}
