package ixrano.platform6.api.syspassword;

import java.util.Map;

/**
 * Password rules for the platform's modules.
 */
public interface SysPasswordAPI {
    /**
     * The rule values with those keys of the password template of the secret level; never null.
     */
    Map<String, String> getSysPasswordTempletByKey(String secretLevel, String[] keys);
}
