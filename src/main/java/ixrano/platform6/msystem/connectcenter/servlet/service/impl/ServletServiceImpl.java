/*
 * Stores and reads definitions of HTTP endpoints through ServletDao, and can call a stored or
 * supplied endpoint with a GET request. The read methods decode each row's connectInfo bytes as
 * UTF-8, URL-decode them, parse the result as JSON into a ServletDTO and copy it onto the row.
 * They then turn the param JSON into a map and a comma-joined list of names. The write methods
 * stamp system properties and log through SysLogUtil; updates first load the stored row and merge
 * the incoming DTO into it. Many failures are logged and rethrown wrapped in DaoException.
 */
package ixrano.platform6.msystem.connectcenter.servlet.service.impl;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.client.RestClientFilters;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.connectcenter.servlet.dao.ServletDao;
import ixrano.platform6.msystem.connectcenter.servlet.dto.ServletDTO;
import ixrano.platform6.msystem.connectcenter.servlet.service.ServletService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.jboss.resteasy.plugins.providers.RegisterBuiltin;
import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ServletServiceImpl implements ServletService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ServletServiceImpl.class);
    /**
     * Built once when the class loads, with RESTEasy's built-in providers plus the client filters
     * registered by the RestClientFilters bean.
     */
    static ResteasyProviderFactory providerFactory = null;

    static {
        providerFactory = new ResteasyProviderFactory();
        RegisterBuiltin.register(providerFactory);
        // The static initializer needs SpringFactory to return a RestClientFilters bean at the
        // moment the class is loaded.
        RestClientFilters restClientFilters = SpringFactory.getBean(RestClientFilters.class);
        restClientFilters.registerClientFilters(providerFactory);
    }

    @Autowired
    private ServletDao servletDao;

    @Override
    public QueryRespBean<ServletDTO> searchServletByPage(QueryReqBean<ServletDTO> queryReqBean, String oderby) throws Exception {
        try {
            // Paging is set up just before the DAO call so that the query issued next is the one
            // that returns a Page.
            PageHelper.startPage(queryReqBean.getPageParameter());
            ServletDTO searchParams = queryReqBean.getSearchParams();
            Page<ServletDTO> dataList = this.servletDao.searchServletByPage(searchParams, oderby);
            QueryRespBean<ServletDTO> queryRespBean = new QueryRespBean<ServletDTO>();

            for (int i = 0; i < dataList.size(); i++) {
                ServletDTO ds = dataList.get(i);
                // connectInfo holds URL-encoded JSON as bytes, so it is decoded in three steps:
                // bytes to a UTF-8 string, URL decoding, then JSON parsing. A null array makes the
                // String constructor throw, which the catch below turns into a DaoException.
                byte[] b = ds.getConnectInfo();
                String dataSourceInfo = new String(b,"UTF-8");
                dataSourceInfo = URLDecoder.decode(dataSourceInfo, "UTF-8");
                ServletDTO ds0 = JsonHelper.getInstance().readValue(dataSourceInfo,ServletDTO.class);
                // Fills the row object ds from the decoded JSON. The first argument is the object
                // kept and returned, as in the update methods, which save their first argument
                // after the same call.
                PojoUtil.copyProperties(ds, ds0, true);
                //解析参数 字符转对象
                if(ds.getParam() != null){
                    // param is a JSON object. For example, {"a":"1","b":"2"} gives a map with two
                    // entries and a paramName of "a,b", in the map's iteration order.
                    Map<String, Object> paramMap = JsonHelper.getInstance().readValue(ds.getParam(), HashMap.class);
                    StringBuffer paramNameBuffer = new StringBuffer();
                    for (Map.Entry<String, Object> entrty : paramMap.entrySet()) {
                        paramNameBuffer.append(entrty.getKey()).append(",");
                    }
                    // Guards the empty-map case. There lastIndexOf(",") would be -1, substring(0,
                    // -1) would throw, and so no paramName is set.
                    if (paramNameBuffer.length() > 0) {
                        String paramName = paramNameBuffer.toString().substring(0, paramNameBuffer.lastIndexOf(","));
                        ds.setParamName(paramName);
                    }
                    ds.setParamMap(paramMap);
                }
            }
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchServletByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Works like searchServletByPage, but the rows come from the DAO's searchServletByPageOr
     * query.
     */
    @Override
    public QueryRespBean<ServletDTO> searchServletByPageOr(QueryReqBean<ServletDTO> queryReqBean, String oderby) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            ServletDTO searchParams = queryReqBean.getSearchParams();
            Page<ServletDTO> dataList = this.servletDao.searchServletByPageOr(searchParams, oderby);
            QueryRespBean<ServletDTO> queryRespBean = new QueryRespBean<ServletDTO>();

            for (int i = 0; i < dataList.size(); i++) {
                ServletDTO ds = dataList.get(i);
                byte[] b = ds.getConnectInfo();
                String dataSourceInfo = new String(b,"UTF-8");
                dataSourceInfo = URLDecoder.decode(dataSourceInfo, "UTF-8");
                ServletDTO ds0 = JsonHelper.getInstance().readValue(dataSourceInfo,ServletDTO.class);
                PojoUtil.copyProperties(ds, ds0, true);
                //解析参数 字符转对象
                if(ds.getParam() != null){
                    Map<String, Object> paramMap = JsonHelper.getInstance().readValue(ds.getParam(), HashMap.class);
                    StringBuffer paramNameBuffer = new StringBuffer();
                    for (Map.Entry<String, Object> entrty : paramMap.entrySet()) {
                        paramNameBuffer.append(entrty.getKey()).append(",");
                    }
                    if (paramNameBuffer.length() > 0) {
                        ds.setParamName(paramNameBuffer.substring(0, paramNameBuffer.lastIndexOf(",")));
                    }
                    ds.setParamMap(paramMap);
                }
            }
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchServletByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * The unpaged variant: it decodes rows in the same way and returns the DAO list itself rather
     * than a QueryRespBean.
     */
    @Override
    public List<ServletDTO> searchServlet(QueryReqBean<ServletDTO> queryReqBean) throws Exception {
        try {
            ServletDTO searchParams = queryReqBean.getSearchParams();
            List<ServletDTO> dataList = servletDao.searchServlet(searchParams);
            for (int i = 0; i < dataList.size(); i++) {
                ServletDTO ds = dataList.get(i);
                byte[] b = ds.getConnectInfo();
                String dataSourceInfo = new String(b,"UTF-8");
                dataSourceInfo = URLDecoder.decode(dataSourceInfo, "UTF-8");
                ServletDTO ds0 = JsonHelper.getInstance().readValue(dataSourceInfo,ServletDTO.class);
                PojoUtil.copyProperties(ds, ds0, true);
                //解析参数 字符转对象
                if(ds.getParam() != null){
                    Map<String, Object> paramMap = JsonHelper.getInstance().readValue(ds.getParam(), HashMap.class);
                    StringBuffer paramNameBuffer = new StringBuffer();
                    for (Map.Entry<String, Object> entrty : paramMap.entrySet()) {
                        paramNameBuffer.append(entrty.getKey()).append(",");
                    }
                    if (paramNameBuffer.length() > 0) {
                        ds.setParamName(paramNameBuffer.substring(0, paramNameBuffer.lastIndexOf(",")));
                    }
                    ds.setParamMap(paramMap);
                }
            }
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchServlet出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public ServletDTO queryServletByPrimaryKey(String id) throws Exception {
        try {
            ServletDTO dto = this.servletDao.findServletById(id);
            // A missing row returns null without logging or throwing; execServlet relies on this
            // to report an unknown service id.
            if (dto == null) return null;

            byte[] b = dto.getConnectInfo();
            String dataSourceInfo = new String(b,"UTF-8");
            dataSourceInfo = URLDecoder.decode(dataSourceInfo, "UTF-8");
            ServletDTO ds = JsonHelper.getInstance().readValue(dataSourceInfo,ServletDTO.class);
            PojoUtil.copyProperties(dto, ds, true);


            //解析参数 字符转对象
            if(dto.getParam() != null) {
                Map<String, Object> paramMap = JsonHelper.getInstance().readValue(dto.getParam(), HashMap.class);
                StringBuffer paramNameBuffer = new StringBuffer();
                for (Map.Entry<String, Object> entrty : paramMap.entrySet()) {
                    paramNameBuffer.append(entrty.getKey()).append(",");
                }
                if (paramNameBuffer.length() > 0) {
                    dto.setParamName(paramNameBuffer.substring(0, paramNameBuffer.lastIndexOf(",")));
                }
                dto.setParamMap(paramMap);
            }
            // A query log entry is written only for a row that was found and decoded.
            SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("queryServletByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Always returns "1" on success, whatever count the DAO reports. The id is left as the caller
     * set it, unlike insertServletList.
     */
    @Override
    public String insertServlet(ServletDTO dto) throws Exception {
        try {
            // The application id comes from the current session and overwrites any value the
            // caller put in the DTO.
            String sysApplicationId = SessionHelper.getApplicationId();
            dto.setSysApplicationId(sysApplicationId);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            this.servletDao.insertServlet(dto);
            SysLogUtil.log4Insert(dto);
            return "1";
        } catch (Exception e) {
            LOGGER.error("insertServlet出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int insertServletList(List<ServletDTO> dtoList) throws Exception {
        // The input DTOs are mutated and collected into a new list. Each one gets a fresh id from
        // ComUtil.getId() and insert-time system properties.
        List<ServletDTO> demo = new ArrayList<>();
        // This loop runs outside the try block, so a failure here reaches the caller unwrapped and
        // unlogged.
        for (ServletDTO dto : dtoList) {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            demo.add(dto);
        }
        try {
            return this.servletDao.insertServletList(demo);
        } catch (Exception e) {
            LOGGER.error("insertServletList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int updateServlet(ServletDTO dto) throws Exception {

        // Loads the stored row and logs the change before any stamping, so the update log compares
        // the caller's fields with the stored ones. No try block is used, so DAO errors reach the
        // caller unwrapped.
        ServletDTO old = this.findById(dto.getId());
        SysLogUtil.log4Update(dto, old);
        // Update properties are stamped on dto before the merge so that they are copied onto old
        // along with the caller's fields.
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        PojoUtil.copyProperties(old, dto, true);
        // All columns of the merged old row are written. A count of 0 is reported as stale data.
        int ret = this.servletDao.updateServletAll(old);
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }

    @Override
    public int updateServletSensitive(ServletDTO dto) throws Exception {
        try {
            // Same load, log, stamp and merge sequence as updateServlet, but it is saved with
            // updateServletSensitive. The 0-count DaoException is caught below and wrapped again,
            // keeping its message.
            ServletDTO old = this.findById(dto.getId());
            SysLogUtil.log4Update(dto, old);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count = this.servletDao.updateServletSensitive(old);
            if (count == 0) {
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            LOGGER.error("updateServletSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int updateServletList(List<ServletDTO> dtoList) throws Exception {
        try {
            // The list is passed straight to the DAO with no system-property stamping and no
            // update log.
            return this.servletDao.updateServletList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateServletList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int deleteServletById(String id) throws Exception {
        // A null or empty id is rejected before any DAO access, with a plain Exception rather than
        // a DaoException.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            // The stored row is read and logged before the delete, so the log records what was
            // removed.
            SysLogUtil.log4Delete(this.findById(id));
            return servletDao.deleteServletById(id);
        } catch (Exception e) {
            LOGGER.error("deleteServletById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public int deleteServletByIds(String[] ids) throws Exception {
        int result = 0;
        // Sums the per-id counts. The first id that throws ends the loop, and later ids are not
        // attempted.
        for (String id : ids) {

            result += this.deleteServletById(id);
        }
        return result;
    }

    @Override
    public int deleteServletList(List<String> idlist) throws Exception {
        try {
            // Unlike the other DAO wrappers, this one rethrows the original exception unwrapped
            // and writes no delete log.
            return this.servletDao.deleteServletList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteServletList出错：", e);
            throw e;
        }
    }

    /**
     * Plain lookup with no decoding and no query log. It returns whatever the DAO returns,
     * including null.
     */
    private ServletDTO findById(String id) throws Exception {
        try {
            ServletDTO dto = this.servletDao.findServletById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    @Override
    public String testServlet(ServletDTO dto) throws Exception {
        // Returns the HTTP status code as a string. Connection or I/O errors are logged and
        // rethrown instead of being returned.
        String resCode = "500";
        HttpURLConnection conn = null;
        try {
            // paramMap must not be null, since size() is called on it.
            Map<String, Object> paraMap = dto.getParamMap();
            String url = dto.getUrl();
            String params = "";

            if (paraMap.size() > 0) {
                if (url.indexOf("?") > -1) {
                    String urlPre = url.substring(0, url.indexOf("?") + 1);
                    String urlNext = url.substring(url.indexOf("?") + 1, url.length());
                    String[] paramArr = urlNext.split("&");
                    for (int ii = 0; ii < paramArr.length; ii++) {
                        // Splitting with limit 2 keeps any further "=" inside the value. A pair
                        // with no "=" gets an empty value, so "flag" becomes "flag=".
                        String key = paramArr[ii].split("=", 2)[0];
                        String value = paramArr[ii].indexOf("=") > -1 ? paramArr[ii].split("=", 2)[1] : "";
                        if (ii > 0) {
                            urlPre += "&";
                        }
                        urlPre += key + "=" + URLEncoder.encode(value, "UTF-8");
                    }
                    url = urlPre + "&";
                } else {
                    url += "?";
                }
            }
            for (Map.Entry<String, Object> entry : paraMap.entrySet()) {
                // Each value is cast to String before encoding, so a non-String value throws
                // ClassCastException.
                url += entry.getKey() + "=" + URLEncoder.encode((String) entry.getValue(), "UTF-8") + "&";
                params += entry.getKey() + "=" + (entry.getValue()) + "&";
            }
            if (paraMap.size() > 0) {
                // Removes the single trailing "&" left by the loop, when at least one parameter
                // was appended.
                url = url.substring(0, url.length() - 1);
                params = params.substring(0, params.length() - 1);
            }
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setRequestMethod("GET");
            // 最大30s
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.connect();

            resCode = conn.getResponseCode() + "";
        } catch (Exception e) {
            LOGGER.error("testServlet出错：", e);
            throw e;
        } finally {
            if (conn != null) {
                // Runs on success and on failure, so the connection is released either way.
                conn.disconnect();
            }
        }
        return resCode;
    }

    @Override
    public String execServlet(String serviceId, Map<String, Object> paramMap, Map<String, Object> VariableMap) throws Exception {
        String resCode = "500";
        HttpURLConnection conn = null;
        try {
            // Reuses the decoding lookup, which also writes a query log entry for the service.
            ServletDTO servletDTO = queryServletByPrimaryKey(serviceId);
            if (servletDTO == null) {
                throw new Exception("服务不存在：" + serviceId);
            }

            String url = servletDTO.getUrl();
            // Placeholders like {name} are filled from VariableMap before the query-string
            // handling, so substituted text inside an existing query string is then re-encoded
            // with the other values.
            url = parseUrl(url, VariableMap);
            String params = "";

            // Same query-string rebuilding as testServlet. paramMap must not be null, and its
            // values must be Strings.
            if (paramMap.size() > 0) {
                if (url.indexOf("?") > -1) {
                    String urlPre = url.substring(0, url.indexOf("?") + 1);
                    String urlNext = url.substring(url.indexOf("?") + 1, url.length());
                    String[] paramArr = urlNext.split("&");
                    for (int ii = 0; ii < paramArr.length; ii++) {
                        String key = paramArr[ii].split("=", 2)[0];
                        String value = paramArr[ii].indexOf("=") > -1 ? paramArr[ii].split("=", 2)[1] : "";
                        if (ii > 0) {
                            urlPre += "&";
                        }
                        urlPre += key + "=" + URLEncoder.encode(value, "UTF-8");
                    }
                    url = urlPre + "&";
                } else {
                    url += "?";
                }
            }
            for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                url += entry.getKey() + "=" + URLEncoder.encode((String) entry.getValue(), "UTF-8") + "&";
                params += entry.getKey() + "=" + (entry.getValue()) + "&";
            }
            if (paramMap.size() > 0) {
                url = url.substring(0, url.length() - 1);
                params = params.substring(0, params.length() - 1);
            }
            URL uri = new URL(url);
            conn = (HttpURLConnection) uri.openConnection();
            conn.setRequestMethod("GET");
            // 最大10s
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            conn.connect();

            //TODO 处理返回参数
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 获取相应内容体
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                String line = "";
                // Reads and discards the whole response body; only the status code is used.
                while ((line = br.readLine()) != null) {
                    ;
                }
                // The message shows the stored URL with its placeholders, not the substituted URL
                // that was requested.
                resCode = "状态码：" + String.valueOf(conn.getResponseCode()) + " 请求：" + servletDTO.getUrl() + " 有效";
            } else if (conn.getResponseCode() >= 300) {
                throw new Exception("HTTP 请求失败, 状态码是： " + conn.getResponseCode());
            }

        } catch (Exception e) {
            LOGGER.error("execServlet出错：", e);
            throw e;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return resCode;
    }

    /**
     * 解析url
     */
    private String parseUrl(String url, Map<String, Object> varMap) {

        if (url.indexOf("{") > -1) {
            String urlPre = url.substring(0, url.indexOf("{"));
            // Uses the first "}" in the whole URL, so it expects the first "}" to come after the
            // first "{".
            String urlPostfix = url.substring(url.indexOf("}") + 1, url.length());
            String varStr = url.substring(url.indexOf("{"), url.indexOf("}") + 1);
            varStr = varStr.replaceAll("\\{", "").replaceAll("\\}", "");
            Object var = varMap.get(varStr);
            url = urlPre + var + urlPostfix;
        }
        // Recursion ends only once the URL has no "{" left, so a substituted value that itself
        // contains "{" gets processed again.
        if (url.indexOf("{") > -1) {
            return parseUrl(url, varMap);
        } else {
            return url;
        }
    }

}
