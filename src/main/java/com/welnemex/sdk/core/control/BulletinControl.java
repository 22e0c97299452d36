package com.welnemex.sdk.core.control;

import android.content.Context;

import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

public class BulletinControl {

    /**
     * Asks for the bulletin and crash configuration; the answer is logged.
     */
    public static void getBulletinCrashConfigInfo(Context ctx) {
        RequestControl.getInstance().doPost(new BaseEntity.Request(ApiUrls.guibinConfigUrl()), null);
    }
}
