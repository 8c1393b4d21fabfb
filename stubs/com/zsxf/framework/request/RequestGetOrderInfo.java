// Stand-in for the app maker's framework: the new order request.
package com.zsxf.framework.request;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqOrderBean;

import okhttp3.MediaType;

public class RequestGetOrderInfo {

    /** Sends the order as JSON; the answer is a RespOrderBean. */
    public static void getData(ReqOrderBean req, StringCallback callback) {
        OkHttpUtils
                .postString()
                .url(RequestUrl.get("/api/order/create"))
                .content(new Gson().toJson(req))
                .mediaType(MediaType.parse("application/json;charset=UTF-8"))
                .addHeader("token", req.getToken())
                .build()
                .execute(callback);
    }
}
