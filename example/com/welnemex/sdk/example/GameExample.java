/*
 * Exercises the SDK from a game's side under Robolectric against a local StubGameServer:
 * initialising the game, paying an order on the UG coin buy page, and finishing a web payment.
 * Every SDK outcome passes through one shared callback into a queue of strings. awaitAnswer drains
 * that queue one answer at a time, so each step reads its own result in call order. The server's
 * url() stands in for both the API host and the UG coin host, and the test stops the server at the
 * end.
 */
package com.welnemex.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.core.control.GameControl;
import com.welnemex.sdk.core.data.info.FloatBallInfo;
import com.welnemex.sdk.core.data.info.IabOrderInfo;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.ui.dialog.SdkDialog;
import com.welnemex.sdk.core.ui.dialog.WebDialog;
import com.welnemex.sdk.core.ui.widget.EditInputView;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.sdk.stub.StubGameServer;
import com.welnemex.sdk.unlockgame.UnlockGameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A game's part, under Robolectric against the stand-in server (stubs/server):
 * mvn test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Written by callbacks that may run on okhttp threads rather than the test thread, so it uses
     * a thread-safe list; awaitAnswer removes entries in arrival order.
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();

    /**
     * Turns each outcome into one string, for example "success: <body>", "error: <ErrorInfo>" or
     * "cancel", so a step's result can be printed or parsed.
     */
    private final ISDK.Callback<String> callback = new ISDK.Callback<String>() {
        @Override
        public void onSuccess(String result) {
            answers.add("success: " + result);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            answers.add("error: " + errorInfo);
        }

        @Override
        public void onCancel() {
            answers.add("cancel");
        }
    };

    @Test
    public void run() throws Exception {
        StubGameServer server = new StubGameServer();
        UnlockGameConfig config = new UnlockGameConfig();
        config.setApiHost(server.url());
        config.setUGCoinHost(server.url());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // A fixed Android ID makes the init request's android_id known, so the returned uuid can
        // be checked against StubGameServer.uuidFor of the same value.
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "example-android-id");

        GameControl.gameInit(game, callback);
        // Assumes the init answer was a success and strips its "success: " prefix to leave the
        // uuid.
        String uuid = awaitAnswer().substring("success: ".length());
        System.out.println("gameInit uuid: " + uuid + (uuid.equals(StubGameServer.uuidFor("example-android-id"))
                ? " (from the stand-in server)" : ""));

        // What sign-in and the float ball config would set.
        server.addAccount(uuid, "123456", 500);
        // Set straight on the shared singletons rather than through sign-in or
        // FloatBallControl.init, so the buy page sees a balance of 500 and a second password
        // already set.
        SdkUserInfo.getInstance().setUGCoinBalance(500);
        SdkUserInfo.getInstance().setUGCoinIsSetTwoPwd(true);
        FloatBallInfo.getInstance().setUGCoinRechargeUrl("https://pay.vendor-two.example/recharge");

        SdkDialog buyPage = new SdkDialog(game, new IabOrderInfo("order-1", "100 Gems", 120), 120, callback);
        buyPage.show();
        System.out.println("buy page: product " + text(buyPage, R.id.layout_ugcoin_bugpage_sku_name_tv)
                + ", game " + text(buyPage, R.id.layout_ugcoin_bugpage_game_name_tv)
                + ", price " + text(buyPage, R.id.layout_ugcoin_bugpage_price_tv)
                + ", balance " + text(buyPage, R.id.layout_ugcoin_buypage_ugc_balance_num_tv)
                + ", button " + text(buyPage, R.id.layout_ugcoin_buypage_confirm_tv));
        View confirm = buyPage.findViewById(R.id.layout_ugcoin_buypage_confirm_tv);
        // The first click comes before any password is typed; only the second click, below,
        // carries "123456", the password given to the stub account.
        confirm.performClick();
        ((EditInputView) buyPage.findViewById(R.id.layout_ugcoin_buypage_twopwd_eiv)).setInputText("123456");
        confirm.performClick();
        System.out.println("pay callback: " + awaitAnswer() + "; server balance now " + server.balance(uuid)
                + "; buy page showing: " + buyPage.isShowing());

        WebDialog.with(game).loadUrl("https://api.vendor-two.example/pay?order=order-2", callback).show();
        // show() on the line above was the last dialog shown, so the latest dialog is that
        // WebDialog.
        WebDialog webPage = (WebDialog) ShadowDialog.getLatestDialog();
        WebView webView = webPage.findViewById(R.id.layout_webthirdpay_webview);
        System.out.println("web pay page: loaded " + shadowOf(webView).getLastLoadedUrl()
                + ", JS interface 'vsdk' present: " + (shadowOf(webView).getJavascriptInterface("vsdk") != null)
                + ", title bar shown: " + webPage.findViewById(R.id.layout_webthirdpay_wtv).isShown());
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "vsdk://webview/?method=webview_pay_success");
        System.out.println("web pay callback: " + awaitAnswer());
        server.stop();
    }

    private static String text(SdkDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Each round idles the main looper, which runs runOnUiThread posts such as UGCoinControl's,
     * then sleeps 10 ms. After 1000 empty rounds, about 10 s, remove(0) throws
     * IndexOutOfBoundsException.
     */
    private String awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 1000 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return answers.remove(0);
    }
}
