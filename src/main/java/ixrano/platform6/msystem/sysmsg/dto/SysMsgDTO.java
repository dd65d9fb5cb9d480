/*
 * Flattens a message for display by putting body fields, the receipt fields of one receiver and
 * resolved names side by side. It only stores values; its getters and setters add no checks or
 * conversion. Several fields pair a raw value with a display one: sendUser with sendUserAlias,
 * sendDeptid with sendDeptidAlias, and recvUser with recvUserAlias.
 */
package ixrano.platform6.msystem.sysmsg.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.util.Date;

/**
 * A system message as a mailbox shows it: the body (SYS_MSG_BODY, msgId its id) with one receipt
 * (SYS_MSG_RECV), and the display names of sender, department and receiver.
 */
public class SysMsgDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String msgId;
    /**
     * title and content carry what SysMsgBodyDTO calls msgTitle and msgContent.
     */
    private String title;
    private String content;
    /**
     * The dates are java.util.Date objects held by reference, so changing a Date after setting it
     * also changes this object.
     */
    private Date sendDate;
    private Date disappearDate;
    private String sendUser;
    private String sendUserAlias;
    private String sendDeptid;
    private String sendDeptidAlias;
    /**
     * orgIdentity, sysApplicationId, sourceCode, sourceName, sendType and msgType have the same
     * names and types as fields of SysMsgBodyDTO.
     */
    private String orgIdentity;
    private String sysApplicationId;
    private String sourceCode;
    private String sourceName;
    private String sendType;
    private String msgType;
    /**
     * broadcastFlag and isReaded are strings, not booleans, and this class enforces no set of
     * allowed values.
     */
    private String broadcastFlag;
    /**
     * recvUser, recvUserAlias, recvDate and isReaded describe the single receipt this object
     * holds, so a message sent to several users needs one object per receiver.
     */
    private String recvUser;
    private String recvUserAlias;
    private Date recvDate;
    private String isReaded;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getSendUserAlias() {
        return sendUserAlias;
    }

    public void setSendUserAlias(String sendUserAlias) {
        this.sendUserAlias = sendUserAlias;
    }

    public String getSendDeptid() {
        return sendDeptid;
    }

    public void setSendDeptid(String sendDeptid) {
        this.sendDeptid = sendDeptid;
    }

    public String getSendDeptidAlias() {
        return sendDeptidAlias;
    }

    public void setSendDeptidAlias(String sendDeptidAlias) {
        this.sendDeptidAlias = sendDeptidAlias;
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

    public String getBroadcastFlag() {
        return broadcastFlag;
    }

    public void setBroadcastFlag(String broadcastFlag) {
        this.broadcastFlag = broadcastFlag;
    }

    public String getRecvUser() {
        return recvUser;
    }

    public void setRecvUser(String recvUser) {
        this.recvUser = recvUser;
    }

    public String getRecvUserAlias() {
        return recvUserAlias;
    }

    public void setRecvUserAlias(String recvUserAlias) {
        this.recvUserAlias = recvUserAlias;
    }

    public Date getRecvDate() {
        return recvDate;
    }

    public void setRecvDate(Date recvDate) {
        this.recvDate = recvDate;
    }

    public String getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }
}
