package ixrano.platform6.api.sysuser;

import ixrano.platform6.api.sysuser.dto.SysDept;
import ixrano.platform6.api.sysuser.dto.SysDeptTl;

import java.util.Collection;
import java.util.List;

import com.fasterxml.jackson.core.type.TypeReference;

/**
 * Departments for the platform's modules. Lists are never null.
 */
public interface SysDeptAPI {
    boolean checkDeptCode(String deptCode);

    String getSysDeptIdByDeptCode(String deptCode);

    /**
     * The valid department with that id, null when it is missing or invalid.
     */
    SysDept getSysDeptBySysDeptId(String id);

    SysDept getSysDeptBySysDeptIdNoFilter(String id);

    String getSysDeptNameBySysDeptId(String id, String languageCode);

    SysDeptTl getSysDeptTl(String id, String languageCode);

    SysDeptTl getSysDeptTlWithoutLanguageCode(String id);

    List<SysDept> getAllSysDeptList();

    List<SysDept> getSubSysDeptListBySysDeptIdNoFilter(String id);

    /**
     * The ids of all departments below that one, itself excluded.
     */
    Collection<String> getAllSubSysDeptIdListBySysDeptId(String id);

    List<SysDept> getSubSysDeptsByOrgId(String orgId);

    List<SysDept> getSysDeptsByOrgId(String orgId);

    <T> List<T> getSysDeptsByOrgId(String orgId, TypeReference<T> type);
}
