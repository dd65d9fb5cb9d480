package ixrano.platform6.msystem.connectcenter.servlet.service;

import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.msystem.connectcenter.servlet.dto.ServletDTO;

import java.util.List;
import java.util.Map;

/**
 * Servlet信息表 接口
 */
public interface ServletService {

    //分页条件查询ServletByPage（and方式）
    QueryRespBean<ServletDTO> searchServletByPage(QueryReqBean<ServletDTO> queryReqBean, String orderBy) throws Exception;

    //分页条件查询ServletByPage（or方式）
    QueryRespBean<ServletDTO> searchServletByPageOr(QueryReqBean<ServletDTO> queryReqBean, String orderBy) throws Exception;

    //简单条件查询
    List<ServletDTO> searchServlet(QueryReqBean<ServletDTO> queryReqBean) throws Exception;

    //按照id获取ServletDTO，返回单条数据
    ServletDTO queryServletByPrimaryKey(String id) throws Exception;

    //新建ServletDTO记录
    String insertServlet(ServletDTO servlet) throws Exception;

    //批量插入ServletDTO记录
    int insertServletList(List<ServletDTO> servletList) throws Exception;

    //按主键修改Servlet
    int updateServlet(ServletDTO servlet) throws Exception;

    //按主键修改ServletSensitive
    int updateServletSensitive(ServletDTO servlet) throws Exception;

    //servlet测试接口
    String testServlet(ServletDTO servlet) throws Exception;

    //servlet调用接口
    String execServlet(String id, Map<String, Object> inParams, Map<String, Object> outParams) throws Exception;

    //批量修改ServletDTO记录
    int updateServletList(List<ServletDTO> servletList) throws Exception;

    //按照id删除ServletDTO记录
    int deleteServletById(String id) throws Exception;

    //按照id列表批量删除ServletDTO记录
    int deleteServletByIds(String[] ids) throws Exception;

    //按照id批量删除ServletDTO记录
    int deleteServletList(List<String> ids) throws Exception;

}
