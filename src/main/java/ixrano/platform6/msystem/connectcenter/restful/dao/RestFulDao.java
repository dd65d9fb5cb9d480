/*
 * MyBatis mapper for the RestFul table. It provides paged and plain searches, lookup by id, and
 * single or batch insert, update and delete.
 */
package ixrano.platform6.msystem.connectcenter.restful.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.connectcenter.restful.dto.RestFulDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * @desp RestFul表
 */
@MyBatisRepository
public interface RestFulDao {

    /**
     * Returns a Page so that a preceding PageHelper.startPage can apply. The search bean reaches
     * the SQL as bean and the ordering as P_OrderBy.
     */
    Page<RestFulDTO> searchRestFulByPage ( @Param("bean") RestFulDTO bean, @Param("P_OrderBy")String orderBy );
    
    Page<RestFulDTO> searchRestFulByPageOr ( @Param("bean") RestFulDTO bean, @Param("P_OrderBy")String orderBy );

    List<RestFulDTO> searchRestFul(RestFulDTO bean);
    
    RestFulDTO findRestFulById(@Param("id") String id);

    int insertRestFul(RestFulDTO bean);
    
    int insertRestFulList(List<RestFulDTO> dtoList);
    
    int updateRestFulSensitive(RestFulDTO bean);
    
    int updateRestFulAll(RestFulDTO bean);
    
    /**
     * The list is bound under the name dtoList, while insertRestFulList's unnamed list goes under
     * MyBatis's default name.
     */
    int updateRestFulList(@Param("dtoList") List<RestFulDTO> dtoList);
    
    int deleteRestFulById(String id);

    int deleteRestFulList(List<String> idList);
}
