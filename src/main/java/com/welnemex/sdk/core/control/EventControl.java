package com.welnemex.sdk.core.control;

import android.content.Context;

import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

public class EventControl {

    /**
     * Asks for the event tokens; the answer is logged.
     */
    public static void getEventToken(Context ctx) {
        RequestControl.getInstance().doPost(new BaseEntity.Request(ApiUrls.adjustTokenEventUrl()), null);
    }
}
