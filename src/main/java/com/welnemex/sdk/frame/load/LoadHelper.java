package com.welnemex.sdk.frame.load;

import android.content.Context;

import com.welnemex.sdk.core.control.RequestControl;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

public class LoadHelper {
    private static final LoadHelper INSTANCE = new LoadHelper();

    public static LoadHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Asks the server for the game's download address; the answer is logged.
     */
    public void startDown(Context ctx) {
        RequestControl.getInstance().doPost(new BaseEntity.Request(ApiUrls.nativeDownloadUrl()), null);
    }
}
