/*
 * Declares the connection-centre operations: create, read, update and delete of ConnectType
 * records, a child check and a top-level lookup by id, and a listing of connection records as
 * property maps.
 */
package ixrano.platform6.msystem.connectcenter.service;

import ixrano.platform6.api.connectcenter.ConnectType;

import java.util.List;
import java.util.Map;

/**
 * 连接中心 接口
 */
public interface ConnectService {

    boolean isParentNodeOfConnectType(String id);

    List<ConnectType> selectConnectTypeList(ConnectType parm);

    int saveConnectType(ConnectType data);

    int updateConnectType(ConnectType data);

    void deleteConnectTypeById(String id) throws Exception;

    ConnectType getConnectType(String id);

    String judgeNodeTypeById(String id) throws Exception;

    List<Map<String, Object>> getConnectObjectMap(String connectType, String nodeType) throws Exception;

}
