package com.welnemex.sdk.core.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.black.tools.res.DensityUtils;
import com.welnemex.sdk.R;

/**
 * A message with one OK button: free content, or the result of a UG coin payment.
 */
public class MessageDialog {
    private final Activity act;
    private final AlertDialog.Builder builder;

    private MessageDialog(Activity act) {
        this.act = act;
        this.builder = new AlertDialog.Builder(act);
    }

    public static MessageDialog with(Activity act) {
        return new MessageDialog(act);
    }

    /**
     * The content is shown at sizeSp in the colour colorRes, placed by the Gravity value gravity;
     * listener, when not null, hears the OK button.
     */
    public MessageDialog setContent(String title, String content, int sizeSp, int gravity, int colorRes, DialogInterface.OnClickListener listener) {
        TextView contentView = new TextView(act);
        int padding = DensityUtils.dip2px(act, 20);
        contentView.setPadding(padding, padding, padding, 0);
        contentView.setText(content);
        contentView.setTextSize(sizeSp);
        contentView.setGravity(gravity);
        contentView.setTextColor(act.getResources().getColor(colorRes));
        builder.setTitle(title).setView(contentView).setPositiveButton(android.R.string.ok, listener);
        return this;
    }

    /**
     * The payment's success, or its failure with the reason msg.
     */
    public MessageDialog setResult(boolean ok, String msg) {
        builder.setTitle(ok ? R.string.vsdk_ugcoin_pay_success : R.string.vsdk_ugcoin_pay_fail)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null);
        return this;
    }

    public void show() {
        builder.show();
    }
}
