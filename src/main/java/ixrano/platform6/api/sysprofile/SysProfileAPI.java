package ixrano.platform6.api.sysprofile;

/**
 * Profile values for the platform's modules.
 */
public interface SysProfileAPI {
    /**
     * The value of the option with that code for the application, else its value for all
     * applications; "" when there is none.
     */
    String getProfileValueByCodeByAppId(String code, String appId);
}
