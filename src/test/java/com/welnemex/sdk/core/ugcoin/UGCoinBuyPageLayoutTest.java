/*
 * Tests the UG coin purchase dialog against a stub server that keeps an account's second password
 * and balance. Each test drives the page only by typing a password and clicking confirm, so
 * consecutive clicks step it through its states: pay, refuse a bad password, send the player to
 * recharge, or send them to the second password settings.
 */
package com.welnemex.sdk.core.ugcoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.TestCallback;
import com.welnemex.sdk.core.control.GameControl;
import com.welnemex.sdk.core.control.SharedPreferencesControl;
import com.welnemex.sdk.core.data.info.FloatBallInfo;
import com.welnemex.sdk.core.data.info.IabOrderInfo;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.ui.dialog.SdkDialog;
import com.welnemex.sdk.core.ui.dialog.WebDialog;
import com.welnemex.sdk.core.ui.widget.EditInputView;
import com.welnemex.sdk.stub.StubGameServer;
import com.welnemex.sdk.unlockgame.UnlockGameConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UGCoinBuyPageLayoutTest {
    /**
     * Set as the float ball's recharge address in setUp; the page opens it with the player's uuid
     * appended as a query parameter.
     */
    private static final String RECHARGE_URL = "https://pay.vendor-two.example/recharge";
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final TestCallback payCallback = new TestCallback();
    private StubGameServer server;
    private SdkDialog page;

    @Before
    public void setUp() throws Exception {
        server = new StubGameServer();
        UnlockGameConfig config = new UnlockGameConfig();
        config.setApiHost(server.url());
        config.setUGCoinHost(server.url());
        // The game's first SDK call; the uuid stored by an earlier run comes back with no request.
        SharedPreferencesControl.putString(act, "Sdk_Real_Uuid", "player-1");
        // Passes no callback; the stored player-1 is the uuid that later requests and links carry.
        GameControl.gameInit(act, null);
        FloatBallInfo.getInstance().setUGCoinRechargeUrl(RECHARGE_URL);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Server and client balances are set separately so a test can make them disagree; the server
     * account's second password is always 123456.
     */
    private void open(int serverBalance, int clientBalance, boolean twoPwdSet) {
        server.addAccount("player-1", "123456", serverBalance);
        SdkUserInfo.getInstance().setUGCoinBalance(clientBalance);
        SdkUserInfo.getInstance().setUGCoinIsSetTwoPwd(twoPwdSet);
        // An order for 100 Gems priced at 120 coins, so a balance of 500 covers it and a balance
        // of 100 does not.
        page = new SdkDialog(act, new IabOrderInfo("order-1", "100 Gems", 120), 120, payCallback);
        page.show();
    }

    private TextView view(int id) {
        return page.findViewById(id);
    }

    private void confirm(String password) {
        ((EditInputView) page.findViewById(R.id.layout_ugcoin_buypage_twopwd_eiv)).setInputText(password);
        view(R.id.layout_ugcoin_buypage_confirm_tv).performClick();
    }

    /**
     * Casts the newest dialog to WebDialog, so it must be called right after the page has opened a
     * web page.
     */
    private String latestWebPageUrl() {
        WebDialog webPage = (WebDialog) ShadowDialog.getLatestDialog();
        return shadowOf((WebView) webPage.findViewById(R.id.layout_webthirdpay_webview)).getLastLoadedUrl();
    }

    @Test
    public void purchaseWithTheSecondPasswordPaysOnTheServer() throws Exception {
        open(500, 500, true);
        assertEquals("100 Gems", view(R.id.layout_ugcoin_bugpage_sku_name_tv).getText().toString());
        assertEquals("120 UG Coins ", view(R.id.layout_ugcoin_bugpage_price_tv).getText().toString());
        assertEquals("500 UG Coins ", view(R.id.layout_ugcoin_buypage_ugc_balance_num_tv).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.layout_ugcoin_bugpage_game_icon_iv)).getDrawable());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_ugcoin_buypage_ugc_recharge_ll).getVisibility());

        // The first click with an empty field moves the button to its Verify step; only the next
        // click sends the password.
        confirm("");
        assertEquals("Verify", view(R.id.layout_ugcoin_buypage_confirm_tv).getText().toString());
        confirm("123456");
        assertEquals("success:", payCallback.await());
        assertFalse(page.isShowing());
        // 500 minus the 120 price leaves 380 on the server.
        assertEquals(380, server.balance("player-1"));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.vsdk_ugcoin_pay_success), shadowOf(result).getTitle().toString());
    }

    @Test
    public void malformedOrWrongPasswordDoesNotPay() throws Exception {
        open(500, 500, true);
        confirm("");
        // Letters fail the six-digit check, so a toast shows and no request reaches the server,
        // hence no alert dialog.
        confirm("12ab56");
        assertEquals(act.getString(R.string.vsdk_ugcoin_enter_valid_two_pwd), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Six digits but wrong: it passes the local check, the server refuses it, and the page
        // shows the server's message and clears the field.
        confirm("654321");
        TestCallback.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Wrong second password", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("", ((EditInputView) page.findViewById(R.id.layout_ugcoin_buypage_twopwd_eiv)).getInputText());
        assertTrue(payCallback.answers.isEmpty());
        assertEquals(500, server.balance("player-1"));
    }

    @Test
    public void shortBalanceOnTheServerOrTheClientLeadsToRecharge() throws Exception {
        // The client balance of 500 covers 120, so the page sends the payment; the server's 100
        // does not, and the short-balance view appears only after the server answers.
        open(100, 500, true);
        confirm("");
        confirm("123456");
        TestCallback.idleUntil(() -> view(R.id.layout_ugcoin_buypage_insufficient_balance_tv).isShown());
        assertEquals("Go to recharge", view(R.id.layout_ugcoin_buypage_confirm_tv).getText().toString());
        assertEquals(100, server.balance("player-1"));

        // Here the client's 100 is short, so the first click shows the short-balance view at once,
        // with no request.
        open(500, 100, true);
        confirm("");
        assertTrue(view(R.id.layout_ugcoin_buypage_insufficient_balance_tv).isShown());
        confirm("");
        assertEquals(RECHARGE_URL + "?uuid=player-1", latestWebPageUrl());
        assertFalse(page.isShowing());
        assertTrue(payCallback.answers.isEmpty());
    }

    @Test
    public void withoutSecondPasswordConfirmLeadsToItsSettingsPage() {
        open(500, 500, false);
        confirm("");
        assertTrue(view(R.id.layout_ugcoin_buypage_twopwd_tip_tv).isShown());
        assertEquals("Go to settings", view(R.id.layout_ugcoin_buypage_confirm_tv).getText().toString());
        confirm("");
        // The settings page is built on the UG coin host, which setUp points at the stub, with the
        // player's uuid appended.
        assertEquals(server.url() + "?ct=ugcoin&ac=two_pwd&uuid=player-1", latestWebPageUrl());
        assertFalse(page.isShowing());
    }
}
