/*
 * Logs the user in by serializing the login bean to JSON with Gson and posting it as the request
 * body, with no token header.
 */
package com.elmelio.audioclip.request;

import com.google.gson.Gson;
import com.elmelio.audioclip.bean.req.ReqLoginBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.MediaType;

public class RequestLogin {
    public static void login(ReqLoginBean bean, StringCallback callback){
        String json = new Gson().toJson(bean);
        // The callback receives the raw response string.
        OkHttpUtils.postString().
                url("https://203.0.113.10:8088/api/login")
                .content( json)
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build()
                .execute(callback);
    }
}
