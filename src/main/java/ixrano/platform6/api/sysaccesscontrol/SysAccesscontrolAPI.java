package ixrano.platform6.api.sysaccesscontrol;

/**
 * Access control for the platform's modules.
 */
public interface SysAccesscontrolAPI {
}
