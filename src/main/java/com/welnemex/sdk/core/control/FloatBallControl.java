/*
 * Requests the config-init endpoint and stores the data object's ugcoin_recharge_url in the
 * FloatBallInfo singleton, where later pages read it.
 */
package com.welnemex.sdk.core.control;

import android.content.Context;

import com.welnemex.sdk.core.data.info.FloatBallInfo;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

import org.json.JSONObject;

public class FloatBallControl {

    /**
     * Reads the float ball configuration and keeps its UG coin recharge link.
     */
    public static void init(Context ctx) {
        RequestControl.getInstance().doPost(new BaseEntity.Request(ApiUrls.configInitUrl()), new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // Null when "data" is missing or is not an object; nothing is stored then.
                    JSONObject dataJson = new JSONObject(data).optJSONObject("data");
                    if (dataJson != null) {
                        // optString yields "" for a missing key, so an answer without the link
                        // replaces any earlier URL with an empty string.
                        FloatBallInfo.getInstance().setUGCoinRechargeUrl(dataJson.optString("ugcoin_recharge_url"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors and cancellation change nothing; the previous URL stays.
            @Override
            public void onError(ErrorInfo errorInfo) {
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
