/*
 * A horizontal title bar built in code, ordered back icon, stretching title, close icon, on the
 * theme colour. Each icon sits in a padded container that receives the click, toggles visibility,
 * and forwards the clicked container to the caller's listener.
 */
package com.welnemex.sdk.core.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.black.tools.res.DensityUtils;
import com.welnemex.sdk.R;

/**
 * Title bar of a web page: back icon on the left, the title, close icon on the right.
 */
public class WebTitleView extends LinearLayout {
    private final LinearLayout leftLl;
    private final TextView titleView;
    private final LinearLayout rightLl;

    public interface OnIvLeftClickListener {
        void onIvClick(View v);
    }

    public interface OnIvRightClickListener {
        void onIvClick(View v);
    }

    public WebTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Default colour; setStatusBackgroundColor replaces it later.
        setBackgroundColor(getResources().getColor(R.color.vsdk_theme_main));
        // Children are added left to right, so this order fixes back, title, close.
        leftLl = addIcon(R.drawable.vsdk_icon_back);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(getResources().getColor(R.color.vsdk_white));
        // Weight 1 centres the title across the space between the icons.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightLl = addIcon(R.drawable.vsdk_icon_close);
    }

    private LinearLayout addIcon(int iconRes) {
        LinearLayout iconLl = new LinearLayout(getContext());
        // The 12 dp padding enlarges the tap area around the small icon.
        int padding = DensityUtils.dip2px(getContext(), 12);
        iconLl.setPadding(padding, padding, padding, padding);
        ImageView iconView = new ImageView(getContext());
        iconView.setImageResource(iconRes);
        iconLl.addView(iconView);
        // Clicks are set on this container, not the image, so taps on the padding count.
        addView(iconLl);
        return iconLl;
    }

    public void setTitleContent(String title) {
        titleView.setText(title);
    }

    public void setOnIvLeftClickListener(final OnIvLeftClickListener listener) {
        leftLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the icon's container, not the ImageView.
                listener.onIvClick(v);
            }
        });
    }

    public void setOnIvRightClickListener(final OnIvRightClickListener listener) {
        rightLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIvClick(v);
            }
        });
    }

    public void setLeftLlVisibility(int visibility) {
        // GONE lets the weighted title widen into the freed space; INVISIBLE keeps the space.
        leftLl.setVisibility(visibility);
    }

    public void setRightLlVisibility(int visibility) {
        rightLl.setVisibility(visibility);
    }

    public void setStatusBackgroundColor(int color) {
        setBackgroundColor(color);
    }
}
