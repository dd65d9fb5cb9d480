/*
 * Holds one user's membership of one group, with a getter and setter for each and the cache
 * methods. userId and groupId form the link itself; userName and groupName are extra text that has
 * to be filled separately and is null until set.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A user's membership of a group (table SYS_USER_GROUP), cached in hash PLATFORM6_USERGROUPID by id.
 * userName and groupName are the names its log entries show.
 */
public class SysUserGroup extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * Key of the membership row, not of the user or the group.
     */
    private String id;
    private String userId;
    private String groupId;
    private String userName;
    private String groupName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        // A fixed literal shared by every membership; the keys under it come from returnId.
        return "PLATFORM6_USERGROUPID";
    }
}
