/*
 * Generates random identifiers: a UUID's 36 characters minus its four hyphens leave 32 hex digits.
 */
package com.lorberio.tastinventory.util;

import android.content.Context;

import java.util.UUID;

public class DataUtil {

    /** 每次调用生成一个新的 uuid（32 位，无连字符），用作数据行的 uuid */
    public static String getUUID(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
