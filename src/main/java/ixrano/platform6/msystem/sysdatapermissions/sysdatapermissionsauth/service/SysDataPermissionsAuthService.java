/*
 * Manages data-permission authorization records and turns the formulas granted to a user's roles
 * into SQL row filters. The CRUD methods wrap the DAO, stamp ids and system properties through
 * ComUtil and PojoUtil, write SysLogUtil entries, and rethrow failures as DaoException. The check
 * methods use JdbcTemplate to read the formulas that a user's roles hold for a mapper method, a
 * view and table, or a select source. The splicing methods feed such a formula list through
 * formatFormulaToSql, join the results with OR, substitute #{...} variables from the parameter
 * map, and let JsqlparserUtil merge the condition into the original SQL.
 */
package ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsauth.service;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsauth.dto.SysDataPermissionsAuthDTO;
import ixrano.platform6.api.sysdatapermissions.utils.ExpressionUtil;
import ixrano.platform6.api.sysdatapermissions.utils.JsqlparserUtil;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsauth.dao.SysDataPermissionsAuthDao;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
public class SysDataPermissionsAuthService implements Serializable
{
	private static final Logger logger = LoggerFactory.getLogger(SysDataPermissionsAuthService.class);
	
	private static final long serialVersionUID = 1L;
	/**
	 * Used for the generated CRUD statements, while the permission lookups and rule reads go
	 * through jdbcTemplate with inline SQL.
	 */
	@Autowired
	private SysDataPermissionsAuthDao sysDataPermissionsAuthDao;
	@Autowired
	private JdbcTemplate jdbcTemplate;

    public QueryRespBean<SysDataPermissionsAuthDTO> searchSysDataPermissionsAuthByPage(QueryReqBean<SysDataPermissionsAuthDTO> queryReqBean,String orgIdentity, String orderBy) throws Exception
    {
        try {
        	// startPage must come right before the DAO query it should page, so nothing is placed
        	// between it and the DAO call.
        	PageHelper.startPage(queryReqBean.getPageParameter());
			SysDataPermissionsAuthDTO searchParams = queryReqBean.getSearchParams();
            Page<SysDataPermissionsAuthDTO> dataList = sysDataPermissionsAuthDao.searchSysDataPermissionsAuthByPage(searchParams, orgIdentity, orderBy);
            QueryRespBean<SysDataPermissionsAuthDTO> queryRespBean = new QueryRespBean<SysDataPermissionsAuthDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;			
        }
		catch (Exception e) 
		{
            logger.error("searchSysDataPermissionsAuthByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);			
        }
    }

	public QueryRespBean<SysDataPermissionsAuthDTO> searchSysDataPermissionsAuthByPageOr(
		QueryReqBean<SysDataPermissionsAuthDTO> queryReqBean, String orgIdentity, String orderBy)
		throws Exception {
		try {
			PageHelper.startPage(queryReqBean.getPageParameter());
			SysDataPermissionsAuthDTO searchParams = queryReqBean.getSearchParams();
			// Identical flow to searchSysDataPermissionsAuthByPage; only the DAO query differs.
			Page<SysDataPermissionsAuthDTO> dataList = sysDataPermissionsAuthDao
				.searchSysDataPermissionsAuthByPageOr(searchParams, orgIdentity, orderBy);
			QueryRespBean<SysDataPermissionsAuthDTO> queryRespBean = new QueryRespBean<SysDataPermissionsAuthDTO>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			logger.error("searchSysDataPermissionsAuthByPage出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}
    
    /**
     * Unpaged: no PageHelper call, so the DAO returns every matching row.
     */
    public List<SysDataPermissionsAuthDTO> searchSysDataPermissionsAuth(QueryReqBean<SysDataPermissionsAuthDTO> queryReqBean)
			throws Exception {
		try {
			SysDataPermissionsAuthDTO searchParams = queryReqBean.getSearchParams();
			List<SysDataPermissionsAuthDTO> dataList = sysDataPermissionsAuthDao.searchSysDataPermissionsAuth(searchParams);	
			return dataList;
		} catch (Exception e) {
			logger.error("searchSysDataPermissionsAuth出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Returns null when no row has this id; a query log entry is written only for a found record.
	 */
	public SysDataPermissionsAuthDTO querySysDataPermissionsAuthByPrimaryKey(String id)	throws Exception {
		try {
			SysDataPermissionsAuthDTO dto = sysDataPermissionsAuthDao.findSysDataPermissionsAuthById(id);
			if(dto!=null){
				SysLogUtil.log4Query(dto);
			}
			return dto;
		} catch (Exception e) {
			logger.error("querySysDataPermissionsAuthByPrimaryKey出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	public String insertSysDataPermissionsAuth(SysDataPermissionsAuthDTO dto) throws Exception {
		try {
			// The generated id is set on the DTO before the insert and returned to the caller, so
			// the caller does not need to re-read the record.
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			sysDataPermissionsAuthDao.insertSysDataPermissionsAuth(dto);
			if(dto!=null){
				SysLogUtil.log4Insert(dto);
			}
			return id;
		} catch (Exception e) {
			logger.error("insertSysDataPermissionsAuth出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Ids are assigned for every item before the batch insert runs, and insert log entries are
	 * written after it succeeds.
	 */
	public int insertSysDataPermissionsAuthList(List<SysDataPermissionsAuthDTO> dtoList) throws Exception {
		// This loop sits outside the try, so an exception from ComUtil or PojoUtil reaches the
		// caller unwrapped, while only batch-insert failures become DaoException.
		List<SysDataPermissionsAuthDTO> beanList = new ArrayList<SysDataPermissionsAuthDTO>();
			for (SysDataPermissionsAuthDTO dto : dtoList) {
				String id = ComUtil.getId();
				dto.setId(id);
				PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
				beanList.add(dto);
			}
			try {
				int ret = sysDataPermissionsAuthDao.insertSysDataPermissionsAuthList(beanList);
				for (SysDataPermissionsAuthDTO dto : beanList) {
					if(dto!=null)	SysLogUtil.log4Insert(dto);
				}
				return ret;
			} catch (Exception e) {
				logger.error("insertSysDataPermissionsAuthList出错：", e);
				e.printStackTrace();
				throw new DaoException(e.getMessage(), e);
			}
	}

	public int updateSysDataPermissionsAuth(SysDataPermissionsAuthDTO dto) throws Exception {
		// findById also writes a query log, so one update produces both a query entry and an
		// update entry that compares the incoming DTO with the stored one.
		SysDataPermissionsAuthDTO old = findById(dto.getId());
		if(old!=null){
			SysLogUtil.log4Update(dto, old);
		}
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		// The incoming values are copied onto the loaded record, and that merged record, not the
		// DTO, is what gets persisted.
		PojoUtil.copyProperties(old, dto, true);
		int ret = sysDataPermissionsAuthDao.updateSysDataPermissionsAuthAll(old);
		// Zero affected rows is turned into a DaoException, so a caller never receives 0 from this
		// method. DAO exceptions are not wrapped here because this method has no try block.
		if (ret == 0) {
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}

	public int updateSysDataPermissionsAuthSensitive(SysDataPermissionsAuthDTO dto) throws Exception {
		try {
			SysDataPermissionsAuthDTO old = findById(dto.getId());
			if(old!=null){
				SysLogUtil.log4Update(dto, old);
			}
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
			PojoUtil.copyProperties(old, dto, true);
			// Same merge as updateSysDataPermissionsAuth but persisted with the DAO's sensitive
			// update statement.
			int count = sysDataPermissionsAuthDao.updateSysDataPermissionsAuthSensitive(old);					
			if (count == 0) {
				// This DaoException is caught by the catch below and wrapped in a second
				// DaoException carrying the same message.
				throw new DaoException("数据失效，请重新更新");
			}
			return count;
		} catch (Exception e) {
			logger.error("updateSysDataPermissionsAuthSensitive出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}
	
	public int updateSysDataPermissionsAuthList(List<SysDataPermissionsAuthDTO> dtoList) throws Exception {
			try {
				// The list goes to the DAO as given: no system properties are stamped and no
				// update logs are written.
				return sysDataPermissionsAuthDao.updateSysDataPermissionsAuthList(dtoList);
			} catch (Exception e) {
				logger.error("updateSysDataPermissionsAuthList出错：", e);
				e.printStackTrace();
				throw new DaoException(e.getMessage(), e);
			}
	}
	
	public int deleteSysDataPermissionsAuthById(String id) throws Exception {
		// A null or empty id fails with a plain Exception before any DAO access.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		} else {
			try {
				// The delete log is built from the row read just before deletion. If the row is
				// gone, no log is written and the DAO still runs the delete.
				SysDataPermissionsAuthDTO obje=findById(id);
				if(obje!=null){
					SysLogUtil.log4Delete(obje);
				}
				return sysDataPermissionsAuthDao.deleteSysDataPermissionsAuthById(id);
			} catch (Exception e) {
				logger.error("deleteSysDataPermissionsAuthById出错：", e);
				e.printStackTrace();
				throw new DaoException(e.getMessage(), e);
			}
		}
	}

	/**
	 * Deletes one id at a time and counts the rows the DAO reports. An
	 * empty id throws and stops the remaining ids.
	 */
	public int deleteSysDataPermissionsAuthByIds(String[] ids) throws Exception {
		int result = 0;
		// Example: ids {a, b} where a removes 1 row and b removes 0 rows gives a result of 1.
		for (String id : ids) {
				result += deleteSysDataPermissionsAuthById(id);
		}
		return result;
	}

	public int deleteSysDataPermissionsAuthList(List<String> idList) throws Exception {
		try {
			// Unlike the other methods, this rethrows the original exception instead of a
			// DaoException, and it writes no delete logs.
			return sysDataPermissionsAuthDao.deleteSysDataPermissionsAuthList(idList);
		} catch (Exception e) {
			logger.error("deleteSysDataPermissionsAuthList出错：", e);
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
	 * Shared by the update and delete paths. Each call writes a query log for a found record.
	 */
	private  SysDataPermissionsAuthDTO findById(String id) throws Exception {
		try {
			SysDataPermissionsAuthDTO dto = sysDataPermissionsAuthDao.findSysDataPermissionsAuthById(id);
			if(dto!=null){
				SysLogUtil.log4Query(dto);
			}
			return dto;
		} catch (Exception e) {
			logger.error("findById出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	public SysDataPermissionsAuthDTO querySysDataPermissionsAuthByRoleAndMethod(String roleId, String methodId) {
		try {
			// Returns the record for this role and method pair, or null when none exists.
			SysDataPermissionsAuthDTO dto = sysDataPermissionsAuthDao.querySysDataPermissionsAuthByRoleAndMethod(roleId, methodId);
			if(dto!=null){
				SysLogUtil.log4Query(dto);
			}
			return dto;
		} catch (Exception e) {
			logger.error("querySysDataPermissionsAuthByRoleAndMethod出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Returns formula, methodId and tableName for every non-null formula that the user's roles
	 * hold on a method of this mapper. An empty list means no filter applies.
	 */
	public List<Map<String, String>> checkMapper(String mapperName, String methodName, String userId) {
		List<Map<String, String>> resultList = new ArrayList<Map<String,String>>();
		try {
			// The LIKE on t2.method only narrows the candidates, because the column can hold
			// several comma-separated method names. The exact check happens in the loop below.
			String sql = "select distinct t.FORMULA , t.METHOD_ID , t2.TABLE_NAME , t2.METHOD from sys_data_permissions_auth t inner join sys_data_permissions_method t2 on t2.id = t.method_id where t.role_id in (select t1.sys_role_id from sys_user_role t1 where t1.sys_user_id = ?) and t2.mapper_name = ? and t2.method like ? and t2.type = ? and t.formula is not null";
			// Arguments follow the placeholder order: user id, mapper name, the wildcarded method
			// name, then the literal type value.
			List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql, new Object[] { userId, mapperName, "%" + methodName + "%", "0" });
			if (CollectionUtils.isEmpty(queryForList)) {
				return resultList;
			}
			for (Map<String, Object> map : queryForList) {
				String method = ObjectUtils.getDisplayString(map.get("METHOD"));
				// Example: METHOD "findAll,findAllByPage" with methodName "findAll" passes the
				// LIKE and matches the first element, so the row is kept. With methodName "find",
				// it passes the LIKE, but no element equals it, so the row is dropped.
				String[] split = method.split(",");
				for (String str : split) {
					if (methodName.equals(str)) {
						Map<String, String> mapData = new HashMap<String, String>();
						mapData.put("formula", ObjectUtils.getDisplayString(map.get("FORMULA")));
						mapData.put("methodId", ObjectUtils.getDisplayString(map.get("METHOD_ID")));
						mapData.put("tableName", ObjectUtils.getDisplayString(map.get("TABLE_NAME")));
						resultList.add(mapData);
						// The break stops scanning the row's names once one matches, so each row
						// is added at most once.
						break;
					}
				}
			}
		} catch (Exception e) {
			// Failures are passed on to the caller, so no partial list is returned. The other
			// check methods do the same.
			logger.error("checkMapper出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
        return resultList;
	}
	
	/**
	 * Matches view_code and table_name exactly with the type literal "1". It returns formula and
	 * methodId, without tableName.
	 */
	public List<Map<String, String>> checkEform(String viewCode, String tableName, String userId) {
		List<Map<String, String>> resultList = new ArrayList<>();
		try {
			String sql = "select distinct t.FORMULA , t.METHOD_ID from sys_data_permissions_auth t inner join sys_data_permissions_method t2 on t2.id = t.method_id  where t.role_id in (select t1.sys_role_id from sys_user_role t1 where t1.sys_user_id = ?) and t2.view_code = ? and t2.table_name = ? and t2.type = ? and t.formula is not null";
			List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql, new Object[] { userId, viewCode, tableName, "1" });
			if (CollectionUtils.isEmpty(queryForList)) {
				return resultList;
			}
			for (Map<String, Object> map : queryForList) {
				Map<String, String> mapData = new HashMap<String, String>();
				mapData.put("formula", ObjectUtils.getDisplayString(map.get("FORMULA")));
				mapData.put("methodId", ObjectUtils.getDisplayString(map.get("METHOD_ID")));
				resultList.add(mapData);
			}
		} catch (Exception e) {
			// Unlike checkMapper, this catch does not write to the logger before rethrowing.
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
        return resultList;
	}

	/**
	 * Selects by select_id = code with type "2" and select_type "0". checkDataDictionary runs the
	 * same query with select_type "1".
	 */
	public List<Map<String, String>> checkPlatformSelect(String code, String userId) {
		List<Map<String, String>> resultList = new ArrayList<>();
		try {
			String sql = "select distinct t.FORMULA, t.METHOD_ID from sys_data_permissions_auth t inner join sys_data_permissions_method t2 on t2.id = t.method_id where t.role_id in (select t1.sys_role_id from sys_user_role t1 where t1.sys_user_id = ?) and t2.type = ? and t2.select_type = ? and t2.select_id = ? and t.formula is not null";
			List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql, new Object[] { userId, "2", "0", code });
			if (CollectionUtils.isEmpty(queryForList)) {
				return resultList;
			}
			for (Map<String, Object> map : queryForList) {
				Map<String, String> mapData = new HashMap<String, String>();
				mapData.put("formula", ObjectUtils.getDisplayString(map.get("FORMULA")));
				mapData.put("methodId", ObjectUtils.getDisplayString(map.get("METHOD_ID")));
				resultList.add(mapData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
        return resultList;
	}

	/**
	 * Same SQL as checkPlatformSelect; only the bound select_type literal differs.
	 */
	public List<Map<String, String>> checkDataDictionary(String code, String userId) {
		List<Map<String, String>> resultList = new ArrayList<>();
		try {
			String sql = "select distinct t.FORMULA, t.METHOD_ID from sys_data_permissions_auth t inner join sys_data_permissions_method t2 on t2.id = t.method_id where t.role_id in (select t1.sys_role_id from sys_user_role t1 where t1.sys_user_id = ?) and t2.type = ? and t2.select_type = ? and t2.select_id = ? and t.formula is not null";
			List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql, new Object[] { userId, "2", "1", code });
			if (CollectionUtils.isEmpty(queryForList)) {
				return resultList;
			}
			for (Map<String, Object> map : queryForList) {
				Map<String, String> mapData = new HashMap<String, String>();
				mapData.put("formula", ObjectUtils.getDisplayString(map.get("FORMULA")));
				mapData.put("methodId", ObjectUtils.getDisplayString(map.get("METHOD_ID")));
				resultList.add(mapData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
        return resultList;
	}

	/**
	 * Here the method column must equal methodName exactly, with no LIKE and no comma splitting.
	 * The user id is bound last because its placeholder comes last in the SQL.
	 */
	public List<Map<String, String>> checkCustomSelect(String mapperName, String methodName, String loginUserId, String selectId) {
		List<Map<String, String>> resultList = new ArrayList<>();
		try {
			String sql = "select distinct t.formula,t.method_id from sys_data_permissions_auth t inner join sys_data_permissions_method t2 on t2.id = t.method_id where t2.mapper_name = ? and t2.method = ? and t2.type = ? and t2.select_type = ? and t2.select_id = ? and t.role_id in (select t1.sys_role_id from sys_user_role t1 where t1.sys_user_id = ?) and t.formula is not null";
			List<Map<String, Object>> queryForList = jdbcTemplate.queryForList(sql, new Object[] { mapperName, methodName, "2", "2", selectId, loginUserId });
			if (CollectionUtils.isEmpty(queryForList)) {
				return resultList;
			}
			for (Map<String, Object> map : queryForList) {
				Map<String, String> mapData = new HashMap<String, String>();
				// The SQL selects lowercase column names, yet uppercase keys work, because
				// JdbcTemplate.queryForList returns case-insensitive column maps.
				mapData.put("formula", ObjectUtils.getDisplayString(map.get("FORMULA")));
				mapData.put("methodId", ObjectUtils.getDisplayString(map.get("METHOD_ID")));
				resultList.add(mapData);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
        return resultList;
	}
	
	/**
	 * formulaList must not be empty because get(0) is read at once. Rules are loaded only for the
	 * first entry's methodId, so every formula is resolved against that one rule set. A missing
	 * rule set throws DaoException.
	 */
	private List<String> formatFormulaToSql(List<Map<String, String>> formulaList,
											Map<String, String> paramMap) throws Exception
	{
        String methodId = formulaList.get(0).get("methodId");
        // Only rules whose STATE equals the bound literal "0" are loaded.
        String sql = "SELECT t.FILTER_CONDITION_SQL, t.IDENTIFIER, t.COLUMN_VALUE FROM SYS_DATA_PERMISSIONS_RULE t WHERE t.METHOD_ID = ? AND t.STATE = ?";
        List<Map<String,Object>> methodList = jdbcTemplate.queryForList(sql, new Object[]{methodId, "0"});
        if(CollectionUtils.isEmpty(methodList))
        {
        	throw new DaoException("");
        }
        
        String identifier;
        String filterConditionSql;
        Map<String, String> replacements = new HashMap<String, String>();
        for (Map<String, Object> map : methodList) 
        {
        	identifier = ObjectUtils.getDisplayString(map.get("IDENTIFIER"));
        	filterConditionSql = ObjectUtils.getDisplayString(map.get("FILTER_CONDITION_SQL"));
        	String columnValue = ObjectUtils.getDisplayString(map.get("COLUMN_VALUE"));
        	// 若字段值不为空，则行过滤SQL以字段值的反射为准
        	if(StringUtils.isNotEmpty(columnValue))
        	{
        		// The reflective lookup runs only when some formula contains the identifier as a
        		// substring, so a rule no formula uses is never invoked.
        		boolean b = false;
        		for (Map<String, String> formulaMap : formulaList)
				{
        			String formula = formulaMap.get("formula");
        			if(formula.contains(identifier))
        			{
        				b = true;
        				break;
        			}
				}
        		if(b)
        		{
		        	// 反射尝试
		            int lastIndexOf = columnValue.lastIndexOf(".");
		            Class<?> clazz = Class.forName(columnValue.substring(0, lastIndexOf));
		            // The target method must be public and take exactly one Map parameter. The
		            // class needs a no-argument constructor because a new instance is created for
		            // each call.
		            Method method = clazz.getMethod(columnValue.substring(lastIndexOf + 1), Map.class);
		            Object obj = method.invoke(clazz.newInstance(), paramMap);
		            // The method's result, turned into a string, replaces the stored
		            // FILTER_CONDITION_SQL for this identifier.
		            filterConditionSql = obj.toString();
        		}
        	}
        	// Keyed by identifier in a HashMap, so if two rules share an identifier, the later row
        	// wins.
        	replacements.put(identifier, filterConditionSql);
        }
        
        List<String> matcherList = new ArrayList<String>();
        for (Map<String, String> formulaMap : formulaList)
		{
        	String formula = formulaMap.get("formula");
        	// Blank formulas are skipped, so matcherList can hold fewer entries than formulaList.
        	if(StringUtils.isNotBlank(formula))
        	{
        		// The pattern matches single digits 1 to 9 in the formula, and matcherStr receives
        		// the identifier-to-SQL map built above.
        		matcherList.add(ExpressionUtil.matcherStr(formula, "([1-9])", replacements));
        	}
		}
        return matcherList;
	}
	
	/**
	 * Produces oldSql with the user's permission filter merged in. Any exception is only printed,
	 * and the method then returns the initial empty newSql.
	 */
	public String splicingSql(String oldSql, Map<String, String> paramMap, List<Map<String, String>> formulaList)
	{
		String newSql = "";
		try 
		{
			String formulaToSql = "";
			List<String> matcherList = formatFormulaToSql(formulaList, paramMap);
			// One formula is used as is. Several are wrapped in parentheses so the OR stays
			// grouped when merged with existing conditions. For example, A and B give " ( A OR B )
			// ".
			if(matcherList.size() == 1)
			{
				formulaToSql = StringUtils.join(matcherList, " OR ");
			}
			else
			{
				formulaToSql = " ( " + StringUtils.join(matcherList, " OR ") + " ) ";
			}
			
			// 实际sql的表名
			String tableName = paramMap.get("tableName");
			// The caller's paramMap is modified: tableName is replaced by the name resolved from
			// oldSql, and tableAlias is added. Both must be set before replaceVariables, which
			// builds its replacements from paramMap.
			paramMap.put("tableName", JsqlparserUtil.getTableName(oldSql,tableName).trim());
			paramMap.put("tableAlias", JsqlparserUtil.getTableNameOrAlias(oldSql,tableName).trim());
			formulaToSql = replaceVariables(formulaToSql, paramMap);
			
			// The resolved table name, not the alias, is what JsqlparserUtil receives for placing
			// the condition.
			newSql = JsqlparserUtil.splicingSql(oldSql, formulaToSql, paramMap.get("tableName"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return newSql;
	}
	
	/**
	 * Works like splicingSql but reads the statement from paramMap under "sql" and calls the
	 * select-specific splicing. Exceptions are printed, and the initial empty newSql is returned.
	 */
	public String splicingSelectSql(Map<String, String> paramMap, List<Map<String, String>> formulaList)
	{
		String newSql = "";
		try 
		{
			String formulaToSql = "";
			List<String> matcherList = formatFormulaToSql(formulaList, paramMap);
			if(matcherList.size() == 1)
			{
				formulaToSql = StringUtils.join(matcherList, " OR ");
			}
			else
			{
				formulaToSql = " ( " + StringUtils.join(matcherList, " OR ") + " ) ";
			}
			
			String oldSql = paramMap.get("sql");
			String tableName = JsqlparserUtil.getTableName(oldSql);
			// When no table name can be taken from the SQL, a random string becomes the name, is
			// stored in paramMap and is applied to the SQL through setAlias, so the filter has a
			// name to refer to.
			if (StringUtils.isBlank(tableName)) {
				tableName = JsqlparserUtil.getRandomStr();
				paramMap.put("tableName", tableName);
				oldSql = JsqlparserUtil.setAlias(oldSql, tableName);
			}
			// tableAlias always equals the table name used here. paramMap's tableName is written
			// only in the branch above.
			paramMap.put("tableAlias", tableName.trim());
			formulaToSql = replaceVariables(formulaToSql, paramMap);
			
			newSql = JsqlparserUtil.splicingSelectSql(oldSql, formulaToSql, tableName);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return newSql;
	}
	
	/**
	 * Replaces #{...} placeholders, such as "#{userId}", with values that
	 * ExpressionUtil.getSysExpression derives from paramMap. The pattern needs at least one
	 * character other than } between the braces.
	 */
	private String replaceVariables(String formulaSql, Map<String, String> paramMap)
	{
		Map<String, String> replacements = ExpressionUtil.getSysExpression(paramMap);
		return ExpressionUtil.matcherStr(formulaSql, "(\\#\\{[^}]+\\})", replacements);
	}
}
