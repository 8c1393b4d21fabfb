// Stand-in for the app maker's framework: the ad loader. There are no ads here.
package com.zsxf.framework.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class AdCommonUtils {

    /** No ad is found: the listener hears fail("no ad") on the main thread, so the caller moves on. */
    public static void sendAdRequest(ReqAdParamBean param, Context context, Activity activity,
                                     ViewGroup container, AdCallBackListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.fail("no ad"));
    }
}
