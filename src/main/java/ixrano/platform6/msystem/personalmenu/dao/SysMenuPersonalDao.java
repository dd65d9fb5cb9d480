package ixrano.platform6.msystem.personalmenu.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.personalmenu.dto.SysMenuPersonalDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 个人菜单的Dao接口
 */
@MyBatisRepository
public interface SysMenuPersonalDao {
    /**
     * 分页查询带排序的数据
     * @param bean 查询条件封装对象
     * @param orderBy 排序字段
     * @return 返回带分页查询集合
     */
    Page<SysMenuPersonalDTO> searchSysMenuPersonalByPage(@Param("bean") SysMenuPersonalDTO bean, @Param("P_OrderBy") String orderBy);

    /**
     * 分页查询带排序的数据 Or
     * @param bean 查询条件封装对象
     * @param orderBy 排序字段
     * @return 返回带分页查询集合
     */
    Page<SysMenuPersonalDTO> searchSysMenuPersonalByPageOr(@Param("bean") SysMenuPersonalDTO bean, @Param("P_OrderBy") String orderBy);

    /**
     * 按条件查询菜单信息
     * @param dto 查询条件对象
     * @return 返回查询菜单列表
     */
    List<SysMenuPersonalDTO> searchSysMenuPersonal(SysMenuPersonalDTO dto);
    /**
     * 通过主键查询菜单信息
     * @param id 菜单主键
     * @return 返回查询菜单对象
     */
    SysMenuPersonalDTO findSysMenuPersonalById(String id);

    /**
     * 插入菜单
     * @param dto 需要插入的菜单对象
     * @return 返回影响结果条数
     */
    int insertSysMenuPersonal(SysMenuPersonalDTO dto);

    /**
     * 批量插入菜单
     * @param dtoList 需要插入的菜单对象集合
     * @return 返回影响结果条数
     */
    int insertSysMenuPersonalList(List<SysMenuPersonalDTO> dtoList);

    /**
     * 根据菜单id更新菜单数据
     * @param dto 需要更新的菜单对象
     * @return 返回影响结果条数
     */
    int updateSysMenuPersonalSensitive(SysMenuPersonalDTO dto);

    /**
     * 根据菜单ID更新全部菜单
     * @param dto 需要更新的菜单对象
     * @return 返回影响结果条数
     */
    int updateSysMenuPersonalAll(SysMenuPersonalDTO dto);

    /**
     * 批量更新菜单
     * @param dtoList 需要更新的菜单对象集合
     * @return 返回影响结果条数
     */
    int updateSysMenuPersonalList(@Param("dtoList") List<SysMenuPersonalDTO> dtoList);

    /**
     * 根据菜单ID删除菜单
     * @param id 需要删除的菜单id
     * @return 返回影响结果条数
     */
    int deleteSysMenuPersonalById(String id);

    /**
     * 根据菜单ID集合批量删除菜单
     * @param idlist 需要删除的菜单ID集合
     * @return 返回影响结果条数
     */
    int deleteSysMenuPersonalList(List<String> idlist);

}
