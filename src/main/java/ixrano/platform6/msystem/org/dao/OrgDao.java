/*
 * Declares the MyBatis mapper for SysOrg records: paged and list searches, lookups by id and by
 * parent id, an insert, two update variants and a delete by id.
 */
package ixrano.platform6.msystem.org.dao;

import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface OrgDao {   
    /**
     * The mapped SQL reaches the filter object and the extra conditions through the names bean and
     * sfnConditions.
     */
    Page<SysOrg> searchSysOrgByPage(@Param("bean") SysOrg parameter, @Param("sfnConditions") SelfDefined sfnConditions);
    
    List<SysOrg> searchSysOrg(SysOrg parameter);
    
    SysOrg findSysOrgById(String id);

    /**
     * 获取下级部门根据上级部门的id
     * @param parentOrgId
     * @return
     */
    SysOrg findSysOrgByParentOrgId(String parentOrgId);
    
    int insertSysOrg(SysOrg sysOrg);
    
    int updateSysOrgSensitive(SysOrg sysOrg);   
    
    int updateSysOrgAll(SysOrg sysOrg);
      
    int deleteSysOrgById(String id);
}
