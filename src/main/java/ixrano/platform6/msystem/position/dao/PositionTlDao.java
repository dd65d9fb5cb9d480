package ixrano.platform6.msystem.position.dao;

import ixrano.platform6.api.sysuser.dto.SysPositionTl;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 系统岗位-多语言Dao接口
 *
 */
@MyBatisRepository
public interface PositionTlDao {

    /**
     * 分页查询系统岗位-多语言
     *
     * @param bean
     * @param s
     * @return
     */
    public abstract Page<SysPositionTl> searchSysPositionTlByPage(@Param("bean") SysPositionTl bean, @Param("sfnConditions") SelfDefined s);

    /**
     * 查询系统岗位-多语言
     *
     * @param bean
     * @return
     */
    public abstract List<SysPositionTl> searchSysPositionTl(SysPositionTl bean);

    /**
     * 根据主键查询SysPositionTl对象
     *
     * @param id
     * @return
     */
    public abstract SysPositionTl findSysPositionTlById(String id);

    /**
     * Looks up the translation row by the position id and a language code, not by the row's own
     * key. The service always asks for "zh_CN". The method returns a single object, so more than
     * one row for one position and language makes MyBatis throw TooManyResultsException.
     */
    public abstract SysPositionTl findSysPositionTlByPositionId(@Param("id")String id, @Param("languageCode")String languageCode);

    /**
     * 新增系统岗位-多语言
     *
     * @param bean
     * @return
     */
    public abstract int insertSysPositionTl(SysPositionTl bean);


    /**
     * 根据主键更新不为null的字段
     *
     * @param bean
     * @return
     */
    public int updateSysPositionTlSensitive(SysPositionTl bean);

    /**
     * 根据主键更新
     *
     * @param bean
     * @return
     */
    public int updateSysPositionTlAll(SysPositionTl bean);

    /**
     * 根据主键删除
     *
     * @param id
     * @return
     */
    public int deleteSysPositionTlById(String id);

    /**
     * 根据岗位id和语言删除
     *
     * @param id
     * @param languageCode
     * @return
     */
    public int deleteSysPositionTlByPositionId(@Param("id") String id, @Param("languageCode") String languageCode);

}
