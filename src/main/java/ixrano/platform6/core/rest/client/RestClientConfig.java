package ixrano.platform6.core.rest.client;

import ixrano.platform6.core.properties.PlatformProperties;

/**
 * Where other platform services are reached, and this system's identity towards them, from
 * the rest.* settings.
 */
public class RestClientConfig {
    public static String systemid = PlatformProperties.getProperty("rest.systemid");
    public static String username = PlatformProperties.getProperty("rest.username");
    public static String password = PlatformProperties.getProperty("rest.password");

    /**
     * The base URL of the service with that code (setting rest.host.CODE), "" when unknown.
     */
    public static String getRestHost(String serviceCode) {
        String host = PlatformProperties.getProperty("rest.host." + serviceCode);
        return host == null ? "" : host;
    }
}
