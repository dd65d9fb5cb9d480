/*
 * Carries one message body as plain fields with getters and setters; the accessors add no checks
 * or conversion. Data per recipient, such as receiver, receipt date and read state, is not held
 * here. SysMsgDTO pairs a body with that data, and calls title and content what msgTitle and
 * msgContent name here.
 */
package ixrano.platform6.msystem.sysmsg.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.util.Date;

/**
 * The body of a system message (table SYS_MSG_BODY): what was sent, by whom and when.
 */
public class SysMsgBodyDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String msgTitle;
    private String msgContent;
    /**
     * sendDate and disappearDate are java.util.Date objects held by reference, so a caller that
     * changes a Date after setting it changes this DTO too.
     */
    private Date sendDate;
    private Date disappearDate;
    /**
     * sendUser and sendDeptid keep the raw values; the matching display names exist only on
     * SysMsgDTO.
     */
    private String sendUser;
    private String sendDeptid;
    private String orgIdentity;
    /**
     * orgIdentity and sysApplicationId have the same names and types as fields of SysMsgDTO.
     */
    private String sysApplicationId;
    /**
     * sourceCode and sourceName are kept side by side, and SysMsgDTO has fields of the same names.
     */
    private String sourceCode;
    private String sourceName;
    /**
     * sendType and msgType are free strings, and no allowed values are checked here.
     */
    private String sendType;
    private String msgType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public Date getSendDate() {
        return sendDate;
    }

    public void setSendDate(Date sendDate) {
        this.sendDate = sendDate;
    }

    public Date getDisappearDate() {
        return disappearDate;
    }

    public void setDisappearDate(Date disappearDate) {
        this.disappearDate = disappearDate;
    }

    public String getSendUser() {
        return sendUser;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
    }

    public String getSendDeptid() {
        return sendDeptid;
    }

    public void setSendDeptid(String sendDeptid) {
        this.sendDeptid = sendDeptid;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getSysApplicationId() {
        return sysApplicationId;
    }

    public void setSysApplicationId(String sysApplicationId) {
        this.sysApplicationId = sysApplicationId;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
