package ixrano.platform6.commons.utils;

import java.nio.charset.StandardCharsets;

/**
 * Redis keys and values as bytes: plain UTF-8, so key patterns still match.
 */
public class SerializeUtil {
    public static byte[] encode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
