// Stand-in for the TopOn (AnyThink) ad SDK: a splash ad slot. No ad network is reached, so every
// load reports, on the main thread, that no ad was found.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAdError(
                new AdError("no ad for placement " + placementId)));
    }

    /** Shows the loaded ad in container; with no ad loaded it shows nothing. */
    public void show(Activity activity, ViewGroup container) {
    }
}
