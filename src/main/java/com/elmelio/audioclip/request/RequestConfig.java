/*
 * Fetches app configuration entries from the server with a GET and hands the raw response string
 * to the given callback.
 */
package com.elmelio.audioclip.request;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.utils.Config;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestConfig {
    public static void getData(String config_key,StringCallback callback){
        // A null key is sent as an empty parameter, and the channel number and login token come
        // from stored preferences, defaulting to empty.
        OkHttpUtils
                .get()
                .url("https://203.0.113.10:8088/api/config/list")
                .addParams("app_id", Config.MY_APP_ID)
                .addParams("config_key", config_key==null?"":config_key)
                .addParams("app_code", "1.0.7")
                .addParams("channel_number", SPUtils.getInstance().getString(Config.APP_CHANNEL_NO,""))
                .addHeader("token",SPUtils.getInstance().getString("login_token",""))
                .build()
                .execute(callback);
    }

}
