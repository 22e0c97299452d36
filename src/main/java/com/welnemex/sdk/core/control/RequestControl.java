/*
 * Sends every SDK request as an asynchronous form POST through one shared OkHttpClient. Each
 * parameter becomes a form field, the call is enqueued, and the Call is returned so cancelRequest
 * can abort it. Both outcomes are logged with the URL first; only then, if a callback exists, the
 * result is routed to onSuccess, onError or onCancel on okhttp's worker thread.
 */
package com.welnemex.sdk.core.control;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.data.entity.BaseEntity;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts the SDK's requests as forms with okhttp. Every answer is logged; the callback, when one is
 * given, gets the body of a successful answer, an error, or the cancellation.
 */
public class RequestControl {
    /**
     * A single instance, so all requests share one client and its connection pool.
     */
    private static final RequestControl INSTANCE = new RequestControl();
    private final OkHttpClient client = new OkHttpClient();

    public static RequestControl getInstance() {
        return INSTANCE;
    }

    public Call doPost(final BaseEntity.Request request, final ISDK.Callback<String> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : request.getParams().entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Call call = client.newCall(new Request.Builder().url(request.getUrl()).post(form.build()).build());
        // Callbacks run on an okhttp thread, not the main thread; callers that touch views, such
        // as UGCoinControl, post to the UI thread themselves.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BlackLog.showLogD("doPost " + request.getUrl() + " -> " + e);
                if (callback == null) {
                    return;
                }
                // A call stopped through cancelRequest fails with isCanceled() true and is
                // reported as onCancel, not as an error.
                if (call.isCanceled()) {
                    callback.onCancel();
                } else {
                    // Network failures carry code -1 and the exception message.
                    callback.onError(new ErrorInfo(-1, e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() consumes the body, so it is read once and reused for the log line and
                // the callback.
                String body = response.body().string();
                BlackLog.showLogD("doPost " + request.getUrl() + " -> " + response.code() + " " + body);
                if (callback == null) {
                    return;
                }
                // Only 2xx codes count as success; for example, a 500 answer becomes
                // ErrorInfo(500, body).
                if (response.isSuccessful()) {
                    callback.onSuccess(body);
                } else {
                    callback.onError(new ErrorInfo(response.code(), body));
                }
            }
        });
        return call;
    }

    public void cancelRequest(Call call) {
        call.cancel();
    }
}
