/*
 * Implements ConnectService over ConnectTypeDao, passing connection listings to the database and
 * SOAP web service services. Inserts and updates stamp system fields through PojoUtil and record
 * an audit entry through SysLogUtil. Hierarchy queries follow parentId, and listings turn each
 * result bean into a property map through bean2MapJava.
 */
package ixrano.platform6.msystem.connectcenter.service.impl;

import ixrano.platform6.api.connectcenter.ConnectType;
import ixrano.platform6.api.soapWebservice.dto.SoapWebserviceDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.connectcenter.dao.ConnectTypeDao;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;
import ixrano.platform6.msystem.connectcenter.database.service.DataBaseService;
import ixrano.platform6.msystem.connectcenter.database.service.impl.DataBaseServiceImpl;
import ixrano.platform6.msystem.connectcenter.service.ConnectService;
import ixrano.platform6.msystem.connectcenter.soapwebservice.service.SoapWebserviceService;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据源连接对象 serviceImpl
 */
@Service
public class ConnectServiceImpl implements ConnectService {
    /**
     * Log entries from this class are recorded under the DataBaseServiceImpl logger category.
     */
    private static Logger logger = LoggerFactory.getLogger(DataBaseServiceImpl.class);
    @Autowired
    ConnectTypeDao connectTypeDao;
    @Autowired
    SoapWebserviceService soapWebserviceService;

    @Autowired
    DataBaseService dataBaseService;

    @Override
    public boolean isParentNodeOfConnectType(String id) {
        ConnectType parm = new ConnectType();
        parm.setParentId(id);
        // True as soon as one row names the id as its parentId; an empty result means the node has
        // no children.
        return !(connectTypeDao.selectList(parm).size() == 0);
    }

    @Override
    public List<ConnectType> selectConnectTypeList(ConnectType parm) {
        return connectTypeDao.selectList(parm);
    }

    @Override
    public int saveConnectType(ConnectType data) {
        // A fresh id replaces any id the caller set.
        String id = ComUtil.getId();
        data.setId(id);
        PojoUtil.setSysProperties(data, PlatformConstant.OpType.insert);
        int result = connectTypeDao.insert(data);
        // Logged after the insert, so the entry carries the generated id.
        SysLogUtil.log4Insert(data);//自动记录插入数据
        return result;
    }

    @Override
    public int updateConnectType(ConnectType data) {
        //更新前获取数据库数据
        ConnectType old = connectTypeDao.selectByPrimaryKey(data.getId());
        //记录日志
        SysLogUtil.log4Update(data, old);//自动记录更新内容
        // Stamping comes after the change log is taken, so the audit compares the caller's object
        // before system fields are set on it.
        PojoUtil.setSysProperties(data, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, data, true);//用传进来的dto替换从数据库获取的old ,除了创建信息等字段
        // The merged stored row, not the caller's object, is written back, so fields the copy
        // skips keep their database values.
        return connectTypeDao.updateByPrimaryKey(old);
    }

    @Override
    public void deleteConnectTypeById(String id) throws Exception {
        // StringUtils.isEmpty rejects both null and "" before any DAO call.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！" + "传入的参数主键为null");
        }
        try {
            connectTypeDao.deleteByPrimaryKey(id);
        } catch (Exception e) {
            logger.error(e.getMessage());
            // DAO failures are logged and rethrown as DaoException with the original as cause.
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public ConnectType getConnectType(String id) {
        ConnectType connectType = connectTypeDao.selectByPrimaryKey(id);
        return connectType;
    }

    @Override
    public String judgeNodeTypeById(String id) throws Exception {
        try {
            /**逐级向上查找，返回父节点为0或-1的那一层节点的ID **/
            ConnectType dto = connectTypeDao.selectByPrimaryKey(id);
            String parentId = id;
            // Example: C has parent B, B has parent A, and A has parent "0"; starting at C the
            // loop moves to B, then A, stops, and returns A. An id whose own parent is "0" or "-1"
            // is returned unchanged.
            while (!dto.getParentId().equals("0") && !dto.getParentId().equals("-1")) {
                parentId = dto.getParentId();
                dto = connectTypeDao.selectByPrimaryKey(parentId);
            }
            return parentId;
        } catch (Exception e) {
            // A missing row or a null parentId along the chain ends up here and is rethrown as
            // DaoException.
            logger.error("judgeNodeTypeById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public List<Map<String, Object>> getConnectObjectMap(String connectType, String nodeType) throws Exception {
        try {
            List<Map<String, Object>> listMapTemp = new ArrayList<Map<String, Object>>();
            // Only "1" (database connections) and "8" (SOAP web services) are handled; nodeType
            // filters by classId, and any other connectType yields an empty list.
            if ("1".equals(connectType)) {
                DataBase tempData = new DataBase();
                tempData.setClassId(nodeType);
                List<DataBase> dataList = dataBaseService.selectDataBaseList(tempData);
                for (DataBase database : dataList) {
                    Map<String, Object> map = bean2MapJava(database);
                    listMapTemp.add(map);
                }
            } else if ("8".equals(connectType)) {
                SoapWebserviceDTO tempData = new SoapWebserviceDTO();
                tempData.setClassId(nodeType);
                QueryReqBean<SoapWebserviceDTO> queryReqBean = new QueryReqBean<SoapWebserviceDTO>();
                queryReqBean.setSearchParams(tempData);
                List<SoapWebserviceDTO> dataList = soapWebserviceService.searchSoapWebservice(queryReqBean);
                for (SoapWebserviceDTO soapWebserviceDTO : dataList) {
                    Map<String, Object> map = bean2MapJava(soapWebserviceDTO);
                    listMapTemp.add(map);
                }
            }
            return listMapTemp;
        } catch (Exception e) {
            logger.error("judgeNodeTypeById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Builds a map from each JavaBeans property name to its getter value; a null bean gives null
     * rather than an empty map.
     */
    public static Map<String, Object> bean2MapJava(Object obj) {
        if (obj == null) {
            return null;
        }
        Map<String, Object> rtnMap = new HashMap<String, Object>();
        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(obj.getClass());
            PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
            for (PropertyDescriptor pd : pds) {
                String key = pd.getName();
                // Skipped because getClass shows up as a read-only "class" property on every bean.
                if (!key.equals("class")) {
                    Method getter = pd.getReadMethod();
                    Object value = getter.invoke(obj);
                    rtnMap.put(key, value);
                }
            }
        } catch (Exception e) {
            // Errors are only printed; a failing getter or a property without a read method leaves
            // a partial map.
            e.printStackTrace();
        }
        return rtnMap;
    }
}
