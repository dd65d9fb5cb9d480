package ixrano.platform6.msystem.passwordtemplet.dao;

import ixrano.platform6.api.syspassword.dto.PasswordTempletLevelDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 口令模板级别配置表 DAO
 */
@MyBatisRepository
public interface PasswordTempletLevelDao {

    /**
     * 根据查询条件，分页查询表中数据（分页查询）
     *
     * @param bean
     * @return
     */
    public Page<PasswordTempletLevelDTO> searchSysPasswordTempletLevelByPage(@Param("bean") PasswordTempletLevelDTO bean, @Param("P_OrderBy") String oderby);

    /**
     * 根据查询条件，分页查询表中数据（分页查询）
     *
     * @param bean
     * @return
     */
    public Page<PasswordTempletLevelDTO> searchSysPasswordTempletLevelByPageOr(@Param("bean") PasswordTempletLevelDTO bean, @Param("P_OrderBy") String oderby);

    /**
     * 根据查询条件，查询表中数据
     *
     * @param bean
     * @return
     */
    public List<PasswordTempletLevelDTO> searchSysPasswordTempletLevel(PasswordTempletLevelDTO bean);

    /**
     * 根据主键Id，查询表中数据
     *
     * @param id
     * @return
     */
    public PasswordTempletLevelDTO findSysPasswordTempletLevelById(String id);

    /**
     * 添加数据
     *
     * @param sysPasswordTempletLevel
     * @return
     */
    public int insertSysPasswordTempletLevel(PasswordTempletLevelDTO sysPasswordTempletLevel);

    /**
     * 插入集合数据
     *
     * @param dtoList
     * @return
     */
    public int insertSysPasswordTempletLevelList(List<PasswordTempletLevelDTO> dtoList);

    /**
     * 根据主键更新数据
     *
     * @param sysPasswordTempletLevel
     * @return
     */
    public int updateSysPasswordTempletLevelSensitive(PasswordTempletLevelDTO sysPasswordTempletLevel);

    /**
     * 根据主键更新数据
     *
     * @param sysPasswordTempletLevel
     * @return
     */
    public int updateSysPasswordTempletLevelAll(PasswordTempletLevelDTO sysPasswordTempletLevel);

    /**
     * 更新集合数据
     *
     * @param dtoList
     * @return
     */
    public int updateSysPasswordTempletLevelList(@Param("dtoList") List<PasswordTempletLevelDTO> dtoList);

    /**
     * 根据主键删除数据
     *
     * @param id
     * @return
     */
    public int deleteSysPasswordTempletLevelById(String id);

    /**
     * 删除集合数据
     *
     * @param dtoList
     * @return
     */
    public int deleteSysPasswordTempletLevelList(List<String> dtoList);

    /**
     * 判断主键是否重复
     *
     * @param sysPasswordTempletLevelDTO
     * @return
     */
    public int exitSysPasswordTempletLevelKey(PasswordTempletLevelDTO sysPasswordTempletLevelDTO);

    /**
     * 判断匹配名称是否重复
     *
     * @param sysPasswordTempletLevelDTO
     * @return
     */
    public int exitSysPasswordTempletLevelCode(PasswordTempletLevelDTO sysPasswordTempletLevelDTO);

    /**
     * 判断用户级别和Code是否重复
     *
     * @param sysPasswordTempletLevelDTO
     * @return
     */
    public int exitSysPasswordTempletLevelUserLevelCode(PasswordTempletLevelDTO sysPasswordTempletLevelDTO);
}
