package ixrano.platform6.msystem.connectcenter.database.dto;

import ixrano.platform6.core.annotation.log.PojoRemark;
import ixrano.platform6.core.domain.BeanDTO;

/**
 * A registered database connection (table sys_database). connectInfo holds the connection as
 * stored: the UTF-8 JSON of driver, urlValue, userName and passWord, URL-encoded; reads decode it
 * onto the other properties.
 */
@PojoRemark(table = "sys_database", object = "DataBase", name = "数据库连接")
public class DataBase extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    /** the connect-type node */
    private String classId;
    /** an item code of lookup type PLATFORM_DATASOURCE_DRIVER, whose name is the driver class */
    private String driver;
    /** the JDBC URL, URL-encoded */
    private String urlValue;
    private String userName;
    private String passWord;
    /** "1" when in use */
    private String isUsed;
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

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getUrlValue() {
        return urlValue;
    }

    public void setUrlValue(String urlValue) {
        this.urlValue = urlValue;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getIsUsed() {
        return isUsed;
    }

    public void setIsUsed(String isUsed) {
        this.isUsed = isUsed;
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
