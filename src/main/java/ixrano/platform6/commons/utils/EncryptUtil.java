package ixrano.platform6.commons.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * Digests.
 */
public class EncryptUtil {
    /**
     * The MD5 digest of the text's UTF-8 bytes, as 32 lower-case hex digits.
     */
    public static String MD5(String text) {
        return DigestUtils.md5DigestAsHex(text.getBytes(StandardCharsets.UTF_8));
    }
}
