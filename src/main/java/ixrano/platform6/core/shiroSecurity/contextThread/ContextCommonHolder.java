package ixrano.platform6.core.shiroSecurity.contextThread;

import java.util.HashMap;
import java.util.Map;

/**
 * The context of the request this thread serves: the signed-in user, the org identity, the
 * application, the session id and the client address. RequestContextFilter fills it and
 * clears it after the request.
 */
public class ContextCommonHolder {
    public static final String CURRENT_LOGINUSER = "CURRENT_LOGINUSER";
    public static final String CURRENT_ORG_IDENTITY = "CURRENT_ORG_IDENTITY";
    public static final String CURRENT_APPLICATIONIDR = "CURRENT_APPLICATIONIDR";
    public static final String CURRENT_LOGIN_IP = "CURRENT_LOGIN_IP";
    public static final String COOKIE_MID = "COOKIE_MID";

    private static final ThreadLocal<Map<String, Object>> CONTEXT = ThreadLocal.withInitial(HashMap::new);

    public static Object getAttribute(String key) {
        return CONTEXT.get().get(key);
    }

    public static void setAttribute(String key, Object value) {
        CONTEXT.get().put(key, value);
    }

    public static String getCookeMid() {
        return (String) getAttribute(COOKIE_MID);
    }

    public static void clear() {
        CONTEXT.remove();
    }
}
