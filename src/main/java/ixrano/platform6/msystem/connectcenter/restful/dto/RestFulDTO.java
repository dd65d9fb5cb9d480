package ixrano.platform6.msystem.connectcenter.restful.dto;

import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

import java.util.Map;

/**
 * A registered REST interface of another system (table sys_restful). connectInfo holds the
 * interface as stored (URL-encoded UTF-8 JSON of its properties); reads decode it and fill
 * paramName, paramMap and headerMap from the JSON texts param and header.
 */
@PojoRemark(table = "sys_restful", object = "RestFulDTO", name = "RestFul接口")
public class RestFulDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    /** absolute, or "url:<path>,serviceCode:<code>" on the host of setting rest.host.<code>; may hold {name} placeholders */
    private String url;
    /** POST or GET */
    private String requestMethod;
    /** "text": a POST sends paramText, else param */
    private String paramType;
    /** a JSON object of parameter names and values */
    private String param;
    /** a JSON object of request headers */
    private String header;
    private byte[] connectInfo;
    private String sysApplicationId;
    /** the names in param, comma-separated (not stored) */
    private String paramName;
    /** param read (not stored) */
    private Map<String, Object> paramMap;
    /** header read (not stored) */
    private Map<String, Object> headerMap;
    /** the body of a "text" POST (not stored) */
    private Object paramText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public byte[] getConnectInfo() {
        return connectInfo;
    }

    public void setConnectInfo(byte[] connectInfo) {
        this.connectInfo = connectInfo;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public Map<String, Object> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, Object> paramMap) {
        this.paramMap = paramMap;
    }

    public Map<String, Object> getHeaderMap() {
        return headerMap;
    }

    public void setHeaderMap(Map<String, Object> headerMap) {
        this.headerMap = headerMap;
    }

    public Object getParamText() {
        return paramText;
    }

    public void setParamText(Object paramText) {
        this.paramText = paramText;
    }
}
