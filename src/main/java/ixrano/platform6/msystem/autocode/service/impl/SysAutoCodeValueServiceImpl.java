/*
 * Reads and writes the stored generated code values that belong to code registrations, as a Spring
 * service over SysAutoCodeValueDao. Most lookups build a SysAutoCodeValue holding only the filters
 * they need, wrap it in a QueryReqBean and pass it to searchSysAutoCodeValue. The lookups that
 * take a code string first resolve it to a registration id through SysAutoCodeService. Writes
 * stamp generated ids and system fields through ComUtil and PojoUtil, and single-record inserts,
 * updates, deletes by id and primary-key reads also record an entry through SysLogUtil. Nearly
 * every method logs a failure and rethrows it as a DaoException carrying the original message and
 * cause, and guarded lookups return null for blank arguments rather than an empty list.
 */
package ixrano.platform6.msystem.autocode.service.impl;

import ixrano.platform6.api.sysautocode.dto.SysAutoCode;
import ixrano.platform6.api.sysautocode.dto.SysAutoCodeValue;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.autocode.dao.SysAutoCodeValueDao;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeService;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeValueService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * SysAutoCodeValue(编码流水值服务类)服务类
 * 
 * <p>
 * 功能描述：编码流水值服务类
 * <p>
 */
@Service
public class SysAutoCodeValueServiceImpl implements Serializable, SysAutoCodeValueService {

    /**
     * Each catch block writes the failure here, with a method name in the message, before
     * rethrowing, so the stack trace is logged even when the caller only sees the wrapped
     * DaoException.
     */
    private static final Logger LOGGER = LoggerFactory
            .getLogger(SysAutoCodeValueServiceImpl.class);

    /**
     * 默认序列化
     */
    private static final long serialVersionUID = 1L;
    /**
     * 编码流水值 Dao
     */
    @Autowired
    private SysAutoCodeValueDao sysAutoCodeValueDao;
    /**
     * 编码注册Service
     */
    @Autowired
    private SysAutoCodeService sysAutoCodeService;

    /**
     * 分页查询编码流水值
     * 
     * @param queryReqBean
     *            查询条件
     * @param orgIdentity
     *            组织id
     * @param oderby
     *            排序字符串
     * @return 编码流水值集合
     * @throws Exception
     */
    @Override
    public QueryRespBean<SysAutoCodeValue> searchSysAutoCodeValueByPage(
            QueryReqBean<SysAutoCodeValue> queryReqBean, String orgIdentity, String oderby)
            throws Exception {
        try {
            // Paging is started with the request's page parameter before the DAO query runs; the
            // DAO hands back a Page, which becomes the response result as is.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysAutoCodeValue searchParams = queryReqBean.getSearchParams();
            // orgIdentity and the ordering string go to the DAO unchanged; this layer neither
            // checks nor builds them.
            Page<SysAutoCodeValue> dataList = sysAutoCodeValueDao
                    .searchSysAutoCodeValueByPage(searchParams, orgIdentity, oderby);
            QueryRespBean<SysAutoCodeValue> queryRespBean = new QueryRespBean<SysAutoCodeValue>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            // Any failure, including a null queryReqBean that breaks the first call, is logged and
            // rethrown as a DaoException keeping the original message and cause.
            LOGGER.error("searchSysAutoCodeValueByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 满足所要查询中的任意条名的集合
     */
    @Override
    public QueryRespBean<SysAutoCodeValue> searchSysAutoCodeValueByPageOr(
            QueryReqBean<SysAutoCodeValue> queryReqBean, String orgIdentity, String oderby)
            throws Exception {
        try {
            // Same flow as the paged search above, differing only in calling the DAO's Or variant
            // with the same search object; its error log text also names
            // searchSysAutoCodeValueByPage, so look for that name in logs from either method.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysAutoCodeValue searchParams = queryReqBean.getSearchParams();
            Page<SysAutoCodeValue> dataList = sysAutoCodeValueDao
                    .searchSysAutoCodeValueByPageOr(searchParams, orgIdentity, oderby);
            QueryRespBean<SysAutoCodeValue> queryRespBean = new QueryRespBean<SysAutoCodeValue>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCodeValueByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过条件查询编码流水值
     * 
     * @param queryReqBean
     *            查询条件
     * @return 编码流水值集合
     * @throws Exception
     */
    @Override
    public List<SysAutoCodeValue> searchSysAutoCodeValue(QueryReqBean<SysAutoCodeValue> queryReqBean)
            throws Exception {
        try {
            // Only the search object is read from the request and no paging is started here; the
            // DAO's list is returned as is. Most lookup helpers below funnel through this method.
            SysAutoCodeValue searchParams = queryReqBean.getSearchParams();
            List<SysAutoCodeValue> dataList = sysAutoCodeValueDao
                    .searchSysAutoCodeValue(searchParams);
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCodeValue出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过主键查询编码流水值
     * 
     * @param id
     *            编码流水值主键
     * @return 查询结果
     * @throws Exception
     */
    @Override
    public SysAutoCodeValue queryByPrimaryKey(String id) throws Exception {
        try {
            // Unlike the private findById, this public read also records a query log entry for
            // whatever the DAO returned.
            SysAutoCodeValue dto = sysAutoCodeValueDao.findSysAutoCodeValueById(id);
            SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("queryByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
    /**
     * Lists values of one registration by its id. A null, empty or whitespace id returns null
     * rather than an empty list; otherwise a search object with only the registration id set goes
     * through searchSysAutoCodeValue. Its error log text names
     * querySysAutoCodeSegmentByAutoCodeId.
     */
    @Override
    public List<SysAutoCodeValue> queryByAutoCodeId(String autoCodeId) throws Exception {
        try {
            if(!StringUtils.isNotBlank(autoCodeId)){
                return null;
            }
            SysAutoCodeValue param=new SysAutoCodeValue();
            param.setSysAutoCodeId(autoCodeId);
            QueryReqBean<SysAutoCodeValue> queryReqBean = new QueryReqBean<SysAutoCodeValue>();
            queryReqBean.setSearchParams(param);
            return searchSysAutoCodeValue(queryReqBean);
        } catch (Exception e) {
            LOGGER.error("querySysAutoCodeSegmentByAutoCodeId出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Looks up one value by registration id and generated value through a dedicated DAO query,
     * bypassing searchSysAutoCodeValue. If either argument is blank, for example an id of "  ",
     * null is returned without touching the DAO.
     */
    @Override
    public SysAutoCodeValue searchSysAutoCodeValueByAutoCodeIdAndAutoCodeValue(String autoCodeId,String autoCodeValue)throws Exception {
        try {
            if(!StringUtils.isNotBlank(autoCodeValue)||!StringUtils.isNotBlank(autoCodeId)){
                return null;
            }
            return sysAutoCodeValueDao.searchSysAutoCodeValueByAutoCodeIdAndAutoCodeValue(autoCodeId,autoCodeValue);
        } catch (Exception e) {
            LOGGER.error("searchSysAutoCodeValueByAutoCodeValueAndAutoCodeId出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }


    /**
     * Reads a record by primary key without a query log entry; the update and delete methods use
     * it to capture the stored state before they change it.
     */
    private SysAutoCodeValue findById(String id) throws Exception {
        try {
            SysAutoCodeValue dto = sysAutoCodeValueDao.findSysAutoCodeValueById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过autoCode查询编码流水值
     * 
     * @param autoCode
     *            编码注册的编码
     * @return 查询结果集合
     * @throws Exception
     */
    @Override
    public List<SysAutoCodeValue> queryByAutoCode(String autoCode) throws Exception {
        try {
            // A blank code returns null before the registration service is called.
            if (!StringUtils.isNotBlank(autoCode)) {
                return null;
            }
            // The code string is resolved to its registration and only that registration's id is
            // used as the filter; an unknown code returns null, the same as a blank one, so
            // callers cannot tell the two apart from the result.
            SysAutoCode codeDto = sysAutoCodeService.queryByCode(autoCode);
            if (codeDto == null) {
                return null;
            }
            SysAutoCodeValue param = new SysAutoCodeValue();
            param.setSysAutoCodeId(codeDto.getId());
            QueryReqBean<SysAutoCodeValue> queryReqBean = new QueryReqBean<SysAutoCodeValue>();
            queryReqBean.setSearchParams(param);
            return searchSysAutoCodeValue(queryReqBean);
        } catch (Exception e) {
            LOGGER.error("queryByAutoCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过autoCode和自增数字编码queryByAutoCodeAndAutoIncreaseCode
     * 
     * @param autoCode
     *            系统编码
     * @param autoIncreaseCode
     *            自增数字编码
     * @return 查询结果集合
     * @throws Exception
     */
    @Override
    public List<SysAutoCodeValue> queryByAutoCodeAndAutoIncreaseCode(String autoCode,
            String autoIncreaseCode) throws Exception {
        try {
            // Both the code and the increment code must be non-blank; the code is then resolved to
            // a registration id exactly as in queryByAutoCode.
            if (!StringUtils.isNotBlank(autoCode) || !StringUtils.isNotBlank(autoIncreaseCode)) {
                return null;
            }
            SysAutoCode codeDto = sysAutoCodeService.queryByCode(autoCode);
            if (codeDto == null) {
                return null;
            }
            SysAutoCodeValue param = new SysAutoCodeValue();
            param.setSysAutoCodeId(codeDto.getId());
            // The filter combines the registration id with the increment code, so only values
            // matching both are listed.
            param.setAutoIncreaseCode(autoIncreaseCode);
            QueryReqBean<SysAutoCodeValue> queryReqBean = new QueryReqBean<SysAutoCodeValue>();
            queryReqBean.setSearchParams(param);
            return searchSysAutoCodeValue(queryReqBean);
        } catch (Exception e) {
            LOGGER.error("queryByAutoCodeAndAutoIncreaseCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过autoCodeId和自增数字编码queryByAutoCodeIdAndAutoIncreaseCode
     * 
     * @param autoCodeId
     *            系统编码id
     * @param autoIncreaseCode
     *            自增数字编码
     * @return 查询结果集合
     * @throws Exception
     */
    @Override
    public List<SysAutoCodeValue> queryByAutoCodeIdAndAutoIncreaseCode(String autoCodeId,
            String autoIncreaseCode) throws Exception {
        try {
            // Same filter as the previous method, but the caller supplies the registration id
            // directly, so no registration lookup is made.
            if (!StringUtils.isNotBlank(autoCodeId) || !StringUtils.isNotBlank(autoIncreaseCode)) {
                return null;
            }
            SysAutoCodeValue param = new SysAutoCodeValue();
            param.setSysAutoCodeId(autoCodeId);
            param.setAutoIncreaseCode(autoIncreaseCode);
            QueryReqBean<SysAutoCodeValue> queryReqBean = new QueryReqBean<SysAutoCodeValue>();
            queryReqBean.setSearchParams(param);
            return searchSysAutoCodeValue(queryReqBean);
        } catch (Exception e) {
            LOGGER.error("queryByAutoCodeIdAndAutoIncreaseCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过autoCodeId、自增数字编码和自增数字流水值queryByAutoCodeIdAndAutoIncreaseCodeAndAutoIncreaseValue
     * 
     * @param autoCodeId
     *            系统编码id
     * @param autoIncreaseCode
     *            自增数字编码
     * @param autoIncreaseValue
     *            自增数字流水值
     * @return 查询唯一结果
     * @throws Exception
     */
    @Override
    public SysAutoCodeValue queryByAutoCodeIdAndAutoIncreaseCodeAndAutoIncreaseValue(
            String autoCodeId, String autoIncreaseCode, Long autoIncreaseValue) throws Exception {
        try {
            // A null increment value returns null just like a blank id or increment code.
            if (!StringUtils.isNotBlank(autoCodeId) || !StringUtils.isNotBlank(autoIncreaseCode)
                    || autoIncreaseValue == null) {
                return null;
            }
            SysAutoCodeValue param = new SysAutoCodeValue();
            param.setSysAutoCodeId(autoCodeId);
            param.setAutoIncreaseCode(autoIncreaseCode);
            param.setAutoIncreaseValue(autoIncreaseValue);
            QueryReqBean<SysAutoCodeValue> queryReqBean = new QueryReqBean<SysAutoCodeValue>();
            queryReqBean.setSearchParams(param);
            List<SysAutoCodeValue> dataList = searchSysAutoCodeValue(queryReqBean);
            // Only the first match is returned; further matches are dropped and an empty result
            // gives null. Its error log text names queryByAutoCodeIdAndAutoIncreaseCode.
            return dataList.size() > 0 ? dataList.get(0) : null;
        } catch (Exception e) {
            LOGGER.error("queryByAutoCodeIdAndAutoIncreaseCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过autoCode和编码流水值queryByAutoCodeAndAutoCodeValue
     * 
     * @param autoCode
     *            系统编码
     * @param autoCodeValue
     *            自动生成的具体编码流水值
     * @return 查询结果唯一
     * @throws Exception
     */
    @Override
    public SysAutoCodeValue queryByAutoCodeAndAutoCodeValue(String autoCode, String autoCodeValue)
            throws Exception {
        try {
            if (!StringUtils.isNotBlank(autoCode) || !StringUtils.isNotBlank(autoCodeValue)) {
                return null;
            }
            // The registration is looked up by code as in queryByAutoCode; an unknown code returns
            // null.
            SysAutoCode codeDto = sysAutoCodeService.queryByCode(autoCode);
            if (codeDto == null) {
                return null;
            }
            SysAutoCodeValue param = new SysAutoCodeValue();
            param.setSysAutoCodeId(codeDto.getId());
            // The generated value is matched through the search object's autoCode property, while
            // the registration is matched through its id.
            param.setAutoCode(autoCodeValue);
            QueryReqBean<SysAutoCodeValue> queryReqBean = new QueryReqBean<SysAutoCodeValue>();
            queryReqBean.setSearchParams(param);
            List<SysAutoCodeValue> dataList = searchSysAutoCodeValue(queryReqBean);
            // First match or null, as in the increment-value lookup above.
            return dataList.size() > 0 ? dataList.get(0) : null;
        } catch (Exception e) {
            LOGGER.error("queryByAutoCodeAndAutoCodeValue出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过autoCodeId和编码流水值queryByAutoCodeIdAndAutoCodeValue
     * 
     * @param autoCodeId
     *            系统编码id
     * @param autoCodeValue
     *            自动生成的具体编码流水值
     * @return 查询结果唯一
     * @throws Exception
     */
    @Override
    public SysAutoCodeValue queryByAutoCodeIdAndAutoCodeValue(String autoCodeId,
            String autoCodeValue) throws Exception {
        try {
            if (!StringUtils.isNotBlank(autoCodeId) || !StringUtils.isNotBlank(autoCodeValue)) {
                return null;
            }
            SysAutoCodeValue param = new SysAutoCodeValue();
            param.setSysAutoCodeId(autoCodeId);
            // Same matching as queryByAutoCodeAndAutoCodeValue, but the registration id is given,
            // so no lookup through SysAutoCodeService happens.
            param.setAutoCode(autoCodeValue);
            QueryReqBean<SysAutoCodeValue> queryReqBean = new QueryReqBean<SysAutoCodeValue>();
            queryReqBean.setSearchParams(param);
            List<SysAutoCodeValue> dataList = searchSysAutoCodeValue(queryReqBean);
            return dataList.size() > 0 ? dataList.get(0) : null;
        } catch (Exception e) {
            LOGGER.error("queryByAutoCodeIdAndAutoCodeValue出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过autoCodeId和业务id
     * queryByAutoCodeIdAndBusinessId
     * 
     * @param autoCodeId
     *            系统编码id
     * @param businessId
     *            业务id
     * @return 查询结果集合
     * @throws Exception
     */
    @Override
    public List<SysAutoCodeValue> queryByAutoCodeIdAndBusinessId(String autoCodeId,
            String businessId) throws Exception {
        try {
            if (!StringUtils.isNotBlank(autoCodeId) || !StringUtils.isNotBlank(businessId)) {
                return null;
            }
            SysAutoCodeValue param = new SysAutoCodeValue();
            param.setSysAutoCodeId(autoCodeId);
            // The business id is matched against the record's referenceRecordId field. The error
            // log text for this method and the next two names queryByAutoCode.
            param.setReferenceRecordId(businessId);
            QueryReqBean<SysAutoCodeValue> queryReqBean = new QueryReqBean<SysAutoCodeValue>();
            queryReqBean.setSearchParams(param);
            return searchSysAutoCodeValue(queryReqBean);
        } catch (Exception e) {
            LOGGER.error("queryByAutoCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过autoCodeId和业务id和autoCodeValue
     * queryByAutoCodeIdAndBusinessIdAndAutoCodeValue
     * 
     * @param autoCodeId
     *            系统编码id
     * @param businessId
     *            业务id
     * @param autoCodeValue
     *            自动生成的具体编码流水值
     * @return 查询结果唯一
     * @throws Exception
     */
    @Override
    public SysAutoCodeValue queryByAutoCodeIdAndBusinessIdAndAutoCodeValue(String autoCodeId,
            String businessId, String autoCodeValue) throws Exception {
        try {
            if (!StringUtils.isNotBlank(autoCodeId) || !StringUtils.isNotBlank(businessId)
                    || !StringUtils.isNotBlank(autoCodeValue)) {
                return null;
            }
            SysAutoCodeValue param = new SysAutoCodeValue();
            param.setSysAutoCodeId(autoCodeId);
            param.setReferenceRecordId(businessId);
            // All three filters are set together, and the first matching row, or null, is
            // returned.
            param.setAutoCode(autoCodeValue);
            QueryReqBean<SysAutoCodeValue> queryReqBean = new QueryReqBean<SysAutoCodeValue>();
            queryReqBean.setSearchParams(param);
            List<SysAutoCodeValue> dataList = searchSysAutoCodeValue(queryReqBean);
            return dataList.size() > 0 ? dataList.get(0) : null;
        } catch (Exception e) {
            LOGGER.error("queryByAutoCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过业务id查询
     * queryByBusinessId
     * 
     * @param businessId
     *            业务id
     * @return 查询结果集合
     * @throws Exception
     */
    @Override
    public List<SysAutoCodeValue> queryByBusinessId(String businessId) throws Exception {
        try {
            if (!StringUtils.isNotBlank(businessId)) {
                return null;
            }
            SysAutoCodeValue param = new SysAutoCodeValue();
            // Only referenceRecordId is set, so matches can come from any registration.
            param.setReferenceRecordId(businessId);
            QueryReqBean<SysAutoCodeValue> queryReqBean = new QueryReqBean<SysAutoCodeValue>();
            queryReqBean.setSearchParams(param);
            return searchSysAutoCodeValue(queryReqBean);
        } catch (Exception e) {
            LOGGER.error("queryByAutoCode出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 新增编码流水值
     * 
     * @param dto
     *            编码流水值
     * @return 编码流水值id
     * @throws Exception
     */
    @Override
    public String insertSysAutoCodeValue(SysAutoCodeValue dto) throws Exception {
        try {
            // A fresh id from ComUtil replaces any id already on the dto, and that same id is
            // returned; system fields are stamped for an insert before the DAO write.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            sysAutoCodeValueDao.insertSysAutoCodeValue(dto);
            // The insert log entry is written only after the DAO call returns, so a failed insert
            // leaves no log entry here.
            SysLogUtil.log4Insert(dto);
            return id;
        } catch (Exception e) {
            LOGGER.error("insertSysAutoCodeValue出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 循环插入不同字段不同值的编码流水值记录
     * 
     * @param dtoList
     *            参数列表集合
     * @return 插入的行数
     * @throws Exception
     */
    @Override
    public int insertSysAutoCodeValueList(List<SysAutoCodeValue> dtoList) throws Exception {
        // Each dto gets a new id and insert system fields in place, so the caller's objects carry
        // their ids after the call even though only the row count is returned. This loop sits
        // outside the try, so a null list or a failure while stamping is neither logged nor
        // wrapped here.
        List<SysAutoCodeValue> demo = new ArrayList<SysAutoCodeValue>();
        for (SysAutoCodeValue dto : dtoList) {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            demo.add(dto);
        }
        try {
            // Unlike the single insert, no SysLogUtil entry is written for the batch.
            return sysAutoCodeValueDao.insertSysAutoCodeValueList(demo);
        } catch (Exception e) {
            LOGGER.error("insertSysAutoCodeValueList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 全字段更新编码流水值
     * 
     * @param dto
     *            编码流水值
     * @return 更新成功的行数
     * @throws Exception
     */
    @Override
    public int updateSysAutoCodeValue(SysAutoCodeValue dto) throws Exception {
        // There is no try block here, so failures from the log, stamp, copy or DAO steps reach the
        // caller as thrown, while a read failure arrives already wrapped by findById.
        SysAutoCodeValue old = findById(dto.getId());
        // The update log compares the incoming dto with the stored row before either is stamped or
        // copied, so it records the caller's values rather than the stamped ones.
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        // The DAO receives old, not dto, so the row written is the loaded record as changed by
        // this copy.
        PojoUtil.copyProperties(old, dto, true);
        int ret = sysAutoCodeValueDao.updateSysAutoCodeValueAll(old);
        // Zero updated rows is raised as a DaoException instead of being returned, so callers
        // never get 0 back.
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * 更新不为null的字段
     * 
     * @param dto
     *            编码流水值
     * @return 更新成功的行数
     * @throws Exception
     */
    @Override
    public int updateSysAutoCodeValueSensitive(SysAutoCodeValue dto) throws Exception {
        try {
            // Same read, log, stamp and copy sequence as the full update, but the DAO's Sensitive
            // update is used.
            SysAutoCodeValue old = findById(dto.getId());
            SysLogUtil.log4Update(dto, old);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count = sysAutoCodeValueDao.updateSysAutoCodeValueSensitive(old);
            // This DaoException is thrown inside the try, so the catch below logs it and wraps it
            // in a second DaoException whose cause is this one.
            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            LOGGER.error("updateSysAutoCodeValueSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 循环更新不同字段不同值的编码流水值记录
     * 
     * @param dtoList
     *            参数列表集合
     * @return 更新的行数
     * @throws Exception
     */
    @Override
    public int updateSysAutoCodeValueList(List<SysAutoCodeValue> dtoList) throws Exception {
        try {
            // The list goes to the DAO as received: no system fields are stamped and no update log
            // is written, unlike the single-record updates.
            return sysAutoCodeValueDao.updateSysAutoCodeValueList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateSysAutoCodeValueList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过主键进行物理删除
     * 
     * @param id
     *            编码流水值主键
     * @return 删除成功的行数
     * @throws Exception
     *             异常
     */
    @Override
    public int deleteSysAutoCodeValueById(String id) throws Exception {
        // isEmpty only rejects null and the empty string, so an id of spaces passes this check.
        // This plain Exception is thrown before the try, so it is not wrapped in a DaoException.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The record is read and logged before the delete, since after the DAO call the row
            // would no longer be there to log.
            SysLogUtil.log4Delete(findById(id));
            return sysAutoCodeValueDao.deleteSysAutoCodeValueById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysAutoCodeValueById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 通过循环主键进行物理删除
     * 
     * @param ids
     *            主键集合
     * @return 删除的行数
     * @throws Exception
     */
    @Override
    public int deleteSysAutoCodeValueByIds(String[] ids) throws Exception {
        // The count is the number of rows actually removed. An id that matches no row adds
        // nothing.
        int result = 0;
        // Each id goes through the single delete, so each is read and logged first. An empty id
        // throws and stops the loop, after earlier ids in the array were already passed to the
        // DAO. For ids {"a", "b"} where only "a" matches one row, the result is 1 + 0 = 1.
        for (String id : ids) {
            result += deleteSysAutoCodeValueById(id);
        }
        return result;
    }

    /**
     * 通过批量主键删除符合条件的集合以对象的列表作为参数进行批量物理删除记录行
     * 
     * @param idlist
     *            主键集合
     * @return 删除的行数
     * @throws Exception
     */
    @Override
    public int deleteSysAutoCodeValueList(List<String> idlist) throws Exception {
        try {
            // The batch delete writes no log entries and, unlike the other methods, rethrows the
            // original exception unwrapped.
            return sysAutoCodeValueDao.deleteSysAutoCodeValueList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteSysAutoCodeValueList出错：", e);
            throw e;
        }
    }

    /**
     * 通过autocodeId物理删除数据
     * 
     * @param autoCodeId
     *            自动编码编码主键
     * @return 删除的行数
     * @throws Exception
     */
    @Override
    public int deleteSysAutoCodeValueByAutoCodeId(String autoCodeId) throws Exception {
        // As with the single delete, only null or empty ids are rejected, with a plain Exception
        // raised before the try.
        if (StringUtils.isEmpty(autoCodeId)) {
            throw new Exception("删除失败！传入的参数为null");
        }
        try {
            // Removes the registration's value rows in one DAO call, with no SysLogUtil entry.
            return sysAutoCodeValueDao.deleteSysAutoCodeValueByAutoCodeId(autoCodeId);
        } catch (Exception e) {
            LOGGER.error("deleteSysAutoCodeValueByAutoCodeId出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

}
