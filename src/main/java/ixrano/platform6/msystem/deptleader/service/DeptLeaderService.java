/*
 * Declares department-leader operations: lookup, insert, update and delete of one record, plus
 * batch insert-or-update per organisation, batch delete by ids, and a per-organisation listing
 * returned as plain maps.
 */
package ixrano.platform6.msystem.deptleader.service;

import ixrano.platform6.api.deptLeader.dto.DeptLeaderDto;
import ixrano.platform6.core.exception.DaoException;

import java.util.List;
import java.util.Map;

public interface DeptLeaderService {
    public DeptLeaderDto getDeptLeaderById(String id);

    public void insertOrUpdateDeptLeader(DeptLeaderDto[] deptleaderdto, String orgIdentity);

    public void insertDeptLeader(DeptLeaderDto deptleaderdto);

    public void updateDeptLeader(DeptLeaderDto deptleaderdto);

    public void deleteDeptLeaderById(String id);

    /**
     * Of these methods, only this delete declares DaoException.
     */
    public void deleteDeptLeaderByIds(String[] ids) throws DaoException;

    public List<Map<String, Object>> getAllDeptLeaderById(String orgIdentity);
}
