package com.black.tools.data;

import android.content.Context;
import android.provider.Settings;

/**
 * Stand-in for the outside com.black.tools library: the device's Android ID.
 */
public class DeviceUtils {

    public static String getAndroidId(Context ctx) {
        return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
