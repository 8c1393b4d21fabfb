// Stand-in for the app maker's framework: the requests about a user's trial uses of a function.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUserFuction;

public class RequestUserFuction {

    /** The answer is a RespReqUserFuctionBean (id, maxNum, useNum). */
    public static void getUserFunction(ReqUserFuction req, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(RequestUrl.get("/api/user/function"))
                .addParams("app_id", req.getAppId())
                .addParams("product_code", req.getProductCode())
                .addHeader("token", req.getToken())
                .build()
                .execute(callback);
    }

    /** Records useNum more uses of the function funcId. */
    public static void editUseNum(ReqUserFuction req, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(RequestUrl.get("/api/user/function/use"))
                .addParams("app_id", req.getAppId())
                .addParams("func_id", String.valueOf(req.getFuncId()))
                .addParams("use_num", String.valueOf(req.getUseNum()))
                .addHeader("token", req.getToken())
                .build()
                .execute(callback);
    }
}
