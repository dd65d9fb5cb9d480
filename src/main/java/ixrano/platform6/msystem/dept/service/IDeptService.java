/*
 * Declares the department (SysDept) service contract. It covers paged and unpaged searches,
 * lookups by primary key or org id, insert, full and sensitive updates, a valid-flag setter, and
 * single and batch deletes. It also has map-based org and department queries that take session
 * values. Every method except the last four declares throws Exception.
 */
package ixrano.platform6.msystem.dept.service;

import ixrano.platform6.api.sysuser.dto.CommonSelectConditionVo;
import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;
import java.util.Map;

public interface IDeptService {
    /**
     * sfnConditions is a raw condition string; in the Tl counterpart it is parsed by
     * SelfDefinedQuery before the paged query runs.
     */
    QueryRespBean<SysDept> searchSysDeptByPage(QueryReqBean<SysDept> queryReqBean, String sfnConditions) throws Exception;

    List<SysDept> searchSysDept(QueryReqBean<SysDept> queryReqBean) throws Exception;

    List<SysDept> searchSysDeptByOrgId(String orgId) throws Exception;

    SysDept querySysDeptByPrimaryKey(String id) throws Exception;

    String insertSysDept(SysDept dto) throws Exception;

    int updateSysDept(SysDept dto) throws Exception;

    int updateSysDeptSensitive(SysDept dto) throws Exception;

    int setSysDeptValidFlag(String id, String validFlag) throws Exception;

    int deleteSysDeptById(String id) throws Exception;

    int deleteSysDeptByIds(String[] ids) throws Exception;

    SysDept findById(String id) throws Exception;

    List<Map<String, Object>> getSysOrgByParentId(Map<String, String> parameter, Map<String, Object> sessionParam) throws Exception;

    List<Map<String, Object>> getSysDeptByCondition(Map<String, String> parameter, Map<String, Object> sessionParam) throws Exception;

    String initDeptPinYin(List<String> deptIds);

    void doInitDeptIndexTreeNoLevel(List<String> deptIds);

    List<SysDept> searchAllSysDeptByParentId(String parentId);

    List<SysDept> searchAllByCondition(CommonSelectConditionVo searchParams);
}
