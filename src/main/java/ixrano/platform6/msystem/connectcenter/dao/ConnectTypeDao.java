/*
 * Declares the MyBatis persistence operations for connection-type records: delete, insert, select
 * and update by primary-key id, plus a list query that takes a ConnectType record as its criteria.
 */
package ixrano.platform6.msystem.connectcenter.dao;

import ixrano.platform6.api.connectcenter.ConnectType;
import ixrano.platform6.core.mybatis.MyBatisRepository;

import java.util.List;

/**
 * 功能描述：连接类型 DAO <br>
 */
@MyBatisRepository
public interface ConnectTypeDao {

    int deleteByPrimaryKey(String id);

    int insert(ConnectType record);

    int insertSelective(ConnectType record);

    ConnectType selectByPrimaryKey(String id);

    int updateByPrimaryKeySelective(ConnectType record);

    int updateByPrimaryKey(ConnectType record);

    List<ConnectType> selectList(ConnectType type);

}
