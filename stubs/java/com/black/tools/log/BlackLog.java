package com.black.tools.log;

import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the outside com.black.tools library: only the log calls the SDK makes, written to
 * android.util.Log.
 */
public class BlackLog {
    private static final String TAG = "BlackLog";

    public static void showLogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void showLogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void showLogI(String msg) {
        Log.i(TAG, msg);
    }

    public static void showLogI(String tag, String msg, Object... args) {
        Log.i(tag, args.length == 0 ? msg : msg + " " + Arrays.toString(args));
    }

    public static void showLogW(String tag, String msg) {
        Log.w(tag, msg);
    }
}
