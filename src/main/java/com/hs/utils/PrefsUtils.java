/*
 * Keeps strings in a private SharedPreferences file named after the package. Each call opens the
 * file by that name.
 */
package com.hs.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储工具
 */
public class PrefsUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    // 未保存过时返回 null
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns at once and writes to disk later. A getString right after it already sees
        // the new value.
        prefs(context).edit().putString(key, value).apply();
    }
}
