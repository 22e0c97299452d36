/*
 * A horizontal row of a numeric password EditText with an icon to its right. Callers read and
 * write the typed text and can attach separate click handlers to the field and the icon through
 * the one-method OnEtClickListener.
 */
package com.welnemex.sdk.core.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnemex.sdk.R;

/**
 * A numeric password field with an icon beside it.
 */
public class EditInputView extends LinearLayout {
    private final EditText editText;
    private final ImageView iconView;

    public interface OnEtClickListener {
        void onClick();
    }

    public EditInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        // Limits input to digits and masks them as a password.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Width 0 with weight 1 lets the field take all space the icon leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.vsdk_icon_input);
        addView(iconView);
    }

    public void setOnEtViewClickListener(OnEtClickListener listener) {
        editText.setOnClickListener(toClickListener(listener));
    }

    public void setOnEtIconClickListener(OnEtClickListener listener) {
        iconView.setOnClickListener(toClickListener(listener));
    }

    /**
     * Adapts the SDK's listener to a view click listener; a null listener is kept and throws on
     * the first click.
     */
    private static OnClickListener toClickListener(final OnEtClickListener listener) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        };
    }

    public String getInputText() {
        return editText.getText().toString();
    }

    public void setInputText(String text) {
        editText.setText(text);
    }
}
