package com.welnemex.sdk.core.util;

import android.text.TextUtils;

public class CheckUtil {
    private static final String ZERO_ADID = "00000000-0000-0000-0000-000000000000";

    /**
     * An advertising id counts unless it is empty or the all-zero id of a user who opted out.
     */
    public static boolean checkGoogleAdid(String adid) {
        return !TextUtils.isEmpty(adid) && !ZERO_ADID.equals(adid);
    }

    /**
     * An http or https address.
     */
    public static boolean checkLink(String url) {
        return url != null && url.matches("(?i)https?://\\S+");
    }

    /**
     * The UG coin second password: 6 digits.
     */
    public static boolean checkUGCPwd(String pwd) {
        return pwd != null && pwd.matches("\\d{6}");
    }
}
