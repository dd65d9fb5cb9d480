/*
 * Holds one position's text in a single language, with a getter and setter per column and the
 * cache methods. Its positionName and positionDesc are the values a SysPosition carries once it is
 * filled from this row.
 */
package ixrano.platform6.api.sysuser.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * The text of a position in one language (table SYS_POSITION_TL), cached in hash
 * PLATFORM6_POSITIONTL by id.
 */
public class SysPositionTl extends BeanDTO implements BaseCacheBean {
    private static final long serialVersionUID = 1L;

    /**
     * Key of the text row, not of the position; returnId returns it, so each language has its own
     * cache key.
     */
    private String id;
    private String sysPositionId;
    /**
     * With sysPositionId this picks the language whose text is shown; the class itself sets no
     * rule on which codes are used.
     */
    private String sysLanguageCode;
    private String positionName;
    private String positionDesc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSysPositionId() {
        return sysPositionId;
    }

    public void setSysPositionId(String sysPositionId) {
        this.sysPositionId = sysPositionId;
    }

    public String getSysLanguageCode() {
        return sysLanguageCode;
    }

    public void setSysLanguageCode(String sysLanguageCode) {
        this.sysLanguageCode = sysLanguageCode;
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
        return "PLATFORM6_POSITIONTL";
    }
}
