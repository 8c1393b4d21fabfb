// Stand-in for the OkHttpUtils library (com.zhy.http.okhttp): request builders handed on to OkHttp 3,
// callbacks delivered on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /** Form post: the params become the form body. */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Post of a string body with its media type. */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    /** Runs the callback code on the main thread. */
    public static void runOnMain(Runnable r) {
        MAIN.post(r);
    }
}
