package ixrano.platform6.msystem.sysmsg.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.util.Date;

/**
 * A receipt of a system message by one user (table SYS_MSG_RECV); bodyId is the id of the message body,
 * state is 0 unread, 1 read or 2 deleted.
 */
public class SysMsgRecvDTO extends BeanDTO {
    private static final long serialVersionUID = 1L;

    private String id;
    private String bodyId;
    private String recvUser;
    private Date recvDate;
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBodyId() {
        return bodyId;
    }

    public void setBodyId(String bodyId) {
        this.bodyId = bodyId;
    }

    public String getRecvUser() {
        return recvUser;
    }

    public void setRecvUser(String recvUser) {
        this.recvUser = recvUser;
    }

    public Date getRecvDate() {
        return recvDate;
    }

    public void setRecvDate(Date recvDate) {
        this.recvDate = recvDate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
