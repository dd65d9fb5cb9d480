package ixrano.platform6.msystem.connectcenter.database.service;

import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;

import java.util.List;

/**
 * 功能描述：数据库连接服务 <br>
 */
public interface DataBaseService {

    /**
     * 功能描述：分页获取数据库连接相关信息<br>
     * @param queryBean QueryReqBean<DataBase> 参考分页插件
     * @param selfDefinedfilter String 自定义查询条件
     * @param sort String 排序字段
     * @return QueryRespBean<DataBase> 响应分页插件封装结果
     * @throws Exception 异常（可捕捉具体异常）
     */
    QueryRespBean<DataBase> searchDataBaseByPage(QueryReqBean<DataBase> queryBean, String selfDefinedfilter, String sort) throws Exception;

    /**
     * 功能描述：保存数据库连接相关信息 <br>
     * @param dataBase DataBase 数据库连接对象
     * @return int 影响行数
     */
    int saveDataBase(DataBase dataBase);

    /**
     * 功能描述：更新数据库连接相关信息 <br>
     * @param dataBase DataBase 数据库连接对象
     * @return int 影响行数
     */
    int updateDataBase(DataBase dataBase);

    /**
     * 功能描述：获取数据库连接相关信息 <br>
     * @param id String 连接标识
     * @return DataBase 数据库连接对象
     */
    DataBase getDataBase(String id);

    /**
     * 功能描述：根据主键用于删除数据库连接对象 <br>
     * @param id String 连接标识
     * @throws Exception 异常（可捕捉具体异常）
     */
    void deleteDataBaseById(String id) throws Exception;

    List<DataBase> selectDataBaseList(DataBase dataBase);

    boolean isParentNodeOfDoDataBase(String ids);

}
