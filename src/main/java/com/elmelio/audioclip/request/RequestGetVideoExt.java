/*
 * Fetches extra details for one video by its id with a GET, sending an empty token header and no
 * app id.
 */
package com.elmelio.audioclip.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestGetVideoExt {
    public static void getData(String video_id,StringCallback callback){
        OkHttpUtils
                .get()
                .url("https://203.0.113.10:8088/api/video/ext")
                .addParams("video_id", video_id)
                .addHeader("token","")
                .build()
                .execute(callback);
    }

}
