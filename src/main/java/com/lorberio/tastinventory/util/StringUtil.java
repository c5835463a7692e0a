/*
 * Null-aware string checks: null counts as empty and never matches as an email.
 */
package com.lorberio.tastinventory.util;

import java.util.regex.Pattern;

/**
 * 字符串判断
 */
public class StringUtil {

    /**
     * The pattern takes a local part of word characters, dots, plus signs and hyphens, then a
     * domain with at least one dot between its labels.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)+$");

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isEmail(String str) {
        return str != null && EMAIL.matcher(str).matches();
    }
}
