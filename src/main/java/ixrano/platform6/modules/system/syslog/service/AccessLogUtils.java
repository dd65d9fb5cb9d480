package ixrano.platform6.modules.system.syslog.service;

/**
 * Writes the records of session log adapters.
 */
public class AccessLogUtils {
    public static AccessLogUtils instance = new AccessLogUtils();

    /**
     * Builds the adapter's record and writes it; a record without a title is skipped.
     */
    public void log(AbstractSessionLogAdapte adapter) {
        IRecordLog built = adapter.doBuiler();
        if (built instanceof Record && ((Record) built).getTitle() != null) {
            Record record = (Record) built;
            SysLogUtil.write(SysLogUtil.build(record.getTitle(), record.getContent(), record.getOptype(),
                    record.getOpresult(), record.getLogBase(), record.getFormId()));
        }
    }
}
