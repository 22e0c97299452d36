/*
 * Reads and writes strings in one private preferences file, "welnemex_sdk", opened fresh on each
 * call.
 */
package com.welnemex.sdk.core.control;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public class SharedPreferencesControl {
    private static final String PREFS_NAME = "welnemex_sdk";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return prefs(ctx).getString(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        // apply() writes to disk in the background, but a following getString already sees the new
        // value.
        prefs(ctx).edit().putString(key, value).apply();
    }
}
