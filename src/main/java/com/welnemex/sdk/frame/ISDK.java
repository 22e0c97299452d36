package com.welnemex.sdk.frame;

import com.welnemex.sdk.frame.info.ErrorInfo;

public interface ISDK {

    /**
     * Answer of an SDK call: a result, an error, or a cancellation.
     */
    interface Callback<T> {
        void onSuccess(T result);

        void onError(ErrorInfo errorInfo);

        void onCancel();
    }
}
