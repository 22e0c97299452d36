package com.welnemex.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Records what an SDK call answers, as "success:result", "error:state:msg" or "cancel".
 */
public class TestCallback implements ISDK.Callback<String> {
    public final List<String> answers = new CopyOnWriteArrayList<>();

    @Override
    public void onSuccess(String result) {
        answers.add("success:" + result);
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        answers.add("error:" + errorInfo.getState() + ":" + errorInfo.getMsg());
    }

    @Override
    public void onCancel() {
        answers.add("cancel");
    }

    /**
     * The first answer, running the main looper for up to 10 s until one comes.
     */
    public String await() throws InterruptedException {
        idleUntil(() -> !answers.isEmpty());
        return answers.isEmpty() ? "no answer" : answers.get(0);
    }

    /**
     * Runs the main looper, as the app would, for up to 10 s until done.
     */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
