package com.welnemex.sdk.core.control;

import android.content.Context;

import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.data.entity.BaseEntity;

public class LoginControl {

    /**
     * Asks for the login types the game may use; the answer is logged.
     */
    public static void getLoginType(Context ctx) {
        RequestControl.getInstance().doPost(new BaseEntity.Request(ApiUrls.loginTypeUrl()), null);
    }
}
