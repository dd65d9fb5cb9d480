package ixrano.platform6.api.customed.dto;

import ixrano.platform6.api.syscustomed.dto.SysCustomed;

/**
 * A personal setting as the customed service reads and writes it (table SYS_CUSTOMED). A personal
 * group setting also shows its group (sysGroupId, sysGroupName) and the ';'-joined ids and names of
 * the group's users (sysUserId, sysUserName).
 */
public class Customed extends SysCustomed {
    private static final long serialVersionUID = 1L;

    private String sysGroupId;
    private String sysGroupName;
    private String sysUserId;
    private String sysUserName;

    public String getSysGroupId() {
        return sysGroupId;
    }

    public void setSysGroupId(String sysGroupId) {
        this.sysGroupId = sysGroupId;
    }

    public String getSysGroupName() {
        return sysGroupName;
    }

    public void setSysGroupName(String sysGroupName) {
        this.sysGroupName = sysGroupName;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getSysUserName() {
        return sysUserName;
    }

    public void setSysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
    }
}
