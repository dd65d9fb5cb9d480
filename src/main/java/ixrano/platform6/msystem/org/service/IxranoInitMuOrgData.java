package ixrano.platform6.msystem.org.service;

import ixrano.platform6.api.sysuser.dto.SysOrg;

/**
 * <p>通用创建组织的接口<p/>
 * <p>业务组件平台的组织创建is IxranoInitMuOrgData</p>
 * <p>业务方需要自定义实现类去完成初始化组织下的相应的内容</p>
 * <p>默认调用的是DefaultIxranoInitMuOrgData的实现类去初始化组织下的默认内容</p>
 * @see ixrano.platform6.msystem.org.service.impl.DefaultIxranoInitMuOrgData
 */
public interface IxranoInitMuOrgData {
	 
	 /**
	  *
	  * @param orgIdentity    组织identity
	  * @param org            组织DTO
	  */
	void insertData(String orgIdentity, SysOrg org);


	/**
	 * Called when an organization is deleted; the default implementation posts an application
	 * delete event.
	 */
	void deleteDate(SysOrg org);
	
}
