package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnemex.sdk.core.control.WebViewJsControl;
import com.welnemex.sdk.core.ugcoin.WebPayLayout;
import com.welnemex.sdk.frame.IConfig;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

/**
 * Full-screen dialog with a web page (WebPayLayout). The page's pay result goes to the callback
 * given with the url; dismissing the dialog destroys the page.
 */
public class WebDialog extends Dialog {
    private final Activity act;
    private String url;
    private ISDK.Callback<String> callback;
    private WebPayLayout layout;

    private WebDialog(Activity act) {
        super(act, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.act = act;
    }

    public static WebDialog with(Activity act) {
        return new WebDialog(act);
    }

    public WebDialog loadUrl(String url, ISDK.Callback<String> callback) {
        this.url = url;
        this.callback = callback;
        return this;
    }

    @Override
    public void show() {
        layout = new WebPayLayout(this, act, url);
        layout.onCreate();
        setOnKeyListener(layout);
        super.show();
    }

    @Override
    protected void onStop() {
        super.onStop();
        layout.onDestroy();
    }

    /**
     * Turns on JavaScript and DOM storage and adds the JS interface under the configured name.
     */
    public WebView initWebView(WebView webView, JSInterface jsInterface) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.addJavascriptInterface(jsInterface, IConfig.getSdkWebJSInterfaceExposeName());
        return webView;
    }

    public void callbackSuccess(String result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void callbackFail(ErrorInfo errorInfo) {
        if (callback != null) {
            callback.onError(errorInfo);
        }
    }

    public void pauseWebView(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resumeWebView(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }

    public void destroyWebView(WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }

    public class BaseWebChromeClient extends WebChromeClient {
    }

    public class BaseWebViewClient extends WebViewClient {
        protected final String handName = IConfig.getSdkWebJSInterfaceExposeName();

        /**
         * Handles the SDK's own commands that any page may send: true once handled, null when
         * the URL is for the caller to handle.
         */
        protected Boolean selfProtocolFilter(String url) {
            if (url.startsWith(handName + "://webview/?method=webview_close")) {
                dismiss();
                return true;
            }
            return null;
        }

        protected void checkUrlAndInjectJsInterface(WebView view, String url, JSInterface jsInterface) {
            WebViewJsControl.checkUrlAndInjectJsInterface(view, url, jsInterface);
        }
    }

    /**
     * What the SDK's web pages may call, under the configured expose name.
     */
    public class JSInterface {
        private final WebView webView;

        public JSInterface(WebView webView) {
            this.webView = webView;
        }

        @JavascriptInterface
        public void webview_goback() {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.goBack();
                }
            });
        }
    }
}
