/*
 * Carries the values AccessLogUtils passes one by one to SysLogUtil.build; title and content are
 * fixed at creation, the rest are set afterwards and stay null if not.
 */
package ixrano.platform6.modules.system.syslog.service;

import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.LogBase;

/**
 * A log record: its title, text, the form it concerns, the operation, its result and who did
 * it. A record without a title logs nothing.
 */
public class Record implements IRecordLog {
    private final String title;
    private final String content;
    private String formId;
    /**
     * A null result or operation is stored as a null text in the log row.
     */
    private PlatformConstant.OpResult opresult;
    private PlatformConstant.OpType optype;
    /**
     * A null logBase makes SysLogUtil.build leave the user, address, application and org fields
     * unset.
     */
    private LogBase logBase;

    /**
     * Package-private: records are made through
     * AbstractSessionLogAdapte.RecordFactory.createRecord.
     */
    Record(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public PlatformConstant.OpResult getOpresult() {
        return opresult;
    }

    public void setOpresult(PlatformConstant.OpResult opresult) {
        this.opresult = opresult;
    }

    public PlatformConstant.OpType getOptype() {
        return optype;
    }

    public void setOptype(PlatformConstant.OpType optype) {
        this.optype = optype;
    }

    public LogBase getLogBase() {
        return logBase;
    }

    public void setLogBase(LogBase logBase) {
        this.logBase = logBase;
    }
}
