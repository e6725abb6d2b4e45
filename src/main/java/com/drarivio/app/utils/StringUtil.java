package com.drarivio.app.utils;

/**
 * Blank checks for strings: null, empty and whitespace-only count as blank.
 */
public class StringUtil {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
