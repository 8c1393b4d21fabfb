// Stand-in for the TopOn (AnyThink) ad SDK: the outcomes of a splash ad.
package com.anythink.splashad.api;

import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onAdLoaded(boolean isTimeout);

    void onAdLoadTimeout();

    void onNoAdError(AdError adError);

    void onAdDismiss();
}
