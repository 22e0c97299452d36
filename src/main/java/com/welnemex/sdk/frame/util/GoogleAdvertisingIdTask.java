package com.welnemex.sdk.frame.util;

import android.content.Context;
import android.os.AsyncTask;

import com.black.tools.log.BlackLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id from Google Play services off the main thread and hands it to the
 * callback on the main thread: null when Play services or the id can't be had.
 */
public class GoogleAdvertisingIdTask extends AsyncTask<Void, Void, String> {
    private final Context ctx;
    private final GoogleADIdCallback callback;

    public interface GoogleADIdCallback {
        void onResult(String result);
    }

    public GoogleAdvertisingIdTask(Context ctx, GoogleADIdCallback callback) {
        this.ctx = ctx.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(ctx).getId();
        } catch (Exception e) {
            BlackLog.showLogD("GoogleAdvertisingIdTask -> " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result);
    }
}
