/*
 * Holds one archive record as a plain bean: each of its five values is only read and written
 * through its own getter and setter, with no checks or defaults.
 */
package ixrano.platform6.api.syslog.dto;

import ixrano.platform6.core.domain.BeanDTO;

import java.util.Date;

/**
 * The record of an archived log table (table SYS_LOG_ARCHIVED).
 */
public class SysLogArchived extends BeanDTO {
    /**
     * Pinned serial version; changing it breaks deserializing instances written under the old
     * value.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * The getter hands out and the setter keeps the same Date instance, so a caller that mutates
     * it changes this record as well.
     */
    private Date archiveDate;
    private String archiveName;
    private String archiveTableName;
    private String sysAppId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getArchiveDate() {
        return archiveDate;
    }

    public void setArchiveDate(Date archiveDate) {
        this.archiveDate = archiveDate;
    }

    public String getArchiveName() {
        return archiveName;
    }

    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
    }

    public String getArchiveTableName() {
        return archiveTableName;
    }

    public void setArchiveTableName(String archiveTableName) {
        this.archiveTableName = archiveTableName;
    }

    public String getSysAppId() {
        return sysAppId;
    }

    public void setSysAppId(String sysAppId) {
        this.sysAppId = sysAppId;
    }
}
