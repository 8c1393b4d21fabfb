// Stand-in for the app maker's framework: the config lookup request.
package com.zsxf.framework.request;

import com.blankj.utilcode.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqConfig;

public class RequestConfig {

    /** Asks for the rows of one config key; the answer is a ConfigBean. */
    public static void getData(ReqConfig req, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(RequestUrl.get("/api/config/list"))
                .addParams("app_id", req.getAppId())
                .addParams("config_key", req.getKeyword())
                .addParams("app_code", req.getAppCode())
                .addParams("channel_number", req.getChannelNumber())
                .addHeader("token", SPUtils.getInstance().getString("login_token", ""))
                .build()
                .execute(callback);
    }
}
