package ixrano.platform6.modules.system.syslog.service;

/**
 * A log record built by a log adapter.
 */
public interface IRecordLog {
}
