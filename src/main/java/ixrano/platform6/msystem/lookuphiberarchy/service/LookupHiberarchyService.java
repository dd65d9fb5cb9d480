/*
 * Service for the hierarchical lookup code table, offering single-row and batch insert, update and
 * delete over LookupHiberarchyDao plus builders that turn DAO rows into ZTreeNode trees.
 * Single-row insert, update and delete generate ids, stamp system properties and log through
 * SysLogUtil. The list-based insert, update and delete skip SysLogUtil and make one DAO call for
 * the whole list. getSysLookupHiberarchyByParentId and its appid variant build a tree top-down,
 * recursing while a row reports children and a level budget remains. searchSysLookupHiberarchy
 * works bottom-up: it finds matching nodes and then walks up their parents through
 * getParentTreeNode, collecting every node in a caller-supplied map.
 */
package ixrano.platform6.msystem.lookuphiberarchy.service;

import ixrano.platform6.api.commonselect.ZTreeNode;
import ixrano.platform6.api.syslookup.dto.LookupHiberarchyDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.redisCacheManager.IxranoCache;
import ixrano.platform6.core.redisCacheManager.BaseCacheMybatisService;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.lookuphiberarchy.dao.LookupHiberarchyDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 层级码业务逻辑实现
 *
 *
 */
@Service
public class LookupHiberarchyService {
    private static final Logger LOGGER = LoggerFactory.getLogger(LookupHiberarchyService.class);

    /**
     * Injected DAO behind every method; the service holds no other instance state.
     */
    @Autowired
    private LookupHiberarchyDao sysLookupHiberarchyDao;

    /**
     * 方法描述：根据层级码ID查找层级码
     *
     * @param id 层级码ID
     * @return 返回相关层级码信息
     * @throws Exception 异常
     */
    public LookupHiberarchyDTO getSysLookupHiberarchyDTOById(String id) throws Exception {
        // Unlike the private findById, this public lookup also writes a query log entry, even when
        // dto is null.
        LookupHiberarchyDTO dto = sysLookupHiberarchyDao.getNodeById(id);
        SysLogUtil.log4Query(dto);
        return dto;
    }

    /**
     * Loads a row without logging. Update and delete call it to fetch the stored state before
     * changing it.
     */
    private LookupHiberarchyDTO findById(String id) {
        LookupHiberarchyDTO dto = sysLookupHiberarchyDao.getNodeById(id);
        return dto;
    }

    /**
     * 方法描述：新增层级码
     *
     * @param aLookupHiberarchyDTO 新增层级码域对象
     * @return 新增层级码的ID，抛出DaoException 业务失败
     * @throws Exception 异常
     */
    @BaseCacheMybatisService(methodType = "insert")
    @IxranoCache(beanClass = LookupHiberarchyDTO.class)
    public String insertSysLookupHiberarchy(LookupHiberarchyDTO aLookupHiberarchyDTO) throws Exception {
        try {
            // The caller's id is always replaced by a generated one. That id is also the return
            // value, so the caller can locate the new row.
            String id = ComUtil.getId();
            aLookupHiberarchyDTO.setId(id);
            PojoUtil.setSysProperties(aLookupHiberarchyDTO, PlatformConstant.OpType.insert);
            sysLookupHiberarchyDao.insertSysLookupHiberarchy(aLookupHiberarchyDTO);
            SysLogUtil.log4Insert(aLookupHiberarchyDTO);
            return id;
        } catch (Exception e) {
            LOGGER.error("insertSysLookupHiberarchy出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 方法描述：批量新增层级码
     *
     * @param dtoList 新增层级码域对象列表
     * @return 新增记录数，抛出DaoException 业务失败
     * @throws Exception 异常
     */
    public int insertSysLookupHiberarchyList(List<LookupHiberarchyDTO> dtoList) throws Exception {
        // Each DTO is given a new id and insert system properties in place before the single batch
        // DAO call, and the returned count is the DAO's. Only the DAO call sits inside the try, so
        // errors while preparing the list are not wrapped in DaoException.
        List<LookupHiberarchyDTO> demo = new ArrayList<>();
        for (LookupHiberarchyDTO dto : dtoList) {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            demo.add(dto);
        }
        try {
            return sysLookupHiberarchyDao.insertSysLookupHiberarchyList(demo);
        } catch (Exception e) {
            LOGGER.error("insertSysLookupHiberarchyList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 方法描述：更新层级码
     *
     * @param aLookupHiberarchyDTO 层级码域对象
     * @return 更新记录数，为0时抛出DaoException
     * @throws Exception 异常
     */
    @BaseCacheMybatisService(methodType = "update")
    @IxranoCache(beanClass = LookupHiberarchyDTO.class)
    public int updateSysLookupHiberarchy(LookupHiberarchyDTO aLookupHiberarchyDTO) throws Exception {
        // The stored row is loaded and logged against the incoming values.
        // PojoUtil.copyProperties(old, aLookupHiberarchyDTO, true) then runs, and old is what the
        // sensitive update receives.
        LookupHiberarchyDTO old = findById(aLookupHiberarchyDTO.getId());
        SysLogUtil.log4Update(aLookupHiberarchyDTO, old);
        PojoUtil.setSysProperties(aLookupHiberarchyDTO, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, aLookupHiberarchyDTO, true);
        int ret = sysLookupHiberarchyDao.updateSysLookupHiberarchySensitive(old);
        // Zero rows updated is treated as stale data and reported with DaoException instead of
        // returning 0.
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    /**
     * 方法描述：批量更新层级码
     *
     * @param dtoList 层级码域对象列表
     * @return 更新记录数，抛出DaoException 业务失败
     * @throws Exception 异常
     */
    public int updateSysLookupHiberarchyList(List<LookupHiberarchyDTO> dtoList) throws Exception {
        try {
            // Sends the list to the DAO as given, with no system-property stamping, logging or
            // zero-row check.
            return sysLookupHiberarchyDao.updateSysLookupHiberarchyList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateSysLookupHiberarchyList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 方法描述：根据主键删除层级码
     *
     * @param id 业务主键ID
     * @return 删除记录数，主键为空时抛出异常，抛出DaoException 业务失败
     * @throws Exception 异常
     */
    @BaseCacheMybatisService(methodType = "delete")
    @IxranoCache(beanClass = LookupHiberarchyDTO.class, prefix = "PLATFORM6_LOOKUPHIBEARCHY")
    public int deleteSysLookupHiberarchyById(String id) throws Exception {
        // Unlike the type-table delete, an empty id throws here. The check is outside the try, so
        // the caller gets a plain Exception, not a DaoException, and one empty entry in
        // deleteSysLookupHiberarchyByIds stops that loop.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            SysLogUtil.log4Delete(findById(id));
            return sysLookupHiberarchyDao.deleteSysLookupHiberarchyById(id);
        } catch (Exception e) {
            LOGGER.error("deleteSysLookupHiberarchyById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * 方法描述：根据主键数组删除层级码
     *
     * @param ids 业务主键ID数组
     * @return 删除的行数，抛出DaoException 业务失败
     * @throws Exception 异常
     */
    public int deleteSysLookupHiberarchyByIds(String[] ids) throws Exception {
        int result = 0;
        // Deletes go through the Spring bean so the cache annotations on
        // deleteSysLookupHiberarchyById apply; a direct call would skip the proxy. The count is
        // of rows deleted.
        for (String id : ids) {
            result += SpringFactory.getBean(this.getClass()).deleteSysLookupHiberarchyById(id);
        }
        return result;
    }

    /**
     * 方法描述：根据IDList删除对应层级码
     *
     * @param idlist 层级码ID
     * @return 影响条数
     * @throws Exception 业务失败
     */
    public int deleteSysLookupHiberarchyList(List<String> idlist) throws Exception {
        try {
            // A DAO failure is logged and rethrown unchanged rather than wrapped in DaoException,
            // and no delete log entry is written.
            return sysLookupHiberarchyDao.deleteSysLookupHiberarchyList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteSysLookupHiberarchyList出错：", e);
            throw e;
        }
    }

    /**
     * 方法描述：根据父节点ID查询所有的子节点列表数据，封装成ZTree<br>
     * 的直接子树的JSON格式
     *
     * @param parentId 父节点ID
     * @param level    设置查询树的级数
     * @return 返回ZTree格式的结果列表
     */
    public List<ZTreeNode> getSysLookupHiberarchyByParentId(String parentId, int level) {
        List<ZTreeNode> tree = new ArrayList<ZTreeNode>();

        // level is a depth budget, and level 0 returns null rather than an empty list. Example:
        // for level 2 the call lists the parent's children at budget 1, those children list theirs
        // at budget 0, and any grandchild with childCount above 0 gets isParent true but null
        // children. A negative level never reaches 0, so recursion continues until childCount is
        // 0.
        if (level == 0) {
            return null;
        }
        level--;
        List<Map<String, Object>> subTrees = sysLookupHiberarchyDao.getSysLookupHiberarchyByParentId(parentId);
        for (Map<String, Object> map : subTrees) {
            ZTreeNode node = new ZTreeNode();
            // Rows are read under the keys parentId, id, typeValue and childCount; a missing or
            // null value makes toString() throw NullPointerException.
            node.set_parentId(map.get(StringUtils.uncapitalize("ParentId")).toString());
            String id = map.get(StringUtils.uncapitalize("Id")).toString();
            node.setId(id);
            node.setOpen(true);
            node.setText(map.get(StringUtils.uncapitalize("TypeValue")).toString());
            HashMap<String, Object> attr = new HashMap<>(1);
            // childCount is parsed from its string form, so any numeric column type works. It
            // becomes attributes.count and decides both isParent and whether to recurse.
            Integer count = Integer.valueOf(map.get("childCount").toString());
            attr.put("count", count);
            node.setAttributes(attr);
            //判断子节点个数，大于0个递归子节点
            if (count.intValue() > 0) {
                node.setIsParent(true);
                node.setChildren(getSysLookupHiberarchyByParentId(id, level));
            } else {
                node.setIsParent(false);
            }
            tree.add(node);
        }
        return tree;
    }

    /**
     * 方法描述：根据父节点ID查询所有的子节点列表数据，封装成ZTree<br>
     * 的直接子树的JSON格式
     *
     * @param parentId 父节点ID
     * @param level    设置查询树的级数
     * @param appid    应用id
     * @return 返回ZTree格式的结果列表
     */
    public List<ZTreeNode> getSysLookupHiberarchyByParentIdAndAppId(String parentId, int level, String appid) {
        List<ZTreeNode> tree = new ArrayList<ZTreeNode>();
        // Same depth-limited recursion as getSysLookupHiberarchyByParentId, except that the first
        // query and every recursive call filter by the same appid.
        if (level == 0) {
            return null;
        }
        level--;
        List<Map<String, Object>> subTrees = sysLookupHiberarchyDao.getSysLookupHiberarchyByParentIdAndAppId(parentId, appid);
        for (Map<String, Object> map : subTrees) {
            ZTreeNode node = new ZTreeNode();
            node.set_parentId(map.get(StringUtils.uncapitalize("ParentId")).toString());
            String id = map.get(StringUtils.uncapitalize("Id")).toString();
            node.setId(id);
            node.setOpen(true);
            node.setText(map.get(StringUtils.uncapitalize("TypeValue")).toString());
            HashMap<String, Object> attr = new HashMap<>(1);
            Integer count = Integer.valueOf(map.get("childCount").toString());
            attr.put("count", count);
            node.setAttributes(attr);
            //判断子节点个数，大于0个递归子节点
            if (count.intValue() > 0) {
                node.setIsParent(true);
                node.setChildren(getSysLookupHiberarchyByParentIdAndAppId(id, level, appid));
            } else {
                node.setIsParent(false);
            }
            tree.add(node);
        }
        return tree;
    }

    /**
     * 方法描述：根据关键字查询所有的子节点列表数据，封装成ZTree<br>
     * 的直接子树的JSON格式
     *
     * @param text 查询窗关键字
     * @param mapTree 节点Map集合
     * @return 返回ZTree格式的结果列表
     */
    public List<ZTreeNode> searchSysLookupHiberarchy(String text, Map<String, ZTreeNode> mapTree) {
        // Nothing is ever added to this list. The method returns either this empty list or, if any
        // matching row has no parentId, null; the nodes themselves reach the caller only through
        // mapTree.
        List<ZTreeNode> tree = new ArrayList<ZTreeNode>();
        List<Map<String, Object>> searchNodes = sysLookupHiberarchyDao.searchSysLookupHiberarchy(text);
        List<ZTreeNode> treeList = new ArrayList<ZTreeNode>(searchNodes.size());
        for (Map<String, Object> map : searchNodes) {
            HashMap<String, Object> attr = new HashMap<>(1);
            ZTreeNode node = new ZTreeNode();
            String id = map.get(StringUtils.uncapitalize("Id")).toString(); //id
            node.setId(id);
            node.setOpen(true);
            node.setText(map.get(StringUtils.uncapitalize("TypeValue")).toString()); //name
            // Only matches with a non-null, non-empty parentId become nodes. Each gets attribute s
            // set to 1, which parent nodes built later in getParentTreeNode do not get, and gets
            // count only when childCount is above 0.
            if (null != map.get(StringUtils.uncapitalize("ParentId")) && !map.get(StringUtils.uncapitalize("ParentId")).equals("")) { // pid不为空
                node.set_parentId(map.get(StringUtils.uncapitalize("ParentId")).toString());
                if (Integer.valueOf(map.get("childCount").toString()).intValue() > 0) { // 有子集
                    Integer count = Integer.valueOf(map.get("childCount").toString());
                    attr.put("count", count);
                    node.setAttributes(attr);
                    node.setIsParent(true);
                } else {
                    node.setIsParent(false);
                }
                attr.put("s", 1);
                node.setAttributes(attr);
                treeList.add(node);
                mapTree.put(id, node);
            } else {
                tree = null; // pid为空, 节点为根节点
            }
        }
        // Parents are resolved only after every match is in mapTree. A match whose parent is also
        // a match is therefore appended to that existing node instead of having a new parent node
        // built for it.
        for (ZTreeNode treeNode : treeList) {
            getParentTreeNode(treeNode.getId(), mapTree);
        }
        return tree;
    }

    /**
     * 方法描述：递归查询所有该节点的父节点
     *
     * @param id      需要解析的树节点id
     * @param mapTree 树节点生成的map集合
     */
    private void getParentTreeNode(String id, Map<String, ZTreeNode> mapTree) {
        // Walks up one level per call. A parent already in mapTree gets the child appended and the
        // walk stops there. Otherwise a new parent node holding only this child is stored under
        // parentId, and the walk continues from it.
        ZTreeNode parentNode = new ZTreeNode();
        LookupHiberarchyDTO dto = sysLookupHiberarchyDao.getNodeById(id); //查询本身
        String parentId = dto.getParentId(); //查询父id
        parentNode.setId(parentId);
        parentNode.setOpen(true);
        // A parentId of "-1" ends the walk without adding any node.
        if ("-1".equals(parentId)) {
            return;
        }
        if (mapTree.containsKey(parentId)) { // map中已包含父节点
            ZTreeNode existNode = mapTree.get(parentId);
            existNode.setIsParent(true);
            existNode.getChildren().add(mapTree.get(id)); //添加子节点
            return;
        } else {
            LookupHiberarchyDTO pdto = sysLookupHiberarchyDao.getNodeById(parentId); //查询父节点本身
            // If the parent id has no row, the walk stops and the child stays in mapTree with no
            // parent node.
            if (pdto == null || pdto.equals("")) {
                return;
            }
            parentNode.setText(pdto.getTypeValue());
            parentNode.setIsParent(true);
            parentNode.set_parentId(pdto.getParentId());
            List<ZTreeNode> child = new ArrayList<ZTreeNode>();
            child.add(mapTree.get(id));
            parentNode.setChildren(child);
            mapTree.put(parentId, parentNode); //添加父节点
            if ("-1".equals(id)) { //根节点
                return;
            }
            getParentTreeNode(parentId, mapTree); //递归
        }
    }

    //查询层级码字段值是否存在，返回记录数
    public int searchBylookuptype(String lookuptype) {
        // Returns the DAO's record count for the given lookuptype value, so 0 means no row has it.
        int count = sysLookupHiberarchyDao.exitlookuptype(lookuptype);
        return count;
    }

    public List<LookupHiberarchyDTO> searchTopBylookuptype(String lookuptype) {
        // Plain pass-through to the DAO, like searchNextBylookuptype below, with no logging or
        // error wrapping.
        return sysLookupHiberarchyDao.searchTopBylookuptype(lookuptype);
    }


    public List<LookupHiberarchyDTO> searchNextBylookuptype(String pid) {
        return sysLookupHiberarchyDao.searchNextBylookuptype(pid);
    }
}
