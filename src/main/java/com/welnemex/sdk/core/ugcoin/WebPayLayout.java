package com.welnemex.sdk.core.ugcoin;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.black.tools.log.BlackLog;
import com.black.tools.log.CustomLog;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.base.BaseLayout;
import com.welnemex.sdk.core.control.WebViewJsControl;
import com.welnemex.sdk.core.ui.dialog.WebDialog;
import com.welnemex.sdk.core.ui.widget.WebTitleView;
import com.welnemex.sdk.frame.IConfig;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.sdk.frame.info.GameConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线充值页面
 */
public class WebPayLayout extends BaseLayout implements DialogInterface.OnKeyListener {
    private final String logTag = "PageRechargeLayout";
    private final WebDialog dialog;
    private final String payUrl;
    private WebView webView;
    /**
     * Stays null until the main page first opens a non-dialog window; from then on it shares the
     * dialog area with webView, and switchVisibleWebView shows one of them at a time.
     */
    private WebView childWebView;
    private WebTitleView titleView;

    public WebPayLayout(WebDialog dialog, Activity act, String url) {
        super(act);
        this.dialog = dialog;
        this.payUrl = url;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

        BlackLog.showLogD(logTag + " -> initView()");

        // The content view must be set first, because every findViewById below looks it up in this
        // layout.
        dialog.setContentView(R.layout.vsdk_layout_webthirdpay);
        dialog.setCancelable(true);

        titleView = dialog.findViewById(R.id.layout_webthirdpay_wtv);
        // The title starts hidden, with an empty title; updateTitleBar later decides its
        // visibility from the URL being shown.
        titleView.setVisibility(View.GONE);
        titleView.setTitleContent("");

        titleView.setOnIvRightClickListener(new WebTitleView.OnIvRightClickListener() {
            @Override
            public void onIvClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    BlackLog.showLogD(logTag, "Dialog Title dismiss");
                    dialog.dismiss();
                }
            }
        });

        titleView.setOnIvLeftClickListener(new WebTitleView.OnIvLeftClickListener() {
            @Override
            public void onIvClick(View v) {
                // The child view wins when it is visible, so back steps through the popup's
                // history before the main page's.
                if (childWebView != null && childWebView.getVisibility() == View.VISIBLE) {
                    BlackLog.showLogI(logTag, "WebViewChild Dialog Title goBack");
                    if (childWebView.canGoBack()) {
                        childWebView.goBack();
                    }

                    BlackLog.showLogI(logTag, "WebViewChild getUrl = " + childWebView.getUrl());
                    BlackLog.showLogI(logTag, "WebViewChild getOriginalUrl = " + childWebView.getOriginalUrl());
                    updateTitleBar(childWebView.getOriginalUrl());

                } else if (webView != null) {
                    BlackLog.showLogI(logTag, "WebView Dialog Title goBack");

                    if (webView.canGoBack()) {
                        webView.goBack();
                    }
                    BlackLog.showLogI(logTag, "WebView getUrl = " + webView.getUrl());
                    BlackLog.showLogI(logTag, "WebView getOriginalUrl = " + webView.getOriginalUrl());
                    updateTitleBar(webView.getOriginalUrl());
                }
            }
        });

        /**
         *  修改标题栏信息
         */
        updateTitleBar(payUrl);

        // The interface is built from the looked-up view, but the instance returned by initWebView
        // is the one kept and used from here on.
        webView = dialog.findViewById(R.id.layout_webthirdpay_webview);
        final PayJsInterface jsInterface = new PayJsInterface(dialog, webView);
        webView = dialog.initWebView(webView, jsInterface);

        /**
         * 仅此处做了多窗口处理
         */
        webView.getSettings().setSupportMultipleWindows(true);
        // Uses the shared client so this view's custom-scheme URLs reach its own jsInterface.
        bindWebViewClient(webView, jsInterface);
        webView.setWebChromeClient(dialog.new BaseWebChromeClient() {
            @Override
            public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, final Message resultMsg) {
                BlackLog.showLogI(logTag, "onCreateWindow isDialog = " + isDialog + " isUserGesture = " + isUserGesture + " Message = " + resultMsg.toString());
                // Only non-dialog windows are redirected into the child view; dialog windows go to
                // the base client's handling.
                if (!isDialog) {
                    if (childWebView != null && childWebView.copyBackForwardList().getSize() > 0) {
                        // A new window needs a web view that has never navigated, so a fresh one replaces the used one.
                        ViewGroup parent = (ViewGroup) childWebView.getParent();
                        // The fresh view takes the old one's id, index and layout params before
                        // the old one is removed, so initChildWebView's findViewById by that id
                        // finds the replacement.
                        WebView newWebView = new WebView(mGameAct);
                        newWebView.setId(childWebView.getId());
                        parent.addView(newWebView, parent.indexOfChild(childWebView), childWebView.getLayoutParams());
                        parent.removeView(childWebView);
                        dialog.destroyWebView(childWebView);
                        // Clearing the field makes the next check build and configure the
                        // replacement through initChildWebView.
                        childWebView = null;
                    }
                    if (childWebView == null) {
                        initChildWebView();
                    }
                    ((WebView.WebViewTransport) resultMsg.obj).setWebView(childWebView);
                    resultMsg.sendToTarget();
                    // Shows the popup and hides the main page, which also refreshes the title bar
                    // for the popup's URL.
                    switchVisibleWebView(childWebView, webView);
                    return true;
                }
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }
        });

        // For this channel-control value the title bar is forced visible, with an orange
        // background, the close button shown and the back button hidden.
        if (titleView != null && GameConfig.getObtainChannelControl() == 1001) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setStatusBackgroundColor(mGameAct.getResources().getColor(R.color.vsdk_orange));
            titleView.setLeftLlVisibility(View.GONE);
            titleView.setRightLlVisibility(View.VISIBLE);
            titleView.setTitleContent(mGameAct.getResources().getString(R.string.vsdk_webpay_title_tips));
        }

        // The pay URL is loaded last, after the clients and the interface are in place.
        WebViewJsControl.loadSecureUrl(webView, payUrl, jsInterface);
    }

    @Override
    protected void restoreState() {

    }

    @Override
    protected void saveState() {

    }

    @Override
    public void onPresentSuccess(int code, BaseEntity.Response response) {

    }

    @Override
    public void onPresentError(int code, ErrorInfo errorInfo) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onLoadingDialogCancel() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes childWebView as it is, which is still null if no window was ever opened.
        dialog.destroyWebView(childWebView);
        dialog.destroyWebView(webView);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Acts only on the first down event of the back key; key-up events and repeats fall
        // through to return false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            if (childWebView != null && childWebView.getVisibility() == View.VISIBLE) {
                if (childWebView.canGoBack()) {
                    BlackLog.showLogI("mWebViewChild.goBack()");
                    childWebView.goBack();
                    updateTitleBar(childWebView.getOriginalUrl());
                    return true;
                } else {
                    // A popup with no history left is hidden and the main page is shown again; the
                    // key is consumed so the dialog stays open.
                    switchVisibleWebView(webView, childWebView);
                    return true;
                }
            } else {
                if (webView.canGoBack()) {
                    BlackLog.showLogI("mWebView.goBack()");
                    webView.goBack();
                    updateTitleBar(webView.getOriginalUrl());
                    return true;
                } else {
                    BlackLog.showLogI("mWebView not goBack()");
                    // At the root of the main page the cache is cleared and false is returned,
                    // leaving the key to the dialog's default handling, which can cancel it
                    // because initView made it cancelable.
                    webView.clearCache(true);
                }
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the child before the main view; resume uses the opposite order.
        dialog.pauseWebView(childWebView);
        dialog.pauseWebView(webView);
    }

    @Override
    public void onResume() {
        super.onResume();
        dialog.resumeWebView(webView);
        dialog.resumeWebView(childWebView);
    }

    /**
     * 充值页面对js脚本的委托对象
     */
    private class PayJsInterface extends WebDialog.JSInterface {

        public PayJsInterface(WebDialog dialog, WebView webView) {
            // A qualified superclass constructor call is needed because JSInterface is an inner
            // class of WebDialog and needs an enclosing dialog.
            dialog.super(webView);
        }

        @Override
        @JavascriptInterface
        public void webview_goback() {
            BlackLog.showLogD("webview_goback JSInterface new");
            if (webView != null) {
                // JavaScript bridge methods run on a WebView background thread, so navigation and
                // view changes are posted to the view's thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.goBack();
                        if (titleView != null) {
                            if (webView != null) {
                                // After the back step, the back button is shown only if more
                                // history remains.
                                titleView.setLeftLlVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
                            }
                        }
                    }
                });
            }
        }

        /**
         * 支付成功时调用
         */
        @JavascriptInterface
        public void webview_pay_success() {
            BlackLog.showLogD(logTag, "JSInterface : webview_pay_success ");

            // The success payload passed to the dialog is the JSON {"pay_type":"web"}.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pay_type", "web");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            dialog.callbackSuccess(jsonObject.toString());
        }

        /**
         * 支付失败时调用
         */
        @JavascriptInterface
        public void webview_pay_fail(int errorCode, String errorMessage) {
            BlackLog.showLogD(logTag, "JSInterface : webview_pay_fail ");
            // The page's code and message reach the dialog wrapped in an ErrorInfo.
            dialog.callbackFail(new ErrorInfo(errorCode, errorMessage));
        }

        /**
         * 支付取消
         */
        @JavascriptInterface
        public void webview_pay_cancel() {
            // Cancel is only logged; no callback reaches the dialog.
            BlackLog.showLogD(logTag, "JSInterface : webview_pay_cancel ");
        }

    }

    private void initChildWebView() {
        // Found by id, so after onCreateWindow replaces the old child this picks up the fresh
        // view.
        childWebView = dialog.findViewById(R.id.layout_webthirdpay_webview_child);
        final PayJsInterface jsInterface = new PayJsInterface(dialog, childWebView);
        childWebView = dialog.initWebView(childWebView, jsInterface);
        bindWebViewClient(childWebView, jsInterface);
        childWebView.setWebChromeClient(dialog.new BaseWebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                // When the popup closes itself, the main page is shown again; the child is kept
                // and reused or replaced on the next window.
                switchVisibleWebView(webView, childWebView);
            }
        });
    }

    private void bindWebViewClient(final WebView webView, final PayJsInterface jsInterface) {
        // Each view gets its own client bound to its own interface, so a payment URL is reported
        // through the interface of the view that loaded it.
        webView.setWebViewClient(dialog.new BaseWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                BlackLog.showLogD("webView = " + view + " shouldOverrideUrlLoading -> requestUrl:" + url);
                // The request-based overload reduces to the string overload so both go through one
                // path.
                return shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                BlackLog.showLogD("webView = " + view + " shouldOverrideUrlLoading -> url:" + url);
                if (url.startsWith(handName + "://")) {
                    // A non-null result from selfProtocolFilter decides the outcome by itself;
                    // null means the filter did not handle the URL.
                    Boolean filterResult = selfProtocolFilter(url);
                    if (filterResult != null) {
                        return filterResult;
                    }

                    // Success and cancel must match exactly, while fail is matched by prefix
                    // because it carries parameters.
                    if (url.equals(handName + "://webview/?method=webview_pay_success")) {
                        jsInterface.webview_pay_success();
                        return true;
                    } else if (url.startsWith(handName + "://webview/?method=webview_pay_fail")) {

                        int errorCode = -1;
                        int stateStartIndex = url.lastIndexOf("state=");
                        // For "...webview_pay_fail&state=102&error_msg=Timeout", "state=" is
                        // skipped by 6 to give "102", and "&error_msg=" (11 characters) is skipped
                        // to give "Timeout".
                        int stateEndIndex = url.lastIndexOf("&error_msg");
                        if (stateStartIndex > 0) {
                            try {
                                String errorCodeStr = url.substring(stateStartIndex + 6, stateEndIndex);
                                errorCode = Integer.parseInt(errorCodeStr);
                            } catch (Exception ne) {
                            }
                        }
                        String errorMsg = "Error";
                        // Without "&error_msg" the message stays "Error".
                        if (stateEndIndex > 0) {
                            errorMsg = url.substring(stateEndIndex + 11);
                        }

                        jsInterface.webview_pay_fail(errorCode, errorMsg);
                        return true;
                    } else if (url.equals(handName + "://webview/?method=webview_pay_cancel")) {
                        jsInterface.webview_pay_cancel();
                        return true;
                    }
                    // Any other handName URL is still consumed, so it never loads in the web view.
                    return true;

                } else if (url.startsWith("https://web-pay.line.me")) {
                    BlackLog.showLogD("shouldOverrideUrlLoading startsWith -> https://web-pay.line.me");
                    // These payment pages are opened in an outside app chosen by ACTION_VIEW
                    // instead of inside the dialog.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    view.getContext().startActivity(i);
                    return true;
                } else if (url.startsWith("gojek://")) {
                    BlackLog.showLogD("shouldOverrideUrlLoading startsWith -> gojek://");
                    try {
                        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        // When no app handles the scheme, a toast asks the user to install the
                        // app, and the URL is still consumed.
                        Toast.makeText(view.getContext(), "Please to install GoPay App", Toast.LENGTH_LONG).show();
                    }
                    return true;

                } else if (url.startsWith("sms")) {

                    BlackLog.showLogD("shouldOverrideUrlLoading startsWith -> sms");
                    try {
                        Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                        sendIntent.setType("vnd.android-dir/mms-sms");
                        sendIntent.setData(Uri.parse(url));
                        view.getContext().startActivity(sendIntent);
                    } catch (ActivityNotFoundException ne) {
                        // With no SMS app, a toast is shown and the view steps back, then the
                        // title bar is refreshed.
                        CustomLog.Toast(mGameAct, R.string.vsdk_sms_empty, true);
                        view.goBack();
                        updateTitleBar(url);
                    }
                    return true;

                } else {
                    // Other URLs get the interface checked and injected, and returning false lets
                    // the web view load them itself.
                    checkUrlAndInjectJsInterface(view, url, jsInterface);
                }
                return false;
            }
        });
    }

    /**
     * 根据topWebView状态，设置其他webView的状态
     *
     * @param visibleWebView
     */
    private void switchVisibleWebView(WebView visibleWebView, WebView goneWebView) {
        if (goneWebView != null) {
            // Either argument may be null; the hidden view is hidden before the visible one is
            // shown, and the title follows the shown view.
            goneWebView.setVisibility(View.GONE);
        }
        if (visibleWebView != null) {
            visibleWebView.setVisibility(View.VISIBLE);
            updateTitleBar(visibleWebView.getOriginalUrl());
        }
    }

    /**
     * 更新 标题栏信息，比如返回按钮状态等
     *
     * @param open_url
     */
    private void updateTitleBar(final String open_url) {
        String finalOpenUrl = open_url;
        // An empty or null URL is replaced by placeholder text, so the log and the startsWith
        // checks below never see null.
        if (TextUtils.isEmpty(open_url)) {
            finalOpenUrl = "open_url is empty";
        }
        BlackLog.showLogW(logTag, finalOpenUrl);
        if (mGameAct != null) {
            final String openUrlStr = finalOpenUrl;
            // Called from JS-thread and client callbacks, so all title-bar changes are moved onto
            // the UI thread.
            mGameAct.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (titleView != null) {
                        // The back button tracks the history of whichever view is visible, with
                        // the child checked first.
                        if (childWebView != null && childWebView.getVisibility() == View.VISIBLE) {
                            titleView.setLeftLlVisibility(childWebView.canGoBack() ? View.VISIBLE : View.GONE);
                        } else if (webView != null) {
                            titleView.setLeftLlVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
                        }
                        // SDK 自身域名的页面隐藏标题栏
                        boolean isNeedHiddenTitle = false;
                        List<String> sdkDoMainList = IConfig.getSdkDoMainList();
                        if (sdkDoMainList != null && sdkDoMainList.size() > 0) {
                            for (int i = 0; i < sdkDoMainList.size(); i++) {
                                String s = sdkDoMainList.get(i);
                                BlackLog.showLogI(logTag, s);
                                if (openUrlStr.startsWith("http://" + s) || openUrlStr.startsWith("https://" + s)) {
                                    isNeedHiddenTitle = true;
                                    break;
                                }
                            }
                        }
                        if (isNeedHiddenTitle) {
                            titleView.setVisibility(View.GONE);
                        } else {
                            titleView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }
}
