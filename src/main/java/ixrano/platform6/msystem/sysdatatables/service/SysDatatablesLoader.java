/*
 * Cache loader that stores every dynamic table row in the cache with its columns attached.
 * loader() queries the table DAO with no filter, fetches each table's columns through
 * SysDatatableColumnsService by the table id, sets them on the row and inserts the row through
 * BaseCacheManager.
 */
package ixrano.platform6.msystem.sysdatatables.service;

import ixrano.platform6.api.sysdatatables.dto.SysDatatableColumnsDTO;
import ixrano.platform6.api.sysdatatables.dto.SysDatatablesDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheManager;
import ixrano.platform6.core.redisCacheManager.RedisCacheLoader;
import ixrano.platform6.msystem.sysdatatables.dao.SysDatatablesDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SysDatatablesLoader extends RedisCacheLoader<SysDatatablesDTO, List<SysDatatablesDTO>>{
	
	@Autowired
	private SysDatatablesDao dao;
	
	@Autowired
    private SysDatatableColumnsService serviceSub;
	
	@Autowired
	private BaseCacheManager baseCacheManager;

	@Override
	public Class registerLoaderMapper() {
		return null;
	}
	
	@Override
	public void loader() {
		List<SysDatatablesDTO> lists = dao.findColumnsByMap(null);
		for (SysDatatablesDTO sysDatatablesDTO : lists) {
			// A failure on one table prints its stack trace and the loop moves on, so the
			// remaining tables are still cached.
			try {
				List<SysDatatableColumnsDTO> collist = serviceSub.querySysDatatableColumnsByPid(sysDatatablesDTO.getId());
				sysDatatablesDTO.setColumnsDTOs(collist);
				baseCacheManager.insertCache(sysDatatablesDTO);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


}
