/*
 * Manages stored REST service definitions and calls the services they describe. The read methods
 * load rows through RestFulDao, decode each row's connectInfo bytes (UTF-8 text, URL-decoded, then
 * parsed as JSON) into the row, and expand its param and header JSON into maps. The write and
 * delete methods stamp system properties, write SysLogUtil audit entries and mostly rethrow
 * failures as DaoException. testRestFul and execRestFul resolve the target url, add session and
 * signature headers, and pass the request to the static get and post helpers. Those helpers build
 * one Resteasy client per call on the providerFactory that is set up once at class load.
 */
package ixrano.platform6.msystem.connectcenter.restful.service.impl;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.EncryptUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.rest.client.RestClientFilters;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.connectcenter.restful.dao.RestFulDao;
import ixrano.platform6.msystem.connectcenter.restful.dto.RestFulDTO;
import ixrano.platform6.msystem.connectcenter.restful.service.RestFulService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.jboss.resteasy.client.jaxrs.ResteasyClient;
import org.jboss.resteasy.client.jaxrs.ResteasyClientBuilder;
import org.jboss.resteasy.client.jaxrs.ResteasyWebTarget;
import org.jboss.resteasy.plugins.providers.RegisterBuiltin;
import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class RestFulServiceImpl implements RestFulService {
    private static final Logger LOGGER = LoggerFactory.getLogger(RestFulServiceImpl.class);


    /**
     * Shared by every client that get and post build, so the built-in and platform filters
     * registered at class load apply to each outgoing request.
     */
    static ResteasyProviderFactory providerFactory=null;
    static{
        // This runs when the class loads and fetches RestClientFilters from SpringFactory, so the
        // Spring context must already be available then, or class initialisation fails.
        providerFactory = new ResteasyProviderFactory();
        RegisterBuiltin.register(providerFactory);
        RestClientFilters restClientFilters=SpringFactory.getBean(RestClientFilters.class);
        restClientFilters.registerClientFilters(providerFactory);
    }
    @Autowired
    private RestFulDao restFulDao;

    /**
     * Pages the DAO query and returns the page with each row's stored JSON expanded; any failure
     * is logged and rethrown as DaoException.
     */
    @Override
    public QueryRespBean<RestFulDTO> searchRestFulByPage(QueryReqBean<RestFulDTO> queryReqBean, String oderby) throws Exception {
        try {
            // Called directly before the DAO query so that the page parameters apply to that query
            // and its result comes back as a Page.
            PageHelper.startPage(queryReqBean.getPageParameter());
            RestFulDTO searchParams = queryReqBean.getSearchParams();
            Page<RestFulDTO> dataList = restFulDao.searchRestFulByPage(searchParams, oderby);
            QueryRespBean<RestFulDTO> queryRespBean = new QueryRespBean<RestFulDTO>();
            for (int i = 0; i < dataList.size(); i++) {
                RestFulDTO ds = dataList.get(i);
                // A row whose connectInfo is null makes new String throw, and this surfaces as a
                // DaoException from the catch below.
                byte[] b=ds.getConnectInfo();
                String dataSourceInfo=new String(b,"UTF-8");
                // connectInfo holds URL-encoded JSON, so the bytes are first read as UTF-8 text
                // and then decoded (for example %7B becomes { and + becomes a space) before
                // Jackson-style parsing into a RestFulDTO.
                dataSourceInfo= URLDecoder.decode(dataSourceInfo, "UTF-8");
                RestFulDTO ds0 = JsonHelper.getInstance().readValue(dataSourceInfo, RestFulDTO.class);
                // Merges the decoded fields into the row itself, which is why param and header are
                // read from ds rather than ds0 afterwards.
                PojoUtil.copyProperties(ds, ds0,true);
                if(ds.getParam()!=null) {
                    // Example: param {"a":1,"b":2} yields paramMap {a=1,b=2} and paramName "a,b";
                    // the order follows HashMap iteration, not the order in the JSON.
                    Map<String,Object> paramMap =  JsonHelper.getInstance().readValue(ds.getParam(), HashMap.class);
                    StringBuffer paramNameBuffer=new StringBuffer();
                    for (Map.Entry<String, Object> entrty : paramMap.entrySet()) {
                        paramNameBuffer.append(entrty.getKey()).append(",");
                    }
                    // An empty object {} leaves the buffer empty, so paramName is left unset
                    // rather than set to ""; lastIndexOf strips only the trailing comma.
                    if(paramNameBuffer.length()>0) {
                        String paramName = paramNameBuffer.toString().substring(0, paramNameBuffer.lastIndexOf(","));
                        ds.setParamName(paramName);
                    }
                    ds.setParamMap(paramMap);
                }
                if(ds.getHeader()!=null) {
                    Map<String,Object> headerMap =  JsonHelper.getInstance().readValue(ds.getHeader(), HashMap.class);
                    ds.setHeaderMap(headerMap);
                }
            }
            // The rows were changed in place, so the Page keeps its paging totals while holding
            // the expanded rows.
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchRestFulByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
    /**
     * Same decoding as searchRestFulByPage but runs the DAO's searchRestFulByPageOr query; its
     * error log reuses the searchRestFulByPage text.
     */
    @Override
    public QueryRespBean<RestFulDTO> searchRestFulByPageOr(QueryReqBean<RestFulDTO> queryReqBean, String oderby) throws Exception {
        try {
            PageHelper.startPage(queryReqBean.getPageParameter());
            RestFulDTO searchParams = queryReqBean.getSearchParams();
            Page<RestFulDTO> dataList = restFulDao.searchRestFulByPageOr(searchParams, oderby);
            QueryRespBean<RestFulDTO> queryRespBean = new QueryRespBean<RestFulDTO>();
            for (int i = 0; i < dataList.size(); i++) {
                RestFulDTO ds = dataList.get(i);
                byte[] b=ds.getConnectInfo();
                String dataSourceInfo=new String(b,"UTF-8");
                dataSourceInfo= URLDecoder.decode(dataSourceInfo, "UTF-8");
                RestFulDTO ds0 = JsonHelper.getInstance().readValue(dataSourceInfo, RestFulDTO.class);
                PojoUtil.copyProperties(ds, ds0,true);
                if(ds.getParam()!=null) {
                    Map<String,Object> paramMap =  JsonHelper.getInstance().readValue(ds.getParam(), HashMap.class);
                    StringBuffer paramNameBuffer=new StringBuffer();
                    for (Map.Entry<String, Object> entrty : paramMap.entrySet()) {
                        paramNameBuffer.append(entrty.getKey()).append(",");
                    }
                    if(paramNameBuffer.length()>0) {
                        ds.setParamName(paramNameBuffer.substring(0, paramNameBuffer.lastIndexOf(",")));
                    }
                    ds.setParamMap(paramMap);
                }
                if(ds.getHeader()!=null) {
                    Map<String,Object> headerMap =  JsonHelper.getInstance().readValue(ds.getHeader(), HashMap.class);
                    ds.setHeaderMap(headerMap);
                }
            }
            queryRespBean.setResult(dataList);
            return queryRespBean;
        } catch (Exception e) {
            LOGGER.error("searchRestFulByPage出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }
    /**
     * Unpaged form of the same search: no PageHelper call, and the plain list of expanded rows is
     * returned.
     */
    @Override
    public List<RestFulDTO> searchRestFul(QueryReqBean<RestFulDTO> queryReqBean) throws Exception {
        try {
            RestFulDTO searchParams = queryReqBean.getSearchParams();
            List<RestFulDTO> dataList = restFulDao.searchRestFul(searchParams);
            for (int i = 0; i < dataList.size(); i++) {
                RestFulDTO ds = dataList.get(i);
                byte[] b=ds.getConnectInfo();
                String dataSourceInfo=new String(b,"UTF-8");
                dataSourceInfo= URLDecoder.decode(dataSourceInfo, "UTF-8");
                RestFulDTO ds0 = JsonHelper.getInstance().readValue(dataSourceInfo, RestFulDTO.class);
                PojoUtil.copyProperties(ds, ds0,true);
                if(ds.getParam()!=null) {
                    Map<String,Object> paramMap =  JsonHelper.getInstance().readValue(ds.getParam(), HashMap.class);
                    StringBuffer paramNameBuffer=new StringBuffer();
                    for (Map.Entry<String, Object> entrty : paramMap.entrySet()) {
                        paramNameBuffer.append(entrty.getKey()).append(",");
                    }
                    if(paramNameBuffer.length()>0) {
                        ds.setParamName(paramNameBuffer.substring(0, paramNameBuffer.lastIndexOf(",")));
                    }
                    ds.setParamMap(paramMap);
                }
                if(ds.getHeader()!=null) {
                    Map<String,Object> headerMap =  JsonHelper.getInstance().readValue(ds.getHeader(), HashMap.class);
                    ds.setHeaderMap(headerMap);
                }
            }
            return dataList;
        } catch (Exception e) {
            LOGGER.error("searchRestFul出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Loads one row by id, applies the same connectInfo, param and header expansion, and records a
     * query audit entry; returns null without logging when no row exists.
     */
    @Override
    public RestFulDTO queryRestFulByPrimaryKey(String id) throws Exception {
        try {
            RestFulDTO dto = this.restFulDao.findRestFulById(id);
            if (dto == null) {
                return null;
            }
            byte[] b=dto.getConnectInfo();
            String dataSourceInfo=new String(b,"UTF-8");
            dataSourceInfo= URLDecoder.decode(dataSourceInfo, "UTF-8");
            RestFulDTO ds = JsonHelper.getInstance().readValue(dataSourceInfo, RestFulDTO.class);
            PojoUtil.copyProperties(dto, ds,true);
            if(dto.getParam()!=null) {
                Map<String,Object> paramMap =  JsonHelper.getInstance().readValue(dto.getParam(), HashMap.class);
                StringBuffer paramNameBuffer=new StringBuffer();
                for (Map.Entry<String, Object> entrty : paramMap.entrySet()) {
                    paramNameBuffer.append(entrty.getKey()).append(",");
                }
                if(paramNameBuffer.length()>0) {
                    dto.setParamName(paramNameBuffer.substring(0, paramNameBuffer.lastIndexOf(",")));
                }
                dto.setParamMap(paramMap);
            }
            if(dto.getHeader()!=null) {
                Map<String,Object> headerMap =  JsonHelper.getInstance().readValue(dto.getHeader(), HashMap.class);
                dto.setHeaderMap(headerMap);
            }
            // Only reached for a found row, so misses leave no query log entry.
            SysLogUtil.log4Query(dto);
            return dto;
        } catch (Exception e) {
            LOGGER.error("queryRestFulByPrimaryKey出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Ties the new row to the current session's application id before stamping insert properties,
     * then writes an insert audit entry; returns the constant "1" on success.
     */
    @Override
    public String insertRestFul(RestFulDTO dto) throws Exception {
        try {
            String sysApplicationId = SessionHelper.getApplicationId();
            dto.setSysApplicationId(sysApplicationId);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            this.restFulDao.insertRestFul(dto);
            SysLogUtil.log4Insert(dto);
            return "1";
        } catch (Exception e) {
            LOGGER.error("insertRestFul出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Each DTO gets a fresh ComUtil id and insert properties, and the DAO returns the count it
     * inserted; failures during this preparation loop are not wrapped in DaoException, only the
     * DAO call is.
     */
    @Override
    public int insertRestFulList(List<RestFulDTO> dtoList) throws Exception {
        List<RestFulDTO> demo = new ArrayList();
        for (RestFulDTO dto : dtoList) {
            String id = ComUtil.getId();
            dto.setId(id);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
            demo.add(dto);
        }
        try {
            return this.restFulDao.insertRestFulList(demo);
        } catch (Exception e) {
            LOGGER.error("insertRestFulList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }

    }

    /**
     * Loads the stored row, logs the change against it, then merges the incoming fields into the
     * stored row and writes the whole row back.
     */
    @Override
    public int updateRestFul(RestFulDTO dto) throws Exception {
        RestFulDTO old = findById(dto.getId());
        // The audit entry is taken before the merge, while old still holds the stored values to
        // compare against.
        SysLogUtil.log4Update(dto, old);
        PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
        // old is the row that gets written, so fields absent from dto keep their stored values,
        // depending on how PojoUtil treats the third argument.
        PojoUtil.copyProperties(old, dto, true);
        int ret = this.restFulDao.updateRestFulAll(old);
        // A zero count is turned into an error asking for the update to be redone; this method has
        // no catch, so the DaoException reaches the caller unwrapped.
        if (ret == 0) {
            throw new DaoException("数据失效，请重新更新");
        }
        return ret;
    }
    /**
     * Same merge as updateRestFul but calls the DAO's sensitive update and wraps every failure.
     */
    @Override
    public int updateRestFulSensitive(RestFulDTO dto) throws Exception {
        try {
            RestFulDTO old = findById(dto.getId());
            SysLogUtil.log4Update(dto, old);
            PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
            PojoUtil.copyProperties(old, dto, true);
            int count=this.restFulDao.updateRestFulSensitive(old);
            if(count==0){
                throw new DaoException("数据失效，请重新更新");
            }
            return count;
        } catch (Exception e) {
            LOGGER.error("updateRestFulSensitive出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Passes the list straight to the DAO with no system properties and no audit entries.
     */
    @Override
    public int updateRestFulList(List<RestFulDTO> dtoList) throws Exception {
        try {
            return this.restFulDao.updateRestFulList(dtoList);
        } catch (Exception e) {
            LOGGER.error("updateRestFulList出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Writes a delete audit entry from the stored row and then deletes it, returning the DAO's row
     * count.
     */
    @Override
    public int deleteRestFulById(String id) throws Exception {
        // Null or "" fails fast with a plain Exception, thrown outside the try so it is not
        // wrapped as DaoException.
        if (StringUtils.isEmpty(id)) {
            throw new Exception("删除失败！传入的参数主键为null");
        }
        try {
            SysLogUtil.log4Delete(findById(id));
            return this.restFulDao.deleteRestFulById(id);
        } catch (Exception e) {
            LOGGER.error("deleteRestFulById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Sums the counts of single deletes, so each id also gets its own audit entry; an empty array
     * returns 0, and a failure stops the loop without this method undoing earlier deletions.
     */
    @Override
    public int deleteRestFulByIds(String[] ids) throws Exception {
        int result = 0;
        for (String id : ids) {
            result += deleteRestFulById(id);
        }
        return result;
    }

    /**
     * Unlike the other write methods, this rethrows the original exception instead of wrapping it.
     */
    @Override
    public int deleteRestFulList(List<String> idlist) throws Exception {
        try {
            return this.restFulDao.deleteRestFulList(idlist);
        } catch (Exception e) {
            LOGGER.error("deleteRestFulList出错：", e);
            throw e;
        }
    }

    /**
     * Returns the raw row without decoding connectInfo or expanding param and header; it serves as
     * the audit baseline and merge target for updates and deletes.
     */
    private RestFulDTO findById(String id) throws Exception {
        try {
            RestFulDTO dto = this.restFulDao.findRestFulById(id);
            return dto;
        } catch (Exception e) {
            LOGGER.error("findById出错：", e);
            throw new DaoException(e.getMessage(), e);
        }
    }

    /**
     * Sends a trial request built from an unsaved definition and returns the JSON response as a
     * string; a request method other than POST or GET sends nothing and returns "{}".
     */
    @Override
    public String testRestFul(RestFulDTO dto) throws Exception {
        JSONObject jSONObject=new JSONObject();
        try {
            String url=dto.getUrl();
            // A url such as url:/orders/list,svc:crm splits on the comma, then each part on its
            // colon, giving path /orders/list and code crm; the path is then appended to
            // RestClientConfig.getRestHost(crm).
            if(url.indexOf("url:")>-1){
                String[] urlArr=url.split(",");
                String newUrl=urlArr[0].split(":")[1];
                String serviceCode=urlArr[1].split(":")[1];
                if(StringUtils.isEmpty(newUrl)){
                    throw new Exception("url为空值");
                }
                if(StringUtils.isEmpty(serviceCode)){
                    throw new Exception("serviceCode为空值");
                }
                url= RestClientConfig.getRestHost(serviceCode)+newUrl;
            }

            Map<String, Object> headers=dto.getHeaderMap()==null?new HashMap<String, Object>():dto.getHeaderMap();
            // Here these three headers always overwrite any values the definition supplies;
            // execRestFul only adds them when they are missing.
            headers.put("SessionId", ContextCommonHolder.getCookeMid());
            headers.put("Basic",RestClientConfig.username);
            headers.put("Sign", EncryptUtil.MD5(RestClientConfig.username+":"+RestClientConfig.password));
            // For POST, paramType text sends paramText and any other type sends the raw param
            // string; both use the application/json media type.
            if("POST".equals(dto.getRequestMethod())){
                if("text".equals(dto.getParamType())){
                    jSONObject= post(url,headers,dto.getParamText(),"application/json");
                }else {
                    jSONObject= post(url,headers,dto.getParam(),"application/json");
                }

            }else if("GET".equals(dto.getRequestMethod())){
                jSONObject=get(url,headers);
            }
        } catch (Exception e) {
            LOGGER.error("testRestFul出错：", e);
            throw e;
        }
        return jSONObject.toJSONString();
    }

    /**
     * Runs a saved definition by id: loads and expands it, resolves the url and its {name}
     * placeholders from VariableMap, adds default headers, and posts paramMap or paramTextValue,
     * or issues a GET.
     */
    @Override
    public String execRestFul(String serviceId,Map<String,Object> paramMap,Object paramTextValue,Map<String,Object> VariableMap) throws Exception {
        JSONObject jSONObject=new JSONObject();
        try {
            // Reuses the public lookup, so each call also writes a query audit entry and needs
            // connectInfo to decode.
            RestFulDTO restFulDTO=this.queryRestFulByPrimaryKey(serviceId);
            if (restFulDTO == null) {
                throw new Exception("服务不存在：" + serviceId);
            }
            String url=restFulDTO.getUrl();
            if(url.indexOf("url:")>-1){
                String[] urlArr=url.split(",");
                String newUrl=urlArr[0].split(":")[1];
                String serviceCode=urlArr[1].split(":")[1];
                if(StringUtils.isEmpty(newUrl)){
                    throw new Exception("url为空值");
                }
                if(StringUtils.isEmpty(serviceCode)){
                    throw new Exception("serviceCode为空值");
                }
                url= RestClientConfig.getRestHost(serviceCode)+newUrl;
            }

            // Placeholders are replaced only after the host prefix is resolved, so the host
            // returned for the service code may itself contain {name} placeholders.
            url=parseUrl(url,VariableMap);

            Map<String, Object> headers=restFulDTO.getHeaderMap()==null?new HashMap<String, Object>():restFulDTO.getHeaderMap();
            // Headers already stored with the definition win over these defaults.
            if(!headers.containsKey("SessionId")) {
                headers.put("SessionId", ContextCommonHolder.getCookeMid());
            }
            if(!headers.containsKey("Basic")) {
                headers.put("Basic", RestClientConfig.username);
            }
            if(!headers.containsKey("Sign")) {
                headers.put("Sign", EncryptUtil.MD5(RestClientConfig.username + ":" + RestClientConfig.password));
            }
            // The caller's arguments supply the body here, not the stored param or paramText; both
            // still go out as application/json.
            if("POST".equals(restFulDTO.getRequestMethod())){
                if("text".equals(restFulDTO.getParamType())){
                    jSONObject= post(url,headers,paramTextValue,"application/json");
                }else {
                    jSONObject= post(url,headers,paramMap,"application/json");
                }
            }else if("GET".equals(restFulDTO.getRequestMethod())){
                jSONObject=get(url,headers);
            }
        } catch (Exception e) {
            LOGGER.error("testRestFul出错：", e);
            throw e;
        }
        return jSONObject.toJSONString();
    }

    // Replaces each {name} placeholder in the url with the matching value from varMap
    private String parseUrl(String url, Map<String, Object> varMap){

        // Replaces the first {…} pair per call and recurses while a { remains; for example
        // /a/{id}/b/{k} with id=7 and k=x becomes /a/7/b/{k}, then /a/7/b/x.
        if(url.indexOf("{")>-1){
            String urlPre=url.substring(0,url.indexOf("{"));
            String urlPostfix=url.substring(url.indexOf("}")+1,url.length());
            String varStr=url.substring(url.indexOf("{"),url.indexOf("}")+1);
            varStr=varStr.replaceAll("\\{","").replaceAll("\\}","");
            Object var=varMap.get(varStr);
            url=urlPre+var+urlPostfix;
        }
        if(url.indexOf("{")>-1){
            return parseUrl( url,  varMap);
        }else{
            return url;
        }
    }

    /**
     * Builds a new client on the shared providerFactory, sends a GET with every header entry, and
     * reads the body as a fastjson JSONObject; that needs a JSONObject reader among the registered
     * providers.
     */
    public static JSONObject get(String url,Map<String, Object> headers)  throws Exception {
        ResteasyClient client=null;
        Response response = null;
        try {
        client = new ResteasyClientBuilder().providerFactory(providerFactory).build();
        ResteasyWebTarget target = client.target(url);
        Invocation.Builder builder = target.request();
        // A null or empty map sends the request with no extra headers.
        if (null != headers && !headers.isEmpty()) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
            response = builder.get();
            // A null response skips to the empty JSONObject returned at the end.
            if (response != null) {
                JSONObject jsonObject=response.readEntity(JSONObject.class);
                LOGGER.info("http get result:{}", JSON.toJSONString(jsonObject));
                return jsonObject;
            }
        } catch (Exception e) {
            LOGGER.error("client.get() Error, url:{}", url);
            LOGGER.error("client.get() Error", e);
            throw e;
        } finally {
            // The response and client are closed on every path, including after the return above;
            // a failed response close is only logged, so the client still gets closed.
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e2) {
                    LOGGER.error("client.close() Error", e2);
                }
            }
            if (client != null) {
                client.close();
            }
        }
        return new JSONObject();
    }
    /**
     * Mirrors get but sends entity with the given media type; the log lines reuse the http get
     * result text.
     */
    public static JSONObject post(String url,Map<String, Object> headers, Object entity,String mediaType) throws Exception{
        // Logs the full entity at info level before the request is sent.
        LOGGER.info("client.post() INFO, url:{}, entity:{}, mediaType:{}",url,entity,mediaType);
        ResteasyClient client=null;
        Response response = null;
        try {
            client = new ResteasyClientBuilder().providerFactory(providerFactory).build();
            ResteasyWebTarget target = client.target(url);
            Invocation.Builder builder = target.request();
            if (null != headers && !headers.isEmpty()) {
                for (Map.Entry<String, Object> entry : headers.entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            // Entity.entity leaves serialising the object to the registered providers; a Map and a
            // String are both sent with the same media type.
            response = builder.post(Entity.entity(entity, mediaType));
            if (response != null) {
                JSONObject jsonObject=response.readEntity(JSONObject.class);
                LOGGER.info("http get result:{}", JSON.toJSONString(jsonObject));
                return jsonObject;
            }
        } catch (Exception e) {
            LOGGER.error("client.post() Error, url:{}, entity:{}, mediaType:{}",url, entity, mediaType);
            LOGGER.error("client.post() Error", e);
            throw e;
        }
        finally {
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e2) {
                    LOGGER.error("client.close() Error", e2);
                }
            }
            if (client != null) {
                client.close();
            }
        }
        // Reached only when the call returned no response.
        return new JSONObject();
    }
}
