/*
 * Resolves a per-install identifier and hands it to the caller through a callback. It stores the
 * identifier in shared preferences under "Sdk_Real_Uuid", so later calls return it at once. When
 * nothing is stored, a background task fetches the Google advertising ID. If that ID fails its
 * check and the Android ID is usable, a server init request is tried, guarded by a three-second
 * watchdog thread. In the paths shown, the callback answers through onSuccess, with null when no
 * identifier came back. Each failure path first stores a SoleIdInfo value if the key is still
 * empty.
 */
package com.welnemex.sdk.core.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.black.tools.data.DeviceUtils;
import com.black.tools.log.BlackLog;
import com.welnemex.sdk.core.url.AnalyticsInit;
import com.welnemex.sdk.core.data.entity.GameEntity;
import com.welnemex.sdk.core.util.CheckUtil;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.AppPackageInfo;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.sdk.frame.info.SoleIdInfo;
import com.welnemex.sdk.frame.load.LoadHelper;
import com.welnemex.sdk.frame.util.GoogleAdvertisingIdTask;

import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;

import org.json.JSONObject;

public class GameControl
{
    /**
     * Keys read from the init response JSON: state 1 marks success and data.uuid carries the
     * identifier.
     */
    protected static final String _DATA = "data";
    protected static final String _STATE = "state";
    protected static final String _MSG = "message";
    protected static final String _UUID = "uuid";
    /**
     * Watchdog delay in milliseconds before the init request is abandoned.
     */
    private static final int TIMEOUT = 3000;

    /**
     * Posts the init request and turns every outcome into onSuccess, with the uuid or null:
     * cancel, error, unusable body or timeout.
     */
    private static void requestInit(final Context ctx, final ISDK.Callback<String> callback) {
        GameEntity.InitRequest request = new GameEntity.InitRequest(ctx);
        // One per request: the response or the watchdog thread, whichever clears it first,
        // answers the callback, and the other then does nothing.
        final AtomicBoolean isTimeout = new AtomicBoolean(true);
        final Call requestCall = RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onCancel() {
                // When the watchdog cancels the call, this callback may still fire; the flag is
                // already false by then, so it returns without answering again.
                if (!isTimeout.compareAndSet(true, false)) {
                    return;
                }
                BlackLog.showLogD("gameInit->cancel:");
                saveUuidIfEmpty(ctx, null);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onSuccess(String data) {
                if (!isTimeout.compareAndSet(true, false)) {
                    return;
                }
                BlackLog.showLogD("gameInit->onSuccess:" + data);
                Log.e("test","gameInit->onSuccess:" + data);
                // Only state 1 with a non-empty data.uuid counts as success. A missing data object
                // makes optString throw, the catch swallows it, and that case falls through to the
                // null answer below.
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject respJson = new JSONObject(data);
                        int state = respJson.optInt(GameControl._STATE);
                        if (state == 1) {
                            JSONObject dataJson = respJson.optJSONObject(GameControl._DATA);
                            String uuid = dataJson.optString(GameControl._UUID);
                            if (!TextUtils.isEmpty(uuid)) {
                                // The server uuid overwrites any stored value, so the
                                // saveUuidIfEmpty call that follows finds the key filled and does
                                // nothing.
                                SharedPreferencesControl.putString(ctx, "Sdk_Real_Uuid", uuid);
                                saveUuidIfEmpty(ctx, uuid);
                                if (callback != null) {
                                    callback.onSuccess(uuid);
                                }
                                return;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                saveUuidIfEmpty(ctx, null);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if (!isTimeout.compareAndSet(true, false)) {
                    return;
                }
                BlackLog.showLogD("gameInit->onError:" + errorInfo.getMsg());
                saveUuidIfEmpty(ctx, null);
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }
        });


        // Give up on the init request if it has not answered in time
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(TIMEOUT);
                    // This thread wins the flag only if no response arrived within TIMEOUT; the
                    // cancelled call's own callbacks then see false and stay silent.
                    if (isTimeout.compareAndSet(true, false)) {
                        BlackLog.showLogD("gameInit->isTimeout:true");
                        RequestControl.getInstance().cancelRequest(requestCall);
                        saveUuidIfEmpty(ctx, null);
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    RequestControl.getInstance().cancelRequest(requestCall);
                    saveUuidIfEmpty(ctx, null);
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                }
            }
        }).start();

    }


    /**
     * Public entry point; reading the stored identifier first lets later launches skip both the
     * advertising ID lookup and the network request.
     */
    public static void gameInit(final Context ctx, final ISDK.Callback<String> callback) {
        AppPackageInfo.init(ctx);
        String uuidStr = SharedPreferencesControl.getString(ctx, "Sdk_Real_Uuid", "");

        if (!TextUtils.isEmpty(uuidStr)) {
            saveUuidIfEmpty(ctx, uuidStr);
            if (callback != null) {
                callback.onSuccess(uuidStr);
            }
            BlackLog.showLogD("gameInit->uuid:" + uuidStr);
        } else {
            GoogleAdvertisingIdTask googleAdidTask = new GoogleAdvertisingIdTask(ctx, new GoogleAdvertisingIdTask.GoogleADIdCallback() {
                @Override
                public void onResult(String result) {
                    // A valid advertising ID is stored and used directly, with no server call.
                    if (CheckUtil.checkGoogleAdid(result)) {
                        SharedPreferencesControl.putString(ctx, "Sdk_Real_Uuid", result);
                        saveUuidIfEmpty(ctx, result);
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        BlackLog.showLogD("gameInit->onResult->uuid:" + result);
                    } else {
                        String androidId = DeviceUtils.getAndroidId(ctx);
                        // Only a non-empty Android ID other than the text "null" leads to the
                        // server request; otherwise the fallback identifier is stored and null is
                        // passed on.
                        if (!TextUtils.isEmpty(androidId) && !androidId.equalsIgnoreCase("null")) {
                            requestInit(ctx , callback);
                        } else {
                            saveUuidIfEmpty(ctx, null);
                            if (callback != null) {
                                callback.onSuccess(null);
                            }
                        }
                    }
                }
            });
            // A new cached thread pool is created for each lookup.
            googleAdidTask.executeOnExecutor(Executors.newCachedThreadPool());
        }

    }


    /**
     * Starts the SDK's other controllers in sequence, each given the same context.
     */
    private static void startServices(Context ctx) {
        LogReportControl.reportInit(ctx);
        LoadHelper.getInstance().startDown(ctx);
        LoginControl.getLoginType(ctx);
        AnalyticsInit.init(ctx);
        GuestUidControl.updateAppGuestState(ctx);
        BulletinControl.getBulletinCrashConfigInfo(ctx);
        EventControl.getEventToken(ctx);
        ExitGameControl.getExitResources(ctx);
        FloatBallControl.init(ctx);
    }

    /**
     * Writes SoleIdInfo.getUuId only when the given uuid is empty and nothing is stored yet. A
     * non-empty uuid argument is ignored, so callers store real values themselves first. Example:
     * saveUuidIfEmpty(ctx, null) on a fresh install stores the fallback, and a second call leaves
     * it unchanged.
     */
    private static void saveUuidIfEmpty(final Context ctx, String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            if (TextUtils.isEmpty(SharedPreferencesControl.getString(ctx, "Sdk_Real_Uuid", ""))) {
                SharedPreferencesControl.putString(ctx, "Sdk_Real_Uuid", SoleIdInfo.getUuId(ctx));
            }
        }
    }

}
