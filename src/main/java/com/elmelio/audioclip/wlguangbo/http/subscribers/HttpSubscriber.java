package com.elmelio.audioclip.wlguangbo.http.subscribers;

import android.content.Context;
import android.os.Handler;

/**
 * Hands the outcome of a radio request, which arrives on a worker thread, to its listener on the
 * main thread.
 */
public class HttpSubscriber<T> {
    private final SubscriberOnListener<T> listener;
    private final Handler handler;

    public HttpSubscriber(SubscriberOnListener<T> listener, Context context) {
        this.listener = listener;
        this.handler = new Handler(context.getMainLooper());
    }

    public void onNext(final T result) {
        handler.post(() -> listener.onSucceed(result));
    }

    public void onError(final int code, final String msg) {
        handler.post(() -> listener.onError(code, msg));
    }
}
