package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.welnemex.sdk.core.control.DialogControl;
import com.welnemex.sdk.core.control.UGCoinControl;
import com.welnemex.sdk.core.data.info.IabOrderInfo;
import com.welnemex.sdk.core.ugcoin.UGCoinBuyPageLayout;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.frame.ISDK;

/**
 * Full-screen dialog with the UG coin purchase page of an order. The pay result goes to the pay
 * callback.
 */
public class SdkDialog extends Dialog {
    private final Activity act;
    private final ISDK.Callback<String> payCallback;
    private final UGCoinBuyPageLayout buyPage;
    private String payResult;

    public SdkDialog(Activity act, IabOrderInfo orderInfo, int price, ISDK.Callback<String> payCallback) {
        super(act, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.act = act;
        this.payCallback = payCallback;
        buyPage = new UGCoinBuyPageLayout(this, act, orderInfo, price);
        buyPage.onCreate();
    }

    @Override
    public void show() {
        super.show();
        DialogControl.hideSystemUi(getWindow());
        buyPage.animateShareView();
    }

    public void setPayResult(String payResult) {
        this.payResult = payResult;
    }

    /**
     * Hands the pay result to the pay callback and closes the page.
     */
    public void finishPay() {
        if (payCallback != null) {
            payCallback.onSuccess(payResult);
        }
        dismiss();
    }

    /**
     * Leaves the purchase for the page where the second password is set.
     */
    public void showTwoPwdPage() {
        WebDialog.with(act).loadUrl(UGCoinControl.makeUGCoinUrl(act, ApiUrls.ugCoinTwoPwdUrl()), null).show();
        dismiss();
    }
}
