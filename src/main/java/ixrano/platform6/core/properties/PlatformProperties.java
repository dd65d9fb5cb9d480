package ixrano.platform6.core.properties;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The settings of classpath:platform-system.properties, readable before the Spring context
 * exists. A system property of the same name wins, so a start or a test can override a key.
 */
public class PlatformProperties {
    public static final String FILE = "platform-system.properties";

    private static final Properties PROPS = new Properties();

    static {
        try (InputStream in = PlatformProperties.class.getClassLoader().getResourceAsStream(FILE)) {
            if (in != null) {
                PROPS.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String getProperty(String key) {
        return System.getProperty(key, PROPS.getProperty(key));
    }

    public static boolean getBoolean(String key) {
        return Boolean.parseBoolean(getProperty(key));
    }
}
