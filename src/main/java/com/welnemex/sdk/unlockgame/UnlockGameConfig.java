/*
 * Fills the inherited IConfig settings for the unlock game in a single constructor: local file and
 * directory names, a local-data protection key, accepted domains, the web JavaScript interface
 * name and the base URL of each remote service.
 */
package com.welnemex.sdk.unlockgame;

import com.welnemex.sdk.frame.IConfig;

public class UnlockGameConfig extends IConfig {
    /**
     * Every value is set here, so a new instance needs no further calls.
     */
    public UnlockGameConfig() {
        setSdkConfigName("unlockgame-sdkconfig");
        setLocaldataProtectionKey("YOUR_LOCALDATA_PROTECTION_KEY");
        setExternalStorageDirectory("unlock");
        setSdkDirectoryName("com.unlock.sdk");
        setSdkGuestOpenIdFileName("unlock_sdk_guest_openid");
        setSdkAccountInfoFileName("unlock_sdk_accountinfo");
        setSdkGoogleOrderFileName("unlock_sdk_googleorder");
        setSdkLogFileName("unlock_sdk_log");
        addSdkDoMainList("api.vendor-one.example", "api.vendor-two.example", "www.vendor-one.example");
        setSdkWebJSInterfaceExposeName("vsdk");
        setApiHost("https://api.vendor-two.example/");
        setCdnLogHost("https://cdnlog.vendor-two.example/");
        setGamHost("https://assistant.vendor-two.example/");
        setFeedbackHost("https://feedback.vendor-two.example/");
        // Bulletins use the same base URL as the assistant host above.
        setBulletinHost("https://assistant.vendor-two.example/");
        setWebLoginUrl("https://cdn.vendor-two.example/html/sdklogin.html");
        setUGCoinHost("https://pay.vendor-two.example/");
    }
}
