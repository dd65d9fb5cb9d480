/*
 * Holds one position with the name and description from its translation row, with a getter and
 * setter for each and the cache methods. Of the fields held here, only id and orgIdentity come
 * from the position's own columns.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A position (table SYS_POSITION), cached in hash PLATFORM6_POSITION by id. positionName and
 * positionDesc come from its translation row (SYS_POSITION_TL).
 */
public class SysPosition extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * Key returned unchanged by returnId; it is null until setId is called.
     */
    private String id;
    private String orgIdentity;
    private String positionName;
    private String positionDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrgIdentity() {
        return orgIdentity;
    }

    public void setOrgIdentity(String orgIdentity) {
        this.orgIdentity = orgIdentity;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getPositionDesc() {
        return positionDesc;
    }

    public void setPositionDesc(String positionDesc) {
        this.positionDesc = positionDesc;
    }

    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        // A fixed literal shared by every position; the text rows use PLATFORM6_POSITIONTL.
        return "PLATFORM6_POSITION";
    }
}
