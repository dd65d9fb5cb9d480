package ixrano.platform6.msystem.passwordtemplet.dao;

import ixrano.platform6.api.syspassword.dto.PasswordConfigureDTO;
import ixrano.platform6.api.syspassword.dto.PasswordTempletDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 口令模板明细 DAO
 */
@MyBatisRepository
public interface PasswordTempletDao {

    /**
     * 根据查询条件，分页查询表中数据（分页查询）
     *
     * @param bean
     * @return
     */
    public Page<PasswordTempletDTO> searchSysPasswordTempletByPage(@Param("bean") PasswordTempletDTO bean, @Param("P_OrderBy") String oderby);

    /**
     * 根据查询条件，分页查询表中数据（分页查询）
     *
     * @param bean
     * @return
     */
    public Page<PasswordTempletDTO> searchSysPasswordTempletByPageOr(@Param("bean") PasswordTempletDTO bean, @Param("P_OrderBy") String oderby);

    /**
     * 根据主键Id，查询表中数据
     *
     * @param id
     * @return
     */
    public PasswordTempletDTO findSysPasswordTempletById(String id);

    /**
     * 根据主表passwordTempletLevelpk_id查询所有子表PasswordTemplet
     *
     * @param pid
     * @return
     */

    public List<PasswordTempletDTO> findSysPasswordTempletByPid(String pid);

    /**
     * 添加数据
     *
     * @param passwordTemplet
     * @return
     */
    public int insertSysPasswordTemplet(PasswordTempletDTO passwordTemplet);

    /**
     * 插入集合数据
     *
     * @param passwordTempletList
     * @return
     */
    public int insertSysPasswordTempletList(List<PasswordTempletDTO> passwordTempletList);

    /**
     * 根据主键更新数据
     *
     * @param passwordTemplet
     * @return
     */
    public int updateSysPasswordTempletSensitive(PasswordTempletDTO passwordTemplet);

    /**
     * 根据主键更新数据
     *
     * @param passwordTemplet
     * @return
     */
    public int updateSysPasswordTempletAll(PasswordTempletDTO passwordTemplet);

    /**
     * 更新集合数据
     *
     * @param passwordTempletList
     * @return
     */
    public int updateSysPasswordTempletList(@Param("dtoList") List<PasswordTempletDTO> passwordTempletList);

    /**
     * 根据主键删除数据
     *
     * @param id
     * @return
     */
    public int deleteSysPasswordTempletById(String id);

    /**
     * 删除集合数据
     *
     * @param dtoList
     * @return
     */
    public int deleteSysPasswordTempletList(List<String> dtoList);

    /**
     * 查询密码配置级别
     *
     * @return
     */
    public List<PasswordConfigureDTO> searchSysPasswordConfigure();

}
