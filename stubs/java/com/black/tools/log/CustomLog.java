package com.black.tools.log;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the outside com.black.tools library: shows a string resource as a toast.
 */
public class CustomLog {

    public static void Toast(Context ctx, int resId) {
        Toast(ctx, resId, false);
    }

    public static void Toast(Context ctx, int resId, boolean isLong) {
        Toast.makeText(ctx, resId, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
