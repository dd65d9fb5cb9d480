package ixrano.platform6.msystem.connectcenter.servlet.dto;

import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

import java.util.Map;

/**
 * A registered servlet URL of another system (table sys_servlet). connectInfo holds it as stored
 * (URL-encoded UTF-8 JSON of its properties); reads decode it and fill paramName and paramMap
 * from the JSON text param.
 */
@PojoRemark(table = "sys_servlet", object = "ServletDTO", name = "Servlet")
public class ServletDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    /** may hold {name} placeholders and a query */
    private String url;
    /** a JSON object of query parameter names and values */
    private String param;
    private byte[] connectInfo;
    private String sysApplicationId;
    /** the names in param, comma-separated (not stored) */
    private String paramName;
    /** param read: the query parameters sent (not stored) */
    private Map<String, Object> paramMap;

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

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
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
}
