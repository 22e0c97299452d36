package com.welnemex.sdk.core.url;

import android.content.Context;

import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

public class AnalyticsInit {

    /**
     * Reports the install to the analytics; the answer is logged.
     */
    public static void init(Context ctx) {
        RequestControl.getInstance().doPost(new BaseEntity.Request(ApiUrls.adjustInstallEventUrl()), null);
    }
}
