/*
 * Collects a game's SDK settings, split into two kinds of state. The API host, UG coin host, JS
 * interface name and SDK domain list live in static fields. They are written through instance
 * setters but read through static getters, so whichever config instance writes last decides what
 * every reader sees. The other settings are per-instance fields written by their setters.
 */
package com.welnemex.sdk.frame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Base of a game's SDK configuration. The hosts, the SDK domain list and the JS interface name are
 * SDK-wide: the static getters read what the last configuration set.
 */
public abstract class IConfig {
    /**
     * Shared across all instances and null until a setter runs, so the static getters return null
     * before any configuration is built.
     */
    private static String apiHost;
    private static String ugCoinHost;
    private static String sdkWebJSInterfaceExposeName;
    /**
     * Only ever appended to here; nothing removes entries, and addAll keeps a domain that is
     * already present.
     */
    private static final List<String> sdkDoMainList = new ArrayList<>();

    private String sdkConfigName;
    private String localdataProtectionKey;
    private String externalStorageDirectory;
    private String sdkDirectoryName;
    private String sdkGuestOpenIdFileName;
    private String sdkAccountInfoFileName;
    private String sdkGoogleOrderFileName;
    private String sdkLogFileName;
    private String cdnLogHost;
    private String gamHost;
    private String feedbackHost;
    private String bulletinHost;
    private String webLoginUrl;

    public static String getApiHost() {
        return apiHost;
    }

    public static String getUGCoinHost() {
        return ugCoinHost;
    }

    /**
     * Returns the live list, not a copy, so a caller sees later additions, and any change it makes
     * reaches every other reader.
     */
    public static List<String> getSdkDoMainList() {
        return sdkDoMainList;
    }

    public static String getSdkWebJSInterfaceExposeName() {
        return sdkWebJSInterfaceExposeName;
    }

    /**
     * An instance method that writes a static field: calling it on one config changes the host for
     * the whole process at once.
     */
    public void setApiHost(String host) {
        apiHost = host;
    }

    public void setUGCoinHost(String host) {
        ugCoinHost = host;
    }

    public void addSdkDoMainList(String... domains) {
        sdkDoMainList.addAll(Arrays.asList(domains));
    }

    public void setSdkWebJSInterfaceExposeName(String name) {
        sdkWebJSInterfaceExposeName = name;
    }

    public void setSdkConfigName(String sdkConfigName) {
        this.sdkConfigName = sdkConfigName;
    }

    public void setLocaldataProtectionKey(String localdataProtectionKey) {
        this.localdataProtectionKey = localdataProtectionKey;
    }

    public void setExternalStorageDirectory(String externalStorageDirectory) {
        this.externalStorageDirectory = externalStorageDirectory;
    }

    public void setSdkDirectoryName(String sdkDirectoryName) {
        this.sdkDirectoryName = sdkDirectoryName;
    }

    public void setSdkGuestOpenIdFileName(String sdkGuestOpenIdFileName) {
        this.sdkGuestOpenIdFileName = sdkGuestOpenIdFileName;
    }

    public void setSdkAccountInfoFileName(String sdkAccountInfoFileName) {
        this.sdkAccountInfoFileName = sdkAccountInfoFileName;
    }

    public void setSdkGoogleOrderFileName(String sdkGoogleOrderFileName) {
        this.sdkGoogleOrderFileName = sdkGoogleOrderFileName;
    }

    public void setSdkLogFileName(String sdkLogFileName) {
        this.sdkLogFileName = sdkLogFileName;
    }

    public void setCdnLogHost(String cdnLogHost) {
        this.cdnLogHost = cdnLogHost;
    }

    public void setGamHost(String gamHost) {
        this.gamHost = gamHost;
    }

    public void setFeedbackHost(String feedbackHost) {
        this.feedbackHost = feedbackHost;
    }

    public void setBulletinHost(String bulletinHost) {
        this.bulletinHost = bulletinHost;
    }

    public void setWebLoginUrl(String webLoginUrl) {
        this.webLoginUrl = webLoginUrl;
    }
}
