/*
 * Keeps three server settings in static fields shared by the whole process; each value lasts until
 * it is overwritten, which is why tests set them back afterwards.
 */
package com.welnemex.sdk.frame.info;

/**
 * The game's server-side configuration, filled when the server's config answer is read.
 */
public class GameConfig {
    private static String ugCoinServiceTerm;
    private static String userServiceTerm;
    /**
     * Zero until set; the value 1001 makes the web pay page show its title bar on an orange
     * background.
     */
    private static int obtainChannelControl;

    public static String getUGCoinServiceTerm() {
        return ugCoinServiceTerm;
    }

    public static void setUGCoinServiceTerm(String term) {
        ugCoinServiceTerm = term;
    }

    public static String getUserServiceTerm() {
        return userServiceTerm;
    }

    public static void setUserServiceTerm(String term) {
        userServiceTerm = term;
    }

    public static int getObtainChannelControl() {
        return obtainChannelControl;
    }

    public static void setObtainChannelControl(int channel) {
        obtainChannelControl = channel;
    }
}
