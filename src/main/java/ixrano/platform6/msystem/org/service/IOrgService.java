/*
 * Declares the organization (SysOrg) operations: a paged search that also takes an onlyOrg string,
 * a plain list search, lookups by key or id, insert returning a String, two update variants, a
 * validity-flag setter and single or batch deletes returning int. The last three methods take a
 * SysOrgVo or a collection of string-keyed row maps, together with an extra map, instead of single
 * entities.
 */
package ixrano.platform6.msystem.org.service;

import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.api.sysuser.dto.SysOrgVo;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public interface IOrgService {

	/**
	 * Paged counterpart of searchSysOrg: rows come wrapped in a QueryRespBean here, while the list
	 * variant returns them directly.
	 */
	QueryRespBean<SysOrg> searchSysOrgByPage(QueryReqBean<SysOrg> req, String onlyOrg)throws Exception;
	public List<SysOrg> searchSysOrg(QueryReqBean<SysOrg> req)throws Exception;

	public SysOrg querySysOrgByPrimaryKey(String key)throws Exception;

	public String insertSysOrg(SysOrg obj)throws Exception;

	public int updateSysOrg(SysOrg obj)throws Exception;

	public int updateSysOrgSensitive(SysOrg obj)throws Exception;

	public int setSysOrgValidFlag(String orgId)throws Exception;

	public int deleteSysOrgById(String argValue)throws Exception;

	public int deleteSysOrgByIds(String[] ids)throws Exception;

	SysOrg findById(String orgId) throws Exception;

	Map<String, Object> insert(SysOrgVo bean, Map<String, Object> extra) throws Exception;

	String delete(Collection<Map<String, String>> valueSet, Map<String, Object> extra) throws Exception;

	String updateValidFlag(Collection<Map<String, String>> valueSet, Map<String, Object> extra) throws Exception ;

}
