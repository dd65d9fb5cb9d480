/*
 * Manages the stored maximum-value rows that belong to auto-code definitions: paged and unpaged
 * searches, lookups by key, by code id or by code string, and inserts, updates and deletes. Every
 * lookup that takes a code id or code string builds a search bean and runs it through
 * searchSysAutoCodeMaxValue. A code string is first turned into its definition's id by
 * SysAutoCodeService. Before writing, inserts and updates fill in system fields through PojoUtil,
 * and most writes also go to SysLogUtil. Most failures are logged and rethrown wrapped in
 * DaoException, which keeps the original message.
 */
package ixrano.platform6.msystem.autocode.service.impl;

import ixrano.platform6.api.sysautocode.dto.SysAutoCode;
import ixrano.platform6.api.sysautocode.dto.SysAutoCodeMaxValue;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.autocode.dao.SysAutoCodeMaxValueDao;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeMaxValueService;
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
 * 编码最大值Service业务层具体实现类
 *
 */
@Service
public class SysAutoCodeMaxValueServiceImpl implements Serializable, SysAutoCodeMaxValueService{

    /**
    * 日志记录
    */
	private static final Logger LOGGER = LoggerFactory. getLogger(SysAutoCodeMaxValueServiceImpl.class);
    private static final long serialVersionUID = 1L;

    /**
     * Every read and write in this class ends in this DAO.
     */
    @Autowired
    private SysAutoCodeMaxValueDao sysAutoCodeMaxValueDao;

    /**
     * Used only to turn a code string into its definition, whose id is then used to find max-value
     * rows.
     */
    @Autowired
    private SysAutoCodeService sysAutoCodeService;

    /**
     * 根据条件分页检索
     *
     */
    @Override
    public QueryRespBean<SysAutoCodeMaxValue> searchSysAutoCodeMaxValueByPage(QueryReqBean<SysAutoCodeMaxValue> queryReqBean, String orgIdentity, String oderby) throws Exception {
        try {
            // Paging is started directly before the DAO query it is meant for. The DAO's Page
            // result is then set on the response, so no other query should run between these two
            // calls.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysAutoCodeMaxValue searchParams = queryReqBean.getSearchParams();
            Page<SysAutoCodeMaxValue> dataList = sysAutoCodeMaxValueDao.searchSysAutoCodeMaxValueByPage(searchParams, orgIdentity, oderby);
            QueryRespBean<SysAutoCodeMaxValue> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCodeMaxValueByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据条件分页检索-OR
     *
     */
    @Override
    public QueryRespBean<SysAutoCodeMaxValue> searchSysAutoCodeMaxValueByPageOr(QueryReqBean<SysAutoCodeMaxValue> queryReqBean, String orgIdentity, String oderby) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysAutoCodeMaxValue searchParams = queryReqBean.getSearchParams();
            // The same flow as the paged search above, but it calls the DAO's OR variant. How the
            // search fields are combined is decided by the DAO mapping.
            Page<SysAutoCodeMaxValue> dataList = sysAutoCodeMaxValueDao.searchSysAutoCodeMaxValueByPageOr(searchParams, orgIdentity, oderby);
            QueryRespBean<SysAutoCodeMaxValue> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCodeMaxValueByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据条件检索
     *
     */
    @Override
    public List<SysAutoCodeMaxValue> searchSysAutoCodeMaxValue(QueryReqBean<SysAutoCodeMaxValue> queryReqBean) throws Exception {
        try {
            SysAutoCodeMaxValue searchParams = queryReqBean.getSearchParams();
            // Nothing starts paging here, so every row that matches is returned.
            List<SysAutoCodeMaxValue> dataList = sysAutoCodeMaxValueDao.searchSysAutoCodeMaxValue(searchParams);
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCodeMaxValue出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键查询编码最大值记录
     * @param id 主键
     * @throws Exception
     */
    @Override
    public SysAutoCodeMaxValue queryByPrimaryKey(String id)throws Exception {
        try {
            SysAutoCodeMaxValue dto= sysAutoCodeMaxValueDao.findSysAutoCodeMaxValueById(id);
            // The record is written to the query log before it is returned. The private findById
            // below reads the same record without logging it.
            SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("queryByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据编码id查询编码最大值记录
     *
     * @param autoCodeId 编码id
     * @return
     * @throws Exception
     */
    @Override
    public List<SysAutoCodeMaxValue> queryByAutoCodeId(String autoCodeId) throws Exception {
        try {
            // Null, empty or whitespace-only ids return null, not an empty list. For example, "  "
            // gives null, so callers must check for null.
            if (!StringUtils.isNotBlank(autoCodeId)) {
                return null;
            }
            SysAutoCodeMaxValue param = new SysAutoCodeMaxValue();
            param.setSysAutoCodeId(autoCodeId);
            QueryReqBean<SysAutoCodeMaxValue> queryReqBean = new QueryReqBean<>();
            queryReqBean.setSearchParams(param);
            // Only the code-id field is set on the search bean.
            return this.searchSysAutoCodeMaxValue(queryReqBean);
        } catch (Exception e) {
            LOGGER.error("queryByAutoCodeId出错：", e);
            throw new DaoException(e.getMessage(), e);
        }

    }

    /**
     * 根据编码查询编码最大值记录
     *
     * @param autoCode 编码
     * @return
     * @throws Exception
     */
    @Override
    public List<SysAutoCodeMaxValue> queryByAutoCode(String autoCode) throws Exception {
        try {
            if (!StringUtils.isNotBlank(autoCode)) {
                return null;
            }
            // Turns the code string into its definition. If no definition is found, the method
            // returns null and does not search.
            SysAutoCode codeDto = sysAutoCodeService.queryByCode(autoCode);
            if (codeDto == null) {
                return null;
            }
            SysAutoCodeMaxValue param = new SysAutoCodeMaxValue();
            param.setSysAutoCodeId(codeDto.getId());
            QueryReqBean<SysAutoCodeMaxValue> queryReqBean = new QueryReqBean<>();
            queryReqBean.setSearchParams(param);
            return this.searchSysAutoCodeMaxValue(queryReqBean);
        } catch (Exception e) {
            LOGGER.error("queryByAutoCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据编码、自增编码查询编码最大值记录
     *
     * @param autoCode         编码
     * @param autoIncreaseCode 自增编码
     * @return
     * @throws Exception
     */
    @Override
    public SysAutoCodeMaxValue queryByAutoCodeAndAutoIncreaseCode(String autoCode, String autoIncreaseCode) throws Exception {
        try {
            // Both arguments must be non-blank. If either is null, empty or whitespace, the method
            // returns null.
            if (!StringUtils.isNotBlank(autoCode) || !StringUtils.isNotBlank(autoIncreaseCode)) {
                return null;
            }
            SysAutoCode codeDto = sysAutoCodeService.queryByCode(autoCode);
            if (codeDto == null) {
                return null;
            }
            SysAutoCodeMaxValue param = new SysAutoCodeMaxValue();
            param.setSysAutoCodeId(codeDto.getId());
            // The auto-increase code is stored in the bean's autoCode field and searched together
            // with the definition id.
            param.setAutoCode(autoIncreaseCode);
            QueryReqBean<SysAutoCodeMaxValue> queryReqBean = new QueryReqBean<>();
            queryReqBean.setSearchParams(param);
            List<SysAutoCodeMaxValue> dataList = this.searchSysAutoCodeMaxValue(queryReqBean);
            // Only the first row, in the order the DAO returns them, is used. Any further matches
            // are ignored, and no match gives null.
            return dataList.size() > 0 ? dataList.get(0) : null;
        } catch (Exception e) {
            LOGGER.error("queryByAutoCodeAndAutoIncreaseCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据编码id、自增编码查询编码最大值记录
     *
     * @param autoCodeId       编码id
     * @param autoIncreaseCode 自增编码
     * @return
     * @throws Exception
     */
    @Override
    public SysAutoCodeMaxValue queryByAutoCodeIdAndAutoIncreaseCode(String autoCodeId, String autoIncreaseCode) throws Exception {
        try {
            if (!StringUtils.isNotBlank(autoCodeId) || !StringUtils.isNotBlank(autoIncreaseCode)) {
                return null;
            }
            SysAutoCodeMaxValue param = new SysAutoCodeMaxValue();
            param.setSysAutoCodeId(autoCodeId);
            param.setAutoCode(autoIncreaseCode);
            QueryReqBean<SysAutoCodeMaxValue> queryReqBean = new QueryReqBean<>();
            queryReqBean.setSearchParams(param);
            List<SysAutoCodeMaxValue> dataList = this.searchSysAutoCodeMaxValue(queryReqBean);
            // The same as the method above, except that the caller already has the definition id,
            // so SysAutoCodeService is not called.
            return dataList.size() > 0 ? dataList.get(0) : null;
        } catch (Exception e) {
            LOGGER.error("queryByAutoCodeIdAndAutoIncreaseCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 插入
     *
     */
    @Override
    public String insertSysAutoCodeMaxValue(SysAutoCodeMaxValue dto) throws Exception {
        try {
            // A new id is always created, replacing any id already on the dto. That same id is the
            // return value.
            String id = ComUtil.getId();
            dto.setId(id);
            // System fields are set before the insert so that the stored row contains them. The
            // insert log is written only after the DAO call succeeds.
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysAutoCodeMaxValueDao.insertSysAutoCodeMaxValue(dto);
            SysLogUtil.log4Insert(dto);
            return id;
        } catch (Exception e) {
            LOGGER.error("insertSysAutoCodeMaxValue出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 批量插入
     *
     */
    @Override
    public int insertSysAutoCodeMaxValueList(List<SysAutoCodeMaxValue> dtoList) throws Exception {
        // Ids and system fields are set on the caller's objects, so they change in place. This
        // loop runs outside the try, so an exception here, such as from a null list, is not
        // wrapped. No insert log is written for the rows.
        List<SysAutoCodeMaxValue> demo = new ArrayList<SysAutoCodeMaxValue>();
        for (SysAutoCodeMaxValue dto : dtoList) {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            demo.add(dto);
        }

        try {
            return sysAutoCodeMaxValueDao.insertSysAutoCodeMaxValueList(demo);
        } catch (Exception e) {
            LOGGER.error("insertSysAutoCodeMaxValueList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 更新
     *
     */
    @Override
    public int updateSysAutoCodeMaxValue(SysAutoCodeMaxValue dto) throws Exception {
    
    	//根据id查询原有记录 
        SysAutoCodeMaxValue old = findById(dto.getId());

        //记录日志
        SysLogUtil.log4Update(dto, old);

        //设置通用业务字段
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);

        //属性复制
        PojoUtil.copyProperties(old, dto, true);
    	// The current stored row is read first, and the incoming fields are copied onto it, so the
    	// write sends the merged row. This method has no try, so DAO exceptions reach the caller
    	// without being wrapped.
    	int ret = sysAutoCodeMaxValueDao.updateSysAutoCodeMaxValueAll(old);
    	//校验乐观锁
        if (ret == 0)
            throw new DaoException("数据失效，请重新更新");

        // On success this is the count the DAO reports. A count of zero has already caused an
        // exception above.
        return ret;
    }

    /**
     * 根据主键更新敏感字段
     *
     */
    @Override
    public int updateSysAutoCodeMaxValueSensitive(SysAutoCodeMaxValue dto) throws Exception {
        // Follows the same read, log, stamp and copy steps as updateSysAutoCodeMaxValue. However,
        // it calls the DAO's sensitive update and returns its count without checking it, so a
        // count of zero does not throw.
        try {
            //根据id查询原有记录
            SysAutoCodeMaxValue old = findById(dto.getId());

            //记录日志
            SysLogUtil.log4Update(dto, old);

            //设置通用业务字段
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);

            //属性复制
            PojoUtil.copyProperties(old, dto, true);

            int count = sysAutoCodeMaxValueDao.updateSysAutoCodeMaxValueSensitive(old);
            return count;
        } catch (Exception e) {
            LOGGER.error("updateSysAutoCodeMaxValueSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 批量修改
     *
     */
    @Override
    public int updateSysAutoCodeMaxValueList(List<SysAutoCodeMaxValue> dtoList) throws Exception {
        try {
            // The list goes to the DAO exactly as given. Unlike the single-row update, no system
            // fields are set, no stored row is read and no update log is written.
            return sysAutoCodeMaxValueDao.updateSysAutoCodeMaxValueList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateSysAutoCodeMaxValueList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键删除
     *
     */
    @Override
    public int deleteSysAutoCodeMaxValueById(String id) throws Exception {
        // A null or empty id throws a plain Exception before the try, so it is not wrapped in
        // DaoException. An id made only of whitespace passes this check.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The record is read and logged before it is deleted, so the log holds the row as it
            // was. The return value is the DAO's delete count.
            SysLogUtil.log4Delete(findById(id));
            return sysAutoCodeMaxValueDao.deleteSysAutoCodeMaxValueById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysAutoCodeMaxValueById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据主键批量删除
     *
     */
    @Override
    public int deleteSysAutoCodeMaxValueByIds(String[] ids) throws Exception {
        // This counts deleted rows: an id that matches nothing adds 0. Each id is
        // deleted on its own, and the first failure stops the loop with earlier ids already
        // deleted.
        int result = 0;
        // Empty entries fail too. With ids {"a", "", "b"}, "a" is deleted, "" throws, and "b" is
        // never reached.
        for (String id : ids) {
            result += deleteSysAutoCodeMaxValueById(id);
        }
        return result;
    }

    /**
     * 批量删除
     *
     */
    @Override
    public int deleteSysAutoCodeMaxValueList(List<String> idlist) throws Exception {
        try {
            // This is a bulk delete in one DAO call, with no delete log. Errors are rethrown
            // unchanged instead of being wrapped in DaoException.
            return sysAutoCodeMaxValueDao.deleteSysAutoCodeMaxValueList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteSysAutoCodeMaxValueList出错：", e);
            throw e;
        }
    }

    /**
     * 根据唯一序列ID查询数据库
     *
     */
    private SysAutoCodeMaxValue findById(String id) throws Exception {
        // This is the same DAO read as queryByPrimaryKey but without the query log. It gives
        // update and delete the stored row they need.
        try {
            SysAutoCodeMaxValue dto = sysAutoCodeMaxValueDao.findSysAutoCodeMaxValueById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 根据编码ID删除编码最大值
     *
     * @param autoCodeId
     * @return
     */
    @Override
    public int deleteSysAutoCodeMaxValueByAutoCodeId(String autoCodeId) throws Exception {
        // A null or empty code id throws a plain Exception outside the try.
        if (StringUtils.isEmpty(autoCodeId)) {
            throw new Exception("删除失败！传入的参数为null");
        }
        try {
            // Deletes every max-value row that belongs to this code id, with no delete log, and
            // returns how many were removed.
            return sysAutoCodeMaxValueDao.deleteSysAutoCodeMaxValueByAutoCodeId(autoCodeId);
        } catch (Exception e) {
            LOGGER.error("deleteSysAutoCodeMaxValueByAutoCodeId出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
}
