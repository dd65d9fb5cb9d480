package ixrano.platform6.modules.system.syslog.service;

/**
 * An extension that the system log service is handed, for custom reactions to logging.
 */
public interface SysLogServiceEvent {
}
