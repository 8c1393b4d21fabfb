// Stand-in for the app maker's framework: the feedback requests.
package com.zsxf.framework.request;

import com.blankj.utilcode.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqFeedBack;

public class RequestFeedBack {

    /** Sends an opinion and a phone number; the answer is a RespCommon. */
    public static void addFeedBack(ReqFeedBack req, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(RequestUrl.get("/api/feedback/add"))
                .addParams("app_id", req.getAppId())
                .addParams("opinion", req.getOpinion())
                .addParams("phone", req.getPhone())
                .addHeader("token", SPUtils.getInstance().getString("login_token", ""))
                .build()
                .execute(callback);
    }

    /** The answer is a RespFeedBackBean, newest first. */
    public static void getFeedBackList(ReqFeedBack req, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(RequestUrl.get("/api/feedback/list"))
                .addParams("app_id", req.getAppId())
                .addHeader("token", SPUtils.getInstance().getString("login_token", ""))
                .build()
                .execute(callback);
    }
}
