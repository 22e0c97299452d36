package com.welnemex.sdk.core.control;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class OpenUrlControl {

    /**
     * Opens the address in the app that views it, usually the browser.
     */
    public static void openLinks(Activity act, String url) {
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
