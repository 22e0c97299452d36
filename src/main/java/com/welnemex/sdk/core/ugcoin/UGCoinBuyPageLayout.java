/*
 * Shows a dialog page that lets a user pay for an order from a coin balance, optionally after
 * entering a second password. initView binds the dialog's views and listeners, then restoreState
 * resets the page to its plain buy state. Presses on the confirm button move the page through
 * states held in view visibility and the insufficientState flag: buy, password entry, a
 * go-to-settings tip, or an insufficient-balance prompt that opens a recharge web page. A valid
 * password starts the purchase request. Its result either finishes payment through the owning
 * dialog or returns the page to one of those states.
 */
package com.welnemex.sdk.core.ugcoin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.black.tools.log.BlackLog;
import com.black.tools.log.CustomLog;
import com.black.tools.res.DensityUtils;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.base.BaseLayout;
import com.welnemex.sdk.core.control.DialogControl;
import com.welnemex.sdk.core.control.OpenUrlControl;
import com.welnemex.sdk.core.control.UGCoinControl;
import com.welnemex.sdk.core.data.info.FloatBallInfo;
import com.welnemex.sdk.core.data.info.IabOrderInfo;
import com.welnemex.sdk.core.data.info.SdkUserInfo;
import com.welnemex.sdk.core.ui.dialog.MessageDialog;
import com.welnemex.sdk.core.ui.dialog.SdkDialog;
import com.welnemex.sdk.core.ui.dialog.WebDialog;
import com.welnemex.sdk.core.ui.widget.EditInputView;
import com.welnemex.sdk.core.url.ApiUrls;
import com.welnemex.sdk.core.util.CheckUtil;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.AppPackageInfo;
import com.welnemex.sdk.frame.info.ErrorInfo;

/**
 * Relies on the owning SdkDialog for its content view, dismissal, the second-password page and
 * finishing payment.
 */
public class UGCoinBuyPageLayout extends BaseLayout {

    private final static String TAG = "UGCoinBuyPageLayout";

    /**
     * Dialog that owns the content view; every view lookup and dismiss goes through it.
     */
    private final SdkDialog dialog;

    private RelativeLayout buyPageRoot;
    private LinearLayout buyPageContent;
    private ImageView tipIcon;
    private TextView simpleTipsView;
    private LinearLayout rechargeLayout;
    private TextView insufficientBalanceTip;
    private LinearLayout twoPwdLayout;
    private EditInputView twoPwdInput;
    private TextView forgotPwdView;
    private TextView twoPwdTip;
    private TextView confirmView;


    private final IabOrderInfo orderInfo;
    /**
     * Price in coins, compared against the balance on each confirm press.
     */
    private final int price;

    /**
     * Set by showInsufficientBalance and cleared by restoreState; while true, a confirm press
     * opens recharge instead of buying.
     */
    private boolean insufficientState = false;


    public UGCoinBuyPageLayout(SdkDialog dialog, Activity act, IabOrderInfo orderInfo, int price) {
        super(act);
        this.dialog = dialog;
        this.orderInfo = orderInfo;
        this.price = price;
    }

    @Override
    protected void initView() {
        // The content view must be set before any findViewById below, or the lookups return null.
        dialog.setContentView(R.layout.vsdk_layout_ugcoin_buypage);
        buyPageRoot = dialog.findViewById(R.id.layout_ugcoin_buypage_rl);
        buyPageRoot.setOnClickListener(this);
        buyPageContent = dialog.findViewById(R.id.layout_ugcoin_buypage_ll);
        buyPageContent.setOnClickListener(this);
        tipIcon = dialog.findViewById(R.id.layout_ugcoin_bugpage_tip_iv);
        tipIcon.setOnClickListener(this);
        tipIcon.setOnTouchListener(this);

        ImageView gameIcon = dialog.findViewById(R.id.layout_ugcoin_bugpage_game_icon_iv);
        gameIcon.setImageDrawable(AppPackageInfo.getApplicationIcon());

        TextView skuName = dialog.findViewById(R.id.layout_ugcoin_bugpage_sku_name_tv);
        skuName.setText(orderInfo.getProductName());

        TextView gameName = dialog.findViewById(R.id.layout_ugcoin_bugpage_game_name_tv);
        gameName.setText(AppPackageInfo.getAppNameLabel());

        String ugCoinUnit = " " + mGameAct.getResources().getString(R.string.vsdk_ugcoin_unit) + " ";
        BlackLog.showLogI(TAG, "ugCoinUnit:" + ugCoinUnit);
        TextView priceView = dialog.findViewById(R.id.layout_ugcoin_bugpage_price_tv);
        // A price of zero or less displays "0"; for a price of 120 the text is "120" followed by
        // the unit padded with a space on each side.
        priceView.setText((this.price > 0 ? this.price : "0") + ugCoinUnit);
        simpleTipsView = dialog.findViewById(R.id.layout_ugcoin_buypage_simple_tips_tv);

        TextView ugcBalanceView = dialog.findViewById(R.id.layout_ugcoin_buypage_ugc_balance_num_tv);
        // The balance is read once here for display; confirmPurchase reads it again, so a changed
        // balance is the one used when buying.
        int ugCoinBalance = SdkUserInfo.getInstance().getUGCoinBalance();
        BlackLog.showLogI(TAG, "ugCoinBalance:" + ugCoinBalance);
        ugcBalanceView.setText((ugCoinBalance > 0 ? ugCoinBalance : "0") + ugCoinUnit);
        insufficientBalanceTip = dialog.findViewById(R.id.layout_ugcoin_buypage_insufficient_balance_tv);

        rechargeLayout = dialog.findViewById(R.id.layout_ugcoin_buypage_ugc_recharge_ll);
        rechargeLayout.setOnClickListener(this);
        rechargeLayout.setOnTouchListener(this);

        twoPwdLayout = dialog.findViewById(R.id.layout_ugcoin_buypage_twopwd_ll);
        twoPwdInput = dialog.findViewById(R.id.layout_ugcoin_buypage_twopwd_eiv);
        // Tapping the input field or its icon adds the navigation bar height to the bottom
        // spacing.
        EditInputView.OnEtClickListener onEtClickListener = new EditInputView.OnEtClickListener() {
            @Override
            public void onClick() {
                adjustBottomPadding(true);
            }
        };
        twoPwdInput.setOnEtViewClickListener(onEtClickListener);
        twoPwdInput.setOnEtIconClickListener(onEtClickListener);

        forgotPwdView = dialog.findViewById(R.id.layout_ugcoin_buypage_forgot_pwd_tv);
        forgotPwdView.setOnClickListener(this);
        forgotPwdView.setOnTouchListener(this);
        twoPwdTip = dialog.findViewById(R.id.layout_ugcoin_buypage_twopwd_tip_tv);

        TextView termsOfService = dialog.findViewById(R.id.layout_ugcoin_buypage_ugc_terms_of_service_tv);
        termsOfService.setText(buildTermsSpan());
        termsOfService.setMovementMethod(LinkMovementMethod.getInstance());

        confirmView = dialog.findViewById(R.id.layout_ugcoin_buypage_confirm_tv);
        confirmView.setOnClickListener(this);
        confirmView.setOnTouchListener(this);

        // Puts the page into its starting buy state once all views are bound.
        restoreState();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void saveState() {

    }

    @Override
    protected void restoreState() {
        insufficientState = false;
        insufficientBalanceTip.setVisibility(View.GONE);
        // The recharge row appears only when the recharge URL passes CheckUtil.checkLink.
        rechargeLayout.setVisibility(CheckUtil.checkLink(FloatBallInfo.getInstance().getUGCoinRechargeUrl())
                ? View.VISIBLE : View.GONE);
        twoPwdLayout.setVisibility(View.GONE);
        twoPwdTip.setVisibility(View.GONE);
        confirmView.setText(R.string.vsdk_ugcoin_bug);
    }

    @Override
    public void onClick(View view) {
        // The root surrounds the content, so a tap outside the content closes the dialog; a tap on
        // the content itself drops the extra navigation bar spacing.
        if (buyPageRoot == view) {
            dialog.dismiss();
        } else if (buyPageContent == view){
            adjustBottomPadding(false);
        } else if (tipIcon == view) {
            MessageDialog.with(mGameAct).setContent(mGameAct.getString(R.string.vsdk_ugcoin_title), mGameAct.getString(R.string.vsdk_ugcoin_course_tips, mGameAct.getString(R.string.vsdk_ugcoin_platform)), 16, Gravity.LEFT, R.color.vsdk_black2, null).show();
        } else if (rechargeLayout == view) {
            openRecharge();
        } else if (forgotPwdView == view) {
            showTwoPwdPage();
        } else if (confirmView == view) {
            confirmPurchase();
        }
    }

    private void confirmPurchase() {
        // In the insufficient-balance state the button acts as a recharge action, so it opens
        // recharge and skips the balance check.
        if (insufficientState) {
            openRecharge();
            return;
        }

        if (SdkUserInfo.getInstance().getUGCoinBalance() >= this.price) {
            // Only when the password row is already visible is the input checked and, if it passes
            // checkUGCPwd, the purchase sent; the checks below still run afterwards.
            if (twoPwdLayout.getVisibility() == View.VISIBLE) {
                String pwdStr = twoPwdInput.getInputText();
                if (!CheckUtil.checkUGCPwd(pwdStr)) {
                    CustomLog.Toast(mGameAct, R.string.vsdk_ugcoin_enter_valid_two_pwd);
                } else {
                    consumePurchase(pwdStr);
                }
            }

            // Users with a second password get the password row and a verify label; their next
            // press then reaches the check above.
            if (SdkUserInfo.getInstance().getUGCoinIsSetTwoPwd()) {
                simpleTipsView.setVisibility(View.GONE);
                twoPwdLayout.setVisibility(View.VISIBLE);
                confirmView.setText(R.string.vsdk_ugcoin_verify);
            } else {
                // Without a second password, the first press shows the tip and relabels the
                // button. The second press calls showTwoPwdPage.
                if (twoPwdTip.getVisibility() == View.VISIBLE) {
                    showTwoPwdPage();
                } else {
                    twoPwdTip.setVisibility(View.VISIBLE);
                    confirmView.setText(R.string.vsdk_btn_go_settings);
                }
            }
        } else {
            // Example: a balance of 50 with a price of 120 lands here, which hides the password
            // row and relabels the button to recharge.
            showInsufficientBalance();
        }
    }

    private void openRecharge() {
        // The recharge URL is wrapped by UGCoinControl.makeUGCoinUrl before loading, and this
        // page's dialog is closed once the web dialog is shown.
        WebDialog.with(mGameAct).loadUrl(UGCoinControl.makeUGCoinUrl(mGameAct, FloatBallInfo.getInstance().getUGCoinRechargeUrl()), null).show();
        dialog.dismiss();
    }

    private void showTwoPwdPage() {
        dialog.showTwoPwdPage();
    }


    private void showInsufficientBalance() {
        twoPwdLayout.setVisibility(View.GONE);

        insufficientState = true;

        insufficientBalanceTip.setVisibility(View.VISIBLE);

        confirmView.setText(R.string.vsdk_ugcoin_goto_recharge);
    }

    private SpannableString buildTermsSpan() {
        String termsOfService = mGameAct.getResources().getString(R.string.vsdk_ugcoin_terms_of_service);
        BlackLog.showLogI(TAG, "termsOfService -> " + termsOfService);
        // Whichever colon sits later, ASCII or full-width, marks the start. A missing colon gives
        // -1 from both searches and a start of 0, and so does a colon at index 0.
        int start = Math.max(termsOfService.indexOf(":"), termsOfService.indexOf("："));
        start = start > 0 ? start + 1 : 0;
        // Example: for "See: Terms." the colon is at 3 so start is 4, and the period at 9 is the
        // end, so " Terms" becomes the link; with no period the link runs to the end of the
        // string.
        int end = Math.max(termsOfService.indexOf("."), termsOfService.indexOf("。"));
        if (end <= 0) {
            end = termsOfService.length();
        }
        BlackLog.showLogI(TAG, "termsOfService -> start:" + start + " end:" + end);

        SpannableString spanString = new SpannableString(termsOfService);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                adjustBottomPadding(true);
                OpenUrlControl.openLinks(mGameAct, ApiUrls.ugCoinTermsUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link is drawn in the theme colour without the default underline.
                ds.setColor(mGameAct.getResources().getColor(R.color.vsdk_theme_main_reverse));
                ds.setUnderlineText(false);
            }
        };

        spanString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanString;
    }



    /**
     * Slides the share scroll view up 200 pixels into place over 600 ms, overshooting slightly
     * before it settles.
     */
    public void animateShareView() {
        HorizontalScrollView shareLayout = dialog.findViewById(R.id.layout_share_scroll_view);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 200, 0);
        translateAnimation.setDuration(600);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        shareLayout.startAnimation(translateAnimation);
    }


    private void consumePurchase(String pwdStr) {
        // A successful purchase is handled on the UI thread: the dialog gets an empty pay result,
        // finishes payment, and a success message is shown.
        UGCoinControl.consumeBuyTask(mGameAct, orderInfo, pwdStr, new ISDK.Callback<String>() {
            @Override
            public void onSuccess(String result) {
                mGameAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setPayResult("");
                        dialog.finishPay();
                        MessageDialog.with(mGameAct).setResult(true, null).show();
                    }
                });
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                BlackLog.showLogI(TAG, "consumeBuyTask onError ->", errorInfo);
                // Error state 0x65 switches the page to the insufficient-balance view; any other
                // error clears the password input and shows the error message.
                if (errorInfo.getState() == 0x65) {
                    adjustBottomPadding(true);
                    showInsufficientBalance();
                } else {
                    twoPwdInput.setInputText("");
                    MessageDialog.with(mGameAct).setResult(false, errorInfo.getMsg()).show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        // Runs as soon as the request is started, not when it answers, and removes the extra
        // navigation bar spacing.
        adjustBottomPadding(false);
    }

    @Override
    public void onPresentSuccess(int code, BaseEntity.Response response) {

    }

    @Override
    public void onPresentError(int code, ErrorInfo errorInfo) {

    }

    @Override
    protected void onLoadingDialogCancel() {

    }

    /**
     * Looks up the platform dimension named navigation_bar_height; when the resource is missing,
     * the -1 is clamped to 0, so callers add nothing.
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        return Math.max(resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : -1, 0);
    }

    /**
     * In portrait, the confirm button's bottom margin becomes 16dp, plus the navigation bar height
     * when the flag is true. In landscape, the content gets 12dp side padding, with the bar height
     * added to the right side only. Example: if dip2px gives 48 and the bar is 126 px, the
     * portrait margin is 174 px.
     */
    private void adjustBottomPadding(boolean resetPaddingBottom) {

        int orientation = mGameAct.getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) confirmView.getLayoutParams();
            int bottomMarginPx = DensityUtils.dip2px(mCtx, 16);
            if (resetPaddingBottom) {
                bottomMarginPx += getNavigationBarHeight(mCtx);
            }
            layoutParams.bottomMargin = bottomMarginPx;
            confirmView.setLayoutParams(layoutParams);
        } else {
            int padding = DensityUtils.dip2px(mCtx, 12);
            int paddingBottom = 0;
            if (resetPaddingBottom) {
                paddingBottom += getNavigationBarHeight(mCtx);
            }
            buyPageContent.setPadding(padding, 0, padding + paddingBottom, 0);
        }

        // System UI is hidden again after every spacing change.
        DialogControl.hideSystemUi(dialog.getWindow());
    }

}
