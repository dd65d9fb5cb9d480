/*
 * Declares lookup, component reload and deletion for system resources.
 */
package ixrano.platform6.msystem.auth.service;

import ixrano.platform6.api.sysresource.dto.SysResource;

import java.util.List;

public interface ResourceService {

	SysResource getById(String id);
	
	String doReloadAuthComps(List<SysResource> list,String param,String mid);


	Integer deleteAuthCom(String[] ids);

}
