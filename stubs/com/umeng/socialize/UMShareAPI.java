// Stand-in for the Umeng share SDK (com.umeng.socialize): no platform is connected, so sharing and
// authorization calls do nothing and call nothing back.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Does nothing: no authorization is held. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
    }

    /** Does nothing: no share or authorization screen is ever opened. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
