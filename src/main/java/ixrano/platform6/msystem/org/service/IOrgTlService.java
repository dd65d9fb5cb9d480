/*
 * Declares search, lookup, insert, update and delete operations for SysOrgTl records, mirroring
 * the organization service and adding deletion by organization id and a lookup by two keys.
 */
package ixrano.platform6.msystem.org.service;

import ixrano.platform6.api.sysuser.dto.SysOrgTl;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.List;

public interface IOrgTlService {

	public QueryRespBean<SysOrgTl> searchSysOrgTlByPage(QueryReqBean<SysOrgTl> req, String onlyOrg)throws Exception;
	public List<SysOrgTl> searchSysOrgTl(QueryReqBean<SysOrgTl> req)throws Exception;

	public SysOrgTl querySysOrgTlByPrimaryKey(String key)throws Exception;

	public String insertSysOrgTl(SysOrgTl obj)throws Exception;

	public int updateSysOrgTl(SysOrgTl obj)throws Exception;

	public int updateSysOrgTlSensitive(SysOrgTl obj)throws Exception;

	public int deleteSysOrgTlById(String id)throws Exception;

	public int deleteSysOrgTlByOrgId(String orgId)throws Exception;

	public int deleteSysOrgTlByIds(String[] ids)throws Exception;

	SysOrgTl findById(String orgId) throws Exception;

	/**
	 * findById takes a single string named orgId, while this lookup takes both an id and an orgId.
	 */
	SysOrgTl findByOrgId(String id,String orgId) throws Exception;
}
