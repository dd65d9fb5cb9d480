/*
 * Encodes and decodes text the way JavaScript's escape and unescape do, one UTF-16 char at a time.
 * escape writes a two-digit or four-digit upper-case hex form; unescape reads both forms back, and
 * copies a percent sign that is not followed by valid hex as a literal, so malformed input passes
 * through instead of failing.
 */
package ixrano.platform6.commons.utils;

/**
 * JavaScript's escape() and unescape(): letters, digits and @*_+-./ stay, other characters
 * below 256 become %XX and the rest %uXXXX.
 */
public class JavascriptEscape {
    private static final String SAFE = "@*_+-./";

    public static String escape(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length() * 2);
        for (char c : text.toCharArray()) {
            // The c < 128 bound keeps non-ASCII letters such as é out of this branch, since
            // isLetterOrDigit alone would accept them.
            if ((c < 128 && Character.isLetterOrDigit(c)) || SAFE.indexOf(c) >= 0) {
                out.append(c);
            } else if (c < 256) {
                // é (233) becomes %E9 and a space becomes %20.
                out.append(String.format("%%%02X", (int) c));
            } else {
                // Each surrogate half is escaped on its own, so an emoji gives two %uXXXX groups.
                out.append(String.format("%%u%04X", (int) c));
            }
        }
        return out.toString();
    }

    public static String unescape(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            // Checked before the two-digit form so that %u4E2D decodes to one char; for %uZZ both
            // branches fail and the % is kept.
            if (c == '%' && i + 1 < text.length() && text.charAt(i + 1) == 'u' && isHex(text, i + 2, 4)) {
                out.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                i += 6;
            } else if (c == '%' && isHex(text, i + 1, 2)) {
                out.append((char) Integer.parseInt(text.substring(i + 1, i + 3), 16));
                i += 3;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }

    private static boolean isHex(String text, int from, int length) {
        // Guards the end of the text, so a trailing % or %4 is copied unchanged.
        if (from + length > text.length()) {
            return false;
        }
        for (int i = from; i < from + length; i++) {
            if (Character.digit(text.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
