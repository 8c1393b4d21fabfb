package com.elmelio.audioclip.config;

import android.content.Context;

import com.umeng.socialize.UMShareAPI;

/**
 * Set-up of the share SDK, done only after the user has accepted the privacy terms.
 */
public class InitUmConfig {

    public static void init(Context context) {
        UMShareAPI.get(context);
    }
}
