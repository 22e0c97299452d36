/*
 * Base for an SDK page that lives inside a dialog, holding the game activity and its application
 * context. onCreate sets up the presenter before the views; subclasses receive request results
 * through onPresentSuccess and onPresentError, and lifecycle hooks default to doing nothing.
 * Acting as a touch listener, it gives pressed views visual feedback.
 */
package com.welnemex.sdk.core.base;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

/**
 * A page of the SDK shown in one of its dialogs. onCreate builds it; tapped views that use this
 * as their touch listener dim while pressed.
 */
public abstract class BaseLayout implements View.OnClickListener, View.OnTouchListener {
    protected final Activity mGameAct;
    protected final Context mCtx;

    public BaseLayout(Activity act) {
        this.mGameAct = act;
        this.mCtx = act.getApplicationContext();
    }

    /**
     * The presenter comes first so initView can already rely on it.
     */
    public void onCreate() {
        initPresenter();
        initView();
    }

    protected abstract void initView();

    protected abstract void initPresenter();

    protected abstract void saveState();

    protected abstract void restoreState();

    public abstract void onPresentSuccess(int code, BaseEntity.Response response);

    public abstract void onPresentError(int code, ErrorInfo errorInfo);

    protected abstract void onLoadingDialogCancel();

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // ACTION_CANCEL also restores full alpha, so a view does not stay dimmed when its gesture
        // is taken away.
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1f);
        }
        // Leaves the event unconsumed, so the view's click listener still fires.
        return false;
    }
}
