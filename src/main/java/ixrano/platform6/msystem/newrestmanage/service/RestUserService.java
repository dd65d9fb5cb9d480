/*
 * Wraps RestUserDao with paging, duplicate user-name checks and audit logging for rest users. Most
 * methods catch failures, log them through SLF4J and rethrow them as DaoException, so callers
 * mostly see one exception type. Single writes stamp system fields through
 * PojoUtil.setSysProperties and record before and after state through SysLogUtil; the batch
 * methods skip both. The single insert and the sensitive update return 1 on success or 999 when
 * the user name is already taken, so callers must read that code rather than treat it as a row
 * count.
 */
package ixrano.platform6.msystem.newrestmanage.service;

import ixrano.platform6.api.newrestmanage.dto.ResteasyUserDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.newrestmanage.dao.RestUserDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RestUserService implements Serializable
{
    private static final Logger LOGGER = LoggerFactory.getLogger(RestUserService.class);

    private static final long serialVersionUID = 1L;
    @Autowired
    private RestUserDao resteasyUserDao;

    public QueryRespBean<ResteasyUserDTO> searchResteasyUserByPage(QueryReqBean<ResteasyUserDTO> queryReqBean, String oderby) throws Exception {
        try {
            // The page settings are set directly before the DAO call whose query they page, so
            // keep no other query between these lines.
            PageHelper.startPage(queryReqBean.getPageParameter());
            ResteasyUserDTO searchParams = queryReqBean.getSearchParams();
            Page<ResteasyUserDTO> dataList = resteasyUserDao.searchResteasyUserByPage(searchParams, oderby);
            QueryRespBean<ResteasyUserDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchResteasyUserByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public QueryRespBean<ResteasyUserDTO> searchResteasyUserByPageOr(QueryReqBean<ResteasyUserDTO> queryReqBean, String oderby) throws Exception {
        try {
            // This uses the same paging order as above; only the DAO query differs.
            PageHelper.startPage(queryReqBean.getPageParameter());
            ResteasyUserDTO searchParams = queryReqBean.getSearchParams();
            Page<ResteasyUserDTO> dataList = resteasyUserDao.searchResteasyUserByPageOr(searchParams, oderby);
            QueryRespBean<ResteasyUserDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchResteasyUserByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public ResteasyUserDTO queryResteasyUserByPrimaryKey(String id) throws Exception {
        try {
            ResteasyUserDTO dto = resteasyUserDao.findResteasyUserById(id);
            // Unlike the private findById, this public read is recorded in the system log.
            SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("queryResteasyUserByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public List<ResteasyUserDTO> queryResteasyUserByPid(String pid) throws Exception {
        try {
            List<ResteasyUserDTO> dto = resteasyUserDao.findResteasyUserByPid(pid);
            return dto;
        } catch (Exception e) {
            LOGGER.error("queryResteasyUserByPid出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int insertResteasyUser(ResteasyUserDTO dto) throws Exception {
        try {
            // A fresh id is set on the caller's DTO before the name check, so the DTO is changed
            // even when 999 is returned and nothing is written.
            String id = ComUtil.getId();
            dto.setId(id);
            //判断restusername是否重复

            ResteasyUserDTO resteasyUserDTO = new ResteasyUserDTO();
            int conflict=1;
            // An empty DTO lists every user, and names are then compared exactly in memory: an
            // existing "alice" and a new "alice" give 999, while "Alice" passes.
            List<ResteasyUserDTO> resteasyUserDTOList=resteasyUserDao.listAll(resteasyUserDTO);
            for(int i = 0; i < resteasyUserDTOList.size(); i++)
            {
                // A null user name throws here whenever any user exists, and the catch reports it
                // as a DaoException.
                String temp=dto.getUserName();
                if(temp.equals(resteasyUserDTOList.get(i).getUserName()))
                {
                    conflict=999;
                    break;
                }
            }
            if(conflict==1){
                PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
                resteasyUserDao.insertResteasyUser(dto);
                SysLogUtil.log4Insert(dto);
            }
            // The result is 1 after an insert or 999 for a duplicate name, never the DAO's row
            // count.
            return conflict;
        } catch (Exception e) {
            LOGGER.error("insertResteasyUser出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int insertResteasyUserList(List<ResteasyUserDTO> dtoList) throws Exception {
        List<ResteasyUserDTO> demo = new ArrayList<ResteasyUserDTO>();
        // Ids and system fields are set outside the try, so a failure here is not wrapped. Batches
        // get no duplicate-name check and no system log.
        for (ResteasyUserDTO dto : dtoList) {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            demo.add(dto);
        }
        try {
            return resteasyUserDao.insertResteasyUserList(demo);
        } catch (Exception e) {
            LOGGER.error("insertResteasyUserList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int updateResteasyUser(ResteasyUserDTO dto) throws Exception {
        try {
            ResteasyUserDTO old = findById(dto.getId());
            // The stored row is logged against the new values before anything changes. The
            // caller's fields are then copied onto it, and the whole merged row is written.
            SysLogUtil.log4Update(dto, old);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count = resteasyUserDao.updateResteasyUserAll(old);
            // A zero count becomes an error, which the catch below wraps in a second DaoException.
            // Any nonzero count returns 1.
            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }
            return 1;
        } catch (Exception e) {
            LOGGER.error("updateResteasyUser出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int updateResteasyUserSensitive(ResteasyUserDTO dto) throws Exception {
        try {
            ResteasyUserDTO old = findById(dto.getId());
            int conflict=1;
            String temp1=dto.getUserName();
            // If no row has this id, old is null and this line throws, which is reported as a
            // DaoException.
            String temp2=old.getUserName();

            // The uniqueness scan runs only when a non-null name differs from the stored one. A
            // null or unchanged name goes straight to the update below.
            if(temp1 != null && !(temp1.equals(temp2))){
                //判断restusername是否重复

                ResteasyUserDTO resteasyUserDTO = new ResteasyUserDTO();
                List<ResteasyUserDTO> resteasyUserDTOList=resteasyUserDao.listAll(resteasyUserDTO);
                for(int i = 0; i < resteasyUserDTOList.size(); i++)
                {
                    String temp=dto.getUserName();
                    if(temp.equals(resteasyUserDTOList.get(i).getUserName()))
                    {
                        conflict=999;
                        break;
                    }
                }
                if(conflict==1){
                    // findById reads the row a second time just for the log, while old becomes the
                    // merged record written below.
                    SysLogUtil.log4Update(dto, findById(dto.getId()));
                    PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
                    PojoUtil.copyProperties(old, dto, true);
                    int count = resteasyUserDao.updateResteasyUserSensitive(old);
                    if (count == 0) {
                        throw new DaoException("数据失效，请重新更新");
                    }
                }
                // The result is 999 with nothing logged or written, or 1 after the update.
                return conflict;

            }

            SysLogUtil.log4Update(dto, findById(dto.getId()));
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count = resteasyUserDao.updateResteasyUserSensitive(old);
            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }
            return conflict;
        } catch (Exception e) {
            LOGGER.error("updateResteasyUserSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int updateResteasyUserList(List<ResteasyUserDTO> dtoList) throws Exception {
        try {
            // The list is passed through untouched: unlike the single update, no system fields are
            // set and nothing is logged.
            return resteasyUserDao.updateResteasyUserList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateResteasyUserList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int deleteResteasyUserById(String id) throws Exception {
        // A null or empty id fails before the try, so it surfaces as a plain Exception rather than
        // a DaoException.
        if(StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The row is read and logged before deletion, since it cannot be read afterwards.
            SysLogUtil.log4Delete(findById(id));
            return resteasyUserDao.deleteResteasyUserById(id);
        } catch (Exception e) {
            LOGGER.error("deleteResteasyUserById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public int deleteResteasyUser(ResteasyUserDTO dto) throws Exception {
        try {
            // This logs the DTO as the caller passed it, not a fresh read of the stored row.
            SysLogUtil.log4Delete(dto);
            return resteasyUserDao.deleteResteasyUserById(dto.getId());
        } catch (Exception e) {
            LOGGER.error("deleteResteasyUser出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * The count is of the rows the DAO reported. The first failure stops the
     * loop, leaving earlier deletions done.
     */
    public int deleteResteasyUserByIds(String[] ids) throws Exception {
        // For example, ids {"a","b"} that each remove one row give 2. An empty id in the array
        // stops the loop with a plain Exception.
        int result = 0;
        for (String id : ids) {
            result += deleteResteasyUserById(id);
        }
        return result;

    }

    public int deleteResteasyUserList(List<String> idlist) throws Exception {
        try {
            // This bulk delete writes no system log, and the catch rethrows the original exception
            // rather than wrapping it.
            return resteasyUserDao.deleteResteasyUserList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteResteasyUserList出错：", e);
            throw e;
        }
    }

    // 根据ID获取
    private ResteasyUserDTO findById(String id) throws Exception {
        try {
            // This internal read serves the old-state lookups and, unlike
            // queryResteasyUserByPrimaryKey, writes no query log.
            ResteasyUserDTO dto = resteasyUserDao.findResteasyUserById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

}
