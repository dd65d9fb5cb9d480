/*
 * Carries one log record, or the criteria of a log search, as a bean whose fields are stored and
 * returned unchanged. In a search, the record fields double as criteria and beginDate and endDate
 * add a date range. toString turns the criteria that are set into one readable line. No field has
 * a default.
 */
package ixrano.platform6.api.syslog.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.util.Date;

/**
 * A system log record (table SYS_LOG and its archives). syslogUsername holds the user's id;
 * beginDate and endDate bound syslogDate in a search and are no columns.
 */
public class SysLog extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String syslogTitle;
    private String syslogModule;
    private String syslogType;
    private String syslogOptype;
    private String syslogResult;
    private String syslogContent;
    private String syslogUsername;
    private String syslogUserRealname;
    private String syslogUserNo;
    private String syslogIp;
    /**
     * The setter keeps the caller's Date and the getter returns that same object, as for beginDate
     * and endDate, so later changes to it show here.
     */
    private Date syslogDate;
    /**
     * sysApplicationId, orgIdentity and formId take no part in toString, so a search narrowed only
     * by them prints as an empty string.
     */
    private String sysApplicationId;
    private String orgIdentity;
    private String formId;
    private Date beginDate;
    private Date endDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSyslogTitle() {
        return syslogTitle;
    }

    public void setSyslogTitle(String syslogTitle) {
        this.syslogTitle = syslogTitle;
    }

    public String getSyslogModule() {
        return syslogModule;
    }

    public void setSyslogModule(String syslogModule) {
        this.syslogModule = syslogModule;
    }

    public String getSyslogType() {
        return syslogType;
    }

    public void setSyslogType(String syslogType) {
        this.syslogType = syslogType;
    }

    public String getSyslogOptype() {
        return syslogOptype;
    }

    public void setSyslogOptype(String syslogOptype) {
        this.syslogOptype = syslogOptype;
    }

    public String getSyslogResult() {
        return syslogResult;
    }

    public void setSyslogResult(String syslogResult) {
        this.syslogResult = syslogResult;
    }

    public String getSyslogContent() {
        return syslogContent;
    }

    public void setSyslogContent(String syslogContent) {
        this.syslogContent = syslogContent;
    }

    public String getSyslogUsername() {
        return syslogUsername;
    }

    public void setSyslogUsername(String syslogUsername) {
        this.syslogUsername = syslogUsername;
    }

    public String getSyslogUserRealname() {
        return syslogUserRealname;
    }

    public void setSyslogUserRealname(String syslogUserRealname) {
        this.syslogUserRealname = syslogUserRealname;
    }

    public String getSyslogUserNo() {
        return syslogUserNo;
    }

    public void setSyslogUserNo(String syslogUserNo) {
        this.syslogUserNo = syslogUserNo;
    }

    public String getSyslogIp() {
        return syslogIp;
    }

    public void setSyslogIp(String syslogIp) {
        this.syslogIp = syslogIp;
    }

    public Date getSyslogDate() {
        return syslogDate;
    }

    public void setSyslogDate(Date syslogDate) {
        this.syslogDate = syslogDate;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public Date getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(Date beginDate) {
        this.beginDate = beginDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * The search fields that are set, as the log describes a search.
     */
    @Override
    public String toString() {
        // Nine fields are printed in a fixed order, title first and endDate last. id,
        // syslogContent, syslogUserRealname, syslogUserNo, syslogDate, sysApplicationId,
        // orgIdentity and formId are left out whatever they hold.
        StringBuilder text = new StringBuilder();
        // Example: title "Login" and type "1", with all else unset, give 标题：Login，类型：1; with every
        // printed field null the result is "".
        append(text, "标题", syslogTitle);
        append(text, "模块", syslogModule);
        append(text, "类型", syslogType);
        append(text, "操作", syslogOptype);
        append(text, "结果", syslogResult);
        append(text, "用户", syslogUsername);
        append(text, "IP", syslogIp);
        // Dates go through Date.toString, so they print in the JVM's default time zone in that
        // method's fixed English format.
        append(text, "开始时间", beginDate);
        append(text, "结束时间", endDate);
        return text.toString();
    }

    /**
     * Skips null and the empty string. The check against "" can only match String values, so a
     * Date is printed whenever it is non-null, and a blank String such as " " is printed too.
     */
    private static void append(StringBuilder text, String name, Object value) {
        if (value != null && !"".equals(value)) {
            // The full-width comma goes before every pair but the first, told apart by the builder
            // still being empty.
            text.append(text.length() > 0 ? "，" : "").append(name).append("：").append(value);
        }
    }
}
