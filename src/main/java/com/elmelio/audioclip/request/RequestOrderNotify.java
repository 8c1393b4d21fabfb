/*
 * Reports an order result to the server by posting the notify bean as a JSON body and passing the
 * raw response to the callback.
 */
package com.elmelio.audioclip.request;

import android.util.Log;

import com.google.gson.Gson;
import com.elmelio.audioclip.bean.req.ReqOrderNotifyBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.MediaType;

public class RequestOrderNotify {
    public static void notify(ReqOrderNotifyBean bean, StringCallback callback){
        String json = new Gson().toJson(bean);
        // The full JSON payload is written to the debug log before sending.
        Log.d("OrderNotify ", json);
        OkHttpUtils.postString().
                url("https://203.0.113.10:8088/api/order/notify")
                .content( json)
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .build()
                .execute(callback);
    }
}
