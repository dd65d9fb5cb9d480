/*
 * Manages subject records through SysDbSubjectDao: it creates, updates and deletes them, writing a
 * SysLogUtil entry for each change, and builds ZTreeNode trees from them. Inserts assign a fresh
 * id from ComUtil.getId and system properties before writing. Updates merge the incoming DTO onto
 * the stored row and reject a write that touches no rows. Deleting by ids cascades through
 * SysDbEntityService and SysDbRelationshipService before the subject goes. Trees are built either
 * downward from a parent id to a depth limit, or, for search, upward from each match through a
 * shared map of nodes.
 */
package ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.service;

import ixrano.platform6.api.commonselect.ZTreeNode;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.dto.SysDbRelationshipDTO;
import ixrano.platform6.msystem.rowdataauthorization.sysdbrelationship.service.SysDbRelationshipService;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dao.SysDbEntityDao;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dao.SysDbSubjectDao;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dto.SysDbEntityDTO;
import ixrano.platform6.msystem.rowdataauthorization.sysdbsubject.dto.SysDbSubjectDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysDbSubjectService implements Serializable {
	private static final Logger LOGGER = LoggerFactory
			.getLogger(SysDbSubjectService.class);
	private static final long serialVersionUID = 1L;
	@Autowired
	private SysDbSubjectDao sysDbSubjectDao;
	/**
	 * Used only by deleteSysDbSubjectById, to remove the entity rows tied to a subject before the
	 * subject row itself.
	 */
	@Autowired
	private SysDbEntityDao sysDbEntityDaoSub;
	@Autowired
	private SysDbRelationshipService sysDbRelationshipService;

	@Autowired
	private SysDbEntityService sysDbEntityService;

	public SysDbSubjectDTO getSysDbSubjectDTOById(String id) throws Exception {
		SysDbSubjectDTO dto = this.sysDbSubjectDao.getNodeById(id);
		if (dto != null) {
			SysLogUtil.log4Query(dto);
		}
		return dto;
	}

	/**
	 * Same lookup and query log as getSysDbSubjectDTOById but with no checked exception, for the
	 * update and delete paths; returns null when no row matches.
	 */
	private SysDbSubjectDTO findById(String id) {
		SysDbSubjectDTO dto = this.sysDbSubjectDao.getNodeById(id);
		if (dto != null) {
			SysLogUtil.log4Query(dto);
		}
		return dto;
	}

	public String insertSysDbSubject(SysDbSubjectDTO dto) throws Exception {
		try {
			// The id is set before system properties and the insert, so the returned id is the one
			// stored.
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			this.sysDbSubjectDao.insertSysDbSubject(dto);
			if (dto != null) {
				SysLogUtil.log4Insert(dto);
			}
			return id;
		} catch (Exception e) {
			LOGGER.error("insertSysDbSubject出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Every DTO gets its own id, system properties and insert log before the single batch insert;
	 * the DAO's count is returned.
	 */
	public int insertSysDbSubjectList(List<SysDbSubjectDTO> dtoList) throws Exception {
		List<SysDbSubjectDTO> demo = new ArrayList();
		for (SysDbSubjectDTO dto : dtoList) {
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			if (dto != null) {
				SysLogUtil.log4Insert(dto);
			}
			demo.add(dto);
		}
		try {
			return this.sysDbSubjectDao.insertSysDbSubjectList(demo);
		} catch (Exception e) {
			LOGGER.error("insertSysDbSubjectList出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	public int updateSysDbSubject(SysDbSubjectDTO dto) throws Exception {
		// The stored row is read before dto is changed, so the update log can compare the new
		// values with the old.
		SysDbSubjectDTO old = findById(dto.getId());
		SysLogUtil.log4Update(dto, old);
		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old, dto, true);
		// The merged stored object old, not dto, is what gets written.
		int ret = this.sysDbSubjectDao.updateSysDbSubjectSensitive(old);
		// A zero-row update is raised as a DaoException rather than returned as a count.
		if (ret == 0) {
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}

	/**
	 * Unlike the single update, this sets no system properties and writes no log; the list goes to
	 * the DAO as given.
	 */
	public int updateSysDbSubjectList(List<SysDbSubjectDTO> dtoList) throws Exception {
		try {
			return this.sysDbSubjectDao.updateSysDbSubjectList(dtoList);
		} catch (Exception e) {
			LOGGER.error("updateSysDbSubjectList出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	public int deleteSysDbSubjectById(String id) throws Exception {
		// Thrown before the try block, so a null or empty id surfaces as a plain Exception, not a
		// DaoException.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try {
			// Logged first, while the row can still be read.
			SysLogUtil.log4Delete(this.findById(id));
			sysDbEntityDaoSub.deleteSysDbEntityByMianId(id);
			return this.sysDbSubjectDao.deleteSysDbSubjectById(id);
		} catch (Exception e) {
			LOGGER.error("deleteSysDbSubjectById出错：", e);
			e.printStackTrace();
			throw new DaoException(e.getMessage(), e);
		}
	}

	/**
	 * Deletes in dependency order: each entity's relationships, then the entity, then the subject.
	 * Returns the number of subject rows removed. An exception stops
	 * the loop at the failing id.
	 */
	public int deleteSysDbSubjectByIds(String[] ids) throws Exception {
		int result = 0;
		for (String id : ids) {
			List<SysDbEntityDTO> sysDbEntityDTOs = sysDbEntityService.findEntityDtoBySubjectId(id);
			for (SysDbEntityDTO entitydto : sysDbEntityDTOs) {
				List<SysDbRelationshipDTO> sysDbRelationshipDTOs = sysDbRelationshipService.findRelationshipDtosByTableId(entitydto.getId());
				for (SysDbRelationshipDTO rDto : sysDbRelationshipDTOs) {
					sysDbRelationshipService.deleteSysDbRelationshipById(rDto.getId());
				}
				sysDbEntityService.deleteSysDbEntityById(entitydto.getId());
			}

			result += deleteSysDbSubjectById(id);
		}

		return result;
	}

	/**
	 * No log is written and a DAO failure is rethrown as is, not wrapped.
	 */
	public int deleteSysDbSubjectList(List<String> idlist) throws Exception {
		try {
			return this.sysDbSubjectDao.deleteSysDbSubjectList(idlist);
		} catch (Exception e) {
			LOGGER.error("deleteSysDbSubjectList出错：", e);
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Each call lowers level by one and a call made with zero returns null, so level 2 gives
	 * children and grandchildren, with the grandchildren's children left null; a negative level
	 * never reaches zero and the walk runs until no node has children.
	 */
	public List<ZTreeNode> getSysDbSubjectByPid(String parentId, int level, String orgIdentity) {

		List<ZTreeNode> tree = new ArrayList<>();
		if (level == 0)// 根据层级控制节点
			return null;
		level--;
		List<Map<String, Object>> subTrees = this.sysDbSubjectDao.getSysDbSubjectByPid(parentId, orgIdentity);
		for (Map<String, Object> map : subTrees) {
			ZTreeNode node = new ZTreeNode();
			// uncapitalize turns these keys into pid, id and name; a missing key or null value
			// throws NullPointerException.
			node.set_parentId(map.get(StringUtils.uncapitalize("Pid")).toString());
			String id = map.get(StringUtils.uncapitalize("Id")).toString();
			// The recursion uses the child row's own orgIdentity, not the caller's.
			String orgIdentityChild = map.get("orgIdentity").toString();
			node.setId(id);
			node.setOpen(true);
			node.setText(map.get(StringUtils.uncapitalize("Name")).toString());
			HashMap<String, Object> attr = new HashMap<String, Object>(1);
			// childCount decides both isParent and whether to recurse.
			Integer count = Integer.valueOf(map.get("childCount").toString());
			attr.put("count", count);
			node.setAttributes(attr);
			if (count>0){
				node.setIsParent(true);
				node.setChildren(getSysDbSubjectByPid(id, level, orgIdentityChild));
			}else{
				node.setIsParent(false);
			}
			tree.add(node);
		}
		return tree;
	}

	/**
	 * The result list itself stays empty, or becomes null when a match has no pid; the built tree
	 * is left in mapTree, keyed by node id.
	 */
	public List<ZTreeNode> searchSysDbSubject(String text, Map<String, ZTreeNode> mapTree) {
		List<ZTreeNode> tree = new ArrayList<>();
		List<Map<String, Object>> searchNodes = this.sysDbSubjectDao.searchSysDbSubject(text);
		//获取到满足查询条件的而所有节点
		List<ZTreeNode> treeList = new ArrayList<>(searchNodes.size());
		//获取检索信息
		for (Map<String, Object> map : searchNodes) {
			HashMap<String, Object> attr = new HashMap<>(1);
			ZTreeNode node = new ZTreeNode();
			String id = map.get(StringUtils.uncapitalize("Id")).toString();
			node.setId(id);
			node.setOpen(true);
			node.setText(map.get(StringUtils.uncapitalize("Name")).toString());
			// Only matches with a non-empty pid are kept for linking upward.
			if (null != map.get(StringUtils.uncapitalize("Pid")) && !"".equals(map.get(StringUtils.uncapitalize("Pid")))){
				node.set_parentId(map.get(StringUtils.uncapitalize("Pid")).toString());
				if (Integer.valueOf(map.get("childCount").toString())>0) {
					Integer count = Integer.valueOf(map.get("childCount").toString());
					attr.put("count",count);
					node.setAttributes(attr);
					node.setIsParent(true);
				}else{
					node.setIsParent(false);
				}
				// The s attribute marks a node as a direct search hit, unlike the ancestors added
				// later.
				attr.put("s",1);
				node.setAttributes(attr);
				treeList.add(node);
				//查询到的节点放入mapTree中
				mapTree.put(id,node);
			}else{
				tree = null;
			}
		}
		// Linking starts only after every match is in mapTree, so a match that is also another
		// match's ancestor is reused, not duplicated.
		for (ZTreeNode treeNode : treeList) {
			getParentTreeNode(treeNode.getId(),mapTree);
		}
		return tree;
	}

	/**
	 * 设置树的父子关系
	 * @param id 子节点id
	 * @param mapTree 所有节点
	 */
	private void getParentTreeNode(String id, Map<String, ZTreeNode> mapTree) {
		// Walks from a node up to the root, marked by pid -1. If the parent is already in mapTree,
		// the node is appended to its children and the walk stops; otherwise the parent is loaded,
		// stored with this node as its only child, and the walk goes on from it. Example: matches
		// C and D under B, B under A, A's pid -1: C creates B with [C], then A with [B]; D then
		// finds B and is appended.
		ZTreeNode parentNode= new ZTreeNode();
		SysDbSubjectDTO dto = this.sysDbSubjectDao.getNodeById(id);
		String parentId = dto.getPid();
		parentNode.setId(parentId);
		parentNode.setOpen(true);
		//根节点
		if("-1".equals(parentId)){
			return;
		}
		//存在
		if (mapTree.containsKey(parentId)){
			ZTreeNode existNode = mapTree.get(parentId);
			existNode.setIsParent(true);
			existNode.getChildren().add(mapTree.get(id));
			return;
		}
		SysDbSubjectDTO pdto =  this.sysDbSubjectDao.getNodeById(parentId);
		if (null != pdto && !"".equals(pdto)){
			parentNode.setText(pdto.getName());
			parentNode.setIsParent(true);
			parentNode.set_parentId(pdto.getPid());
			List<ZTreeNode> child = new ArrayList<>();
			child.add(mapTree.get(id));
			parentNode.setChildren(child);
			mapTree.put(parentId, parentNode);
			if (!"-1".equals(id)){
				getParentTreeNode(parentId, mapTree);
			}
		}
	}

}
