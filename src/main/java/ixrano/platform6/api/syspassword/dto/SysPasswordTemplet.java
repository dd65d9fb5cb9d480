/*
 * Holds one password rule, a key and a value under a template level, and tells the cache layer
 * where to store it: prefix gives the fixed hash name and returnId the id, so two rules with the
 * same id share one cache field. PasswordTempletDTO extends it and adds nothing.
 */
package ixrano.platform6.api.syspassword.dto;

import ixrano.platform6.core.domain.BeanDTO;
import ixrano.platform6.core.redisCacheManager.BaseCacheBean;

/**
 * A rule of a password template (table SYS_PASSWORD_TEMPLET), cached in hash PLATFORM6_PASSWORDTEMPLET
 * by id. pid is the id of its template level.
 */
public class SysPasswordTemplet extends BeanDTO implements BaseCacheBean {
    /**
     * A fixed value means the serialized form's version is not computed from the class shape, so
     * it does not change when fields change.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String pid;
    private String templetType;
    private String templetKey;
    private String templetValue;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getTempletType() {
        return templetType;
    }

    public void setTempletType(String templetType) {
        this.templetType = templetType;
    }

    /**
     * returnId and prefix are not named like getters, so JavaBeans introspection does not list
     * them as properties of the rule.
     */
    @Override
    public String returnId() {
        return id;
    }

    @Override
    public String prefix() {
        return "PLATFORM6_PASSWORDTEMPLET";
    }

    public String getTempletKey() {
        return templetKey;
    }

    public void setTempletKey(String templetKey) {
        this.templetKey = templetKey;
    }

    public String getTempletValue() {
        return templetValue;
    }

    public void setTempletValue(String templetValue) {
        this.templetValue = templetValue;
    }
}
