package com.elmelio.audioclip.config;

import com.blankj.utilcode.util.SPUtils;

/**
 * Switches from the config service, as the start screen stores them in SPUtils: "0" means on.
 */
public class InitAdConfig {

    /** Paid features: on, the tools count trials and ask non-VIP users to pay. */
    public static boolean isOpenPayFlag() {
        return isOn("app.pay.switch", "");
    }

    /** Ads: on, settings offer to rate the app. */
    public static boolean isOpenFlag() {
        return isOn("app.ad.switch", "");
    }

    /** Personalised recommendations: on until the user turns them off in settings. */
    public static boolean isOpenRecommendFlag() {
        return isOn("app.recommend.switch", "0");
    }

    /** The web-radio entry on the home tab. */
    public static boolean isOpenRadioStationFlag() {
        return isOn("app.radio.station", "");
    }

    private static boolean isOn(String key, String defaultValue) {
        return "0".equals(SPUtils.getInstance().getString(key, defaultValue));
    }
}
