/*
 * Manages stored SOAP web-service configurations and calls the services they describe. Each row
 * keeps its connection settings as UTF-8 JSON in connectInfo. The query methods turn that JSON
 * into a DTO, URL-decode its WSDL URL, envelope and name, and merge it into the row. webserviceRq
 * drives a call: getSoapactionAndUrl loads the row, exchangeSoapAction fills the envelope's
 * parameters, execute posts it and parseXML turns the reply into JSON. Update and delete read the
 * stored row through findById first, so SysLogUtil can record it.
 */
package ixrano.platform6.msystem.connectcenter.soapwebservice.service;

import ixrano.platform6.api.session.SessionHelper;
import ixrano.platform6.api.soapWebservice.dto.SoapWebserviceDTO;
import ixrano.platform6.commons.utils.ComUtil;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.commons.utils.PojoUtil;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.mybatis.pagehelper.Page;
import ixrano.platform6.core.mybatis.pagehelper.PageHelper;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.modules.system.syslog.service.SysLogUtil;
import ixrano.platform6.msystem.connectcenter.soapwebservice.dao.SoapWebserviceDao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.xml.sax.SAXException;

@Service
public class SoapWebserviceService implements Serializable{
	private static final Logger LOGGER = LoggerFactory.getLogger(SoapWebserviceService.class);
	private static final long serialVersionUID = 1L;

	@Autowired
	private SoapWebserviceDao soapWebserviceDao;
	
	/**
	* 根据条件分页查询webservice管理
	*/
	
	public QueryRespBean<SoapWebserviceDTO> searchSoapWebserviceByPage(QueryReqBean<SoapWebserviceDTO> queryReqBean, String oderby) throws Exception {
		try{
			PageHelper.startPage(queryReqBean.getPageParameter());
			SoapWebserviceDTO bean = queryReqBean.getSearchParams();
			
			Page<SoapWebserviceDTO> dataList = soapWebserviceDao.searchSoapWebserviceByPage(bean, oderby);
			
			QueryRespBean<SoapWebserviceDTO> queryRespBean = new QueryRespBean<SoapWebserviceDTO>();
			
			Page<SoapWebserviceDTO> result = new Page<SoapWebserviceDTO>();
			SoapWebserviceDTO ds, ds0;
			//将对象中不敏感的字段copy给新查出来的数据，敏感字段还是查出来的结果
			for(int i=0;i<dataList.size();i++){
				 ds = dataList.get(i);
				 //解码
					byte[] b = ds.getConnectInfo();
					String dataSourceInfo =new String(b,"UTF-8");
					//json反序列化为对象
					ds0 = JsonHelper.getInstance().readValue(dataSourceInfo,SoapWebserviceDTO.class);
					ds0.setWsdlurl(URLDecoder.decode(ds0.getWsdlurl(),"UTF-8"));
					ds0.setSoapAction(URLDecoder.decode(ds0.getSoapAction(),"UTF-8"));
					ds0.setName(URLDecoder.decode(ds0.getName(),"UTF-8"));
					// The page returned is dataList itself, so whatever this merge changes on ds
					// is what the caller sees.
					PojoUtil.copyProperties(ds, ds0, true);
					
					result.add(ds);
				}
			
			queryRespBean.setResult(dataList);
			return queryRespBean;
		}catch(Exception e){
			LOGGER.error("searchSoapWebserviceByPage出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}

	
	
	/**
	 * This uses the alternate DAO query, and rows come back as stored: connectInfo is not decoded
	 * and no field is URL-decoded.
	 */
	public QueryRespBean<SoapWebserviceDTO> searchSoapWebserviceByPageOr(QueryReqBean<SoapWebserviceDTO> queryReqBean, String oderby) throws Exception {
		try{
			PageHelper.startPage(queryReqBean.getPageParameter());
			SoapWebserviceDTO bean = queryReqBean.getSearchParams();
			Page<SoapWebserviceDTO> dataList = soapWebserviceDao.searchSoapWebserviceByPageOr(bean, oderby);
			QueryRespBean<SoapWebserviceDTO> queryRespBean = new QueryRespBean<SoapWebserviceDTO>();
			queryRespBean.setResult(dataList);
			return queryRespBean;
		}catch(Exception e){
			LOGGER.error("searchSoapWebserviceByPage出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	/**
	* 根据条件查询webservice管理
	*/
	public List<SoapWebserviceDTO> searchSoapWebservice(QueryReqBean<SoapWebserviceDTO> queryReqBean) throws Exception {
		try{
			SoapWebserviceDTO bean = queryReqBean.getSearchParams();
			List<SoapWebserviceDTO> dataList = soapWebserviceDao.searchSoapWebservice(bean);
			return dataList;
		}catch(Exception e){
			LOGGER.error("searchSoapWebservice出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	/**
	* 根据主键查询webservice管理
	*/
	
	public SoapWebserviceDTO querySoapWebserviceByPrimaryKey(String id) throws Exception {
		// Returns null when no row matches; otherwise decodes connectInfo the same way as the
		// paged search. A null connectInfo or a null decoded field surfaces as a DaoException.
		try{
			SoapWebserviceDTO dto = this.soapWebserviceDao.findSoapWebserviceById(id);
			if(dto == null){
				return null;
			}
			//解码
			byte[] b = dto.getConnectInfo();
			String dataSourceInfo =new String(b,"UTF-8");
			//json反序列化为对象
			SoapWebserviceDTO ds = JsonHelper.getInstance().readValue(dataSourceInfo,SoapWebserviceDTO.class);
			ds.setWsdlurl(URLDecoder.decode(ds.getWsdlurl(),"UTF-8"));
			ds.setSoapAction(URLDecoder.decode(ds.getSoapAction(),"UTF-8"));
			ds.setName(URLDecoder.decode(ds.getName(),"UTF-8"));
			//结果
			PojoUtil.copyProperties(dto, ds, true);
			SysLogUtil.log4Query(dto);
			return dto;
		}catch(Exception e){
			LOGGER.error("querySoapWebserviceByPrimaryKey出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	/**
	* 插入webservice管理信息
	*/
	
	public String insertSoapWebservice(SoapWebserviceDTO dto) throws Exception {
		try{
			//应用系统ID，如有特殊需求由子类自行设置
			String sysApplicationId = SessionHelper.getApplicationId();
			dto.setSysApplicationId(sysApplicationId);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			this.soapWebserviceDao.insertSoapWebservice(dto);
			SysLogUtil.log4Insert(dto);
			// Returns the constant "1" whenever the insert call returns, whatever row count the
			// DAO reports.
			return "1";
		}catch(Exception e){
			LOGGER.error("insertSoapWebservice出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	/**
	* 批量插入webservice管理
	*/
	public int insertSoapWebserviceList(List<SoapWebserviceDTO> dtoList)  throws Exception { 		
		// This loop runs outside the try, so failures here are neither logged nor wrapped. Each
		// DTO is changed in place: any id it carried is replaced by a new ComUtil.getId() value.
		// sysApplicationId is not set here, unlike in the single insert.
		List<SoapWebserviceDTO> demo = new ArrayList<SoapWebserviceDTO>();
		for (SoapWebserviceDTO dto : dtoList) {
			String id = ComUtil.getId();
			dto.setId(id);
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.insert);
			demo.add(dto);
		}
		try{
			return this.soapWebserviceDao.insertSoapWebserviceList(demo);
		}catch(Exception e){
			LOGGER.error("insertSoapWebserviceList出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
    /**
	* 更新webservice管理全部信息
	*/
	public int updateSoapWebservice(SoapWebserviceDTO dto) throws Exception {
		// old is read before anything changes, so log4Update can compare dto with the stored
		// values. With no try here, exceptions other than the zero-count DaoException reach the
		// caller as thrown.
		SoapWebserviceDTO old = this.findById(dto.getId());
		SysLogUtil.log4Update(dto,old);

		PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
		PojoUtil.copyProperties(old, dto, true);
		// The merged old object, not dto, is what the full update writes.
		int ret = this.soapWebserviceDao.updateSoapWebserviceAll(old);
		if(ret == 0){
			throw new DaoException("数据失效，请重新更新");
		}
		return ret;
	}
	/**
	* 更新webservice管理部分信息
	*/
	public int updateSoapWebserviceSensitive(SoapWebserviceDTO dto) throws Exception {
		try{
			// Same sequence as updateSoapWebservice but through the sensitive update. Here the
			// zero-count DaoException is caught and wrapped in a second DaoException carrying its
			// message.
			SoapWebserviceDTO old = this.findById(dto.getId());
			SysLogUtil.log4Update(dto,old);			
			PojoUtil.setSysProperties(dto, PlatformConstant.OpType.update);
			PojoUtil.copyProperties(old, dto, true);
			int count = this.soapWebserviceDao.updateSoapWebserviceSensitive(old);
			if(count == 0){
				throw new DaoException("数据失效，请重新更新");
			}
			return count;
		}catch(Exception e){
			LOGGER.error("updateSoapWebserviceSensitive出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	/**
	* 批量更新webservice管理
	*/
	
	public int updateSoapWebserviceList(List<SoapWebserviceDTO> dtoList) throws Exception {
        try{
             // The list goes straight to the DAO: no system properties are stamped and nothing is
             // logged.
             return this.soapWebserviceDao.updateSoapWebserviceList(dtoList);
        }catch(Exception e){
             LOGGER.error("updateSoapWebserviceList出错：", e);
             throw new DaoException(e.getMessage(),e);
        }
	}
	/**
	* 根据主键删除webservice管理
	*/
	
	public int deleteSoapWebserviceById(String id) throws Exception {
		// A null or empty id fails with a plain Exception before the DAO is touched.
		if (StringUtils.isEmpty(id)) {
			throw new Exception("删除失败！传入的参数主键为null");
		}
		try{
            // The row is read before deletion so the log entry holds its last values.
            SysLogUtil.log4Delete(this.findById(id));
            return this.soapWebserviceDao.deleteSoapWebserviceById(id);
        }catch(Exception e){
           LOGGER.error("deleteSoapWebserviceById出错：", e);
           throw new DaoException(e.getMessage(),e);
        }
	}
	
	/**
	 * Deletes one by one, with a log entry for each. The first failure stops the loop, and earlier
	 * deletes have already run. The result counts affected rows.
	 */
	public int deleteSoapWebserviceByIds(String[] ids) throws Exception {
		// An empty array returns 0 without a database call.
		int result = 0;
		for (String id : ids) {
			result += this.deleteSoapWebserviceById(id);
		}
		return result;

	}
	/**
	* 根据主键批量删除webservice管理
	*/
	public int deleteSoapWebserviceList(List<String> idlist) throws Exception  {
		try {
			// No log entry is written per row, and a failure is rethrown as the original exception
			// rather than as a DaoException.
			return this.soapWebserviceDao.deleteSoapWebserviceList(idlist);
		} catch (Exception e) {
			LOGGER.error("deleteSoapWebserviceList出错：", e);
			throw e;
		}

	}
	
	/**
	 * 
	 * @Java访问WebService接口方法
	 * @param id  webservice配置主键
	 * @param paramMap 请求参数
	 * @return
	 * @throws Exception 
	 */
	
	public String webserviceRq(String id, Map<String, Object> paramMap) throws Exception {
		// For an unknown id the map is empty, so all three values are null and execute fails on
		// them.
		Map<String,String> soapactionAndUrl = this.getSoapactionAndUrl(id,paramMap);
		String url = soapactionAndUrl.get("url");
		String soapAction = soapactionAndUrl.get("soapAction");
		String soapVersion = soapactionAndUrl.get("soapVersion");
		
		String result = execute(url,soapAction,soapVersion);
		System.out.println(result);
		return result;
	}
	
	/**
	 * soapActioin carries the whole filled-in SOAP envelope. It is posted as the UTF-8 request
	 * body with its exact byte length.
	 */
	private String execute(String url, String soapActioin, String soapVersion) throws HttpException, IOException, DocumentException
    {
        PostMethod postMethod = new PostMethod(url);
        byte[] b = soapActioin.getBytes("utf-8");
        InputStream is = new ByteArrayInputStream(b, 0, b.length);
        System.out.println("is:"+is);
        InputStreamRequestEntity entity;
        // Only the exact string "SOAP1.2" selects application/soap+xml; any other value is sent as
        // SOAP 1.1 text/xml. A null soapVersion throws NullPointerException.
        if(soapVersion.equals("SOAP1.2")){
        	entity = new InputStreamRequestEntity(is, b.length, "application/soap+xml; charset=utf-8");
        } else{
        	entity = new InputStreamRequestEntity(is, b.length, "text/xml; charset=utf-8");
        }
        System.out.println("re:"+entity);
        postMethod.setRequestEntity((RequestEntity) entity);
        HttpClient httpClient = new HttpClient();
        String xml;
        // The body is read inside the try, and the connection is released in finally whether or
        // not the call succeeds. The HTTP status is not examined; a SOAP Fault is detected later,
        // in parseXML.
        try {
            httpClient.executeMethod(postMethod);
            xml =postMethod.getResponseBodyAsString();
        } finally {
            postMethod.releaseConnection();
        }
		// Every double quote in the reply, including any inside text values, becomes a single
		// quote before parsing.
		xml = xml.replaceAll("\"", "\'");
		ObjectMapper mapper = new ObjectMapper();
		// The list serializes as a JSON array, and its brackets are stripped. One result turns
		// [{"a":"1"}] into {"a":"1"}; two give {...},{...}; an empty [] has length 2 and is
		// returned as is.
		xml = mapper.writeValueAsString(parseXML(xml));
		if (xml.length() > 2) {
			xml = xml.substring(1, xml.length() - 1);
		}
		return xml;
    } 
	/**
	 * Only the first child of Body is read, as the response wrapper, and each of its children
	 * becomes one list entry. A missing or empty Body yields an empty list. A first child named
	 * Fault throws a RuntimeException carrying the raw XML.
	 */
	private static List<Object> parseXML(String xmlDoc) throws DocumentException {
		List<Object> list = new ArrayList<Object>();
		Document doc = parseWithoutDoctype(xmlDoc);
		Element root = doc.getRootElement();
		Element body = root.element("Body");
		if (body != null) {
			List<Element> responses = body.elements();
			if (responses != null && responses.size() > 0) {
				Element response = responses.get(0);
				if (response.getName().equals("Fault")) {
					throw new RuntimeException( "ws请求出错：" + xmlDoc);
				}
				List<Element> results = response.elements();
				if (results != null && results.size() > 0) {
					for (int i = 0; i < results.size(); i++) {
						Element result = results.get(i);
						list.add(convertToJSONOrText(result));
					}
				}
			}
		}
		return list;
	}
	/**
	 * 解析远程返回的xml，禁止DOCTYPE以防外部实体注入
	 */
	private static Document parseWithoutDoctype(String xmlDoc) throws DocumentException {
		SAXReader reader = new SAXReader();
		try {
			// If the parser rejects this feature, a DocumentException ends the parse instead of
			// parsing without it. A reply that contains a DOCTYPE then fails to parse.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (SAXException e) {
			throw new DocumentException(e.getMessage(), e);
		}
		return reader.read(new StringReader(xmlDoc));
	}
	/**
	 * 
	*@description: 用来解析ws返回结果
	*@param item
	*@return Map
	 */
	private static Object convertToJSONOrText(Element item) {
		// A result with children becomes a map of child name to value, with repeated names folded
		// into lists. A leaf result becomes {name: [text]}, its text wrapped in a one-item list.
		List<Element> elements = item.elements();
		Map<String, Object> map = new HashMap<String, Object>();
		if (elements.size() != 0) {
			for (Element element : elements) {
				int c = 0;
				String key = element.getName();
				// Repeated names get temporary keys. For x, the second occurrence becomes
				// x_@@_start_1, the third x_@@_2 (getSameKeyCount finds x and x_@@_start_1), and
				// the fourth x_@@_3.
				if (map.containsKey(key)) {
					c = getSameKeyCount(map, key);
					if (0 != c)
						if (1 == c) {
							key = element.getName() + "_@@_start_" + c;
						} else {
							key = element.getName() + "_@@_" + c;
						}
				}
				map.put(key, convertElementToJSONOrText(element));
			}
			map = reformatMap(map);
			return map;
		} else {
			List<Object> array = new ArrayList<Object>();
			array.add(convertElementToJSONOrText(item));
			map.put(item.getName(), array);
			return map;
		}
	}
	private static int getSameKeyCount(Map<String, Object> map, String key) {
		int count = 0;
		Set<Entry<String, Object>> entrysets = map.entrySet();
		for (Entry<String, Object> tmp : entrysets) {
			if (tmp.getKey().equals(key) || tmp.getKey().startsWith(key + "_@@_"))
				count++;
		}
		return count;
	}
	/**
	 * Recursive form used below the result level: a leaf returns its bare text, unwrapped.
	 * Children are keyed as in convertToJSONOrText.
	 */
	private static Object convertElementToJSONOrText(Element item) {
		List<Element> elements = item.elements();
		if (elements.size() != 0) {
			Map<String, Object> map = new HashMap<String, Object>();
			for (Element element : elements) {
				int c = 0;
				String key = element.getName();
				if (map.containsKey(key)) {
					c = getSameKeyCount(map, key);
					if (0 != c) {
						if (1 == c) {
							key = element.getName() + "_@@_start_" + c;
						} else {
							key = element.getName() + "_@@_" + c;
						}
					}
				}
				map.put(key, convertElementToJSONOrText(element));
			}
			map = reformatMap(map);
			return map;
		} else {
			return item.getText();
		}
	}
	private static Map<String, Object> reformatMap(Map<String, Object> map) {
		Map<String, Object> result = new HashMap<String, Object>();
		Set<Entry<String, Object>> entrysets = map.entrySet();
		for (Entry<String, Object> entry : entrysets) {
			String key = entry.getKey();
			if (map.containsKey(key + "_@@_start_1")) {
				List<Object> array = new ArrayList<Object>();
				array.add(map.get(key));
				array.add(map.get(key + "_@@_start_1"));
				int size = map.entrySet().size();
				for (int i = 2; i < size; i++) {
					Object object = map.get(key + "_@@_" + i);
					if (null != object) {
						array.add(object);
					}
				}
				result.put(key, array);

			} else if (-1 == key.indexOf("_@@_")) {
				result.put(key, entry.getValue());
			}

		}
		return result;
	}

	/**
	 * 
	 * @从webservice数据库获取soapactionAndUrl
	 * @param id  webservice配置主键
	 * @param paramMap 请求参数
	 * @return
	 * @throws Exception 
	 */
	public Map<String,String> getSoapactionAndUrl(String id, Map<String, Object> paramMap) throws Exception {
		Map<String,String> soapactionAndUrl = new HashMap<String,String>();
		SoapWebserviceDTO wsDto = this.querySoapWebserviceByPrimaryKey(id);
		if(null!=wsDto){
			String url = wsDto.getWsdlurl();
			String soapVersion = wsDto.getSoapVersion();
			// 替换soapaction中的参数
			String soapAction = exchangeSoapAction(wsDto,paramMap);
			
			soapactionAndUrl.put("url", StringUtils.substringBeforeLast(url,"?"));
			soapactionAndUrl.put("soapAction", soapAction);
			soapactionAndUrl.put("soapVersion", soapVersion);
		}
		
		return soapactionAndUrl;
	}
	
	
	/**
	 * 
	 * @描述：替换SoapAction中的参数
	 * @param wsDto 
	 * @param paramMap_old 新的参数map 
	 * @return
	 * @throws Exception 
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public String exchangeSoapAction(SoapWebserviceDTO wsDto,Map<String, Object> paramMap_old) throws Exception {

		String soapAction = URLDecoder.decode(wsDto.getSoapAction(),"UTF-8");
		String method = wsDto.getMethod();
		String param = wsDto.getParam();
		String result = "";

		// 添加认证的头
		if(null!=wsDto.getAuthType()&&wsDto.getAuthType().equals("0")){
			// Only authType "0" adds the WS-Security header. It is inserted into the text before
			// parsing, so it also appears in document.asXML().
			soapAction = addSoapHead(soapAction, wsDto.getUser(), wsDto.getPassword());
		}
		Document document = org.dom4j.DocumentHelper.parseText(soapAction);
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // param is JSON mapping each parameter name to its stored value.
        Map<String, String> paramMap = JsonHelper.getInstance().readValue(param,dateFormat,new TypeReference<Map<String, String>>() {});
		// 开始替换参数值
		if(paramMap_old != null){
			// With caller values: an empty stored map returns the envelope unfilled. Otherwise
			// every stored name needs a non-null caller value, or a RuntimeException names it;
			// caller keys missing from param are ignored.
			if (paramMap.isEmpty()) {
				//判断参数值是否为空，如果为空，则直接返回空参数格式的SoapAction
				result = soapAction;
			}else{
				for(String key:paramMap.keySet()){

					if(paramMap_old.get(key)==null){
						throw new RuntimeException("参数'"+key+"'不存在!");
					} 
					// Each parameter must exist as Body > method > key in the envelope. dom4j
					// returns null for a missing child, so a gap throws NullPointerException.
					Element paramNode = document.getRootElement().element("Body").element(method).element(key); 
					paramNode.setText(String.valueOf(paramMap_old.get(key))); 
				}
				result = document.asXML();
			}
		}else{
			// Without caller values, the stored values fill the envelope. A null or empty param
			// returns it unfilled, and an empty name stops the loop early.
			if(null != param && !"".equals(param)){
				for(String key:paramMap.keySet()){

					if(null==key||key.equals("")){break;} 
					Element paramNode = document.getRootElement().element("Body").element(method).element(key); 
					paramNode.setText(paramMap.get(key)); 
				}
				result = document.asXML();
			}else{
				result = soapAction;
			}
		}
		
		return result;
	}
	
	/**
	 * 
	 * @添加SoapHead信息
	 * @param soapAction
	 * @param username
	 * @param password
	 */
	public String addSoapHead(String soapAction, String username, String password){
		// Username and password are XML-escaped, so characters such as < or & cannot break the
		// envelope. The PasswordText type sends the password as written.
		String newHead = " <soapenv:Header> "+
						 "<wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\" soapenv:mustUnderstand=\"1\"> "+
						 "<wsse:UsernameToken>  "+
						 "<wsse:Username>"+StringEscapeUtils.escapeXml10(username)+"</wsse:Username> "+
						 "<wsse:Password Type=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-username-token-profile-1.0#PasswordText\">"+StringEscapeUtils.escapeXml10(password)+"</wsse:Password> "+
						 "</wsse:UsernameToken> "+
						 "</wsse:Security> "+
						 "</soapenv:Header> ";
		// Only the exact "<soapenv:Header/>" is replaced. A template with another prefix or an
		// open/close Header pair comes back unchanged, with no credentials added.
		String oldHead = "<soapenv:Header/>";
		soapAction = soapAction.replace(oldHead, newHead);
		return soapAction;
	}
	
	/**
	 * 
	 * @获取param参数map
	 * @param id
	 * @return
	 * @throws Exception 
	 */
	public Map<String,Object> getWsParaMapById(String id) throws Exception {
		// Returns the stored param JSON with Object values, or an empty map for an unknown id.
		Map<String,Object> paramMap = new HashMap<String,Object>();
		SoapWebserviceDTO wsDto = this.querySoapWebserviceByPrimaryKey(id);
		if(null!=wsDto){
			String param = wsDto.getParam();
			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	        paramMap = JsonHelper.getInstance().readValue(param,dateFormat,new TypeReference<Map<String, Object>>() {});
		}
		
		return paramMap;
	}
		
	/**
	* 根据id进行webservice管理查询
	*/
	private SoapWebserviceDTO findById(String id) throws Exception {
		// Reads the raw row, with connectInfo still encoded and no query log written. Update and
		// delete use it to capture the row for their log entries.
		try{
			SoapWebserviceDTO dto = soapWebserviceDao.findSoapWebserviceById(id);
			return dto;
		}catch(Exception e){
			LOGGER.error("findById出错：", e);
			throw new DaoException(e.getMessage(),e);
		}
	}
	
}
