package com.elmelio.audioclip.wlguangbo.http.subscribers;

/**
 * The answer of a radio request, called on the main thread.
 */
public interface SubscriberOnListener<T> {
    void onSucceed(T result);

    void onError(int code, String msg);
}
