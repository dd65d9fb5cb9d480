package ixrano.platform6.api.soapWebservice.dto;

import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * A registered SOAP web service (table sys_soap_webservice). connectInfo holds it as stored: the
 * UTF-8 JSON of its properties with wsdlurl, soapAction and name URL-encoded; reads decode it.
 */
@PojoRemark(table = "sys_soap_webservice", object = "SoapWebserviceDTO", name = "WebService")
public class SoapWebserviceDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    /** the connect-type node */
    private String classId;
    private String name;
    /** the WSDL URL; requests go to it without its query */
    private String wsdlurl;
    /** the SOAP envelope sent, whose parameter elements are filled */
    private String soapAction;
    /** "SOAP1.2", else SOAP 1.1 */
    private String soapVersion;
    /** the element under Body holding the parameters */
    private String method;
    /** a JSON object of parameter names and default values */
    private String param;
    /** "0" adds a WS-Security UsernameToken of user and password */
    private String authType;
    private String user;
    private String password;
    private byte[] connectInfo;
    private String sysApplicationId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWsdlurl() {
        return wsdlurl;
    }

    public void setWsdlurl(String wsdlurl) {
        this.wsdlurl = wsdlurl;
    }

    public String getSoapAction() {
        return soapAction;
    }

    public void setSoapAction(String soapAction) {
        this.soapAction = soapAction;
    }

    public String getSoapVersion() {
        return soapVersion;
    }

    public void setSoapVersion(String soapVersion) {
        this.soapVersion = soapVersion;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
}
