package ixrano.platform6.api.application;

/**
 * The application of the current request.
 */
public interface SysApplicationAPI {
    String getCurrentAppId();
}
