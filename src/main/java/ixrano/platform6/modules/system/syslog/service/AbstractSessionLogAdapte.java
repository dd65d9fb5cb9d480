package ixrano.platform6.modules.system.syslog.service;

import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.rest.msg.LogBase;

/**
 * Builds one log record of the current session; AccessLogUtils writes what doBuiler returns.
 * The session's log context is taken when the adapter is made.
 */
public abstract class AbstractSessionLogAdapte {
    protected PlatformConstant.OpResult opRlt;
    protected PlatformConstant.OpType opType;
    private final LogBase logBase;

    public AbstractSessionLogAdapte(PlatformConstant.OpResult opRlt, PlatformConstant.OpType opType) {
        this.opRlt = opRlt;
        this.opType = opType;
        this.logBase = LogBaseFactory.getLogBase();
    }

    protected abstract IRecordLog doBuiler();

    public LogBase getLogBase() {
        return logBase;
    }

    /**
     * The maker of records for the log module with that title.
     */
    public RecordFactory getFacorty(String title) {
        return new RecordFactory();
    }

    public static class RecordFactory {
        public Record createRecord(String title, String content) {
            return new Record(title, content);
        }
    }
}
