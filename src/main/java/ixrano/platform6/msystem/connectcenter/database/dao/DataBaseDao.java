package ixrano.platform6.msystem.connectcenter.database.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 功能描述：数据库连接 DAO <br>
 */
@MyBatisRepository
public interface DataBaseDao {
    int deleteByPrimaryKey(String id);

    int insert(DataBase record);

    int insertSelective(DataBase record);

    DataBase selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(DataBase record);

    int updateByPrimaryKeyWithBLOBs(DataBase record);

    int updateByPrimaryKey(DataBase record);

    /**
     * 功能描述：分页获取数据库连接相关信息 <br>
     * @param dataBase DataBase 条件参数
     * @param selfDefined SelfDefined 自定义查询条件
     * @param sort   String 排序字段
     * @return Page<DataBase> 返回结果集
     */
    public Page<DataBase> searchDataBaseByPage(@Param("bean")DataBase dataBase, @Param("sfnConditions")SelfDefined selfDefined,
            @Param("P_OrderBy")String sort);

    /**
     * 功能描述：获取不分页数据库连接相关信息 <br>
     * @param dataBase DataBase 条件参数
     * @return List<DataBase> 返回结果集
     */
    public List<DataBase> selectList(DataBase dataBase);
}
