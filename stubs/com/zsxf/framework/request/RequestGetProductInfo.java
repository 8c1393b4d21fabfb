// Stand-in for the app maker's framework: the product list request.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqRechageBean;

public class RequestGetProductInfo {

    /** The answer is a RespRechageBean. */
    public static void getData(ReqRechageBean req, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(RequestUrl.get("/api/product/list"))
                .addParams("app_id", req.getAppId())
                .addParams("product_code", req.getProductCode())
                .addParams("use_type", req.getUseType())
                .addHeader("token", req.getToken())
                .build()
                .execute(callback);
    }
}
