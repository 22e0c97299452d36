package com.welnemex.sdk.core.control;

import android.webkit.WebView;

import com.welnemex.sdk.frame.IConfig;

/**
 * Keeps the SDK's JS interface on a web view only while it shows a page of an SDK domain.
 */
public class WebViewJsControl {

    public static void loadSecureUrl(WebView webView, String url, Object jsInterface) {
        checkUrlAndInjectJsInterface(webView, url, jsInterface);
        webView.loadUrl(url);
    }

    /**
     * Adds the interface under the configured name for a URL on the SDK domain list (http or
     * https, as the title bar matches it) and removes it for any other URL.
     */
    public static void checkUrlAndInjectJsInterface(WebView webView, String url, Object jsInterface) {
        String exposeName = IConfig.getSdkWebJSInterfaceExposeName();
        for (String domain : IConfig.getSdkDoMainList()) {
            if (url.startsWith("http://" + domain) || url.startsWith("https://" + domain)) {
                webView.addJavascriptInterface(jsInterface, exposeName);
                return;
            }
        }
        webView.removeJavascriptInterface(exposeName);
    }
}
