package com.welnemex.sdk.frame.info;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Name and icon of the game app, read from the context handed to GameControl.gameInit.
 */
public class AppPackageInfo {
    private static Context appCtx;

    public static void init(Context ctx) {
        appCtx = ctx.getApplicationContext();
    }

    public static Drawable getApplicationIcon() {
        return appCtx.getPackageManager().getApplicationIcon(appCtx.getApplicationInfo());
    }

    public static String getAppNameLabel() {
        return appCtx.getApplicationInfo().loadLabel(appCtx.getPackageManager()).toString();
    }
}
