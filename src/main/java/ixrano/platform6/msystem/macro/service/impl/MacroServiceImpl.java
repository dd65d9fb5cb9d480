/*
 * Implements macro storage on top of the MyBatis mapper, adding validation, audit logging through
 * SysLogUtil and cache annotations on the write methods. insertOrUpdateMacro picks insert or
 * update from the id and reaches those methods through the Spring-managed bean, so their
 * annotations are handled by the container. The paged searches validate the sort clause, start a
 * page with PageHelper, then call the mapper. Most methods log a failure and rethrow it as
 * DaoException with the original message.
 */
package ixrano.platform6.msystem.macro.service.impl;

import ixrano.platform6.api.macro.dto.MacroDto;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.exception.DataUnvalidateException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.macro.dao.MacroDao;
import ixrano.platform6.msystem.macro.service.MacroService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MacroServiceImpl implements MacroService {
	
	 private static final Logger LOGGER = LoggerFactory.getLogger(MacroService.class);

	    /**
		 * @Fields serialVersionUID
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * Accepts one or more comma-separated identifiers made of letters, digits, underscores and
		 * dots, each not starting with a digit or dot and optionally followed by ASC or DESC in
		 * any case. For example, "macro_name desc, t.id" matches, while "1id" fails at the leading
		 * digit.
		 */
		private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
				"^\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:asc|desc))?)*\\s*$");
		
		@Autowired
	    private MacroDao macrodao;

	    /* (non-Javadoc)
	     * @see ixrano.platform6.msystem.macro.service.MacroService#getMacroById(java.lang.String)
	     */
	    @Override
	    public MacroDto getMacroById(String id) {
	        return macrodao.findMacroById(id);
	    }

	    /* (non-Javadoc)
	     * @see ixrano.platform6.msystem.macro.service.MacroService#insertOrUpdateMacro(ixrano.platform6.api.macro.dto.MacroDto)
	     */
	    @Override
	    public String insertOrUpdateMacro(MacroDto macrodto) {
	        String id;
	        try {
		        // Only the exact empty string selects insert. A null id fails this test and goes
		        // to update.
		        if("".equals(macrodto.getId())){
		            String macroexp = macrodto.getMacroExp();
		            // A null expression is passed to the mapper as is. Any count other than zero
		            // aborts before anything is written.
		            int expCount = getMarcoCountByExp(macroexp);
		            if(expCount != 0){
		            	throw new Exception("该宏表达式已经存在");
		            }
		            // The call goes through the bean obtained from SpringFactory rather than
		            // through this, so the call passes through the container and the annotations
		            // on insertMacro and updateMacro are processed.
		            id = SpringFactory.getBean(this.getClass()).insertMacro(macrodto);
		        }else{
		            id = SpringFactory.getBean(this.getClass()).updateMacro(macrodto);
		        }
			} catch (Exception e) {
				LOGGER.error("宏类型填写有误：",e);
		        // Every failure is rewrapped with its own message, including the
		        // duplicate-expression error and any DaoException from insertMacro, so that text
		        // reaches the caller.
		        throw new DaoException(e.getMessage(), e);
			}
			return id;
		}

	    /* (non-Javadoc)
	     * @see ixrano.platform6.msystem.macro.service.MacroService#insertMacro(ixrano.platform6.api.macro.dto.MacroDto)
	     */
	    @Override
	    @BaseCacheMybatisService(methodType = "insert")
	    @IxranoCache(beanClass = MacroDto.class)
	    public String insertMacro(MacroDto macrodto) {
	    	try{
		        String id = macrodto.getId();
		        // A fresh id is generated only for the empty string. A null id stays null and is
		        // written as such.
		        if ("".equals(id)) {
		            id = ComUtil.getId();
		        }
		        macrodto.setId(id);
		        // System properties for an insert are filled on the DTO before the mapper call, so
		        // they are stored with the row.
		        PojoUtil.setSysProperties(macrodto, PlatformConstant.OpType.insert);
		        macrodao.insertMacro(macrodto);
		        SysLogUtil.log4Insert(macrodto);
		       
	            return id;
	    	} catch (Exception e) {
	    		LOGGER.error("insertMacro出错：",e);
	            throw new DaoException(e.getMessage(), e);
	        }
	        
	    }

	    /* (non-Javadoc)
	     * @see ixrano.platform6.msystem.macro.service.MacroService#updateMacro(ixrano.platform6.api.macro.dto.MacroDto)
	     */
	    @Override
	    @BaseCacheMybatisService(methodType = "update")
	    @IxranoCache(beanClass = MacroDto.class)
	    public String updateMacro(MacroDto macrodto) {
	       
	        PojoUtil.setSysProperties(macrodto, PlatformConstant.OpType.update);
	        // The stored row is read before the update so the audit log can compare the old and
	        // new values.
	        MacroDto oldMenu = macrodao.findMacroById(macrodto.getId());
	        int result = macrodao.updateMacro(macrodto);
	        // Zero affected rows means no stored row matched the update, for example when the
	        // macro was deleted elsewhere. The client is told to refresh instead of treating this
	        // as a success.
	        if (result == 0) {
	            throw new DataUnvalidateException("菜单数据失效，请刷新页面");
	        }
	        SysLogUtil.log4Update(macrodto,oldMenu);
	        return macrodto.getId();
	    }

	    /* (non-Javadoc)
	     * @see ixrano.platform6.msystem.macro.service.MacroService#deleteMacroById(java.lang.String)
	     */
	    @Override
	    @BaseCacheMybatisService(methodType = "delete")
	    @IxranoCache(beanClass = MacroDto.class)
	    public void deleteMacroById(String id) {
	        // The row is read before deletion so the audit log still has the deleted values.
	        MacroDto dto = macrodao.findMacroById(id);
	        macrodao.deleteMacroById(id);
	        SysLogUtil.log4Delete(dto);
	    }
	    
	    /* (non-Javadoc)
	     * @see ixrano.platform6.msystem.macro.service.MacroService#deleteMacrosByIds(java.lang.String[])
	     */
	    @Override
		public void deleteMacrosByIds(String [] ids) throws DaoException{
	    	// isEmpty skips only null and "", so whitespace ids are still deleted. For example,
	    	// {"a", "", null, " "} deletes "a" and " ". Each delete runs and is logged on its own,
	    	// so a failure partway leaves the earlier deletes done.
	    	for (String id : ids){
	    		if(!StringUtils.isEmpty(id)){
	    			deleteMacroById(id); 
	    		}
	    	}
		}
	    
	    /* (non-Javadoc)
	     * @see ixrano.platform6.msystem.macro.service.MacroService#getAllMacros()
	     */
	    @Override
	    public List<Map<String,Object>> getAllMacros(){
	    	List<MacroDto> list = macrodao.getAllMacros();
	    	List<Map<String,Object>> result = new ArrayList<Map<String,Object>>();
	    	// Each macro becomes a map of seven fields, and all other DTO fields are dropped. An
	    	// empty mapper result gives an empty list.
	    	for(int i=0;i<list.size();i++){
	    		Map<String,Object> map = new HashMap<String,Object>();
	    		map.put("id", list.get(i).getId());
	    		map.put("macroName", list.get(i).getMacroName());
	    		map.put("macroDesc", list.get(i).getMacroDesc());
	    		map.put("macroImpl", list.get(i).getMacroImpl());
	    		map.put("macroResultType", list.get(i).getMacroResultType());
	    		map.put("macroType", list.get(i).getMacroType());
	    		map.put("macroExp", list.get(i).getMacroExp());
	    		result.add(map);
	    	}
	    	return result;
	    }
	    
	    /* (non-Javadoc)
	     * @see ixrano.platform6.msystem.macro.service.MacroService#getMarcoCountByExp(java.lang.String)
	     */
	    @Override
	    public int getMarcoCountByExp(String exp){
	    	int count = macrodao.getMarcoCountByExp(exp);
	    	return count;
	    }
	    
	    /* (non-Javadoc)
	     * @see ixrano.platform6.msystem.macro.service.MacroService#searchMacroByPage(ixrano.platform6.core.rest.msg.QueryReqBean, java.lang.String)
	     */
	    @Override
	    public QueryRespBean<MacroDto> searchMacroByPage(QueryReqBean<MacroDto> queryReqBean, String oderby) throws Exception{

	        try {
	            // A null or blank sort clause passes as no custom order. Any other clause is
	            // checked before paging starts or the query runs.
	            checkOrderBy(oderby);
	            // Paging is started right before the mapper query it is meant to apply to.
	            PageHelper.startPage(queryReqBean.getPageParameter());
	
	            MacroDto searchParams = queryReqBean.getSearchParams();
	
	            Page<MacroDto> dataList = macrodao.searchMacroByPage(searchParams, oderby);
	
	            QueryRespBean<MacroDto> queryRespBean = new QueryRespBean<MacroDto>();
	            queryRespBean.setResult(dataList);
	            return queryRespBean;
	        } catch (Exception e) {
	            // An IllegalArgumentException from checkOrderBy is also logged and surfaces as a
	            // DaoException.
	            LOGGER.error("searchMacroByPage出错：", e);
	            throw new DaoException(e.getMessage(), e);
	        }
	    }

	    /* (non-Javadoc)
	     * @see ixrano.platform6.msystem.macro.service.MacroService#searchMacroByPageOr(ixrano.platform6.core.rest.msg.QueryReqBean, java.lang.String)
	     */
	    @Override
	    public QueryRespBean<MacroDto> searchMacroByPageOr(QueryReqBean<MacroDto> queryReqBean, String oderby) throws Exception{

	        try {
	            // The sort clause is validated just as in searchMacroByPage before the Or query
	            // runs.
	            checkOrderBy(oderby);
	            PageHelper.startPage(queryReqBean.getPageParameter());
	
	            MacroDto searchParams = queryReqBean.getSearchParams();
	
	            Page<MacroDto> dataList = macrodao.searchMacroByPageOr(searchParams, oderby);
	            
	            QueryRespBean<MacroDto> queryRespBean = new QueryRespBean<MacroDto>();
	            queryRespBean.setResult(dataList);
	            return queryRespBean;
	        } catch (Exception e) {
	            LOGGER.error("searchMacroByPage出错：", e);
	            throw new DaoException(e.getMessage(), e);
	        }
	    }
	    
	    /* (non-Javadoc)
	     * @see ixrano.platform6.msystem.macro.service.MacroService#searchMacro(ixrano.platform6.core.rest.msg.QueryReqBean)
	     */
	    @Override
	    public List<MacroDto> searchMacro(QueryReqBean<MacroDto> queryReqBean) throws Exception{

	        try {
	            // Only the search fields are read. No page is started, so the mapper returns all
	            // matches.
	            MacroDto searchParams = queryReqBean.getSearchParams();
	
	            List<MacroDto> dataList = macrodao.searchMacro(searchParams);
	
	            return dataList;
	        } catch (Exception e) {
	            LOGGER.error("searchMacro出错：", e);
	            throw new DaoException(e.getMessage(), e);
	        }
	    }

	/**
	 * For example, "name desc" passes, but "name desc limit" fails because "limit" is neither ASC,
	 * DESC nor a comma-separated column.
	 */
	private static void checkOrderBy(String oderby) {
		if (StringUtils.isNotBlank(oderby) && !ORDER_BY_PATTERN.matcher(oderby).matches()) {
			throw new IllegalArgumentException("排序参数不合法");
		}
	}

	/**
	 * 获取宏类型
	 *
	 * @return
	 */
	@Override
	public List<String> getMacroTypes() throws Exception {
		try{
			List<String> dataList = macrodao.getMacroTypes();
			return dataList;
		} catch (Exception e) {
			LOGGER.error("searchMacro出错：", e);
			throw new DaoException(e.getMessage(), e);
		}
	}
}
