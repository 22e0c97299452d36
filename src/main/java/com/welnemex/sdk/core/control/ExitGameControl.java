package com.welnemex.sdk.core.control;

import android.content.Context;

import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

public class ExitGameControl {

    /**
     * Asks for the exit page's resources; the answer is logged.
     */
    public static void getExitResources(Context ctx) {
        RequestControl.getInstance().doPost(new BaseEntity.Request(ApiUrls.exitResourcesUrl()), null);
    }
}
