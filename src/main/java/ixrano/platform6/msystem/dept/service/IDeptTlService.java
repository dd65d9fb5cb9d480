/*
 * Declares the service contract for SysDeptTl records: paged and plain search, lookup by id or org
 * id, insert, full and sensitive updates, and deletes. DeptTlService is the implementation shown.
 */
package ixrano.platform6.msystem.dept.service;

import ixrano.platform6.api.sysuser.dto.SysDeptTl;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;
import java.util.Map;

public interface IDeptTlService {
    QueryRespBean<SysDeptTl> searchSysDeptTlByPage(QueryReqBean<SysDeptTl> queryReqBean, String sfnConditions) throws Exception;

    List<SysDeptTl> searchSysDeptTl(QueryReqBean<SysDeptTl> queryReqBean) throws Exception;

    SysDeptTl querySysDeptTlByPrimaryKey(String id) throws Exception;

    /**
     * DeptTlService generates the id, stores it on dto and returns it.
     */
    String insertSysDeptTl(SysDeptTl dto) throws Exception;

    int updateSysDeptTl(SysDeptTl dto) throws Exception;

    int updateSysDeptTlSensitive(SysDeptTl dto) throws Exception;

    int deleteSysDeptTlById(String id) throws Exception;

    int deleteSysDeptTlByIds(String[] ids) throws Exception;

    SysDeptTl findById(String id) throws Exception;

    List<Map<String, Object>> getSysOrgByParentId(Map<String, String> parameter, Map<String, Object> sessionParam) throws Exception;

    List<Map<String, Object>> getSysDeptTlByCondition(Map<String, String> parameter, Map<String, Object> sessionParam) throws Exception;

    /**
     * DeptTlService passes both arguments unchanged to DeptTlDao.findSysDeptTlByOrgId and returns
     * its single result.
     */
    SysDeptTl findByOrgId(String orgId, String languageCode);
}
