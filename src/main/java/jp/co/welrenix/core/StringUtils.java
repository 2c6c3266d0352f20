/*
 * Name and locale-fixed formatting helpers.
 */
package jp.co.welrenix.core;

import java.util.Locale;

public class StringUtils {
    public static String stripExtension(String name) {
        // Cuts at the last dot: "a.b.png" becomes "a.b"; a name without a dot is returned
        // unchanged.
        int dot = name.lastIndexOf(".");
        return dot != -1 ? name.substring(0, dot) : name;
    }

    public static String format(String format, Object... args) {
        // Locale.ENGLISH keeps digits and separators the same on every device.
        return String.format(Locale.ENGLISH, format, args);
    }
}
