package ixrano.platform6.api.sysshirolog.utils;

import ixrano.platform6.api.session.dto.SecurityUser;
import ixrano.platform6.core.properties.PlatformProperties;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Password hashing and the platform administrator.
 */
public class SecurityUtil {
    /**
     * The stored form of a password: SHA-256 of the login name, ":" and the password, as hex. The
     * same login name and password always give the same text.
     */
    public static String encodePassword(String loginName, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((loginName + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encodePassword(SecurityUser user, String password) {
        return encodePassword(user.getSysUser().getLoginName(), password);
    }

    /**
     * Whether the login name is the platform administrator's (setting security.administrator).
     */
    public static boolean isAdministrator(String loginName) {
        return loginName != null && loginName.equals(PlatformProperties.getProperty("security.administrator"));
    }
}
