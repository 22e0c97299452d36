/*
 * Request types for game calls; InitRequest posts the Android ID to the init URL.
 */
package com.welnemex.sdk.core.data.entity;

import android.content.Context;

import com.black.tools.data.DeviceUtils;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

public class GameEntity {

    /**
     * The init request: posts the device's Android ID to ApiUrls.initUrl().
     */
    public static class InitRequest extends BaseEntity.Request {
        public InitRequest(Context ctx) {
            super(ApiUrls.initUrl());
            // The ID is read from the context at construction, not when the request is sent.
            addParam("android_id", DeviceUtils.getAndroidId(ctx));
        }
    }
}
