/*
 * Manages stored data-source records and mirrors them into Redis under the key
 * "<id>.dynamic.database". Reads turn each row's connectInfo bytes into a UTF-8 string, URL-decode
 * it, parse the JSON into a DataBase and combine it with the row through PojoUtil.copyProperties.
 * Callers therefore see the connection fields next to the row's own fields. Save, update and
 * delete each change the table and set or remove the matching cache entry, and load can fill the
 * cache with enabled rows at startup. Every Redis use borrows a ShardedJedis from the sentinel
 * pool and returns it in a finally block.
 */
package ixrano.platform6.msystem.connectcenter.database.service.impl;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.properties.PlatformProperties;
import ixrano.platform6.core.redis.JedisSentinelPool;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.sfn.intercept.SelfDefined;
import ixrano.platform6.core.sfn.intercept.SelfDefinedQuery;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.connectcenter.database.dao.DataBaseDao;
import ixrano.platform6.msystem.connectcenter.database.dto.DataBase;
import ixrano.platform6.msystem.connectcenter.database.service.DataBaseService;

import java.net.URLDecoder;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import redis.clients.jedis.ShardedJedis;

/**
 * @desp DataBase
 */
@Service
public class DataBaseServiceImpl implements DataBaseService {
	private static Logger logger = LoggerFactory.getLogger(DataBaseServiceImpl.class);
    @Autowired
    DataBaseDao dataBaseDao;

	@Autowired
	private JedisSentinelPool jedisSentinelPool;

	@Override
	public List<DataBase> selectDataBaseList(DataBase parm) {
		return dataBaseDao.selectList(parm);
	}

	/**
	 * 加载到缓存
	 */
	@PostConstruct
	public void load(){
		//是否初始化加载目标DataBase到缓存
		if (!Boolean.valueOf(PlatformProperties.getProperty("platform.cache.initLoad"))) return;
		// Reached only when platform.cache.initLoad reads as true for Boolean.valueOf (any case).
		// A missing or other value skips the whole load.
		logger.info("开始加载目标【DataBase】......");
		ShardedJedis jedis = jedisSentinelPool.getResource();
		int size = 0;
		try {
		//取出所有数据库数据
		DataBase parm = new DataBase();
		// Only rows with isUsed "1" are cached.
		parm.setIsUsed("1");//启用的
		List<DataBase> list = dataBaseDao.selectList(parm);
		for (DataBase dataBase : list){
			// If a row's connectInfo fails to decode or parse, the row is logged at debug level
			// and skipped, and the other rows still load. size counts only the rows that were
			// written.
			try {
				byte[] b = dataBase.getConnectInfo();
				String dataSourceInfo = new String(b, "UTF-8");
				dataSourceInfo = URLDecoder.decode(dataSourceInfo,"UTF-8");
				DataBase ds = JsonHelper.getInstance().readValue(dataSourceInfo, DataBase.class);

				//把dataBase中所有属性值都复制过来，不循环复制了
				PojoUtil.copyProperties(dataBase,ds,true);

				//写缓存
				jedis.set(dataBase.getId()+".dynamic.database", JsonHelper.getInstance().writeValueAsString(dataBase));
				size++;
			} catch (Exception e) {
				logger.debug(e.getMessage());
			}
		}
		} finally {
			// Returning the borrowed connection in finally keeps the pool from draining when the
			// query or a write throws.
			jedisSentinelPool.returnResource(jedis);
		}
		logger.info("目标【DataBase】总长度="+size);
		logger.info("目标【DataBase】加载完成。");
	}


	
	/**
	 * Returns true when at least one enabled record has classId equal to id.
	 */
	@Override
	public boolean isParentNodeOfDoDataBase(String id) {
		DataBase parm = new DataBase();
		parm.setClassId(id);
		parm.setIsUsed("1");//启用的
		return dataBaseDao.selectList(parm).size()!=0;
	}

	@Override
	public DataBase getDataBase(String id) {
		// A page setting pending on this thread would otherwise paginate the primary-key select.
		// It is taken off here and put back in finally, so the caller's next paged query still
		// gets it.
		Page temp = PageHelper.LOCAL_PAGE.get();
		if (temp != null) {
			PageHelper.LOCAL_PAGE.remove();;
		}
		DataBase dataSource = new DataBase();
		try {
			dataSource = dataBaseDao.selectByPrimaryKey(id);
			// A missing row and any decoding failure both give null. The failure is also logged
			// with its stack trace.
			if (dataSource==null) return null;

			byte[] b = dataSource.getConnectInfo();
			String dataSourceInfo = new String(b, "UTF-8");
			dataSourceInfo = URLDecoder.decode(dataSourceInfo,"UTF-8");
			DataBase ds = JsonHelper.getInstance().readValue(dataSourceInfo, DataBase.class);
			PojoUtil.copyProperties(dataSource,ds,true);

		} catch (Exception e) {
			logger.error("获取数据源出错："+e.getMessage(),e);
			return null;
		} finally {
			PageHelper.LOCAL_PAGE.set(temp);
		}

		return dataSource;
	}

    @Override
    public int updateDataBase(DataBase data) {
		ShardedJedis jedis = jedisSentinelPool.getResource();
		try {
		// Flags the record in Redis as being updated before the table changes. This method does
		// not clear the flag.
		jedis.set(data.getId()+".dynamic.update.status", "1");
		DataBase old = dataBaseDao.selectByPrimaryKey(data.getId());
		//记录修改前的日志
		SysLogUtil.log4Update(data, old);
        PojoUtil.setSysProperties(data, PlatformConstant.OpType.update);
		// After copyProperties with data, old is the object that is both cached and passed to
		// updateByPrimaryKeyWithBLOBs, so the cache and the table receive the same state.
		PojoUtil.copyProperties(old, data, true);
		//更新缓存
		jedis.set(old.getId()+".dynamic.database", JsonHelper.getInstance().writeValueAsString(old));
		return dataBaseDao.updateByPrimaryKeyWithBLOBs(old);
		} finally {
			jedisSentinelPool.returnResource(jedis);
		}
    }

	/**
	 * 分页查询
	 * @param queryReqBean
	 * @return
	 */
	@Override
	public QueryRespBean<DataBase> searchDataBaseByPage(QueryReqBean<DataBase> queryReqBean,String sfnConditions,String Orderby) {

		try {
			DataBase searchParams = queryReqBean.getSearchParams();
			// Turns the free-form sfnConditions into SQL bound to the table alias t1 used by the
			// mapper query.
			SelfDefinedQuery sdc = new SelfDefinedQuery(sfnConditions, "t1");
			SelfDefined sfnSql = sdc.parseSql();
			//启用分页插件
			PageHelper.startPage(queryReqBean.getPageParameter());
			// PageHelper.startPage must stay directly before this call, because the page setting
			// applies to the next query run on this thread.
			Page<DataBase> dataList = dataBaseDao.searchDataBaseByPage(searchParams, sfnSql, Orderby);
			Page<DataBase> result = new Page<DataBase>();

            QueryRespBean<DataBase> queryRespBean = new QueryRespBean<DataBase>();

			// Each row's connectInfo is decoded and merged the same way as in getDataBase. A
			// failure on any row aborts the whole search.
			for (int i =0; i< dataList.size();i++){
				DataBase ds = dataList.get(i);

				byte[] b = ds.getConnectInfo();
				String dataSourceInfo = new String(b, "UTF-8");
				dataSourceInfo = URLDecoder.decode(dataSourceInfo,"UTF-8");
				DataBase ds0 = JsonHelper.getInstance().readValue(dataSourceInfo, DataBase.class);
				PojoUtil.copyProperties(ds,ds0,true);

				result.add(ds);
			}
			// The decoded rows are gathered in a fresh Page, and copyProperties with the query's
			// dataList is applied to it before it is returned as the result.
			PojoUtil.copyProperties(result, dataList, true);
            queryRespBean.setResult(result);

            return queryRespBean;

		} catch (Exception e) {
			logger.error("searchDataBaseByPage出错：" , e);
			// Any failure, including a malformed connectInfo, reaches the caller as a DaoException
			// carrying the original cause.
			throw new DaoException(e.getMessage(), e);
		}
	}

    @Override
    public int saveDataBase(DataBase data) {
		// The record is tied to the current session's application before the system fields are
		// filled for an insert.
		String sysApplicationId = SessionHelper.getApplicationId();
		data.setSysApplicationId(sysApplicationId);
		PojoUtil.setSysProperties(data, PlatformConstant.OpType.insert);
    	int result = dataBaseDao.insert(data);
		//记录日志
		SysLogUtil.log4Insert(data);
		//写缓存
		ShardedJedis jedis = jedisSentinelPool.getResource();
		// The cache receives the bean as inserted, after the row and the insert log are written.
		// The returned value is the insert's count.
		try {
			jedis.set(data.getId()+".dynamic.database", JsonHelper.getInstance().writeValueAsString(data));
		} finally {
			jedisSentinelPool.returnResource(jedis);
		}
        return result;
    }

	/**
	 * 根据主键删除数据
	 * @param id 主键
	 */
	@Override
	public void deleteDataBaseById(String id) throws Exception {
		// A null or empty id is rejected before any table or cache access.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		}

		try {
			dataBaseDao.deleteByPrimaryKey(id);
			//删除缓存
			ShardedJedis jedis = jedisSentinelPool.getResource();
			try {
				// The cache entry is removed only after the row delete succeeds. An error from
				// either step is logged and rethrown.
				jedis.del(id+".dynamic.database");
			} finally {
				jedisSentinelPool.returnResource(jedis);
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
			throw e;
		}
	}

}
