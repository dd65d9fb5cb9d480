/*
 * Stores and edits per-user custom records (Customed) for two features, personal groups and
 * approval options, and keeps the group, group name and membership tables in step with them. A
 * personal-group record has key PLATFORM_PERSONALGROUP and holds the group id in its value. Its
 * insert, update and delete calls also create, rename, refill or delete the matching SysGroup,
 * SysGroupTl and user-group rows. An approval-option record has key PLATFORM_APPROVALOPTION, a
 * process type ("1" for all processes, "0" for listed ones) and ';'-joined process ids and names.
 * Single-row writes are routed through the Spring bean from SpringFactory instead of this, so the
 * cache and log annotations on those methods can apply.
 */
package ixrano.platform6.msystem.customed.service.impl;

import ixrano.platform6.api.customed.dto.Customed;
import ixrano.platform6.api.sysuser.dto.SysGroup;
import ixrano.platform6.api.sysuser.dto.SysGroupTl;
import ixrano.platform6.api.sysuser.dto.SysUserGroup;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.customed.dao.CustomedDao;
import ixrano.platform6.msystem.customed.service.CustomedService;
import ixrano.platform6.msystem.group.service.IGroupService;
import ixrano.platform6.msystem.group.service.IGroupTlService;
import ixrano.platform6.msystem.user.domain.UserDTO;
import ixrano.platform6.msystem.user.service.IUserService;
import ixrano.platform6.msystem.user.service.impl.ConsoleUserGroupService;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hibernate.annotations.common.util.StringHelper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Spring service bean; most lookups delegate to CustomedDao, and group and user data come from the
 * injected group, group-name, user and user-group services.
 */
@Service
public class CustomedServiceImpl implements CustomedService,Serializable
{
    private static final long serialVersionUID = 1L;
	private static final Logger LOGGER = LoggerFactory.getLogger(CustomedService.class);
	@Autowired
	private IGroupService groupService;

	@Autowired
	private IGroupTlService groupTlService;

	@Autowired
	private CustomedDao customedDao;

	@Autowired
	private IUserService userService;
	
	/**
	 * Owns the user-group relation rows; used both to clear a group's members and to list them.
	 */
	@Autowired
	private ConsoleUserGroupService userGroupService;

	/**
	 * New rows (empty id) are stamped with the login user, the current org (as both orgId and
	 * orgIdentity) and the app before insert; rows that have an id are updated without their
	 * sensitive fields.
	 */
	@Override
	public void insertOrUpdateSysCustomedJSP(List<Customed> customedList, String loginSysUserId, String currentOrgId, String appId) throws Exception
	{
		for (Customed customed : customedList) {
			if(StringUtils.isEmpty(customed.getId())){
				customed.setUserId(loginSysUserId);
				customed.setOrgId(currentOrgId);
				customed.setOrgIdentity(currentOrgId);
				customed.setSysAppId(appId);
				// Going through the Spring bean instead of calling this directly lets a Spring
				// proxy, if any, apply the insert method's annotations; a direct self-call would
				// bypass it.
				SpringFactory.getBean(this.getClass()).insertSysCustomed(customed);
			}else{
				SpringFactory.getBean(this.getClass()).updateSysCustomedSensitive(customed);
			}
		}
	}

	/**
	 * Rows without an id create a new personal group; other rows may rename their group and
	 * rebuild its member list from the ';'-separated sysUserId.
	 */
	@Override
	public void insertOrUpdatePersonalGroupJSP(List<Customed> customedList,
			String currentOrgId, String loginSysUserId, String applicationId,String currentLanguageCode)
			throws Exception {
		for (Customed customed : customedList) {
			//没有id，为新增数据
			if(StringHelper.isEmpty(customed.getId())){
				//新增群组表和用户关联表
				insertPersonalGroup(customed,currentOrgId,loginSysUserId,applicationId,currentLanguageCode); 
			}else{//更新群组表的数据和群组与用户关系表的关系
				//判断sysGroupTl里面的groupName是否和customed的SysGroupName相等
				String groupId = customed.getSysGroupId();
				// The trim-length check repeats isNotBlank, so only a non-blank group id reaches
				// the name lookup.
				if(org.apache.commons.lang.StringUtils.isNotBlank(groupId) && groupId.trim().length() > 0){
					SysGroupTl groupTl = searchSysGroupTl(groupId,currentLanguageCode);
					// A group only has the zh_CN name row that it was created with.
					if(groupTl == null) groupTl = searchSysGroupTl(groupId,"zh_CN");
					// The name row is written only when the name changed, which spares an update
					// when the stored name already matches.
					if(groupTl != null && !groupTl.getGroupName().equals(customed.getSysGroupName())){
						groupTl.setGroupName(customed.getSysGroupName());
						groupTlService.updateSysGroupTlSensitive(groupTl);
					}
				}
				//按customed里面的SYS_USER_ID重建用户群组关联，空串即移除全部成员
				String relationUserIds = customed.getSysUserId();
				// A null sysUserId leaves membership as it is, while an empty or blank string
				// clears every member; for example "" deletes all relations and inserts none.
				if(org.apache.commons.lang.StringUtils.isNotBlank(groupId) && relationUserIds != null){
					// Splitting the trimmed string on ';' turns "u1;u2" into two user ids.
					String[] sysUserIdArr = relationUserIds.trim().split(";");
					//将用户群组关系表里面的值删除，然后放入新的数据
					userGroupService.deleteUserGroupByGroupId(groupId);
					if(relationUserIds.trim().length() > 0){
						groupService.inserGroupuser(sysUserIdArr, groupId, "");
					}
				}
			}
		}
	}
	
	// 判断如果根据个人支持新增逻辑，当前个人用户的群组名称已经存在但群组ID不是当前个人群组ID时，直接提示。
	@Override
    public List<String> searchSysCustomedByGroupName(List<Customed> customedList,String currentOrgId, String loginSysUserId, String applicationId,String currentLanguageCode) throws Exception{
	    // Returns the ids of the submitted rows whose group name clashes with one of the user's
	    // existing personal groups. A new row clashes on name alone. An existing row clashes only
	    // when the name belongs to a different group id, so keeping its own name is allowed.
	    List<String> ids = new ArrayList<String>();
	    List<String> existsGroupName = new ArrayList<String>();
	    List<String> existsGroupId = new ArrayList<String>();
	    
	    //取出当前用户的所有个人群组名称
	    List<Customed> dataList=searchSysCustomedByUserIdAndKey(loginSysUserId,"PLATFORM_PERSONALGROUP",applicationId);
	    // Builds two parallel lists, names and ids at the same index, from the user's
	    // personal-group records, reading each name in the current language and falling back to
	    // zh_CN.
	    for(Customed customed:dataList){
	      //PLATFORM_PERSONALGROUP记录的value值就是groupid
	       String groupId = customed.getValue();
           // Records with a blank value, or whose group has no name row, are left out and so never
           // cause a clash.
           if(org.apache.commons.lang.StringUtils.isNotBlank(groupId)){
               SysGroupTl groupTl = searchSysGroupTl(groupId,currentLanguageCode);
               if(groupTl == null) groupTl = searchSysGroupTl(groupId,"zh_CN");
               if(groupTl != null){
                   existsGroupName.add(groupTl.getGroupName());
                   existsGroupId.add(groupId);
               }
            }
       }
    
       for (Customed customed : customedList) {
           if(org.apache.commons.lang3.StringUtils.isBlank(customed.getId())){
             if(existsGroupName.contains(customed.getSysGroupName())){
                ids.add(customed.getId());
             }
           }else{
               // Example: existing ("Team", g1). An edited row named "Team" with group g2 is
               // reported, but the same row with group g1 is not.
               for(int i=0; i< existsGroupName.size();i++){  
                  String groupName = existsGroupName.get(i);
                  String groupId = existsGroupId.get(i);
                  if(groupName.equals(customed.getSysGroupName()) && !groupId.equals(customed.getSysGroupId())){  
                      ids.add(customed.getId());
                   }
              }
		   }
       }
      return ids;
    }
	
	/**
	 *  新增个人群组的事务方法
	 * @param customed
	 * @param currentOrgId
	 * @param loginSysUserId
	 * @param applicationId
	 * @param currentLanguageCode
	 * @throws Exception
	 */
	private void insertPersonalGroup(Customed customed, String currentOrgId, String loginSysUserId, String applicationId,String currentLanguageCode)
	        throws Exception {
	        	// One generated id serves as both the SysGroup id and its sysGroupId, and later
	        	// becomes the Customed value that links the record to the group.
	        	String sysGroupId=ComUtil.getId();
	            //插入群组表需要插入的内容
	        	SysGroup sysGroup = new SysGroup();
	        	sysGroup.setId(sysGroupId);
	        	// Integer.MAX_VALUE as the order value sorts new personal groups after groups with
	        	// a smaller order.
	        	sysGroup.setOrderBy(BigDecimal.valueOf(Integer.MAX_VALUE));
	        	sysGroup.setType("0");
	        	sysGroup.setValidFlag("1");
	        	sysGroup.setBelongTo(loginSysUserId);
	        	sysGroup.setApplicationId(applicationId);
	        	sysGroup.setOrgIdentity(currentOrgId);
	        	sysGroup.setGroupName(customed.getSysGroupName());
	        	sysGroup.setSysGroupId(sysGroupId);
	        	sysGroup.setSysLanguageCode(currentLanguageCode);
	        	// The description is built from the login user's name, so that user must exist or
	        	// the dereference fails.
	        	sysGroup.setGroupDesc(userService.querySysUserByPrimaryKey(loginSysUserId).getName()+"的个人群组！");
	        	groupService.insertSysGroup(sysGroup);
	        	// The new group id is written back into the caller's row so it can be seen after
	        	// the insert.
	        	customed.setSysGroupId(sysGroupId);
	            //插入与用户表之间的关系
	        	String relationUserIds = customed.getSysUserId();
	        	// Members are added only when sysUserId has content; a group created without
	        	// members gets no relation rows.
	        	if(org.apache.commons.lang.StringUtils.isNotBlank(relationUserIds) && relationUserIds.trim().length() > 0){
	        		String[] sysUserIdArr = relationUserIds.split(";");
	        		groupService.inserGroupuser(sysUserIdArr, sysGroupId, "");
	        	}
	            //对customed进行赋值操作
	        	customed.setUserId(loginSysUserId);
	        	// The key and value are what later lookups by user and key rely on to find this
	        	// group again.
	        	customed.setKey("PLATFORM_PERSONALGROUP");
	        	customed.setValue(sysGroupId);
	        	customed.setSysAppId(applicationId);
	        	customed.setOrgIdentity(currentOrgId);
	        	// insertSysCustomed assigns the record's own id, which is separate from the group
	        	// id held in value.
	        	SpringFactory.getBean(this.getClass()).insertSysCustomed(customed);
	    }

	
	@Override
	public void deletePersonalGroupsJSP(List<Customed> customedList,String currentLanguageCode) throws Exception {
		// Rows without an id are skipped. A row with an id loses its group only if sysGroupId is
		// set, but the Customed record itself is always deleted.
		for (Customed customed : customedList) {
			if(org.apache.commons.lang.StringUtils.isNotBlank(customed.getId())){
				String sysGroupId = customed.getSysGroupId();
				if(org.apache.commons.lang.StringUtils.isNotBlank(sysGroupId)) {
					groupService.deleteSysGroupById(sysGroupId);
				}
				SpringFactory.getBean(this.getClass()).deleteSysCustomedById(customed.getId());
			}
		}
	}

	@Override
	public QueryRespBean<Customed> getPersonalGroupListByPage(QueryReqBean<Customed> queryReqBean,
			String orgIdentity,String oderby)throws Exception 
	{
		// Loads a page of Customed rows and then fills in each row's group id, zh_CN group name,
		// and ';'-joined member ids and names.
		QueryRespBean<Customed> customedBean = searchSysCustomedByPage(queryReqBean,orgIdentity,oderby);
		// 设置customed的SysUserName属性----sysUserId
		for (Customed customed : customedBean.getResult()) {
			// 取到value值来设置sysGroupId
			String groupId = customed.getValue();
			customed.setSysGroupId(groupId);
			// Only the zh_CN name is read here; a group without that row gets a null name.
			SysGroupTl groupTl = searchSysGroupTl(groupId,"zh_CN");
			customed.setSysGroupName(groupTl != null ? groupTl.getGroupName() : null);
			//设置用户ids和names
			List<UserDTO> userList = getSysUserListBySysGroupId(groupId);
			// An empty group gets empty strings and skips the join, because deleteCharAt(-1) on an
			// empty buffer would throw.
			if(userList.size() == 0){
				customed.setSysUserId("");
				customed.setSysUserName("");
				continue;
			}
			StringBuffer usernames = new StringBuffer();
			StringBuffer userids = new StringBuffer();
			for (UserDTO user : userList) {
				usernames.append(user.getName());
				usernames.append(";");
				userids.append(user.getId());
				userids.append(";");
			}
			// Drops the trailing ';'. For example, users (1,"A") and (2,"B") give ids "1;2" and
			// names "A;B".
			usernames.deleteCharAt(usernames.length()-1);
			userids.deleteCharAt(userids.length()-1);
			customed.setSysUserId(userids.toString());
			customed.setSysUserName(usernames.toString());
		}
		return customedBean;
	}

	@Override
	public String insertOrUpdateApprovalOptionJSP(List<Customed> customedList,
			String currentOrgId, String loginSysUserId, String applicationId)throws Exception {
		// Holds the id of the last row inserted in this call, or stays "" if every row was an
		// update.
		String id = "";
		for (Customed customed : customedList) 
		{
			if(StringHelper.isEmpty(customed.getId())){
				insertApprovalOption(customed, currentOrgId, loginSysUserId, applicationId); 
				// The id can be read back because insertSysCustomed sets it on this same object.
				id = customed.getId();
			}else{
				updateApprovalOption(customed, currentOrgId, loginSysUserId, applicationId);
			}
		}
		return id;
	}

	/**
	 *  新增审批审核选项的事务方法
	 * @param customed
	 * @param currentOrgId
	 * @param loginSysUserId
	 * @param applicationId
	 * @throws Exception
	 */
	private void insertApprovalOption(Customed customed, String currentOrgId, String loginSysUserId, String applicationId)
	        throws Exception {
				//对customed进行赋值操作
	        	customed.setUserId(loginSysUserId);
	        	customed.setKey("PLATFORM_APPROVALOPTION");
	        	customed.setSysAppId(applicationId);
	        	customed.setOrgIdentity(currentOrgId);
				//如果是全流程设置流程ID为空
				if ("1".equals(customed.getProcessType())) {
					// A type "1" option covers every process, so any listed process ids and names
					// are cleared before saving.
					customed.setProcessIds("");
					customed.setProcessName("");
				}
	        	SpringFactory.getBean(this.getClass()).insertSysCustomed(customed);
	    }
	
	/**
	 *  更新审批审核选项的事务方法
	 * @param customed
	 * @param currentOrgId
	 * @param loginSysUserId
	 * @param applicationId
	 * @throws Exception
	 */
	private void updateApprovalOption(Customed customed, String currentOrgId, String loginSysUserId,
			                   String applicationId) throws Exception {
				//对customed进行赋值操作
	        	customed.setUserId(loginSysUserId);
	        	customed.setKey("PLATFORM_APPROVALOPTION");
				//如果是全流程设置流程ID为空
				if ("1".equals(customed.getProcessType())) {
					// The same clearing rule as on insert applies here, so switching an option to
					// "1" also drops its process list.
					customed.setProcessIds("");
					customed.setProcessName("");
				}
	        	customed.setSysAppId(applicationId);
	        	customed.setOrgIdentity(currentOrgId);
	        	// Routed through the Spring bean so the update method's annotations can apply;
	        	// update fails with DaoException if the row no longer exists.
	        	SpringFactory.getBean(this.getClass()).updateSysCustomedSensitive(customed);
	    }

	@Override
	public void deleteApprovalOptionJSP(String[] ids) throws Exception {
		deleteSysCustomedByIds(ids);
		
	}

	@Override
	public QueryRespBean<Customed> getApprovalOptionListByPage(QueryReqBean<Customed> queryReqBean, String orgIdentity,String oderby) throws Exception {
		return 	searchSysCustomedByPage(queryReqBean, orgIdentity, oderby);
	}

	@Override
	public List<String> getApprovelOptionByUserId(String userId,String appId) throws Exception {
		List<String> approvelList = new ArrayList<String>();
		// Collects only the value of each of the user's approval-option records in this app.
		List<Customed> customedList = searchSysCustomedByUserIdAndKey(userId, "PLATFORM_APPROVALOPTION",appId);
		for (Customed cust : customedList) {
			approvelList.add(cust.getValue());
		}
		return approvelList;
	}

	@Override
	public List<Customed> getApprovelOptionByUserIdAndProcessId(String userId, String processId, String appId) throws Exception {
		List<Customed> approvelList = new ArrayList<Customed>();
		List<Customed> customedList = searchSysCustomedByUserIdAndKey(userId, "PLATFORM_APPROVALOPTION", appId);
		// Keeps type "1" options, plus type "0" options whose ';'-split process ids contain
		// processId exactly; for example "p1;p2" matches p2 but not p.
		for (Customed cust : customedList) {
			//全流程选项，或指定流程中包含该流程ID的选项
			if ("1".equals(cust.getProcessType())
					|| ("0".equals(cust.getProcessType()) && Arrays.asList(cust.getProcessIds().split(";")).contains(processId))) {
				approvelList.add(cust);
			}
		}
		return approvelList;
	}

	@Override
	public List<String> getPersonalGroupsByUserId(String userId,String appId)throws Exception {
		List<String> personGroupslList = new ArrayList<String>();
		// Each value is a personal group id, as written by insertPersonalGroup.
		List<Customed> customedList = searchSysCustomedByUserIdAndKey(userId, "PLATFORM_PERSONALGROUP",appId);
		for (Customed cust : customedList) {
			personGroupslList.add(cust.getValue());
		}
		return personGroupslList;
	}

/******************************以下为CustomedService的方法******************************/	
	/**
	 * 根据条件，根据页码、每页行数、排序、分组来查询record
	 *
	 */
	@Override
	public QueryRespBean<Customed> searchSysCustomedByPage(QueryReqBean<Customed> queryReqBean,String orgIdentity,String oderby) throws Exception
	{
		try {
            // Paging is started right before the DAO query so that it applies to that query; the
            // result is the Page returned by the DAO.
            PageHelper.startPage(queryReqBean.getPageParameter());
			Customed searchParams =queryReqBean.getSearchParams();
			Page<Customed> dataList=customedDao.searchSysCustomedByPage(searchParams,orgIdentity,oderby);
			QueryRespBean<Customed> queryRespBean = new QueryRespBean<Customed>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
		    LOGGER.error("searchSysCustomedByPage出错：",e);
		    throw new DaoException(e.getMessage(), e);
		}		 
	}
	
	

	/**
	 * 根据条件，根据页码、每页行数、排序、分组来查询record
	 *
	 */
	@Override
	public QueryRespBean<Customed> searchSysCustomedByPageOr(QueryReqBean<Customed> queryReqBean,String orgIdentity,String oderby) throws Exception
	{
		try {
            PageHelper.startPage(queryReqBean.getPageParameter());
			Customed searchParams =queryReqBean.getSearchParams();
			// Same flow as searchSysCustomedByPage, but it calls the DAO's Or variant of the
			// query.
			Page<Customed> dataList=customedDao.searchSysCustomedByPageOr(searchParams,orgIdentity,oderby);
			QueryRespBean<Customed> queryRespBean = new QueryRespBean<Customed>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
		    LOGGER.error("searchSysCustomedByPage出错：",e);
		    throw new DaoException(e.getMessage(), e);
		}		 
	}
	/**
	 * 根据条件，查询所有记录
	 *
	 * */
	@Override
	public List<Customed> searchSysCustomed(QueryReqBean<Customed> queryReqBean) throws Exception
	{
		try {
			Customed searchParams =queryReqBean.getSearchParams();
			// Unpaged query built from the request's search params; any failure is logged and
			// rethrown as DaoException.
			List<Customed> dataList=customedDao.searchSysCustomed(searchParams);
			return dataList;
		}
		catch (Exception e) {
		    LOGGER.error("searchSysCustomed出错：",e);
		    throw new DaoException(e.getMessage(), e);
		}
	}
	@Override
	public List<Customed> searchSysCustomed(Customed dto) throws Exception
	{
		try {
			List<Customed> dataList=customedDao.searchSysCustomed(dto);
			return dataList;
		}
		catch (Exception e) {
		    LOGGER.error("searchSysCustomed出错：",e);
			throw new DaoException(e.getMessage(), e);
		}
	}


	/**
	 * 根据主键，来获取一条record
	 *
	 */
	@Override
	public Customed querySysCustomedByPrimaryKey(String id) throws Exception
	{
		try {
			Customed dto =customedDao.findSysCustomedById(id);
			// Logs the read through SysLogUtil before returning; a row that is not found is passed
			// on as whatever the DAO returns.
			SysLogUtil.log4Query(dto);
			return dto;
		}
		catch (Exception e) {
		    LOGGER.error("querySysCustomedByPrimaryKey出错：",e);
		    throw new DaoException(e.getMessage(), e);
		}
	}
	/**
	 * 插入一条record
	 */


	@Override
	@BaseCacheMybatisService(methodType="insert")
	@IxranoCache(beanClass=ixrano.platform6.api.customed.dto.Customed.class)
	public String insertSysCustomed(Customed dto) throws Exception
	{
		try {
			// Any id already on the dto is replaced by a new one, so insert always creates a new
			// row.
			String id = ComUtil.getId();
			dto.setId(id);		
			// Fills the platform system fields for an insert before the row is written and logged.
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			customedDao.insertSysCustomed(dto);
			SysLogUtil.log4Insert(dto);
			return id;
		}
		catch (Exception e) {
		    LOGGER.error("insertSysCustomed出错：",e);
		    throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 批量插入record，for循环进行主键设置
	 */

	@Override
	public int insertSysCustomedList(List<Customed> dtoList) throws Exception
	{
		List<Customed> demo = new ArrayList<Customed>();
		// Each dto gets a fresh id and the insert system fields, and then all of them are written
		// in a single DAO call whose count is returned.
		for (Customed dto :dtoList) {
			String id = ComUtil.getId();
			dto.setId(id);		
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			demo.add(dto);
		}
		try {
			return customedDao.insertSysCustomedList(demo); 
		}
		catch (Exception e) {
			LOGGER.error("insertSysCustomedList出错：",e);
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 更新一条record
	 *
	 */
	@Override
	@BaseCacheMybatisService(methodType="update")
	@IxranoCache(beanClass=ixrano.platform6.api.customed.dto.Customed.class)
	public int updateSysCustomed(Customed dto) throws Exception
	{
		// Loads the stored row, logs old against new, merges the two with PojoUtil.copyProperties,
		// and writes old back.
		Customed old = findById(dto.getId());
		SysLogUtil.log4Update(dto, old);		
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old, dto, true);
		int ret=customedDao.updateSysCustomedAll(old);
		// A count of zero means the row was not updated, and it is reported as stale data.
		if(ret == 0) throw new DaoException("数据失效，请重新更新");
		return ret;
	}
	
	/**
	 * 更新一条record 敏感字段除外
	 */
	@Override
	@BaseCacheMybatisService(methodType="update")
	@IxranoCache(beanClass=ixrano.platform6.api.customed.dto.Customed.class)
	public int updateSysCustomedSensitive(Customed dto) throws Exception
	{
		try {			
			// Same merge as updateSysCustomed, but it writes through the DAO's
			// sensitive-field-excluding update; all errors, including the zero-count one, come out
			// wrapped in DaoException.
			Customed old = findById(dto.getId());
			SysLogUtil.log4Update(dto, old);		
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
			PojoUtil.copyProperties(old, dto, true);
			int count=customedDao.updateSysCustomedSensitive(old);
			if(count == 0) throw new DaoException("数据失效，请重新更新");
			return count;
		}
		catch (Exception e) {
		    LOGGER.error("updateSysCustomedSensitive出错：",e);
		    throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 对list进行批量更新
	 *
	 */
	@Override
	@BaseCacheMybatisService(methodType="update")
	@IxranoCache(beanClass=ixrano.platform6.api.customed.dto.Customed.class)
	public int updateSysCustomedList(List<Customed> dtoList) throws Exception
	{
		try {
			// Passes the list straight to the DAO, without setting system fields or logging.
			return customedDao.updateSysCustomedList(dtoList);
		}
		catch (Exception e) {
		    LOGGER.error("updateSysCustomedList出错：",e);
		    throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * 根据主键删除一条record
	 *
	 */
	@Override
	@BaseCacheMybatisService(methodType="delete")
	@IxranoCache(beanClass=ixrano.platform6.api.customed.dto.Customed.class,prefix="PLATFORM6_SYS_CUSTOMED")
	public int deleteSysCustomedById(String id) throws Exception
	{
		// An empty id is rejected with a plain Exception before the try, so it is not wrapped in
		// DaoException.
		if(org.apache.commons.lang.StringUtils.isEmpty(id)){
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try {
			// The row is read and logged before it is deleted.
			SysLogUtil.log4Delete(this.findById(id));
			return customedDao.deleteSysCustomedById(id);
		}
		catch (Exception e) {
		    LOGGER.error("deleteSysCustomedById出错：",e);
		    throw new DaoException(e.getMessage(), e);
		}
	}
	
	@Override
	public int deleteSysCustomedByIds(String[] ids) throws Exception
	{
		int result=0;
		// Each id is deleted through the Spring bean, and the result counts calls, not affected
		// rows; three ids return 3 even if one row was already gone.
		for(String id:ids){
			SpringFactory.getBean(this.getClass()).deleteSysCustomedById(id);
			result+=1;
		}
		return result;
	}

	/**
	 * 根据主键List列表批量删除record
	 */

	@Override
	public int deleteSysCustomedList(List<String> idlist) throws Exception
	{
		try 
		{
				// Bulk delete by id list; unlike the other methods, the original exception is
				// rethrown unwrapped after logging.
				return customedDao.deleteSysCustomedList(idlist);
		}
		catch (Exception e) { 
		    LOGGER.error("deleteSysCustomedList出错：",e);
		    throw e; 
		}
	}

	private Customed findById(String id) throws Exception
	{
		try {
			Customed dto =customedDao.findSysCustomedById(id);
			return dto;
		}
		catch (Exception e) {
		    LOGGER.error("findById出错：",e);
		    throw new DaoException(e.getMessage(), e);
		}
	}
	
	@Override
	public SysGroupTl searchSysGroupTl(String groupId,String currentLanguageCode)
			throws Exception {
		QueryReqBean<SysGroupTl> queryReqBean = new QueryReqBean<SysGroupTl>();
		SysGroupTl tl = new SysGroupTl();
		tl.setSysGroupId(groupId);
		tl.setSysLanguageCode(currentLanguageCode);
		queryReqBean.setSearchParams(tl);
		List<SysGroupTl> tlList = groupTlService.searchSysGroupTl(queryReqBean);
		// Returns the first name row for the group and language, or null when none is found.
		return (tlList != null && tlList.size() != 0) ? tlList.get(0) : null;
	}

	@Override
	public SysGroup searchSysGroup(
			final String groupId) throws Exception {
		QueryReqBean<SysGroup> queryReqBean = new QueryReqBean<SysGroup>();
		SysGroup group = new SysGroup();
		group.setId(groupId);
		queryReqBean.setSearchParams(group);
		List<SysGroup> list = groupService.searchSysGroup(queryReqBean);
		// Returns the first group with that id, or null.
		return (list != null && list.size() != 0) ? list.get(0) : null;
	}
	
	@Override
	public List<UserDTO> getSysUserListBySysGroupId(
			final String groupId) throws Exception {
		List<UserDTO> userList = new ArrayList<UserDTO>();
		//通过用户群组关系表查询群组下的用户
		QueryReqBean<SysUserGroup> userGroupBean = new QueryReqBean<SysUserGroup>();
		SysUserGroup userGroupParam = new SysUserGroup();
		userGroupParam.setGroupId(groupId);
		userGroupBean.setSearchParams(userGroupParam);
		List<SysUserGroup> userGroupList = userGroupService.searchSysUserGroup(userGroupBean);
		// Looks up each member's user one by one in relation order, so a group with n members
		// costs n user queries.
		for (SysUserGroup userGroup : userGroupList) {
			UserDTO user = userService.querySysUserByPrimaryKey(userGroup.getUserId());
			userList.add(user);
		}
		
		return userList;
	}
	
	@Override
	public List<Customed> searchSysCustomedByUserId(final String userId,String appId)
			throws Exception {
	    try{
	        Customed customedParam = new Customed();
	        customedParam.setUserId(userId);
	        customedParam.setSysAppId(appId);
	        // Matches by user and app only, so records with every key are returned.
	        return this.searchSysCustomed(customedParam);
	    } catch (Exception e) {
	        LOGGER.error("searchSysCustomedByUserId出错：",e);
	        throw new DaoException(e.getMessage(), e);
	    }		 
	}
	
	@Override
	public List<Customed> searchSysCustomedByUserIdAndKey(final String userId,
			final String key,String appId) throws Exception {
	    try{
	        Customed customedParam = new Customed();
	        customedParam.setUserId(userId);
	        customedParam.setSysAppId(appId);
	        // Adding the key narrows the result to one feature, for example
	        // PLATFORM_PERSONALGROUP.
	        customedParam.setKey(key);
	        return this.searchSysCustomed(customedParam);
	    } catch (Exception e) {
	        LOGGER.error("searchSysCustomedByUserIdAndKey出错：",e);
	        throw new DaoException(e.getMessage(), e);
	    }	  
	}
	
	@Override
	public void deleteSysCustomedByGroupId(String userId, String groupId,String appId,String currentLanguageCode) throws Exception
	{
		//删除sys_group表，sys_group_tl表,sys_user_group表
		if(org.apache.commons.lang.StringUtils.isNotBlank(groupId))
		{
           //删除用户群组关系表相关内容
			userGroupService.deleteUserGroupByGroupId(groupId);
			//删除sys_group表的内容
			groupService.deleteSysGroupById(groupId);
			// 删除sys_group_tl表内容
			SysGroupTl sysGroupTl = searchSysGroupTl(groupId,currentLanguageCode);
			// Only the name row in the given language is deleted; name rows in other languages are
			// kept.
			if (null != sysGroupTl) {
			    groupTlService.deleteSysGroupTlById(sysGroupTl.getId());
			}
		}
		
		// A blank groupId deletes nothing, because the guard on the deletes above and the check in
		// this loop both fail.
		List<Customed> dataList=searchSysCustomedByUserIdAndKey(userId,"PLATFORM_PERSONALGROUP",appId);
		for(Customed cus:dataList){
			//判断返回的是否有groupid,groupId是否和cus中的value值相等
			if(org.apache.commons.lang.StringUtils.isNotBlank(groupId) && groupId.equals(cus.getValue())){
				SpringFactory.getBean(this.getClass()).deleteSysCustomedById(cus.getId());
			}
		}
	}
	
	@Override
	public void deleteSysCustomedByPorcessId(String userId, String processId,
			String currentOrgId, String appId) throws Exception {
		// For each type "0" option that lists processId, the id and its name at the same index are
		// removed and the option is saved.
		List<Customed> dataList=searchSysCustomedByUserIdAndKey(userId,"PLATFORM_APPROVALOPTION", appId);
		for(Customed cus:dataList){
			//指定流程的选项中包含该processId时，将其从流程ID和流程名称中移除
			if("0".equals(cus.getProcessType()) && cus.getProcessIds().contains(processId)){
				ArrayList<String> processIdList = new ArrayList<String>();
				ArrayList<String> processNameList = new ArrayList<String>();
				// Ids and names are split in parallel, so the name at index i belongs to the id at
				// index i.
				String[] processIds = cus.getProcessIds().split(";");
				String[] processNames = cus.getProcessName().split(";");
				processIdList.addAll(Arrays.asList(processIds));
				processNameList.addAll(Arrays.asList(processNames));
				int index = -1;
				// The substring check above can also match longer ids; this exact search decides,
				// and without an exact match nothing is changed.
				for(int i = 0;i < processIds.length ; i++){
					if(processIds[i].equals(processId)){
						index = i;
						break;
					}
				}	
				// Example: ids "a;b;c", names "A;B;C", processId "b" gives index 1, so the option
				// is saved with "a;c" and "A;C".
				if(index != -1){
					processIdList.remove(index);
					processNameList.remove(index);
					cus.setProcessIds(org.apache.commons.lang.StringUtils.join(processIdList,";"));
					cus.setProcessName(org.apache.commons.lang.StringUtils.join(processNameList,";"));
					// Goes through updateApprovalOption, which also resets the key, user, app and
					// org fields; an option left with an empty list stays type "0".
					updateApprovalOption(cus, currentOrgId, userId, appId);
				}
			}
		}
		
		
	}
	
}
