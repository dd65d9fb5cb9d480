package ixrano.platform6.msystem.connectcenter.servlet.dao;

import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.msystem.connectcenter.servlet.dto.ServletDTO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Servlet信息表 数据层接口
 */
@MyBatisRepository
public interface ServletDao {

    //简单条件查询（and方式）
    Page<ServletDTO> searchServletByPage(@Param(value = "bean") ServletDTO servlet, @Param(value = "P_OrderBy") String orderBy);

    //简单条件查询（or方式）
    Page<ServletDTO> searchServletByPageOr(@Param(value = "bean") ServletDTO servlet, @Param(value = "P_OrderBy") String orderBy);

    //简单条件查询（不分页）
    List<ServletDTO> searchServlet(ServletDTO servlet);

    //按照id查询ServletDTO，返回单条数据
    ServletDTO findServletById(@Param(value = "id") String id);

    //新建ServletDTO记录
    int insertServlet(ServletDTO servlet);

    //批量插入ServletDTO记录
    int insertServletList(List<ServletDTO> servletList);

    //按主键修改（更新所有属性非空数据）
    int updateServletSensitive(ServletDTO servlet);

    //按主键修改（更新所有属性数据）
    int updateServletAll(ServletDTO servlet);

    //批量修改ServletDTO记录
    int updateServletList(@Param(value = "dtoList") List<ServletDTO> servletList);

    //按照id删除ServletDTO记录
    int deleteServletById(String id);

    //按照id列表批量删除ServletDTO记录
    int deleteServletList(List<String> ids);

}
