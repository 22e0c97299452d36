package com.welnemex.sdk.core.ugcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnemex.sdk.R;
import com.welnemex.sdk.TestCallback;
import com.welnemex.sdk.core.ui.dialog.WebDialog;
import com.welnemex.sdk.frame.info.GameConfig;
import com.welnemex.sdk.unlockgame.UnlockGameConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebPayLayoutTest {
    /**
     * Counts as an SDK domain page, so it gets the JS interface and no title; OTHER_PAGE gets a
     * title and no interface.
     */
    private static final String SDK_PAGE = "https://api.vendor-two.example/pay?order=1";
    private static final String OTHER_PAGE = "https://shop.example/pay?order=1";
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final TestCallback callback = new TestCallback();
    private WebDialog page;

    /**
     * Built only for its side effect of setting the static JS interface name and SDK domain list.
     */
    public WebPayLayoutTest() {
        new UnlockGameConfig();
    }

    @After
    public void tearDown() {
        // The channel is static, so a value set by one test would otherwise carry into the next.
        GameConfig.setObtainChannelControl(0);
    }

    private ShadowWebView open(String url) {
        WebDialog.with(act).loadUrl(url, callback).show();
        page = (WebDialog) ShadowDialog.getLatestDialog();
        return shadowOf((WebView) page.findViewById(R.id.layout_webthirdpay_webview));
    }

    /**
     * Calls the client's shouldOverrideUrlLoading directly, the way the WebView would on a
     * navigation, with no page actually loaded.
     */
    private void pageLoads(ShadowWebView webView, String url) {
        WebViewClient client = webView.getWebViewClient();
        client.shouldOverrideUrlLoading(page.findViewById(R.id.layout_webthirdpay_webview), url);
    }

    @Test
    public void paySuccessReachesTheCallback() {
        ShadowWebView webView = open(SDK_PAGE);
        assertEquals(SDK_PAGE, webView.getLastLoadedUrl());
        pageLoads(webView, "vsdk://webview/?method=webview_pay_success");
        // A pay success answers with a fixed JSON result that names the web pay type.
        assertEquals("success:{\"pay_type\":\"web\"}", callback.answers.get(0));
    }

    @Test
    public void payFailUrlGivesItsStateAndMessageAndCloseDismisses() {
        ShadowWebView webView = open(SDK_PAGE);
        // state=3 and error_msg=Declined become ErrorInfo(3, Declined), recorded as
        // error:3:Declined.
        pageLoads(webView, "vsdk://webview/?method=webview_pay_fail&state=3&error_msg=Declined");
        assertEquals("error:3:Declined", callback.answers.get(0));

        pageLoads(webView, "vsdk://webview/?method=webview_close");
        assertFalse(page.isShowing());
        // Closing destroys the WebView as well as dismissing the dialog.
        assertTrue(webView.wasDestroyCalled());
    }

    @Test
    public void backKeyGoesBackOnePagePerPress() {
        ShadowWebView webView = open(SDK_PAGE);
        webView.pushEntryToHistory(SDK_PAGE);
        webView.pushEntryToHistory(OTHER_PAGE);
        webView.pushEntryToHistory(OTHER_PAGE + "&step=2");
        // One full press, down then up, with three entries in the history: goBack runs once and
        // the dialog stays open.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, webView.getGoBackInvocations());
        assertTrue(page.isShowing());
    }

    @Test
    public void eachPopupGetsAWebViewThatHasNotNavigated() {
        ShadowWebView webView = open(SDK_PAGE);
        WebView popup = openPopup(webView);
        shadowOf(popup).pushEntryToHistory(OTHER_PAGE);
        WebView secondPopup = openPopup(webView);
        // The second popup starts with an empty history even though the first one navigated, and
        // the first popup is destroyed once it is replaced.
        assertEquals(0, secondPopup.copyBackForwardList().getSize());
        assertTrue(secondPopup.isShown());
        assertTrue(shadowOf(popup).wasDestroyCalled());
    }

    private WebView openPopup(ShadowWebView webView) {
        WebView view = page.findViewById(R.id.layout_webthirdpay_webview);
        WebView.WebViewTransport transport = view.new WebViewTransport();
        // Mimics the WebView asking for a new window: the message carries the transport, and the
        // chrome client puts the popup WebView into it.
        webView.getWebChromeClient().onCreateWindow(view, false, true, new Handler(Looper.getMainLooper()).obtainMessage(0, transport));
        return transport.getWebView();
    }

    @Test
    public void jsInterfaceAndHiddenTitleOnlyOnSdkDomains() {
        ShadowWebView webView = open(SDK_PAGE);
        assertNotNull(webView.getJavascriptInterface("vsdk"));
        assertFalse(page.findViewById(R.id.layout_webthirdpay_wtv).isShown());
        pageLoads(webView, OTHER_PAGE);
        // Navigating away from an SDK domain removes the interface again.
        assertNull(webView.getJavascriptInterface("vsdk"));

        webView = open(OTHER_PAGE);
        assertNull(webView.getJavascriptInterface("vsdk"));
        assertTrue(page.findViewById(R.id.layout_webthirdpay_wtv).isShown());
    }

    @Test
    public void channel1001ShowsTheOrangeTipsTitle() {
        GameConfig.setObtainChannelControl(1001);
        open(SDK_PAGE);
        View titleView = page.findViewById(R.id.layout_webthirdpay_wtv);
        assertTrue(titleView.isShown());
        assertEquals(act.getColor(R.color.vsdk_orange), ((ColorDrawable) titleView.getBackground()).getColor());
    }
}
