package com.black.tools.res;

import android.content.Context;

/**
 * Stand-in for the outside com.black.tools library: dp to px with the screen's density.
 */
public class DensityUtils {

    public static int dip2px(Context ctx, float dpValue) {
        return (int) (dpValue * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }
}
