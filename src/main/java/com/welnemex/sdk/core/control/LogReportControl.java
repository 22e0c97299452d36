package com.welnemex.sdk.core.control;

import android.content.Context;

import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

public class LogReportControl {

    /**
     * Reports the SDK's start to the SDK log; the answer is logged.
     */
    public static void reportInit(Context ctx) {
        RequestControl.getInstance().doPost(new BaseEntity.Request(ApiUrls.googleSdkLogUrl()), null);
    }
}
