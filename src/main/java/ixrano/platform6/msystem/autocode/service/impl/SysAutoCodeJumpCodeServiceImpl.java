/*
 * Reads and writes jump-code rows that belong to an auto-code definition. Each row is keyed by the
 * auto-code id, an increase code and a jump value. Most public methods call the DAO, log any
 * exception and rethrow it as a DaoException. The lookup helpers build a search object and all go
 * through searchSysAutoCodeJumpCode; the ones that take a code first turn it into an id through
 * SysAutoCodeService. Updates read the current row with findById, merge the incoming fields into
 * it, write it back, and treat zero affected rows as an error.
 */
package ixrano.platform6.msystem.autocode.service.impl;

import ixrano.platform6.api.sysautocode.dto.SysAutoCode;
import ixrano.platform6.api.sysautocode.dto.SysAutoCodeJumpCode;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.autocode.dao.SysAutoCodeJumpCodeDao;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeJumpCodeService;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>Description:编号生成策略跳号规则</p>
 */
@Service
public class SysAutoCodeJumpCodeServiceImpl implements Serializable, SysAutoCodeJumpCodeService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(SysAutoCodeJumpCodeServiceImpl.class);
	
	private static final long serialVersionUID = 1L;

	/**
	 * Holds all SQL access for jump-code rows; every method here goes through it.
	 */
	@Autowired
	private SysAutoCodeJumpCodeDao sysAutoCodeJumpCodeDao;
	
	/**
	 * Used only to turn an auto-code string into its definition, whose id is the foreign key on
	 * jump-code rows.
	 */
	@Autowired
	private SysAutoCodeService sysAutoCodeService;

	/**
	 * Paging parameters from the request are set just before the DAO query, and the DAO returns a
	 * Page that becomes the response result; keep no other query between the two steps.
	 */
	@Override
	public QueryRespBean<SysAutoCodeJumpCode> searchSysAutoCodeJumpCodeByPage(QueryReqBean<SysAutoCodeJumpCode> queryReqBean, String orgIdentity, String oderby) throws Exception {
		try {
			PageHelper.startPage(queryReqBean.getPageParameter());
			SysAutoCodeJumpCode searchParams = queryReqBean.getSearchParams();
			Page<SysAutoCodeJumpCode> dataList = sysAutoCodeJumpCodeDao.searchSysAutoCodeJumpCodeByPage(searchParams, orgIdentity, oderby);
			QueryRespBean<SysAutoCodeJumpCode> queryRespBean = new QueryRespBean<SysAutoCodeJumpCode>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysAutoCodeJumpCodeByPage出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	/**
	 * Same flow as searchSysAutoCodeJumpCodeByPage but calls the DAO's ByPageOr query, where the
	 * criteria are combined; the error log reuses the ByPage method name.
	 */
	@Override
	public QueryRespBean<SysAutoCodeJumpCode> searchSysAutoCodeJumpCodeByPageOr(QueryReqBean<SysAutoCodeJumpCode> queryReqBean, String orgIdentity, String oderby) throws Exception {
		try {
			PageHelper.startPage(queryReqBean.getPageParameter());
			SysAutoCodeJumpCode searchParams = queryReqBean.getSearchParams();
			Page<SysAutoCodeJumpCode> dataList = sysAutoCodeJumpCodeDao.searchSysAutoCodeJumpCodeByPageOr(searchParams, orgIdentity, oderby);
			QueryRespBean<SysAutoCodeJumpCode> queryRespBean = new QueryRespBean<SysAutoCodeJumpCode>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		} catch (Exception e) {
			LOGGER.error("searchSysAutoCodeJumpCodeByPage出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Unpaged search; every queryBy* helper below ends here, so a change to it affects all of
	 * them.
	 */
	@Override
	public List<SysAutoCodeJumpCode> searchSysAutoCodeJumpCode(QueryReqBean<SysAutoCodeJumpCode> queryReqBean) throws Exception {
		try {
			SysAutoCodeJumpCode searchParams = queryReqBean.getSearchParams();
			List<SysAutoCodeJumpCode> dataList = sysAutoCodeJumpCodeDao.searchSysAutoCodeJumpCode(searchParams);
			return dataList;
		} catch (Exception e) {
			LOGGER.error("searchSysAutoCodeJumpCode出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	@Override
	public SysAutoCodeJumpCode queryByPrimaryKey(String id) throws Exception {
		try {
			SysAutoCodeJumpCode dto = sysAutoCodeJumpCodeDao.findSysAutoCodeJumpCodeById(id);
			SysLogUtil.log4Query(dto); //记录敏感日志
			return dto;
		} catch (Exception e) {
			LOGGER.error("queryByPrimaryKey出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Returns null, not an empty list, for a null, empty or whitespace-only id, so callers must
	 * null-check.
	 */
	@Override
	public List<SysAutoCodeJumpCode> queryByAutoCodeId(String autoCodeId) throws Exception {
		try {
			if(!StringUtils.isNotBlank(autoCodeId))
				return null;
			SysAutoCodeJumpCode param = new SysAutoCodeJumpCode();
			param.setSysAutoCodeId(autoCodeId);
			QueryReqBean<SysAutoCodeJumpCode> queryReqBean = new QueryReqBean<SysAutoCodeJumpCode>();
			queryReqBean.setSearchParams(param);
			return searchSysAutoCodeJumpCode(queryReqBean);
		} catch (Exception e) {
			LOGGER.error("querySysAutoCodeSegmentByAutoCodeId出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Looks up the definition by code and then searches by its id; a blank code or an unknown code
	 * both return null.
	 */
	@Override
	public List<SysAutoCodeJumpCode> queryByAutoCode(String autoCode) throws Exception {
		try {
			if(!StringUtils.isNotBlank(autoCode))
				return null;
			SysAutoCode codeDto = sysAutoCodeService.queryByCode(autoCode);
			if(codeDto == null)
				return null;
			SysAutoCodeJumpCode param = new SysAutoCodeJumpCode();
			param.setSysAutoCodeId(codeDto.getId());
			QueryReqBean<SysAutoCodeJumpCode> queryReqBean = new QueryReqBean<SysAutoCodeJumpCode>();
			queryReqBean.setSearchParams(param);
			return searchSysAutoCodeJumpCode(queryReqBean);
		} catch (Exception e) {
			LOGGER.error("queryByAutoCode出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Both arguments must be non-blank or null is returned; the increase code goes into the row's
	 * autoCode field, next to the resolved definition id.
	 */
	@Override
	public List<SysAutoCodeJumpCode> queryByAutoCodeAndAutoIncreaseCode(String autoCode, String autoIncreaseCode)
			throws Exception {
		try {
			if(!StringUtils.isNotBlank(autoCode) || !StringUtils.isNotBlank(autoIncreaseCode))
				return null;
			SysAutoCode codeDto = sysAutoCodeService.queryByCode(autoCode);
			if(codeDto == null)
				return null;
			SysAutoCodeJumpCode param = new SysAutoCodeJumpCode();
			param.setSysAutoCodeId(codeDto.getId());
			param.setAutoCode(autoIncreaseCode);
			QueryReqBean<SysAutoCodeJumpCode> queryReqBean = new QueryReqBean<SysAutoCodeJumpCode>();
			queryReqBean.setSearchParams(param);
			return searchSysAutoCodeJumpCode(queryReqBean);
		} catch (Exception e) {
			LOGGER.error("queryByAutoCodeAndAutoIncreaseCode出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Same filter as queryByAutoCodeAndAutoIncreaseCode, but the caller passes the definition id,
	 * so no code lookup is made.
	 */
	@Override
	public List<SysAutoCodeJumpCode> queryByAutoCodeIdAndAutoIncreaseCode(String autoCodeId, String autoIncreaseCode)
			throws Exception {
		try {
			if(!StringUtils.isNotBlank(autoCodeId) || !StringUtils.isNotBlank(autoIncreaseCode))
				return null;
			SysAutoCodeJumpCode param = new SysAutoCodeJumpCode();
			param.setSysAutoCodeId(autoCodeId);
			param.setAutoCode(autoIncreaseCode);
			QueryReqBean<SysAutoCodeJumpCode> queryReqBean = new QueryReqBean<SysAutoCodeJumpCode>();
			queryReqBean.setSearchParams(param);
			return searchSysAutoCodeJumpCode(queryReqBean);
		} catch (Exception e) {
			LOGGER.error("queryByAutoCodeIdAndAutoIncreaseCode出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Adds the jump value to the id and increase-code filter and returns only the first match, or
	 * null when nothing matches or any argument is blank or null.
	 */
	@Override
	public SysAutoCodeJumpCode queryByAutoCodeIdAndAutoIncreaseCodeAndJumpCodeValue(String autoCodeId, String autoIncreaseCode, Long jumpCodeValue)
			throws Exception {
		try {
			if(!StringUtils.isNotBlank(autoCodeId) || !StringUtils.isNotBlank(autoIncreaseCode) || jumpCodeValue == null)
				return null;
			SysAutoCodeJumpCode param = new SysAutoCodeJumpCode();
			param.setSysAutoCodeId(autoCodeId);
			param.setAutoCode(autoIncreaseCode);
			param.setJumpCodeValue(jumpCodeValue);
			QueryReqBean<SysAutoCodeJumpCode> queryReqBean = new QueryReqBean<SysAutoCodeJumpCode>();
			queryReqBean.setSearchParams(param);
			List<SysAutoCodeJumpCode> dataList = searchSysAutoCodeJumpCode(queryReqBean);
			// When several rows match, which one is first depends on the DAO query's ordering.
			return dataList.size()>0?dataList.get(0):null;
		} catch (Exception e) {
			LOGGER.error("queryByAutoCodeIdAndAutoIncreaseCodeAndJumpCodeValue出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Any id already on dto is replaced with a newly generated one, and insert system properties
	 * are stamped before the write; the generated id is returned.
	 */
	@Override
	public String insertSysAutoCodeJumpCode(SysAutoCodeJumpCode dto) throws Exception {
		try {
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			sysAutoCodeJumpCodeDao.insertSysAutoCodeJumpCode(dto);
			SysLogUtil.log4Insert(dto);//记录敏感日志
			return id;
		} catch (Exception e) {
			LOGGER.error("insertSysAutoCodeJumpCode出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * The caller's objects get their ids in place, so the caller can read them afterwards; the
	 * return value is the DAO's count.
	 */
	@Override
	public int insertSysAutoCodeJumpCodeList(List<SysAutoCodeJumpCode> dtoList) throws Exception {
		List<SysAutoCodeJumpCode> demo = new ArrayList<SysAutoCodeJumpCode>();
		// This loop runs outside the try, so a null list throws NullPointerException without a
		// DaoException wrapper; an empty list goes to the DAO as-is.
		for (SysAutoCodeJumpCode dto : dtoList) {
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			demo.add(dto);
		}
		try {
			return sysAutoCodeJumpCodeDao.insertSysAutoCodeJumpCodeList(demo);
		} catch (Exception e) {
			LOGGER.error("insertSysAutoCodeJumpCodeList出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	/**
	 * Read-modify-write: the stored row is loaded and logged against dto, dto gets update
	 * properties, its fields are copied onto the stored row, and the whole merged row is written.
	 */
	@Override
	public int updateSysAutoCodeJumpCode(SysAutoCodeJumpCode dto) throws Exception {
		SysAutoCodeJumpCode old = this.findById(dto.getId());
		SysLogUtil.log4Update(dto, old);// 记录敏感日志
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old, dto, true);
		int ret = sysAutoCodeJumpCodeDao.updateSysAutoCodeJumpCodeAll(old);
		// Zero rows updated raises a DaoException whose message says the data is stale and asks
		// for the update to be redone; there is no try, so other exceptions propagate unwrapped.
		if (ret == 0) {
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}

	/**
	 * Same merge as updateSysAutoCodeJumpCode but calls the DAO's sensitive update, and any
	 * failure is logged and wrapped.
	 */
	@Override
	public int updateSysAutoCodeJumpCodeSensitive(SysAutoCodeJumpCode dto) throws Exception {
		try {
			SysAutoCodeJumpCode old = this.findById(dto.getId());
			SysLogUtil.log4Update(dto, old);// 记录敏感日志
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
			PojoUtil.copyProperties(old, dto, true);
			int count = sysAutoCodeJumpCodeDao.updateSysAutoCodeJumpCodeSensitive(old);
			if (count == 0) {
				// This DaoException is caught by the block below and wrapped again in a
				// DaoException with the same message.
				throw new DaoException("数据失效，请重新更新");
			}
			return count;
		} catch (Exception e) {
			LOGGER.error("updateSysAutoCodeJumpCodeSensitive出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * The list goes straight to the DAO: no system properties are stamped and nothing is logged,
	 * unlike the single-row update.
	 */
	@Override
	public int updateSysAutoCodeJumpCodeList(List<SysAutoCodeJumpCode> dtoList) throws Exception {
		try {
			return sysAutoCodeJumpCodeDao.updateSysAutoCodeJumpCodeList(dtoList);
		} catch (Exception e) {
			LOGGER.error("updateSysAutoCodeJumpCodeList出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	
	/**
	 * Returns the DAO's count, which is 0 when no row has that id.
	 */
	@Override
	public int deleteSysAutoCodeJumpCodeById(String id) throws Exception {
		// Only null or empty is rejected here, with a plain Exception outside the try; a
		// whitespace-only id passes through to the delete.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try {
			// The row is read and logged before the delete, because afterwards there is nothing
			// left to read.
			SysLogUtil.log4Delete(this.findById(id));//记录敏感日志
			return sysAutoCodeJumpCodeDao.deleteSysAutoCodeJumpCodeById(id);
		} catch (Exception e) {
			LOGGER.error("deleteSysAutoCodeJumpCodeById出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	@Override
	public int deleteSysAutoCodeJumpCodeByIds(String[] ids) throws Exception {
		int result = 0;
		// Ids are deleted one at a time, so each deletion is logged. The loop stops at the first
		// failure, and the count is of rows deleted. A null array throws.
		for (String id : ids) {
			result += deleteSysAutoCodeJumpCodeById(id);
		}
		return result;
	}
	
	/**
	 * Unlike the other methods, the original exception is rethrown without a wrapper, and no
	 * per-row delete log is written.
	 */
	@Override
	public int deleteSysAutoCodeJumpCodeList(List<String> idlist) throws Exception {
		try {
			return sysAutoCodeJumpCodeDao.deleteSysAutoCodeJumpCodeList(idlist);
		} catch (Exception e) {
			LOGGER.error("deleteSysAutoCodeJumpCodeList出错：", e);
			throw e;
		}
	}
	
	/**
	 * Plain read by id used by the update and delete paths; unlike queryByPrimaryKey it does not
	 * call SysLogUtil.log4Query.
	 */
	private SysAutoCodeJumpCode findById(String id) throws Exception{
		try {
			SysAutoCodeJumpCode dto = sysAutoCodeJumpCodeDao.findSysAutoCodeJumpCodeById(id);
			return dto;
		} catch (Exception e) {
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	/**
	 * Removes every jump-code row of one definition in a single DAO call, with no per-row log; a
	 * null or empty id throws a plain Exception before the call.
	 */
	@Override
	public int deleteSysAutoCodeJumpCodeByAutoCodeId(String autoCodeId) throws Exception {
		if (StringUtils.isEmpty(autoCodeId)) {
			throw new Exception("删除失败！传入的参数为null");
		}
		try {
			return sysAutoCodeJumpCodeDao.deleteSysAutoCodeJumpCodeByAutoCodeId(autoCodeId);
		} catch (Exception e) {
			LOGGER.error("deleteSysAutoCodeJumpCodeByAutoCodeId出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
}
