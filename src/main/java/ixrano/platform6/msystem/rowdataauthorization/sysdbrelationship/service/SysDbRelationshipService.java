/*
 * Spring service that stores row-authorization relationship records through SysDbRelationshipDao:
 * paged searches, an insert-or-update over a list, single and batch inserts, updates and deletes.
 * Most single-record paths also write audit entries through SysLogUtil: reads log a query, inserts
 * log after the write, updates log new against old, deletes log before removing. Most methods log
 * failures and rethrow them as DaoException. The upsert depends on the private lookup by type,
 * typeId and tableId to choose between insert and update. The update path first re-reads the
 * stored row, so a record must already exist before it can be updated.
 */
package ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.service;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.dao.SysDbRelationshipDao;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.dto.SysDbRelationshipDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * SysDbRelationshipService SysDbRelationship 信息  service 服务处理类
 *
 */

@Service
public class SysDbRelationshipService implements Serializable{
	private static final Logger LOGGER = LoggerFactory.getLogger(SysDbRelationshipService.class);

	private static final long serialVersionUID = 1L;

    /**
     * Every read and write in this service goes through this injected dao.
     */
    @Autowired
    private SysDbRelationshipDao sysDbRelationshipDao;

    /**
     * 获取SysDbRelationshipDTO 信息 分页列表
     * @param queryReqBean 分页参数
     * @return QueryRespBean<SysDbRelationshipDTO>
     * @throws Exception DaoException
     */
    public QueryRespBean<SysDbRelationshipDTO> searchSysDbRelationshipByPage(
        QueryReqBean<SysDbRelationshipDTO> queryReqBean,String orgIdentity,String oderby)throws Exception {
        try {
            // Paging is started before the dao call, so the query that follows returns a Page
            // holding only the requested slice.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysDbRelationshipDTO searchParams = queryReqBean.getSearchParams();
            Page<SysDbRelationshipDTO> dataList = sysDbRelationshipDao.searchSysDbRelationshipByPage(searchParams,orgIdentity,oderby);
            QueryRespBean<SysDbRelationshipDTO> queryRespBean = new QueryRespBean<>();
            // The Page from the dao is returned as is, with no copying or mapping.
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            // Any failure is logged, and its message is kept in a DaoException with the original
            // exception as its cause.
            LOGGER.error("searchSysDbRelationshipByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(),e);
        }
    }

    /**
     * Same flow as searchSysDbRelationshipByPage; only the dao query it calls differs.
     */
    public QueryRespBean<SysDbRelationshipDTO> searchSysDbRelationshipByPageOr(
        QueryReqBean<SysDbRelationshipDTO> queryReqBean,String orgIdentity,String oderby)throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysDbRelationshipDTO searchParams = queryReqBean.getSearchParams();
            Page<SysDbRelationshipDTO> dataList = sysDbRelationshipDao.searchSysDbRelationshipByPageOr(searchParams,orgIdentity,oderby);
            QueryRespBean<SysDbRelationshipDTO> queryRespBean = new QueryRespBean<>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchSysDbRelationshipByPage出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(),e);
        }
    }

    /***
     * 保存或更新多个SysDbRelationshipDTO
     * @param demos dto列表
     * @return int
     */

    public int insertOrUpdateSysDbRelationship(List<SysDbRelationshipDTO> demos)throws Exception {
        // Each incoming DTO's own id is used as the tableId in the lookup, so callers put the
        // related table row's id in id. A match leads to an update; no match leads to an insert.
        for(SysDbRelationshipDTO demo:demos){
            SysDbRelationshipDTO sysRelationDTO=findDTOBytypeIdandTableId(demo.getType(),demo.getTypeId(),demo.getId());

            if (sysRelationDTO!=null&&!"".equals(sysRelationDTO)){
                //已经存在过该关系
                sysRelationDTO.setPream1(demo.getPream1());
                sysRelationDTO.setPream2(demo.getPream2());
                sysRelationDTO.setPream3(demo.getPream3());
                sysRelationDTO.setPream4(demo.getPream4());
                sysRelationDTO.setPream5(demo.getPream5());
                sysRelationDTO.setPream6(demo.getPream6());
                sysRelationDTO.setPream7(demo.getPream7());
                sysRelationDTO.setPream8(demo.getPream8());
                sysRelationDTO.setPream9(demo.getPream9());
                sysRelationDTO.setWeight(demo.getWeight());
                sysRelationDTO.setPream10(demo.getPream10());
                sysRelationDTO.setPream11(demo.getPream11());
                // This re-reads the row by id and throws DaoException if it has gone, which stops
                // the loop, so later items in the list are not processed.
                updateSysDbRelationship(sysRelationDTO);
            }else {
                SysDbRelationshipDTO sysDbRelationshipDTO=new SysDbRelationshipDTO();
                // The new record's tableId comes from the incoming id, matching the key used in
                // the lookup above.
                sysDbRelationshipDTO.setTableId(demo.getId());
                sysDbRelationshipDTO.setTableName(demo.getTableName());
                sysDbRelationshipDTO.setType(demo.getType());
                sysDbRelationshipDTO.setTypeId(demo.getTypeId());
                sysDbRelationshipDTO.setSysApplicationId(demo.getSysApplicationId());
                // insertSysDbRelationship overwrites this orgIdentity with the current session's
                // org.
                sysDbRelationshipDTO.setOrgIdentity(demo.getOrgIdentity());

                sysDbRelationshipDTO.setPream1(demo.getPream1());
                sysDbRelationshipDTO.setPream2(demo.getPream2());
                sysDbRelationshipDTO.setPream3(demo.getPream3());
                sysDbRelationshipDTO.setPream4(demo.getPream4());
                sysDbRelationshipDTO.setPream5(demo.getPream5());
                sysDbRelationshipDTO.setPream6(demo.getPream6());
                sysDbRelationshipDTO.setPream7(demo.getPream7());
                sysDbRelationshipDTO.setPream8(demo.getPream8());
                sysDbRelationshipDTO.setPream9(demo.getPream9());
                sysDbRelationshipDTO.setWeight(demo.getWeight());
                sysDbRelationshipDTO.setPream10(demo.getPream10());
                sysDbRelationshipDTO.setPream11(demo.getPream11());
                insertSysDbRelationship(sysDbRelationshipDTO);
            }
        }
        // Returns 0 whatever number of rows were inserted or updated.
        return 0;
    }

    /**
     * Assigns a freshly generated id, replaces orgIdentity with the current session org and sets
     * the insert system properties before the write. The insert audit entry is written only after
     * the dao call returns.
     */
    public int insertSysDbRelationship(SysDbRelationshipDTO dto)throws Exception {
        try {
            String id = ComUtil.getId();
            dto.setId(id);
            dto.setOrgIdentity(SessionHelper.getCurrentOrgIdentity());
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            int ret = sysDbRelationshipDao.insertSysDbRelationship(dto);
            if (dto != null){
                SysLogUtil.log4Insert(dto);
            }
            return ret;
        }  catch (Exception e) {
            LOGGER.error("insertSysDbRelationship出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(),e);
        }
    }

    /***
     * 保存多个SysDbRelationshipDTO
     */
    public int insertSysDbRelationshipList(List<SysDbRelationshipDTO> dtoList)throws Exception {
        // Unlike the single insert, orgIdentity is not taken from the session here. Ids are
        // produced before the batch write and audit entries after it succeeds.
        List<SysDbRelationshipDTO> demo = new ArrayList<>();
        // The caller's DTOs are changed in place, and the list passed to the dao holds those same
        // objects.
        for (SysDbRelationshipDTO dto : dtoList){
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            demo.add(dto);
        }
        try {
            // If the batch write fails, the DTOs keep their new ids and no audit entries are
            // written.
            int ret = sysDbRelationshipDao.insertSysDbRelationshipList(demo);
            for (SysDbRelationshipDTO dto : demo){
                if (dto != null){
                    SysLogUtil.log4Insert(dto);
                }
            }
            return ret;
        } catch (Exception e) {
            LOGGER.error("insertSysDbRelationshipList出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(),e);
        }
    }

    /***
     * 更新单个SysDbRelationshipDTO 信息
     */

    public int updateSysDbRelationship(SysDbRelationshipDTO dto)throws Exception {
        // findById also writes a query audit entry for the stored row.
        SysDbRelationshipDTO old = findById(dto.getId());
        if (old == null){
            throw new DaoException("数据失效，请重新更新");
        }

        if (old != null){
            // The audit entry compares the incoming values with the stored ones before the merge,
            // while old still holds the prior values.
            SysLogUtil.log4Update(dto, old);
        }
        // System properties are set on dto before the copy, so they are carried into old.
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);

        PojoUtil.copyProperties(old, dto,true);//将dto的属性复制到old

        // The merged stored record is written, not the incoming dto. If the write touches 0 rows,
        // the row vanished after the read, and the same DaoException is thrown.
        int ret = sysDbRelationshipDao.updateSysDbRelationshipSensitive(old);
        if (ret == 0){
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /***
     * 更新多个SysDbRelationshipDTO 信息
     */
    public int updateSysDbRelationshipList(List<SysDbRelationshipDTO> dtoList)throws Exception {
        try {
            // This batch update writes no audit entries and sets no system properties.
            return sysDbRelationshipDao.updateSysDbRelationshipList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateSysDbRelationshipList出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(),e);
        }
    }

    /***
     * 根据id 删除单个SysDbRelationship 信息
     */
    public int deleteSysDbRelationshipById(String id)throws Exception {
        // A null or empty id returns 0 without touching the dao.
        if(StringUtils.isEmpty(id)){
            return 0;
        }
        try {
            // The row is read first so the audit entry holds the full record. If it is missing,
            // the audit is skipped but the delete still runs.
            SysDbRelationshipDTO obje = findById(id);
            if (obje != null){
                SysLogUtil.log4Delete(obje);
            }
            return sysDbRelationshipDao.deleteSysDbRelationshipById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysDbRelationshipById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(),e);
        }
    }

    /***
     * 根据ids 删除多个SysDbRelationship 信息
     */
    public int deleteSysDbRelationshipByIds(String[] ids)throws Exception {
        // Counts the rows removed; an empty id deletes nothing and adds 0. An empty array
        // returns 0.
        int result = 0;
        // Ids are deleted one at a time, so each gets its own read and delete audit entry.
        for(String id : ids){
            result += deleteSysDbRelationshipById(id);
        }
        return result;
    }

    /***
     * 根据idlist 删除多个 sysDbRelationship 信息
     */
    public int deleteSysDbRelationshipList(List<String> idlist)throws Exception {
        try {
            // Unlike the other methods, this rethrows the original exception unwrapped and writes
            // no audit entries.
            return sysDbRelationshipDao.deleteSysDbRelationshipList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteSysDbRelationshipList出错：", e);
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 根据ID查询SysDbRelationshipDTO对象
     * @param id 主键
     * @return SysDbRelationshipDTO SysDbRelationshipDTO
     * @throws DaoException dao异常
     */
    private SysDbRelationshipDTO findById(String id) throws Exception{
        try {
            // Returns null when no row has this id; callers check for null.
            SysDbRelationshipDTO dto = sysDbRelationshipDao.findSysDbRelationshipById(id);
            if (dto != null){
                SysLogUtil.log4Query(dto);
            }
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(),e);
        }
    }

    /**
     * 根据type、typeId和tableId查询SysDbRelationshipDTO对象
     * @param  type id
     * @param  typeId id
     * @param  tableId id
     * @return SysDbRelationshipDTO SysDbRelationshipDTO
     * @throws DaoException dao异常
     */
    private SysDbRelationshipDTO findDTOBytypeIdandTableId(String type,String typeId,String tableId){
        try {
            // The query object carries only type, typeId and tableId. A null result is what makes
            // the upsert insert.
            SysDbRelationshipDTO dtoParam=new SysDbRelationshipDTO();
            dtoParam.setType(type);
            dtoParam.setTypeId(typeId);
            dtoParam.setTableId(tableId);

            SysDbRelationshipDTO dto = sysDbRelationshipDao.findDbAuthRelationshipDTOBytypeIdandtableId(dtoParam);
            if (dto != null){
                SysLogUtil.log4Query(dto);
            }
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(),e);
        }
    }

    /**
     * 根据tableID查询SysDbRelationshipDTO对象
     * @param  tableId id
     */
    public List<SysDbRelationshipDTO> findRelationshipDtosByTableId(String tableId){
        // Passes straight to the dao, with no audit logging and no exception wrapping.
        List<SysDbRelationshipDTO> listDTO= sysDbRelationshipDao.findRelationshipDtosByTableId(tableId);
        return listDTO;
    }
}
