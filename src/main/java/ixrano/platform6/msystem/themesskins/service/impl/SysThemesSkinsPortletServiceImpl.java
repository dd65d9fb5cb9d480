/*
 * Spring service that reads and writes portlet records through SysThemesSkinsPortletDao; most
 * methods log a failure and rethrow it as DaoException. Content holding a literal "<div" or "<DIV"
 * is escaped with JavascriptEscape before insert and update. On read by primary key, content
 * without such a marker is unescaped, so both directions hinge on the same marker test. Writes
 * stamp system properties through PojoUtil and record an audit entry through SysLogUtil before
 * calling the DAO. Update and delete load the stored row first.
 */
package ixrano.platform6.msystem.themesskins.service.impl;

import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JavascriptEscape;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.sfn.intercept.SelfDefined;
import ixrano.platform6.core.sfn.intercept.SelfDefinedQuery;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.themesskins.dao.SysThemesSkinsPortletDao;
import ixrano.platform6.msystem.themesskins.domain.SysThemesSkinsPortletDTO;
import ixrano.platform6.msystem.themesskins.service.SysThemesSkinsPortletService;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 构件服务实现
 * 
 */
@Service
public class SysThemesSkinsPortletServiceImpl implements SysThemesSkinsPortletService, Serializable
{
    /**
     * <code>LOGGER</code>
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SysThemesSkinsPortletServiceImpl.class);

    /**
     * <code>serialVersionUID</code>
     */
    private static final long serialVersionUID = 1L;

    /**
     * Injected DAO behind every read, write, count and paged search here.
     */
    @Autowired
    private SysThemesSkinsPortletDao sysThemesSkinsPortletDao;

    @Override
    public SysThemesSkinsPortletDTO querySysThemesSkinsPortletByPrimaryKey(String id){
        try{
            SysThemesSkinsPortletDTO dto = sysThemesSkinsPortletDao.findSysThemesSkinsPortletById(id);
            // Only content lacking a literal "<div" or "<DIV" is unescaped; content containing one
            // is returned as stored. The test covers just these two spellings, so "<Div" counts as
            // no marker. A missing row leaves dto null, and the resulting NullPointerException is
            // wrapped in DaoException below.
            if(dto.getContent()!=null && !(dto.getContent().contains("<div") || dto.getContent().contains("<DIV")))
            dto.setContent(JavascriptEscape.unescape(dto.getContent()));
            return dto;
        }catch(Exception e){
            LOGGER.error("querySysThemesSkinsPortletByPrimaryKey出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

    @Override
    public String insertSysThemesSkinsPortlet(SysThemesSkinsPortletDTO dto){
        try{
            // The id is set before logging, so the audit entry and the returned value carry the
            // same id.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            SysLogUtil.log4Insert(dto);
            // Escaping runs after log4Insert, so the audit entry sees the content exactly as
            // passed in.
            if(dto.getContent()!=null && (dto.getContent().contains("<div")||dto.getContent().contains("<DIV")))
                dto.setContent(JavascriptEscape.escape(dto.getContent()));

            sysThemesSkinsPortletDao.insertSysThemesSkinsPortlet(dto);
            return id;
        }catch(Exception e){
            LOGGER.error("insertSysThemesSkinsPortlet出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

    @Override
    public int updateSysThemesSkinsPortletSensitive(SysThemesSkinsPortletDTO dto){
        try{
            // The stored row old is what gets saved, so system properties are stamped on it and
            // PojoUtil.copyProperties combines dto with it.
            SysThemesSkinsPortletDTO old = this.findById(dto.getId());
            PojoUtil.setSysProperties(old, PlatformConstant.OpType.update);
            SysLogUtil.log4Update(dto, old);
            PojoUtil.copyProperties(old, dto, true);
            //更新后可修改的属性可以再次赋值
            if(dto.getPortletCode()!=null&&dto.getPortletCode().trim().length()>0){
                old.setPortletCode(dto.getPortletCode()) ;
            }if(dto.getPortletName()!=null&&dto.getPortletName().trim().length()>0){
                old.setPortletName(dto.getPortletName()) ;
            }
            // Tests old's content after the merge, so the escape applies to the content about to
            // be saved.
            if(old.getContent()!=null && (old.getContent().contains("<div") || old.getContent().contains("<DIV"))){
                old.setContent(JavascriptEscape.escape(old.getContent()));
            }
            int count = sysThemesSkinsPortletDao.updateSysThemesSkinsPortletSensitive(old);
            // A zero count means no row was updated. The DaoException thrown here is caught below
            // and wrapped again with the same message.
            if(count == 0 ){
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        }catch(Exception e){
            LOGGER.error("updateSysThemesSkinsPortletSensitive出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

    @Override
    public int deleteSysThemesSkinsPortletById(String id) throws Exception {
        // A null or empty id fails with a plain Exception before the try block, so it is neither
        // logged nor wrapped in DaoException.
        if (StringUtils.isEmpty(id))
        {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try
        {
            // The row is loaded only to feed the delete audit entry; the returned count comes from
            // the DAO delete.
            SysThemesSkinsPortletDTO dto = this.findById(id);
            SysLogUtil.log4Delete(dto);
            return sysThemesSkinsPortletDao.deleteSysThemesSkinsPortletById(id);
        }catch(Exception e){
            LOGGER.error("deleteSysThemesSkinsPortletById出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

    /**
     * Counts deleted rows: three ids that each delete nothing return 0. The first
     * failure stops the loop and leaves earlier deletes done. A null array throws
     * NullPointerException.
     */
    public int deleteSysThemesSkinsPortletByIds(String[] ids) throws Exception {
        int result = 0;
        for (String id : ids)
        {
            result += this.deleteSysThemesSkinsPortletById(id);
        }
        return result;
    }

    /**
     * Plain DAO lookup without the unescaping done by querySysThemesSkinsPortletByPrimaryKey;
     * update and delete use it to get the stored row.
     */
    private SysThemesSkinsPortletDTO  findById(String id) {
        try{
            SysThemesSkinsPortletDTO dto = sysThemesSkinsPortletDao.findSysThemesSkinsPortletById(id);
            return dto;
        }catch(Exception e){
            LOGGER.error("findById出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

    @Override
    public List<SysThemesSkinsPortletDTO> getSysThemesSkinsPortletByCondition(SysThemesSkinsPortletDTO condition){
        try{
            List<SysThemesSkinsPortletDTO> dto = sysThemesSkinsPortletDao.getSysThemesSkinsPortletByCondition(condition);
            return dto;
        }catch(Exception e){
            LOGGER.error("findById出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

    @Override
    public List<SysThemesSkinsPortletDTO> getSelfSysThemesSkinsPortlet(SysThemesSkinsPortletDTO condition,String userId,List<String> roleIds){
        try{
            List<SysThemesSkinsPortletDTO> dto = sysThemesSkinsPortletDao.getSelfSysThemesSkinsPortlet(condition,userId,roleIds);
            return dto;
        }catch(Exception e){
            LOGGER.error("getSelfSysThemesSkinsPortlet出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

    @Override
    public QueryRespBean<SysThemesSkinsPortletDTO> searchByPage(
            final QueryReqBean<SysThemesSkinsPortletDTO> queryReqBean, String sfnConditions)throws Exception{
        try{
            SysThemesSkinsPortletDTO searchParams = queryReqBean.getSearchParams();
            // Advanced conditions are parsed into a SelfDefined SQL fragment against table alias
            // "t1", which the DAO search receives alongside searchParams.
            SelfDefinedQuery sdc=new SelfDefinedQuery(sfnConditions, "t1");
            SelfDefined sfnSql = sdc.parseSql();
            // Paging from the request is started right before the DAO search whose Page becomes
            // the response; the response carries only that result.
            PageHelper.startPage(queryReqBean.getPageParameter());
            Page<SysThemesSkinsPortletDTO> dataList = sysThemesSkinsPortletDao.searchByPage(searchParams, sfnSql);
            QueryRespBean<SysThemesSkinsPortletDTO> queryRespBean = new QueryRespBean<SysThemesSkinsPortletDTO>();
            queryRespBean.setResult(dataList);
            return queryRespBean;
        }catch(Exception e){
            LOGGER.error("查询数据出错：",e);
            throw new DaoException(e.getMessage(),e);
        }

    }

    @Override
    public Integer getSysThemesSkinsPortletsNoCondition() throws Exception {
        try{
            Integer dto = sysThemesSkinsPortletDao.getSysThemesSkinsPortletsNoCondition();
            return dto;
        }catch(Exception e){
            LOGGER.error("getSysThemesSkinsPortletsNoCondition出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

    @Override
    public Integer getSysThemesSkinsPortletsByCurrentUserId(String uid) {
        try{
            // The DAO's Integer for uid is returned as is, and failures surface only as
            // DaoException.
            Integer maxOrderBy = sysThemesSkinsPortletDao.getSysThemesSkinsPortletsByCurrentUserId(uid);
            return maxOrderBy;

        }catch(Exception e){
            LOGGER.error("getSysThemesSkinsPortletsByCurrentUserId出错：",e);
            throw new DaoException(e.getMessage(),e);
        }
    }

}
