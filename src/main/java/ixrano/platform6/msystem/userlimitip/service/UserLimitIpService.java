/*
 * Maintains user IP-restriction records through UserLimitIpDao, with paged searches, batch
 * insert-or-update and deletes, writing audit entries for single-record writes. Before writing,
 * insert and update reuse the paged search as an existence check. It rejects an exact duplicate
 * and a rule of the opposite limitUserType for the same other fields. The batch methods call the
 * single-record methods on the Spring bean from SpringFactory rather than on this, so each call
 * passes through the container-managed bean and its cache annotations.
 */
package ixrano.platform6.msystem.userlimitip.service;

import ixrano.platform6.api.userlimitip.dto.UserLimitIpDTO;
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
import ixrano.platform6.msystem.userlimitip.dao.UserLimitIpDao;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserLimitIpService implements Serializable {
    /**日志 */
    private final static Logger LOGGER = LoggerFactory.getLogger(UserLimitIpService.class);

	private static final long serialVersionUID = 1L;
	
	@Autowired
	private UserLimitIpDao sysUserLimitIpDao;
	
	/** 分页查询*/
	public QueryRespBean<UserLimitIpDTO> searchSysUserLimitIpByPage(QueryReqBean<UserLimitIpDTO> queryReqBean, String oderby) throws Exception {
		try {
			// Paging parameters are set immediately before the search so they apply to that query.
			PageHelper.startPage(queryReqBean.getPageParameter());
			UserLimitIpDTO searchParams = queryReqBean.getSearchParams();
	
			 // 检索
			Page<UserLimitIpDTO> dataList = sysUserLimitIpDao.searchSysUserLimitIpByPage(searchParams,oderby);
	
			// The Page from the DAO is returned as the result without changes.
			QueryRespBean<UserLimitIpDTO> queryRespBean = new QueryRespBean<UserLimitIpDTO>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
	    	 LOGGER.error("searchSysUserLimitIpByPage出错：", e);
	         throw new DaoException(e.getMessage(), e);
		}
    }

    /** 分页查询*/
    public QueryRespBean<UserLimitIpDTO> searchSysUserLimitIpByPageOr(QueryReqBean<UserLimitIpDTO> queryReqBean, String oderby) throws Exception {
        try {
            // Works like searchSysUserLimitIpByPage but runs the DAO's Or search.
            PageHelper.startPage(queryReqBean.getPageParameter());
            UserLimitIpDTO searchParams = queryReqBean.getSearchParams();

            // 检索
            Page<UserLimitIpDTO> dataList = sysUserLimitIpDao.searchSysUserLimitIpByPageOr(searchParams,oderby);

            QueryRespBean<UserLimitIpDTO> queryRespBean = new QueryRespBean<UserLimitIpDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysUserLimitIpByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }


    
     /**
     * 新增或更新
     * @param demos SysUserLimitIp列表
     */
    public void insertOrUpdateSysUserLimitIp(List<UserLimitIpDTO> demos) throws Exception{
    	for(UserLimitIpDTO demo:demos){
    		 // A null or empty id means a new record and any other id means an update. Records are
    		 // handled in list order, so a failure stops the loop with earlier records already
    		 // written.
    		 if(!"".equals(demo.getId()) && null != demo.getId()) {
    			((UserLimitIpService) SpringFactory.getBean(getClass())).updateSysUserLimitIp(demo);
    		 }else {
    			((UserLimitIpService) SpringFactory.getBean(getClass())).insertSysUserLimitIp(demo);
    		 }
    	 }
    }

     /**
     * 插入
     * @param dto SysUserLimitIp
     * @return int
     */
    /** 添加BaseCacheMybatisService注解 */
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = UserLimitIpDTO.class)
    public int insertSysUserLimitIp(UserLimitIpDTO dto) throws Exception {
		try {
			//判断用户ip内容组合是否已存在
			Page<UserLimitIpDTO> page=sysUserLimitIpDao.searchSysUserLimitIpByPage(dto,"");
			if(page.getResult()!=null && page.getResult().size()>0){
				throw new DaoException("已经存在该数据，不能重复添加！");	
			}
			//判断同用户ip不能访问和禁止接入访问同时存在
			UserLimitIpDTO dto2 = new UserLimitIpDTO();
			// dto2 is a copy whose limitUserType is flipped, for example "0" becomes "1", so the
			// next search finds a rule of the opposite type for the same other fields.
			BeanUtils.copyProperties(dto, dto2);
			// With no limitUserType the opposite-type check is skipped; a value other than "0" or
			// "1" leaves dto2 equal to dto, so the second search repeats the first.
			if(dto.getLimitUserType()!=null && !"".equals(dto.getLimitUserType())){
				if("0".equals(dto.getLimitUserType())){
					dto2.setLimitUserType("1");
				}else if("1".equals(dto.getLimitUserType())){
					dto2.setLimitUserType("0");
				}
				 Page<UserLimitIpDTO> page2=sysUserLimitIpDao.searchSysUserLimitIpByPage(dto2,"");
				if(page2.getResult()!=null && page2.getResult().size()>0){
					throw new DaoException("同用户、同IP不能【访问】和【禁止访问同时存在】！");
				}
			}
        	// The id is generated only after both checks pass, and system properties are set
        	// before the insert.
        	String id = ComUtil.getId();
        	dto.setId(id);
        	PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			
			int ret = sysUserLimitIpDao.insertSysUserLimitIp(dto);
	       
	        //记录操作日志
	        SysLogUtil.log4Insert(dto);
	        return ret;
		} catch (Exception e) {
			LOGGER.error("insertSysUserLimitIp出错：", e);
	        // The DaoExceptions thrown by the checks above are caught here as well and rewrapped
	        // in a new DaoException carrying the same message.
	        throw new DaoException(e.getMessage(), e);
		}
    }

    /**
     * 更新
     *
     * @param dto sysUserLimitIp
     *
     * @return int
     */
    /** 添加BaseCacheMybatisService注解 */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = UserLimitIpDTO.class)
	public int updateSysUserLimitIp(UserLimitIpDTO dto) throws Exception {
        //判断用户ip内容组合是否已被其他记录使用
        UserLimitIpDTO dto3 = new UserLimitIpDTO();
        BeanUtils.copyProperties(dto, dto3);
        // The filter copy has its id blanked, and a single hit that is this record passes. For
        // example, updating record A with unchanged fields finds only A and continues, while a hit
        // on another id, or two or more hits, aborts.
        dto3.setId("");
        Page<UserLimitIpDTO> page=sysUserLimitIpDao.searchSysUserLimitIpByPage(dto3,"");
        if(page.getResult()!=null && page.getResult().size()>0){
            if(page.getResult().size()==1){
                if(!dto.getId().equals(page.getResult().get(0).getId())){
                    throw new DaoException("已经存在该数据，不能重复添加！");
                }
            }else{
                throw new DaoException("已经存在该数据，不能重复添加！");
            }
        }
        //判断同用户ip不能访问和禁止接入访问同时存在
        UserLimitIpDTO dto2 = new UserLimitIpDTO();
        BeanUtils.copyProperties(dto, dto2);
        if(dto.getLimitUserType()!=null && !"".equals(dto.getLimitUserType())){
            if("0".equals(dto.getLimitUserType())){
                dto2.setLimitUserType("1");
            }else if("1".equals(dto.getLimitUserType())){
                dto2.setLimitUserType("0");
            }
            // The opposite-type check follows the same self-match rule as the duplicate check
            // above.
            dto2.setId("");
            Page<UserLimitIpDTO> page2=sysUserLimitIpDao.searchSysUserLimitIpByPage(dto2,"");
            if(page2.getResult()!=null && page2.getResult().size()>0){
                if(page2.getResult().size()==1){
                    if(!dto.getId().equals(page2.getResult().get(0).getId())){
                        throw new DaoException("同用户、同IP不能【访问】和【禁止访问同时存在】！");
                    }
                }else{
                    throw new DaoException("同用户、同IP不能【访问】和【禁止访问同时存在】！");
                }
            }
        }
        // The stored row is loaded only after both checks; the incoming values are merged into it
        // and the merged row is written through the partial update. This method has no try block,
        // so its exceptions reach the caller as thrown.
        UserLimitIpDTO old = findById(dto.getId());
        // 记录日志
        SysLogUtil.log4Update(dto, old);
        // 设置基类属性的默认值，资源Id、版本号、租户标识、生效标识、删除标识、时间戳、创建/修改人、创建/修改时间等
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);

        // 更新
        int ret = sysUserLimitIpDao.updateSysUserLimitIpSensitive(old);
        // 如果更新记录不存在，则提示报错
        if(ret == 0){
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }
    /**
     * 根据ID删除
     * @param id id
     * @return int
     */
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = UserLimitIpDTO.class, prefix = "PLATFORM6_USERLIMITIP")
    public int deleteSysUserLimitIpById(String id) throws Exception {
    	// An empty or null id deletes nothing and returns 0 instead of throwing.
    	if(StringUtils.isEmpty(id)){
			  return 0;
		  }
		try {
			// 记录日志
			SysLogUtil.log4Delete(findById(id));
			// The row is read for the audit log before it is removed.
			return sysUserLimitIpDao.deleteSysUserLimitIpById(id);
		} catch (Exception e) {
			LOGGER.error("deleteSysUserLimitIpById出错：", e);
	        throw new DaoException(e.getMessage(), e);
		}
    }

    /**
     * 批量删除
     * @param ids sysUserLimitIp ids
     * @return int
     */
    public int deleteSysUserLimitIpByIds(String[] ids)throws Exception {
        int result = 0;
        for(String id : ids)
        {
            // Each delete goes through the Spring bean so its delete-cache annotations are on the
            // call path; empty ids add 0.
            result += ((UserLimitIpService) SpringFactory.getBean(getClass())).deleteSysUserLimitIpById(id);
        }
        return result;
    }
    
    public int deleteSysUserLimitIpList(List<String> idlist) throws Exception {
    	try {
    		  // Deletes all ids in one DAO call with no per-record audit entry and no cache
    		  // annotations, and rethrows the original exception instead of wrapping it.
    		  return sysUserLimitIpDao.deleteSysUserLimitIpList(idlist);
		} catch (Exception e) {
			LOGGER.error("deleteSysUserLimitIpList出错：", e);
			throw e;
		}
    }
   
    
    /**
     * 根据ID查询
     * @param id id
     * @return SysUserLimitIp
     */
    private UserLimitIpDTO findById(String id) throws Exception {
		try {
			// A private lookup with no audit entry, used by the update and delete paths.
			UserLimitIpDTO dto = sysUserLimitIpDao.findSysUserLimitIpById(id);
			return dto;
		} catch (Exception e) {
			LOGGER.error("findById出错：", e);
	        throw new DaoException(e.getMessage(), e);
		}
    }
}
