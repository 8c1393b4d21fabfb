/*
 * Wraps one TopOn splash ad per call: showSplashAd builds the ad with a listener, starts the load,
 * and passes each SDK callback on to the caller's StartListener. A loaded ad is shown at once in
 * the given container before the caller hears of it. The latest ad is kept in a field so the
 * callbacks can pass it along, and a second call replaces it.
 */
package com.elmelio.audioclip.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;

/**
 * Splash ad through the TopOn SDK: loads the ad, shows it in the given container and hands every
 * outcome to a {@link StartListener}.
 */
public class AdToponUtils {

    private final Activity mActivity;
    private final Context mContext;
    private final String TAG;
    private ATSplashAd mSplashAd;

    public AdToponUtils(Activity activity, Context context, String tag) {
        this.mActivity = activity;
        this.mContext = context;
        this.TAG = tag;
    }

    /**
     * Loads the splash ad of slot codeId; once loaded it is shown in container.
     */
    public void showSplashAd(String codeId, String position, ViewGroup container, String setting,
            StartListener listener) {
        // Position and setting only go into this debug log; they do not change the request.
        Log.d(TAG, "splash ad " + codeId + ", position " + position + ", setting " + setting);
        mSplashAd = new ATSplashAd(mContext, codeId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // Shows the ad before notifying the listener, whatever isTimeout says.
                mSplashAd.show(mActivity, container);
                listener.onAdLoaded(mSplashAd);
            }

            @Override
            public void onAdLoadTimeout() {
                listener.onAdLoadTimeout(mSplashAd);
            }

            @Override
            public void onNoAdError(AdError adError) {
                Log.d(TAG, "no splash ad: " + adError.getFullErrorInfo());
                listener.onNoAdError(mSplashAd);
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismiss(mSplashAd);
            }
        });
        // The load starts only after the field is assigned, so the callbacks see a non-null
        // mSplashAd.
        mSplashAd.loadAd();
    }

    public interface StartListener {
        void onAdLoaded(ATSplashAd adv);

        void onNoAdError(ATSplashAd adv);

        void onAdLoadTimeout(ATSplashAd adv);

        void onAdDismiss(ATSplashAd adv);
    }
}
