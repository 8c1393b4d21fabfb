/*
 * Fetches the signed-in user's profile, sending the stored login token as a header and the app id
 * as a parameter.
 */
package com.elmelio.audioclip.request;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.utils.Config;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestGetUserInfo {

    public static void getUserInfo(StringCallback callback){
        String token = SPUtils.getInstance().getString("login_token", "");
        // With no stored token no request is made, so the callback is never invoked.
        if(!token.equals("")){
            OkHttpUtils
                    .get()
                    .url("https://203.0.113.10:8088/api/user/get")
                    .addParams("app_id", Config.MY_APP_ID)
                    .addHeader("token",token)
                    .build()
                    .execute(callback);
        }
    }

}
