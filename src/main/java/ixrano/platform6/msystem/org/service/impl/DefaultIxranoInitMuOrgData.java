/*
 * Sets up and removes a new organization's data. insertData copies the console root menu of a
 * source organization identity into the new organization, which is keyed by the org's id. It then
 * adds a sub-menu under that copy and copies the portal root menu, prefixing each menu code with
 * the org code. deleteDate only posts an ApplicationDeleteEvent for the org.
 */
package ixrano.platform6.msystem.org.service.impl;

import ixrano.platform6.api.application.SysApplicationAPI;
import ixrano.platform6.api.application.event.ApplicationDeleteEvent;
import ixrano.platform6.api.eform.EformAPI;
import ixrano.platform6.api.sysmenu.MenuAPI;
import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.api.sysuser.dto.SysOrg;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.core.eventbus.IxranoEvent;
import ixrano.platform6.msystem.org.service.IxranoInitMuOrgData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DefaultIxranoInitMuOrgData implements IxranoInitMuOrgData {
	/**
	 * The logger is named by a fixed label rather than by the class.
	 */
	private static final Logger log = LoggerFactory.getLogger("多组织初始化数据：");
	@Autowired
	private SysApplicationAPI appAPI;
	@Autowired
	private MenuAPI menuService;
	@Autowired
	private EformAPI eformapi;
	@Autowired
	private IxranoEvent ixranoEvent;

    /**
     * 创建组织时初始化菜单，同时需要初始化门户的跟目录内容
     * @param orgIdentity
     */
	private void doInitMenus(String orgIdentity,String newOrgIdentity,SysOrg org){
		//添加控制台菜单根目录
		MenuDto menudto=menuService.builder().orgIndentity(orgIdentity).getConsoleRoot();
		// With no console root there is nothing to copy, so creation fails before any menu is
		// written.
		if(null == menudto) {
			throw new RuntimeException("当前组织编码" + orgIdentity + "不存在根菜单！");
		}
		// The source root id is kept because the sub-menu below reuses it as its own id, while the
		// copied root gets a fresh id.
		String rootId = menudto.getId();
		String newId=ComUtil.getId();
		menudto.setId(newId);
		// Prefixing keeps codes distinct per organization, e.g. org code A1 and root code CONSOLE
		// give A1_CONSOLE.
		menudto.setMenuCode(org.getOrgCode() + "_" + menudto.getMenuCode());
		menudto.setOrgIdentity(newOrgIdentity);
		menuService.builder().insertMenu(menudto);

		//子菜单
		MenuDto dto = new MenuDto();
		// The sub-menu carries the old root id, the new identity, the new root id as its parent
		// and the bare org code.
		dto.setId(rootId);
		dto.setOrgIdentity(newOrgIdentity);
		dto.setParentId(menudto.getId());
		dto.setMenuCode(org.getOrgCode());
		menuService.builder().insertSubMenu(dto,"zh_CN");

		//拷贝门户的菜单
		MenuDto menuportaldto=menuService.builder().orgIndentity(orgIdentity).getPortalRoot();
		String newPortaltId = ComUtil.getId();
		menuportaldto.setId(newPortaltId);
		menuportaldto.setMenuCode(org.getOrgCode()+"_"+menuportaldto.getMenuCode());
		menuportaldto.setOrgIdentity(newOrgIdentity);
		menuService.builder().insertMenu(menuportaldto);
	}
	
    //递归复制子菜单到新组织
    private void doRecursion(String oldId,String newOrgIdentity,String parentId,SysOrg org){
        List<MenuDto> menudtolist=menuService.getMenusByPid(oldId,"zh_CN");
        for(MenuDto menuDtotemp:menudtolist){
		    // The source id is saved before it is overwritten, because the recursion must look up
		    // children by it.
		    String oldIdtemp = menuDtotemp.getId();
			String id = ComUtil.getId();
			menuDtotemp.setId(id);
			menuDtotemp.setParentId(parentId);
			menuDtotemp.setMenuCode(org.getOrgCode()+"_"+menuDtotemp.getMenuCode());
			menuDtotemp.setOrgIdentity(newOrgIdentity);
			// Menus with no order get order 2.
			if(menuDtotemp.getMenuOrder()==null){
				menuDtotemp.setMenuOrder(2);
			}
			menuService.builder().insertMenu(menuDtotemp);
            doRecursion(oldIdtemp,newOrgIdentity,id,org);
        }
    }

	@Override
	public void insertData(String orgIdentity, SysOrg org) {
		//1.创建菜单
		doInitMenus(orgIdentity,org.getId(),org);
	}
  
	
	
	@Override
	public void deleteDate(SysOrg org) {
		log.info("删除的组织应用ID为：：：："+org.getOrgIdentity());
		// The event array holds appId first, then orgIdentity.
		ixranoEvent.doPost(new ApplicationDeleteEvent(new String[]{org.getAppId(),org.getOrgIdentity()}));
	}
	
}
