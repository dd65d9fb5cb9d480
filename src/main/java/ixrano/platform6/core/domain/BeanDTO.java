/*
 * Base class for the platform's DTOs, holding the audit columns (creator, creation and update
 * stamps, version) and the log texts that describe a record. The log fields are hidden from JSON
 * by JsonIgnore on their getters. clone gives a shallow copy, so the copy shares its Date objects
 * and other references with the original.
 */
package ixrano.platform6.core.domain;

import ixrano.platform6.core.properties.PlatformConstant;

import java.io.Serializable;
import java.util.Date;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * The base of the platform's DTOs: the audit columns that PojoUtil.setSysProperties fills and
 * the texts the system log describes a record with.
 */
public class BeanDTO implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /**
     * Protected so that subclasses can set the form name and the log type; only the title has a
     * public setter.
     */
    protected String logFormName;
    protected String logTitle;
    protected PlatformConstant.LogType logType;

    private String createdBy;
    private Date creationDate;
    private String lastUpdatedBy;
    private Date lastUpdateDate;
    /**
     * PojoUtil.setSysProperties sets this to 1 on insert when it is unset.
     */
    private Long version;

    @JsonIgnore
    public String getLogFormName() {
        return logFormName;
    }

    @JsonIgnore
    public String getLogTitle() {
        return logTitle;
    }

    public void setLogTitle(String logTitle) {
        this.logTitle = logTitle;
    }

    @JsonIgnore
    public PlatformConstant.LogType getLogType() {
        return logType;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }

    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }

    public Date getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    @Override
    public Object clone() {
        try {
            // Cannot fail because the class implements Cloneable; the catch only meets the checked
            // exception.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
