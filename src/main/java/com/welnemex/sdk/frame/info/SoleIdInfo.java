package com.welnemex.sdk.frame.info;

import android.content.Context;
import android.text.TextUtils;

import com.black.tools.data.DeviceUtils;

import java.util.UUID;

/**
 * The device's fallback uuid: named from the Android ID, random when the device has none.
 */
public class SoleIdInfo {

    public static String getUuId(Context ctx) {
        String androidId = DeviceUtils.getAndroidId(ctx);
        if (TextUtils.isEmpty(androidId)) {
            return UUID.randomUUID().toString();
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes()).toString();
    }
}
