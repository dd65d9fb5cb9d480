/*
 * Declares the authorization operations used by the system module. Paged queries list roles,
 * users, positions and groups within an organization identity. The department tree, menu tree and
 * component list give the choices a grant can be made on. The remaining calls allow, deny or
 * remove access, either on resource values for an organization type and id or on role-data grant
 * records (Rdugp) chosen by id.
 */
package ixrano.platform6.msystem.auth.service;

import ixrano.platform6.api.sysmenu.dto.MenuDto;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.auth.AuthComDto;
import ixrano.platform6.msystem.auth.AuthMenuDto;
import ixrano.platform6.msystem.auth.AuthRdugpDto;
import ixrano.platform6.msystem.auth.ResValueDto;

import java.util.List;
import java.util.Map;

/**
 * 授权服务.</br>
 */
public interface AuthService {
	/**
	 * 角色查询分页列表.
	 */
	public QueryRespBean<Map<String, String>> getRoleByPage(QueryReqBean<Map<String, String>> qReq,String orgIdentity,String sysApplicationId);

	/**
	 * 用户查询分页列表.
	 */
	public QueryRespBean<Map<String, String>> getUserByPage(QueryReqBean<Map<String, String>> qReq,String orgIdentity);

	/**
	 * 岗位查询分页列表.
	 */
	public QueryRespBean<Map<String, String>> getPositionByPage(QueryReqBean<Map<String, String>> qReq,String orgIdentity);

	/**
	 * 组查询分页列表.
	 */
	public QueryRespBean<Map<String, String>> getGroupByPage(QueryReqBean<Map<String, String>> qReq,String orgIdentity);

	/**
	 * 查找顶级组织机构节点.
	 */
	public List<Map<String, String>> searchDeptTree(String nodeId,String orgIdentity);

	/**
	 * 获取授权可操作菜单树.
	 */
	public List<AuthMenuDto> getAuthMenuTree(MenuDto menu,String orgIdentity, String sysApplicationId);

	/**
	 * 获取授权可操作构件列表.
	 */
	public List<AuthComDto> getAuthComList(String orgIdentity, String sysApplicationId, String menuId);

	/**
	 * 批量数据测试
	 */
	public void doTestBatch(String orgIdentity);

	/**
	 * 访问权限初始化
	 */
	Integer doAllowCurAuth(List<ResValueDto> authResValue, String orgType, String orgId);

	/**
	 * Allow, deny and remove take the same three arguments: resource values, the kind of
	 * organization they apply to, and that organization's id.
	 */
	Integer doAllowAuth(List<String> resValue, String orgType, String orgId);
	Integer doDenyAuth(List<String> resValue, String orgType, String orgId);
	Integer doRemoveAuth(List<String> resValue, String orgType, String orgId);

	/**
	 * 得到已授权资源.
	 */
	List<AuthRdugpDto> getRdugpAuths(String roleId, String orgIdentity);

	/**
	 * ResourceServiceImpl passes doDelRdugpAuths a dash-joined string of application id,
	 * organization identity, resource status and log language as ids, and the ACL ids found for a
	 * removed resource as resid.
	 */
	Integer doAllowRdugpAuths(String ids, String[] resid);
	Integer doDenyRdugpAuths(String ids, String[] resid);
	Integer doDelRdugpAuths(String ids, String[] resid);
	Integer doAddAllowRdugpAuths(String ids, String[] resid, String orgIdentity, String appId);

}
