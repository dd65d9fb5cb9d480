package ixrano.platform6.commons.utils;

import java.util.UUID;

/**
 * Small helpers shared by the modules.
 */
public class ComUtil {
    /**
     * A new primary key: a random UUID as 32 hex digits.
     */
    public static String getId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * A column name as a Java property name: USER_ID gives userId.
     */
    public static String getJavaNameFromDBColumnName(String column) {
        StringBuilder name = new StringBuilder();
        boolean upper = false;
        for (char c : column.toLowerCase().toCharArray()) {
            if (c == '_') {
                upper = name.length() > 0;
            } else {
                name.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return name.toString();
    }
}
