/*
 * Declares the MyBatis mapper for SysOrgTl records: paged and list searches, lookups, an insert,
 * two update variants, and deletion by row id or by organisation id.
 */
package ixrano.platform6.msystem.org.dao;

import ixrano.platform6.api.sysuser.dto.SysOrgTl;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.sfn.intercept.SelfDefined;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface OrgTlDao {	
	Page<SysOrgTl> searchSysOrgTlByPage(@Param("bean")SysOrgTl parameter, @Param("sfnConditions") SelfDefined sfnConditions);
    
    List<SysOrgTl> searchSysOrgTl(SysOrgTl parameter);   
    
    SysOrgTl findSysOrgTlById(String id);
    
    int insertSysOrgTl(SysOrgTl sysOrgTl);
    
    int updateSysOrgTlSensitive(SysOrgTl sysOrgTl);   
    
    int updateSysOrgTlAll(SysOrgTl sysOrgTl);
      
    int deleteSysOrgTlById(String id);
    
    int deleteSysOrgTlByOrgId(String id);
    
    SysOrgTl findSysOrgTlByOrgId(@Param("id") String id, @Param("syslanguageCode") String syslanguageCode);
}
