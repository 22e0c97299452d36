package com.welnemex.sdk.core.control;

import android.app.Activity;
import android.net.Uri;

import com.welnemex.sdk.core.data.info.IabOrderInfo;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

import org.json.JSONObject;

/**
 * UG coin requests. The device uuid stored by GameControl identifies the player on the UG coin host.
 */
public class UGCoinControl {

    /**
     * The given UG coin page address with the device uuid added as the "uuid" query parameter.
     */
    public static String makeUGCoinUrl(Activity act, String url) {
        String uuid = SharedPreferencesControl.getString(act, "Sdk_Real_Uuid", "");
        return Uri.parse(url).buildUpon().appendQueryParameter("uuid", uuid).build().toString();
    }

    /**
     * Pays the order with UG coins, confirmed by the second password. State 1 is success; any
     * other state comes back as an ErrorInfo with the server's message. The callback runs on the
     * activity's UI thread.
     */
    public static void consumeBuyTask(final Activity act, IabOrderInfo orderInfo, String pwd, final ISDK.Callback<String> callback) {
        BaseEntity.Request request = new BaseEntity.Request(ApiUrls.ugCoinConsumeUrl())
                .addParam("uuid", SharedPreferencesControl.getString(act, "Sdk_Real_Uuid", ""))
                .addParam("order_id", orderInfo.getOrderId())
                .addParam("product_name", orderInfo.getProductName())
                .addParam("amount", String.valueOf(orderInfo.getAmount()))
                .addParam("two_pwd", pwd);
        RequestControl.getInstance().doPost(request, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(final String data) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject respJson = new JSONObject(data);
                            int state = respJson.optInt("state");
                            if (state == 1) {
                                callback.onSuccess(data);
                            } else {
                                callback.onError(new ErrorInfo(state, respJson.optString("message")));
                            }
                        } catch (Exception e) {
                            callback.onError(new ErrorInfo(-1, e.getMessage()));
                        }
                    }
                });
            }

            @Override
            public void onError(final ErrorInfo errorInfo) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(errorInfo);
                    }
                });
            }

            @Override
            public void onCancel() {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCancel();
                    }
                });
            }
        });
    }
}
