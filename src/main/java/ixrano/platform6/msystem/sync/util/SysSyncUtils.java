/*
 * Copies lookup dictionary data by id from the current datasource into the one named by
 * datasource_id. syncData reads each requested lookup type with its type translations, its lookup
 * values and their translations, then hands the set to syncLookupcode. syncLookupcode switches the
 * dynamic datasource, upserts every row and clears the switch. Each upsert looks the row up by id
 * in the target and inserts it when absent. Otherwise it copies the target's version onto the
 * source DTO and runs a sensitive update.
 */
package ixrano.platform6.msystem.sync.util;

import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.LookupDTO;
import ixrano.platform6.api.syslookup.dto.LookupTlDTO;
import ixrano.platform6.api.syslookup.dto.LookupTypeDTO;
import ixrano.platform6.api.syslookup.dto.LookupTypeTlDTO;
import ixrano.platform6.core.dao.dynamicdatasource.Dbs;
import ixrano.platform6.msystem.lookup.lookuptl.dao.LookupTlDao;
import ixrano.platform6.msystem.lookup.lookuptype.dao.LookupDao;
import ixrano.platform6.msystem.lookup.lookuptype.dao.LookupTypeDao;
import ixrano.platform6.msystem.lookup.lookuptypetl.dao.LookupTypeTlDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class SysSyncUtils {

	@Autowired
	private SysLookupAPI sysLookupAPI;

	@Autowired
	private LookupTypeDao lookupTypeDao;
	
	@Autowired
	private LookupTypeTlDao lookupTypeTlDao;

	@Autowired
	private LookupDao lookupDao;

	@Autowired
	private LookupTlDao lookupTlDao;
		

	/**
	 * 主数据同步方法
	 * 
	 * @param syncData
	 *            参数
	 * @param appId
	 *            appID
	 */
	public void syncData(String datasource_id, Map<String, String> syncData, String appId) {
		// Both keys must be present: a missing sysDataType fails on equals and a missing
		// sysDataIds fails on split, each with a NullPointerException.
		String sysDataType = syncData.get("sysDataType");
		String sysDataIds = syncData.get("sysDataIds");
		// For example "t1,t2" gives two type ids, synced one after the other, each in its own
		// switch and clear of the datasource.
		String[] idArray = sysDataIds.split(",");

		// 同步字典表
		if (sysDataType.equals("lookupcode")) {
			for (String typeId : idArray) {
				// These reads run before Dbs.setDbType, so they use whichever datasource is
				// current when syncData is called.
				LookupTypeDTO sysLookupType = lookupTypeDao.findSysLookupTypeById(typeId);
				List<LookupTypeTlDTO> sysLookupTypeTlList = lookupTypeTlDao.findSysLookupTypeTlByTypeId(typeId);

				List<LookupDTO> sysLookupList = lookupDao.findSysLookupByPid(typeId);
				List<LookupTlDTO> sysLookupTlList = new ArrayList<>();
				// Translations are gathered per lookup value and flattened into one list for the
				// target writes.
				for (LookupDTO sysLookup : sysLookupList) {
					List<LookupTlDTO> tempList = lookupTlDao.findSysLookupTlByLookUpId(sysLookup.getId());
					for(LookupTlDTO temp:tempList){
						sysLookupTlList.add(temp);
					}
				}

				// 字典表主表
				syncLookupcode(datasource_id, sysLookupType, sysLookupTypeTlList, sysLookupList, sysLookupTlList);
			}
		}

		if (sysDataType.equals("xxx")) {
		}

	}

	/**
	 * 同步字典表
	 * 
	 * @param sysLookupType
	 * @param sysLookupTypeTlList
	 * @param sysLookupList
	 */
	private void syncLookupcode(String datasource_id, LookupTypeDTO sysLookupType, List<LookupTypeTlDTO> sysLookupTypeTlList, List<LookupDTO> sysLookupList, List<LookupTlDTO> sysLookupTlList) {

		// Every find, insert and update below runs against datasource_id until Dbs.clear at the
		// end.
		Dbs.setDbType(datasource_id);
		// 处理字典表
		LookupTypeDTO oldSysLookupType = lookupTypeDao.findSysLookupTypeById(sysLookupType.getId());
		if (oldSysLookupType == null) {
			lookupTypeDao.insertSysLookupType(sysLookupType);
		} else {
			// Carries the target row's own version into the update instead of the version read
			// from the source.
			sysLookupType.setVersion(oldSysLookupType.getVersion());
			lookupTypeDao.updateSysLookupTypeSensitive(sysLookupType);
		}
		// Order is types, then type translations, then values, then value translations, so rows
		// read by a parent id are written after that parent.
		for (LookupTypeTlDTO sysLookupTypeTl : sysLookupTypeTlList) {
			LookupTypeTlDTO oldSysLookupTypeTl = lookupTypeTlDao.findSysLookupTypeTlById(sysLookupTypeTl.getId());
			if (oldSysLookupTypeTl == null) {
				lookupTypeTlDao.insertSysLookupTypeTl(sysLookupTypeTl);
			} else {
				sysLookupTypeTl.setVersion(oldSysLookupTypeTl.getVersion());
				lookupTypeTlDao.updateSysLookupTypeTlSensitive(sysLookupTypeTl);
			}
		}

		// 处理字典表值
		for (LookupDTO sysLookup : sysLookupList) {
			LookupDTO oldSysLookup = lookupDao.findSysLookupById(sysLookup.getId());
			if (oldSysLookup == null) {
				lookupDao.insertSysLookup(sysLookup);
			} else {
				sysLookup.setVersion(oldSysLookup.getVersion());
				lookupDao.updateSysLookupSensitive(sysLookup);
			}
		}
		for (LookupTlDTO sysLookupTl : sysLookupTlList) {
			LookupTlDTO oldSysLookupTl = lookupTlDao.findSysLookupTlById(sysLookupTl.getId());
			if (oldSysLookupTl == null) {
				lookupTlDao.insertSysLookupTl(sysLookupTl);
			} else {
				sysLookupTl.setVersion(oldSysLookupTl.getVersion());
				lookupTlDao.updateSysLookupTlSensitive(sysLookupTl);
			}
		}

		Dbs.clear();

	}

}
