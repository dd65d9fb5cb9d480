/*
 * Manages data-permission rules: paged searches, lookups, inserts, updates and deletes that
 * delegate to SysDataPermissionsRuleDao, with most failures logged and rethrown as DaoException.
 * Lookups, inserts, updates and deletes of single records also write entries through SysLogUtil.
 * Each rule gets a small per-method identifier from 1 to 9. Auth records refer to rules through a
 * comma-separated ruleIds string and a formula built from those identifiers. Deleting a rule, or
 * switching its state to "1", prunes the rule out of every auth record that names it, through
 * SysDataPermissionsAuthDao and getNewFormula.
 */
package ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsmethod.service;

import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsauth.dto.SysDataPermissionsAuthDTO;
import ixrano.platform6.api.sysdatapermissions.sysdatapermissionsmethod.dto.SysDataPermissionsRuleDTO;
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
import ixrano.platform6.msystem.sysdatapermissions.sysdatapermissionsmethod.dao.SysDataPermissionsRuleDao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 数据权限规则
 */
@Service
public class SysDataPermissionsRuleService implements Serializable{
    /**
     * Used by every catch block to log the failure before it is rethrown.
     */
    private static final Logger logger = LoggerFactory.getLogger(SysDataPermissionsRuleService.class);
    private static final long serialVersionUID = 1L;

    /**
     * Main data access for the rule rows; every public method goes through it.
     */
    @Autowired
    private SysDataPermissionsRuleDao sysDataPermissionsRuleDao;

    /**
     * Used only to find, delete and rewrite auth records that still reference a rule being deleted
     * or switched to state "1".
     */
    @Autowired
    private SysDataPermissionsAuthDao sysDataPermissionsAuthDao;
	/**
	* 分页查询数据权限规则
	*
	* @param orderBy 排序sql语句
	* @param queryReqBean sysDataPermissionsRuleDTO 查询数据
	* @return
	* @throws Exception
	*/
    public QueryRespBean<SysDataPermissionsRuleDTO> searchSysDataPermissionsRuleByPage(QueryReqBean<SysDataPermissionsRuleDTO> queryReqBean, String orderBy) throws Exception{
        try {
            // Paging is set up immediately before the DAO query so that the page parameters from
            // the request apply to that query and its result comes back as a Page.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysDataPermissionsRuleDTO searchParams = queryReqBean.getSearchParams();
            // The orderBy string is handed to the DAO unchanged together with the DTO of search
            // criteria.
            Page<SysDataPermissionsRuleDTO> dataList = sysDataPermissionsRuleDao.searchSysDataPermissionsRuleByPage(searchParams,orderBy);
            QueryRespBean<SysDataPermissionsRuleDTO> queryRespBean = new QueryRespBean();
            queryRespBean.setResult(dataList);
            return  queryRespBean;
        } catch (Exception e) {
            // The message names searchSysDataPermissionsRuleByPage even though this is the Or
            // variant, so log searches for this method's name will not find it.
            logger.error("searchSysDataPermissionsRuleByPage出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    public QueryRespBean<SysDataPermissionsRuleDTO> searchSysDataPermissionsRuleByPageOr(QueryReqBean<SysDataPermissionsRuleDTO> queryReqBean, String orderBy) throws Exception{
        try {
            // Same flow as searchSysDataPermissionsRuleByPage; only the DAO query differs,
            // selecting rules through searchSysDataPermissionsRuleByPageOr.
            PageHelper.startPage(queryReqBean.getPageParameter());
            SysDataPermissionsRuleDTO searchParams = queryReqBean.getSearchParams();
            Page<SysDataPermissionsRuleDTO> dataList = sysDataPermissionsRuleDao.searchSysDataPermissionsRuleByPageOr(searchParams,orderBy);
            QueryRespBean<SysDataPermissionsRuleDTO> queryRespBean = new QueryRespBean();
            queryRespBean.setResult(dataList);
            return  queryRespBean;
        } catch (Exception e) {
            logger.error("searchSysDataPermissionsRuleByPage出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Takes a single keyword string rather than a DTO as the search parameter.
     */
    public QueryRespBean<SysDataPermissionsRuleDTO> searchSysDataPermissionsRuleCopyByPageOr(QueryReqBean<String> queryReqBean) throws Exception{
        try {
            // Paging must be started right before the query it is meant for, as in the other paged
            // searches.
            PageHelper.startPage(queryReqBean.getPageParameter());
            String keyWord = queryReqBean.getSearchParams();
            Page<SysDataPermissionsRuleDTO> dataList = sysDataPermissionsRuleDao.searchSysDataPermissionsRuleCopyByPageOr(keyWord);
            QueryRespBean<SysDataPermissionsRuleDTO> queryRespBean = new QueryRespBean();
            queryRespBean.setResult(dataList);
            return  queryRespBean;
        } catch (Exception e) {
            logger.error("searchSysDataPermissionsRuleCopyByPageOr出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }


	/**
	* 根据主键id查询数据权限规则
	*
	* @param id 参数id
	* @return
	* @throws Exception
	*/
    public SysDataPermissionsRuleDTO querySysDataPermissionsRuleByPrimaryKey(String id) throws Exception{
        try {
            // Reads the rule directly from the DAO; a query log entry is written only when a row
            // is found, and null is returned otherwise.
            SysDataPermissionsRuleDTO dto = this.sysDataPermissionsRuleDao.findSysDataPermissionsRuleById(id);
            if (dto != null) {
                SysLogUtil.log4Query(dto);
            }
            return dto;
        } catch (Exception e) {
            logger.error("querySysDataPermissionsRuleByPrimaryKey出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }


    /**
     * Returns the DAO list as is, with no logging; it can be empty when nothing matches pid.
     */
    public List<SysDataPermissionsRuleDTO> querySysDataPermissionsRuleByPid(String pid) throws Exception{
        try {
            List<SysDataPermissionsRuleDTO> dto = this.sysDataPermissionsRuleDao.findSysDataPermissionsRuleByPid(pid);
            return dto;
        } catch (Exception e) {
            logger.error("querySysDataPermissionsRuleByPid出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Same shape as querySysDataPermissionsRuleByPid but backed by the DAO's queryRuleByPid query.
     */
    public List<SysDataPermissionsRuleDTO> queryRuleByPid(String pid) throws Exception{
        try {
            List<SysDataPermissionsRuleDTO> dto = this.sysDataPermissionsRuleDao.queryRuleByPid(pid);
            return dto;
        } catch (Exception e) {
            logger.error("queryRuleByPid出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }
    /**
     * Predicts the identifier the next rule under methodId would receive, without inserting
     * anything.
     */
    public int getRuleMaxNoByMethodId(String methodId){
        try {
            // The returned list is treated as the identifiers already used under the method; only
            // membership of 1 to 9 is checked, so any other value in it is ignored.
            List<Integer> identifierList = sysDataPermissionsRuleDao.getMaxIdentifierByMethodId(methodId);
            if (CollectionUtils.isEmpty(identifierList)){
                //如果没有则返回1；否则返回1-9中未使用的最小编号，都已使用则返回10
                return 1;
            }else{
                // Example: used identifiers [1, 2, 4] leave [3, 5, 6, 7, 8, 9] unused, so 3 is
                // returned; used [1..9] leave nothing and 10 is returned.
                Integer[] numArray={1,2,3,4,5,6,7,8,9};
                List<Integer> numList= Arrays.asList(numArray);
                List<Integer> noNumbers=new ArrayList<>();
                for (Integer integer:numList){
                    if (!identifierList.contains(integer)){
                        noNumbers.add(integer);
                    }
                }
                if (CollectionUtils.isEmpty(noNumbers)){
                    return 10;
                }else{
                    return Collections.min(noNumbers);
                }
            }
        } catch (Exception e) {
            logger.error("getRuleMaxNoByMethodId出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }

    }

	/**
	* 新增数据权限规则
	*
	* @param dto 待新增数据
	* @return
	* @throws Exception
	*/
    public String insertSysDataPermissionsRule(SysDataPermissionsRuleDTO dto) throws Exception{
        try {
            // A new id is generated for every insert, and whatever id the caller put on the DTO is
            // overwritten; the same id is returned.
            String id = ComUtil.getId();
            dto.setId(id);
            // System properties for an insert are filled on the DTO before it is written.
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            // The identifier is chosen per methodId as the smallest of 1 to 9 not yet used, the
            // same lookup as getRuleMaxNoByMethodId; for example, used [2, 3] gives identifier 1.
            List<Integer> identifierList = sysDataPermissionsRuleDao.getMaxIdentifierByMethodId(dto.getMethodId());
            if (CollectionUtils.isEmpty(identifierList)){
                //如果没有则编号为1；否则取1-9中未使用的最小编号
                dto.setIdentifier(1);
            }else{
                Integer[] numArray={1,2,3,4,5,6,7,8,9};
                List<Integer> numList= Arrays.asList(numArray);
                List<Integer> noNumbers=new ArrayList<>();
                for (Integer integer:numList){
                    if (!identifierList.contains(integer)){
                        noNumbers.add(integer);
                    }
                }
                dto.setIdentifier( Collections.min(noNumbers));
            }
            // The insert log entry is written only after the DAO insert returns without an
            // exception.
            this.sysDataPermissionsRuleDao.insertSysDataPermissionsRule(dto);
            if (dto != null) {
                SysLogUtil.log4Insert(dto);
            }
            return id;
        } catch (Exception e) {
            logger.error("insertSysDataPermissionsRule出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Returns the DAO's count for the batch insert.
     */
    public int insertSysDataPermissionsRuleList(List<SysDataPermissionsRuleDTO> dtoList) throws Exception{
        List<SysDataPermissionsRuleDTO> beanList = new ArrayList<>();
        // Each item gets its own id and system properties before the batch insert. The insert log
        // entries are written after the database call succeeds.
        for (SysDataPermissionsRuleDTO dto : dtoList){
            // These id and system-property steps run outside the try, so an exception here reaches
            // the caller without the DaoException wrapping.
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            beanList.add(dto);
        }
        try {
            // No identifier is allocated here, unlike insertSysDataPermissionsRule, so the DTOs
            // are inserted with whatever identifier they already carry.
            int ret = sysDataPermissionsRuleDao.insertSysDataPermissionsRuleList(beanList);
            for (SysDataPermissionsRuleDTO dto : beanList){
                if (dto != null) {
                    SysLogUtil.log4Insert(dto);
                }
            }
            return ret;
        } catch (Exception e) {
            logger.error("insertSysDataPermissionsRuleList出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }


	/**
	* 更新数据权限规则
	*
	* @param dto 待更新数据
	* @return
	* @throws Exception
	*/
    public int updateSysDataPermissionsRule(SysDataPermissionsRuleDTO dto) throws Exception{
        try {
            // findById also writes a query log entry for the stored row before the update log
            // entry.
            SysDataPermissionsRuleDTO old = findById(dto.getId());
            if (old != null) {
                SysLogUtil.log4Update(dto, old);
            }
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            // After PojoUtil.copyProperties with dto, the stored object old is what is written,
            // with the update system properties set on dto just before.
            PojoUtil.copyProperties(old,dto, true);
            int count = sysDataPermissionsRuleDao.updateSysDataPermissionsRuleAll(old);
            // A count of 0 means no row was updated; the DaoException thrown here is caught below
            // and wrapped in another DaoException carrying the same message.
            if(count == 0){
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            logger.error("updateSysDataPermissionsRule出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }


    /**
     * Works like updateSysDataPermissionsRule but writes through the DAO's
     * updateSysDataPermissionsRuleSensitive, and also reacts to a change of state.
     */
    public int updateSysDataPermissionsRuleSensitive(SysDataPermissionsRuleDTO dto) throws Exception{
        try {
            SysDataPermissionsRuleDTO old = findById(dto.getId());
            if (old != null) {
                SysLogUtil.log4Update(dto, old);
            }
            // Both states are read before the merge so they still hold the requested value and the
            // stored value.
            String newState = dto.getState();
            String oldState = old.getState();
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old,dto, true);
            int count = sysDataPermissionsRuleDao.updateSysDataPermissionsRuleSensitive(old);
            if(count == 0){
                throw new DaoException("数据失效，请重新更新");
            }
            // A null requested state leaves the state alone; only a real change triggers
            // updateRuleStateById, which for state "1" also prunes this rule from auth records.
            if (newState != null && !newState.equals(oldState)){
                updateRuleStateById(dto.getId(),newState);
            }
            return count;
        } catch (Exception e) {
            logger.error("updateSysDataPermissionsRuleSensitive出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }


    /**
     * Passes the list straight to the DAO, with no system properties, no logging and no auth
     * cleanup.
     */
    public int updateSysDataPermissionsRuleList(List<SysDataPermissionsRuleDTO> dtoList) throws Exception{
        try {
            return sysDataPermissionsRuleDao.updateSysDataPermissionsRuleList(dtoList);
        } catch (Exception e) {
            logger.error("updateSysDataPermissionsRuleList出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

	/**
	* 根据主键id删除数据权限规则
	*
	* @param id 参数id
	* @return
	* @throws Exception
	*/
    public int deleteSysDataPermissionsRuleById(String id) throws Exception{
        // This check runs before the try, so an empty id fails with a plain Exception rather than
        // a DaoException.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The row is read first only to log the delete; a missing row is not an error, and the
            // DAO delete then returns its own count.
            SysDataPermissionsRuleDTO obje = findById(id);
            if (obje != null) {
                SysLogUtil.log4Delete(obje);
            }
            return sysDataPermissionsRuleDao.deleteSysDataPermissionsRuleById(id);
        } catch (Exception e) {
            logger.error("deleteSysDataPermissionsRuleById出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Logs the given DTO as deleted without reading the stored row, then deletes by its id.
     */
    public int deleteSysDataPermissionsRule(SysDataPermissionsRuleDTO dto) throws Exception{
        try {
            if (dto != null) {
                SysLogUtil.log4Delete(dto);
            }
            return sysDataPermissionsRuleDao.deleteSysDataPermissionsRuleById(dto.getId());
        } catch (Exception e) {
            logger.error("deleteSysDataPermissionsRule出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Deletes several rules, each with its own auth cleanup and its own delete call.
     */
    public int deleteSysDataPermissionsRuleByIds(String[] ids) throws Exception{
        int result  = 0;
        //删除权限中含有此规则的id
        for (String id : ids){
            // Auth cleanup must run before the rule row is deleted, because it reads the rule to
            // get its methodId and returns early once the rule is gone.
            deleteSysDataPermissionsAuthRule(id);
            result += deleteSysDataPermissionsRuleById(id);
        }
        // This is the number of rows deleted. Nothing is caught
        // here, so a failure stops the loop and leaves the earlier ids already removed.
        return result;
    }



    /**
     * Removes ruleId from every auth record under the rule's method that references it: records
     * left with no other rule are deleted, and the rest get new ruleIds and a rebuilt formula.
     */
    private void deleteSysDataPermissionsAuthRule(String ruleId) {
        //查询权限中是否含有此规则id
        SysDataPermissionsRuleDTO sysDataPermissionsRuleDTO = this.sysDataPermissionsRuleDao.findSysDataPermissionsRuleById(ruleId);
        // An unknown rule id has nothing to clean up.
        if (sysDataPermissionsRuleDTO == null) {
            return;
        }
        List<SysDataPermissionsAuthDTO> list= sysDataPermissionsAuthDao.querySysDataPermissionsAuthByMethodAndRuleId(ruleId,sysDataPermissionsRuleDTO.getMethodId());
        if (!CollectionUtils.isEmpty(list)){
            List<String> deleteList = new ArrayList<>();
            List<SysDataPermissionsAuthDTO> updateList = new ArrayList<>();
            // Shared with getNewFormula as a cache of rule lookups by id, so a rule referenced by
            // several auth records is read from the DAO once per call.
            Map<String,SysDataPermissionsRuleDTO> authMap = new HashMap<>();
            for (SysDataPermissionsAuthDTO  sysDataPermissionsAuthDTO: list) {
                String[] split =sysDataPermissionsAuthDTO.getRuleIds().split(",");
                // An auth record whose ruleIds holds a single entry is deleted outright instead of
                // being rewritten.
                if (split.length == 1){deleteList.add(sysDataPermissionsAuthDTO.getId());
                }else {
                    List<String> newRuleIds = new ArrayList<>();
                    for (String ruleIdStr : split){
                        // Example: ruleIds "a,b,c" with ruleId "b" keeps ["a", "c"], stored back
                        // as "a,c", and the formula is rebuilt from the identifiers of rules a and
                        // c.
                        if (!ruleIdStr.equals(ruleId)){
                            newRuleIds.add(ruleIdStr);
                        }
                    }
                    String newFormula = getNewFormula(authMap, newRuleIds);
                    sysDataPermissionsAuthDTO.setFormula(newFormula);
                    sysDataPermissionsAuthDTO.setRuleIds(StringUtils.join(newRuleIds,","));
                    updateList.add(sysDataPermissionsAuthDTO);
                }
            }
            // Deletes run before updates, and each DAO batch call is made only when its list is
            // non-empty.
            if (!CollectionUtils.isEmpty(deleteList)){
                sysDataPermissionsAuthDao.deleteSysDataPermissionsAuthList(deleteList);
            }
            if (!CollectionUtils.isEmpty(updateList)){
                sysDataPermissionsAuthDao.updateAuthList(updateList);
            }
        }
    }

    /**
     * Unlike the other methods, the original exception is rethrown here without wrapping, and auth
     * records are not touched.
     */
    public int deleteSysDataPermissionsRuleList(List<String> idList) throws Exception{
        try {
            return sysDataPermissionsRuleDao.deleteSysDataPermissionsRuleList(idList);
        } catch (Exception e) {
            logger.error("deleteSysDataPermissionsRuleList出错：",e);
            e.printStackTrace();
            throw e;
        }
    }


    /**
     * Private lookup used by the update and delete methods; like
     * querySysDataPermissionsRuleByPrimaryKey, it logs a query entry when the row exists.
     */
    private SysDataPermissionsRuleDTO findById(String id) throws Exception {
        try {
            SysDataPermissionsRuleDTO dto = this.sysDataPermissionsRuleDao.findSysDataPermissionsRuleById(id);
            if (dto != null) {
                SysLogUtil.log4Query(dto);
            }
            return dto;
        } catch (Exception e) {
            logger.error("findById出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Sets the rule's state; when at least one row changed and the new state is "1", the rule is
     * removed from the auth records that reference it, the same way
     * deleteSysDataPermissionsAuthRule does.
     */
    public void updateRuleStateById(String id, String state) {
        try {
            int flag=sysDataPermissionsRuleDao.updateRuleStateById(id,state);
            if (flag>0){
                if ("1".equals(state)){
                    //查询权限中是否含有此规则id
                    SysDataPermissionsRuleDTO sysDataPermissionsRuleDTO = this.sysDataPermissionsRuleDao.findSysDataPermissionsRuleById(id);
                    List<SysDataPermissionsAuthDTO> list= sysDataPermissionsAuthDao.querySysDataPermissionsAuthByMethodAndRuleId(id,sysDataPermissionsRuleDTO.getMethodId());
                    if (!CollectionUtils.isEmpty(list)){
                        List<String> deleteList = new ArrayList<>();
                        List<SysDataPermissionsAuthDTO> updateList = new ArrayList<>();
                        Map<String,SysDataPermissionsRuleDTO> authMap = new HashMap<>();
                        for (SysDataPermissionsAuthDTO  sysDataPermissionsAuthDTO: list) {
                            String[] split =sysDataPermissionsAuthDTO.getRuleIds().split(",");
                            // As in deleteSysDataPermissionsAuthRule, an auth record that lists
                            // only one rule is deleted rather than left empty.
                            if (split.length == 1){deleteList.add(sysDataPermissionsAuthDTO.getId());
                            }else {
                                List<String> newRuleIds = new ArrayList<>();
                                for (String ruleId : split){
                                    if (!ruleId.equals(id)){
                                       newRuleIds.add(ruleId);
                                    }
                                }
                                // The remaining rules' identifiers and match symbols decide the
                                // new formula; authMap saves repeated DAO reads for rules shared
                                // by several auth records.
                                String newFormula = getNewFormula(authMap, newRuleIds);
                                sysDataPermissionsAuthDTO.setFormula(newFormula);
                                sysDataPermissionsAuthDTO.setRuleIds(StringUtils.join(newRuleIds,","));
                                updateList.add(sysDataPermissionsAuthDTO);
                            }
                        }
                        // Deletes are issued before updates, and an empty list skips its DAO call.
                        if (!CollectionUtils.isEmpty(deleteList)){
                            sysDataPermissionsAuthDao.deleteSysDataPermissionsAuthList(deleteList);
                        }
                        if (!CollectionUtils.isEmpty(updateList)){
                            sysDataPermissionsAuthDao.updateAuthList(updateList);
                        }
        }
                }
            }
        } catch (Exception e) {
            // Any failure in the state update or the auth pruning ends up here and is rethrown as
            // a DaoException.
            logger.error("updateRuleStateById出错：",e);
            e.printStackTrace();
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Rebuilds an auth formula from the identifiers of the remaining rules. Rules whose
     * matchSymbol is "0" go into the first group, joined with " or ", and all others into the
     * second, joined with " and ". For example, identifiers 1 and 3 with symbol "0" and 2 with another
     * symbol give "( 1 or 3 )  and   ( 2 ) ". With only the second group the result is " ( 2 ) ",
     * and an empty list gives "".
     */
    private String getNewFormula(Map<String, SysDataPermissionsRuleDTO> authMap, List<String> newRuleIds) {
        List<String> orIdArray = new ArrayList<>();
        List<String> andIdArray = new ArrayList<>();
        for(String string : newRuleIds){
            // Each rule id is looked up once per authMap, which the caller shares across all auth
            // records it processes.
            SysDataPermissionsRuleDTO sysDataPermissionsRuleDTONew = null;
            if (authMap.containsKey(string)){
                sysDataPermissionsRuleDTONew = authMap.get(string);
            }else {
                sysDataPermissionsRuleDTONew=sysDataPermissionsRuleDao.findSysDataPermissionsRuleById(string);
                authMap.put(string,sysDataPermissionsRuleDTONew);
            }
            String matchSymbol = sysDataPermissionsRuleDTONew.getMatchSymbol();
            // Only a matchSymbol of exactly "0" selects the or group; any other value, including
            // null, falls into the and group.
            if ("0".equals(matchSymbol)){
                orIdArray.add(sysDataPermissionsRuleDTONew.getIdentifier().toString());
            }else {
                andIdArray.add(sysDataPermissionsRuleDTONew.getIdentifier().toString());
            }
        }
        // Stays true until an or group has been written, and decides whether the "  and  "
        // separator is placed before the and group.
        boolean falg = true;
        String str = "";
        if (orIdArray.size()>0){
            falg = false;
            str = "( "+StringUtils.join(orIdArray," or ")+" )";
        }
        if (andIdArray.size()>0){
            String andStr= falg ? "":"  and  ";
            str =str +andStr+ (" ( "+StringUtils.join(andIdArray," and ")+" ) ");
        }
        return str;
    }


}
