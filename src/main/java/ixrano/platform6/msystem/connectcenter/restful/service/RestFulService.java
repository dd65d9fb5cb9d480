package ixrano.platform6.msystem.connectcenter.restful.service;

import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.connectcenter.restful.dto.RestFulDTO;

import java.util.List;
import java.util.Map;

public interface RestFulService {
    /**
     * 根据传入的查询条件和分页条件返回单表数据VO
     *
     * @param queryReqBean
     * @param sfnConditions
     * @return
     */
    QueryRespBean<RestFulDTO> searchRestFulByPage(QueryReqBean<RestFulDTO> queryReqBean, String sfnConditions) throws Exception;

    /**
     * 根据传入的查询条件或集合和分页条件返回数据VO
     *
     * @param queryReqBean
     * @param sfnConditions
     * @return
     */
    QueryRespBean<RestFulDTO> searchRestFulByPageOr(QueryReqBean<RestFulDTO> queryReqBean, String sfnConditions) throws Exception;

    /**
     * 根据传入的查询条件返回查询所有数据VO
     *
     * @param queryReqBean
     * @return
     */
    List<RestFulDTO> searchRestFul(QueryReqBean<RestFulDTO> queryReqBean) throws Exception;
    
    /**
     * 根据主键获取RestFul对象
     * 
     * @param id
     * @return RestFulDTO
     * @throws Exception
     */
    RestFulDTO queryRestFulByPrimaryKey(String id) throws Exception;

    /**
     * 新增RestFul
     *
     * @param bean
     */
    String insertRestFul(RestFulDTO bean) throws Exception;
    
    /**
     * 批量新增RestFul
     *
     * @param dtoList
     */
    int insertRestFulList(List<RestFulDTO> dtoList) throws Exception;

    /**
     * 修改RestFul
     * @param bean
     * @return
     */
    int updateRestFul(RestFulDTO bean) throws Exception;
    
    /**
     * 修改RestFul
     *
     * @param bean
     */
    int updateRestFulSensitive(RestFulDTO bean) throws Exception;

	/**
	 * 测试RestFul
	 * 
	 * @param bean
	 * @return 
	 */
	String testRestFul(RestFulDTO bean) throws Exception;

	/**
	 * 执行RestFul
	 */
	String execRestFul(String id, Map<String, Object> params, Object body, Map<String, Object> header) throws Exception;
    
	/**
     * 批量修改RestFul
     *
     * @param dtoList
     */
    int updateRestFulList(List<RestFulDTO> dtoList) throws Exception;

    /**
     * 主键删除RestFul
     *
     * @param id
     */
    int deleteRestFulById(String id) throws Exception;

    /**
     * 主键删除RestFul
     *
     * @param ids
     */
    int deleteRestFulByIds(String[] ids) throws Exception;

    /**
     * 根据主键集合删除数据
     *
     * @param idList
     */
    int deleteRestFulList(List<String> idList) throws Exception;

}
