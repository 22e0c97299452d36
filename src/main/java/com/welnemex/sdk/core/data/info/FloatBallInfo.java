/*
 * Process-wide singleton keeping the UG coin recharge link that FloatBallControl.init stores.
 */
package com.welnemex.sdk.core.data.info;

/**
 * The float ball configuration the server sends at start.
 */
public class FloatBallInfo {
    private static final FloatBallInfo INSTANCE = new FloatBallInfo();
    /**
     * Null until a setter runs.
     */
    private String ugCoinRechargeUrl;

    public static FloatBallInfo getInstance() {
        return INSTANCE;
    }

    public String getUGCoinRechargeUrl() {
        return ugCoinRechargeUrl;
    }

    public void setUGCoinRechargeUrl(String url) {
        ugCoinRechargeUrl = url;
    }
}
