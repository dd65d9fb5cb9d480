/*
 * Sits between callers and SysDefineSelectDao, with most methods logging failures and rethrowing
 * them as DaoException. Each record holds a stored SQL text looked up by code, and findbysql and
 * findbysqlNoPage fill its @name@ placeholders with request values escaped by escapeSqlLiteral
 * before running it through selectBySql. Paged searches register page parameters with PageHelper
 * just before the DAO call that returns a Page. Writes stamp system fields through PojoUtil and
 * record audit entries through SysLogUtil, and updates and deletes read the current row with
 * findById first.
 */
package ixrano.platform6.msystem.sysdefinedselect.service;

import ixrano.platform6.api.sysdefinedselect.dto.SysDefineSelectDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.dao.DbUtils;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.PageParameter;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.sysdefinedselect.dao.SysDefineSelectDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysDefineSelectService implements Serializable {
	private static final Logger LOGGER = LoggerFactory.getLogger(SysDefineSelectService.class);

	private static final long serialVersionUID = 1L;

	@Autowired
	private SysDefineSelectDao sysDefineSelectDao;

	/**
	 * Paging is set up from the request before the query, oderby reaches the DAO unchanged as
	 * P_OrderBy, and the returned Page becomes the response result.
	 */
	public QueryRespBean<SysDefineSelectDTO> searchSysDefineSelectByPage(QueryReqBean<SysDefineSelectDTO> queryReqBean, String oderby)throws Exception {
		try {
			PageHelper.startPage(queryReqBean.getPageParameter());
			SysDefineSelectDTO sysDefineSelectDTO = queryReqBean.getSearchParams();
			Page<SysDefineSelectDTO> dataList = sysDefineSelectDao.searchSysDefineSelectByPage(sysDefineSelectDTO, oderby);
			QueryRespBean<SysDefineSelectDTO> queryRespBean = new QueryRespBean<SysDefineSelectDTO>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysDefineSelectByPage出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Same flow as searchSysDefineSelectByPage, differing only in the DAO statement it runs.
	 */
	public QueryRespBean<SysDefineSelectDTO> searchSysDefineSelectByPageOr(QueryReqBean<SysDefineSelectDTO> queryReqBean, String oderby)throws Exception {
		try {
			PageHelper.startPage(queryReqBean.getPageParameter());
			SysDefineSelectDTO sysDefineSelectDTO = queryReqBean.getSearchParams();
			Page<SysDefineSelectDTO> dataList = sysDefineSelectDao.searchSysDefineSelectByPageOr(sysDefineSelectDTO, oderby);
			QueryRespBean<SysDefineSelectDTO> queryRespBean = new QueryRespBean<SysDefineSelectDTO>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysDefineSelectByPage出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	public List<SysDefineSelectDTO> searchSysDefineSelect(QueryReqBean<SysDefineSelectDTO> queryReqBean)throws Exception {
		try {
			SysDefineSelectDTO sysDefineSelectDTO = queryReqBean.getSearchParams();
			List<SysDefineSelectDTO> dataList = sysDefineSelectDao.searchSysDefineSelect(sysDefineSelectDTO);
			return dataList;
		} catch (Exception e) {
			LOGGER.error("searchSysDefineSelect出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	/**
	 * Looks up the record by code, fills its SQL placeholders and runs the result as one page of
	 * rows keyed by column name.
	 */
	public QueryRespBean<Map<String,Object>> findbysql(PageParameter pager,Map<String, String[]> pream,String code)throws Exception {
		try {
			SysDefineSelectDTO dto = sysDefineSelectDao.searchSysDefineSelectByCode(code);
			// Paging is registered after the code lookup and just before selectBySql.
			PageHelper.startPage(pager);
			String sql = dto.getSql_();
			for(String key : pream.keySet()){
				// Each request key replaces every "@key@" with the escaped, trimmed first value of
				// its array, so key dept with [" D1 "] turns where d='@dept@' into where d='D1'.
				// Placeholders with no matching key stay in the text.
				sql = sql.replace("@"+key+"@",escapeSqlLiteral(pream.get(key)[0].trim()));
			}
			Page<Map<String,Object>> dataList = sysDefineSelectDao.selectBySql(sql);
			QueryRespBean<Map<String,Object>> queryRespBean = new QueryRespBean<Map<String,Object>>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysDefineSelect出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	/**
	 * Runs the coded SQL unpaged, keeping only rows whose KEY column equals id.
	 */
	public List<Map<String,Object>> findbysqlNoPage(Map<String, String[]> pream,String code,String id)throws Exception {
		try {
			SysDefineSelectDTO dto = sysDefineSelectDao.searchSysDefineSelectByCode(code);
			String sql = dto.getSql_();
			for(String key : pream.keySet()){
				sql = sql.replace("@"+key+"@",escapeSqlLiteral(pream.get(key)[0].trim()));
			}
			String safeId = escapeSqlLiteral(id);
			// The stored SQL becomes a subquery aliased t, so id x builds select KEY,VALUE from
			// (<sql>) t where KEY='x'. SQL Server and MySQL rebuild it with KEY and VALUE quoted
			// as [KEY] or `KEY`.
			StringBuffer buffer = new StringBuffer("select KEY,VALUE from (");
			buffer.append(sql).append(") t where KEY='").append(safeId).append("'");
			if(DbUtils.isSqlServer()){
				buffer = new StringBuffer("select [KEY],[VALUE] from (");
				buffer.append(sql).append(") t where [KEY]='").append(safeId).append("'");
			}else if (DbUtils.isMySql()) {
				buffer = new StringBuffer("select `KEY`,`VALUE` from (");
				buffer.append(sql).append(") t where `KEY`='").append(safeId).append("'");
			}
			List<Map<String,Object>> dataList = sysDefineSelectDao.selectBySql(buffer.toString());
			return dataList;
		} catch (Exception e) {
			LOGGER.error("searchSysDefineSelect出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	// Escapes a value for use inside a single-quoted SQL literal
	private static String escapeSqlLiteral(String value) {
		// Null passes through unchanged; on MySQL backslashes are doubled first, then every single
		// quote is doubled, so O'Brien becomes O''Brien and, on MySQL, a\b becomes a\\b.
		if (value == null) {
			return null;
		}
		String escaped = value;
		if (DbUtils.isMySql()) {
			escaped = escaped.replace("\\", "\\\\");
		}
		return escaped.replace("'", "''");
	}

	public SysDefineSelectDTO searchSysDefineSelectByCode(String code)throws Exception{
		try {
			SysDefineSelectDTO data = sysDefineSelectDao.searchSysDefineSelectByCode(code);
			return data;
		} catch (Exception e) {
			LOGGER.error("searchCustomMaintenance出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Unlike findById, this public read also records the fetched DTO with SysLogUtil.log4Query.
	 */
	public SysDefineSelectDTO querySysDefineSelectByPrimaryKey(String id)throws Exception{
		try {
			SysDefineSelectDTO sysDefineSelectDTO = sysDefineSelectDao.findSysDefineSelectById(id);
			SysLogUtil.log4Query(sysDefineSelectDTO);
			return sysDefineSelectDTO;
		} catch (Exception e) {
			LOGGER.error("querySysDefineSelectByPrimaryKey出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	public String insertSysDefineSelect(SysDefineSelectDTO sysDefineSelectDTO)throws Exception{
		try {
			// The new id is written onto the caller's DTO and insert system fields are stamped
			// before the row is written; the audit entry follows the insert.
			String id = ComUtil.getId();
			sysDefineSelectDTO.setId(id);
			PojoUtil.setSysProperties(sysDefineSelectDTO, PlatformConstant.OpType.insert);
			sysDefineSelectDao.insertSysDefineSelect(sysDefineSelectDTO);
			SysLogUtil.log4Insert(sysDefineSelectDTO);
			return id;
		} catch (Exception e) {
			LOGGER.error("insertSysDefineSelect出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	public int insertSysDefineSelectList(List<SysDefineSelectDTO> sysDefineSelectDTOList)throws Exception{
		List<SysDefineSelectDTO> demo = new ArrayList<SysDefineSelectDTO>();
		// Ids and system fields are set outside the try, so failures there propagate unwrapped;
		// the result is the DAO's insert count, with no audit entries.
		for(SysDefineSelectDTO dto : sysDefineSelectDTOList){
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			demo.add(dto);
		}
		try {
			return sysDefineSelectDao.insertSysDefineSelectList(demo);
		} catch (Exception e) {
			LOGGER.error("insertSysDefineSelectList出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	public int updateSysDefineSelect(SysDefineSelectDTO sysDefineSelectDTO)throws Exception{
		// The stored row is read first so the audit log sees the incoming DTO beside the prior
		// state before they are merged.
		SysDefineSelectDTO old = findById(sysDefineSelectDTO.getId());
		SysLogUtil.log4Update(sysDefineSelectDTO, old);
		PojoUtil.setSysProperties(sysDefineSelectDTO, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old, sysDefineSelectDTO,true);
		// After copyProperties, old is the object the DAO writes.
		int ret = sysDefineSelectDao.updateSysDefineSelectAll(old);
		// A zero row count becomes a DaoException; with no try here, it and findById's exceptions
		// reach the caller without further wrapping or logging.
		if(ret == 0){
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}

	/**
	 * Same steps as updateSysDefineSelect through the sensitive statement, but inside a try, so
	 * every failure, the zero-count one included, is logged and rewrapped with the same message.
	 */
	public int updateSysDefineSelectSensitive(SysDefineSelectDTO sysDefineSelectDTO)throws Exception {
		try {
			SysDefineSelectDTO old = findById(sysDefineSelectDTO.getId());
			SysLogUtil.log4Update(sysDefineSelectDTO, old);
			PojoUtil.setSysProperties(sysDefineSelectDTO, PlatformConstant.OpType.update);
			PojoUtil.copyProperties(old, sysDefineSelectDTO,true);
			int count = sysDefineSelectDao.updateSysDefineSelectSensitive(old);
			if(count == 0){
				throw new DaoException("数据失效，请重新更新");
			}
			return count;
		} catch (Exception e) {
			LOGGER.error("updateSysDefineSelectSensitive出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Forwards the list unchanged, stamping no system fields and writing no audit entries.
	 */
	public int updateSysDefineSelectList(List<SysDefineSelectDTO> sysDefineSelectDTOList)throws Exception {
		try {
			return sysDefineSelectDao.updateSysDefineSelectList(sysDefineSelectDTOList);
		} catch (Exception e) {
			LOGGER.error("updateSysDefineSelectList出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	public int deleteSysDefineSelectById(String id)throws Exception {
		// A null or empty id fails with a plain Exception before the try, so it is neither logged
		// nor wrapped.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try {
			// The row is fetched and audited before removal; the return is the DAO's deleted-row
			// count.
			SysLogUtil.log4Delete(findById(id));
			return sysDefineSelectDao.deleteSysDefineSelectById(id);
		} catch (Exception e) {
			LOGGER.error("deleteSysDefineSelectById出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Sums per-id counts; an empty array returns 0, and the first failing id stops the loop after
	 * earlier deletes have run.
	 */
	public int deleteSysDefineSelectByIds(String[] ids)throws Exception {
		int result = 0;
		for (String id : ids) {
			result += deleteSysDefineSelectById(id);
		}
		return result;
	}
	
	public int deleteSysDefineSelectList(List<String> idlist)throws Exception {
		try {
			// The caught exception is rethrown as is rather than wrapped, and no audit entry is
			// written.
			return sysDefineSelectDao.deleteSysDefineSelectList(idlist);
		} catch (Exception e) {
			LOGGER.error("deleteSysDefineSelectList出错：", e);
			throw e;
		}
	}

	/**
	 * Internal read used before updates and deletes, skipping the query audit that
	 * querySysDefineSelectByPrimaryKey writes.
	 */
	private SysDefineSelectDTO findById(String id)throws Exception {
		try {
			SysDefineSelectDTO sysDefineSelectDTO = sysDefineSelectDao.findSysDefineSelectById(id);
			return sysDefineSelectDTO;
		} catch (Exception e) {
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
}
