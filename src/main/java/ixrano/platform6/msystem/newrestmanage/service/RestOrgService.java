package ixrano.platform6.msystem.newrestmanage.service;

import ixrano.platform6.api.newrestmanage.dto.ResteasyOrgDTO;
import ixrano.platform6.api.newrestmanage.dto.ResteasySystemDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.newrestmanage.dao.RestOrgDao;
import ixrano.platform6.msystem.newrestmanage.dao.RestSystemDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Service layer for REST organization records that wraps RestOrgDao and consults RestSystemDao to
 * see which organizations systems reference by orgId. Paged searches start a PageHelper page right
 * before the mapper call. Inserts refuse a name already in use with code 999, updates merge
 * changes onto the stored row, and deletes skip any organization still referenced by a system. The
 * batch entry points report refused organizations as a space-separated string of names instead of
 * failing. Most DAO failures are logged and rethrown as DaoException, while deleteResteasyOrgList
 * rethrows the original.
 */
@Service
public class RestOrgService implements Serializable{
    private static final Logger LOGGER = LoggerFactory.getLogger(RestOrgService.class);
    private static final long serialVersionUID = 1L;

    @Autowired
    private RestOrgDao resteasyOrgDao;
    @Autowired
    private RestSystemDao restSystemDao;

    /**
     * Page settings from the request go to PageHelper.startPage before the mapper runs, and the
     * returned Page is put into the response as is; oderby is passed through as P_OrderBy.
     */
    public QueryRespBean<ResteasyOrgDTO> searchResteasyOrgByPage(QueryReqBean<ResteasyOrgDTO> queryReqBean, String oderby) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            ResteasyOrgDTO searchParams = queryReqBean.getSearchParams();
            Page<ResteasyOrgDTO> dataList =this.resteasyOrgDao.searchResteasyOrgByPage(searchParams,oderby);
            QueryRespBean<ResteasyOrgDTO> queryRespBean = new QueryRespBean();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchResteasyOrgByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    public QueryRespBean<ResteasyOrgDTO> searchResteasyOrgByPageOr(QueryReqBean<ResteasyOrgDTO> queryReqBean, String oderby) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            ResteasyOrgDTO searchParams = queryReqBean.getSearchParams();
            Page<ResteasyOrgDTO> dataList =this.resteasyOrgDao.searchResteasyOrgByPageOr(searchParams,oderby);
            QueryRespBean<ResteasyOrgDTO> queryRespBean = new QueryRespBean();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchResteasyOrgByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * A DTO with a null or empty id is inserted, and any other is updated. Only inserts can be
     * refused: a 999 result appends the org name plus a space, so refused names A and B give "A B
     * ". An empty result means nothing was refused, and failed updates throw instead.
     */
    public String insertOrUpdateResteasyOrg(List<ResteasyOrgDTO> demos) throws Exception {
        int insertState = 1;
        String conflict = "";
        for (ResteasyOrgDTO demo : demos) {
            if ("".equals(demo.getId()) || null == demo.getId()) {
                insertState = insertResteasyOrg(demo);
                if (insertState == 999) {
                    conflict += demo.getOrgName() +" ";
                }
            } else {
                updateResteasyOrg(demo);
            }
        }
        return conflict;
    }

    /**
     * A fresh id is set first, even when the insert is later refused. Every organization is then
     * loaded through listAll with an empty filter and compared by name. A match returns 999 and
     * writes nothing; otherwise the row is inserted, an insert log is written, and the mapper's
     * count is returned.
     */
    public int insertResteasyOrg(ResteasyOrgDTO dto) throws Exception {
        try {
            String id = ComUtil.getId();
            dto.setId(id);
            ResteasyOrgDTO resteasyOrgDTO = new ResteasyOrgDTO();
            int ret = 1;
            // 999 表示名称已存在
            List<ResteasyOrgDTO> resteasyOrgDTOList = resteasyOrgDao.listAll(resteasyOrgDTO);
            for(int i = 0;i<resteasyOrgDTOList.size();i++){
                // The name comparison is exact and case-sensitive; a null orgName on dto throws
                // here and surfaces as a DaoException.
                if(dto.getOrgName().equals(resteasyOrgDTOList.get(i).getOrgName())) {
                    ret = 999;
                    break;
                }
            }
            if(ret != 999) {
                PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
                // The id is set again after setSysProperties, so the generated id is the one
                // inserted.
                dto.setId(id);
                ret = this.resteasyOrgDao.insertResteasyOrg(dto);
                SysLogUtil.log4Insert(dto);
            }
            return ret;
        } catch (Exception e) {
            LOGGER.error("insertResteasyOrg出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Each DTO gets a new id and insert-time properties, and the whole list goes to the mapper in
     * one call. Unlike insertResteasyOrg, there is no duplicate-name check and no operation log.
     */
    public int insertResteasyOrgList(List<ResteasyOrgDTO> dtoList) throws Exception {
        List<ResteasyOrgDTO> demo = new ArrayList();
        for (ResteasyOrgDTO dto : dtoList) {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            demo.add(dto);
        }
        try {
            return this.resteasyOrgDao.insertResteasyOrgList(demo);
        } catch (Exception e) {
            LOGGER.error("insertResteasyOrgList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * The stored row is loaded and the change is logged against it. The incoming fields are then
     * merged into old through PojoUtil.copyProperties, and old, not dto, is what gets written. A
     * result of 0 rows becomes a DaoException asking the caller to update again.
     */
    public int updateResteasyOrg(ResteasyOrgDTO dto) throws Exception {
        ResteasyOrgDTO old = findById(dto.getId());
        SysLogUtil.log4Update(dto,old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        int ret = this.resteasyOrgDao.updateResteasyOrgSensitive(old);
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        } else {
            return ret;
        }
    }

    /**
     * The list goes straight to the batch update, with no merge onto stored rows, no update-time
     * properties and no log.
     */
    public int updateResteasyOrgList(List<ResteasyOrgDTO> dtoList) throws Exception {
        try {
            return this.resteasyOrgDao.updateResteasyOrgList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateResteasyOrgList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * A null or empty id returns 0 without touching the database; otherwise the current row is
     * logged as deleted before the delete runs.
     */
    public int deleteResteasyOrgById(String id) throws Exception {
        if (StringUtils.isEmpty(id)) {
            return 0;
        } else {
            try {
                SysLogUtil.log4Delete(findById(id));
                return this.resteasyOrgDao.deleteResteasyOrgById(id);
            } catch (Exception e) {
                LOGGER.error("deleteResteasyOrgById出错：", e);
                throw new DaoException(e.getMessage(), e);
            }
        }
    }

    /**
     * For each id, every system is reloaded and checked for an orgId equal to it. A referenced
     * organization stays, and its name plus a space is appended to the result; the others go
     * through deleteResteasyOrgById. For example, ids {a, b}, where only a (named X) is used by a
     * system, give "X " and delete only b. A null id in the array throws at the equals call.
     */
    public String deleteResteasyOrgByIds(String[] ids) throws Exception {
        String conflict = "";
        for (String id : ids) {
            boolean sign = true;
            ResteasySystemDTO resteasySystemDTO = new ResteasySystemDTO();
            List<ResteasySystemDTO> resteasySystemDTOList = restSystemDao.listAll(resteasySystemDTO);
            for(int i = 0; i<resteasySystemDTOList.size(); i++){
                if(id.equals(resteasySystemDTOList.get(i).getOrgId())) {
                    ResteasyOrgDTO resteasyOrgDTO = resteasyOrgDao.findResteasyOrgById(id);
                    conflict += resteasyOrgDTO.getOrgName() +" ";
                    sign = false;
                    break;
                }
            }
            if(sign) {
                deleteResteasyOrgById(id);
            }
        }
        return conflict;

    }

    /**
     * All ids are deleted in one mapper call with no log entry; errors are logged and rethrown
     * unchanged.
     */
    public int deleteResteasyOrgList(List<String> idlist) throws Exception {
        try {
            return this.resteasyOrgDao.deleteResteasyOrgList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteResteasyOrgList出错：", e);
            throw e;
        }
    }

    /**
     * Shared by update and single delete to read the stored row; a mapper error is wrapped as
     * DaoException.
     */
    private ResteasyOrgDTO findById(String id) throws Exception {
        try {
            ResteasyOrgDTO dto = this.resteasyOrgDao.findResteasyOrgById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Filters by whatever fields the DTO carries; RestOrgTreeRest passes its request body here.
     */
    public List<ResteasyOrgDTO> listAll(ResteasyOrgDTO resteasyOrgDTO) throws Exception {
        try {
            List<ResteasyOrgDTO> dtoList = this.resteasyOrgDao.listAll(resteasyOrgDTO);
            return dtoList;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Runs listAll with only orgId set on the filter and returns true when at least one system
     * comes back; a null or empty list gives false.
     */
    public Boolean isParentNodeOfRestsystem(String id) throws Exception {
        ResteasySystemDTO resteasySystemDTO = new ResteasySystemDTO();
        resteasySystemDTO.setOrgId(id);
        try {
            List<ResteasySystemDTO> listSystem = this.restSystemDao.listAll(resteasySystemDTO);
            Boolean isOrNo = false;
            if(null == listSystem || listSystem.size() ==0){
                isOrNo = false;
            }else{
                isOrNo = true;
            }
            return isOrNo;
        }catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }



}
