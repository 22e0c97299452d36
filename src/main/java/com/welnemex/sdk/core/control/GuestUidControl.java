package com.welnemex.sdk.core.control;

import android.content.Context;

import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

public class GuestUidControl {

    /**
     * Updates the guest state of this app; the answer is logged.
     */
    public static void updateAppGuestState(Context ctx) {
        RequestControl.getInstance().doPost(new BaseEntity.Request(ApiUrls.appGuestUrl()), null);
    }
}
