/*
 * Process-wide singleton for the signed-in player's UG coin balance and whether a second password
 * is set.
 */
package com.welnemex.sdk.core.data.info;

/**
 * The signed-in player's UG coin account, filled at sign-in.
 */
public class SdkUserInfo {
    private static final SdkUserInfo INSTANCE = new SdkUserInfo();
    /**
     * Defaults to 0 and false until sign-in sets them.
     */
    private int ugCoinBalance;
    private boolean ugCoinIsSetTwoPwd;

    public static SdkUserInfo getInstance() {
        return INSTANCE;
    }

    public int getUGCoinBalance() {
        return ugCoinBalance;
    }

    public void setUGCoinBalance(int balance) {
        ugCoinBalance = balance;
    }

    public boolean getUGCoinIsSetTwoPwd() {
        return ugCoinIsSetTwoPwd;
    }

    public void setUGCoinIsSetTwoPwd(boolean isSet) {
        ugCoinIsSetTwoPwd = isSet;
    }
}
