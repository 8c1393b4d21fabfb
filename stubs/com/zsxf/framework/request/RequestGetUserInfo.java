// Stand-in for the app maker's framework: the signed-in user's requests.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqUser;

public class RequestGetUserInfo {

    /** The answer is a RespUserInfoBean. */
    public static void getUserInfo(ReqUser req, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(RequestUrl.get("/api/user/get"))
                .addParams("app_id", req.getAppId())
                .addHeader("token", req.getToken())
                .build()
                .execute(callback);
    }

    /** Closes the user's account. */
    public static void userLogOff(ReqUser req, StringCallback callback) {
        OkHttpUtils
                .post()
                .url(RequestUrl.get("/api/user/logoff"))
                .addParams("app_id", req.getAppId())
                .addHeader("token", req.getToken())
                .build()
                .execute(callback);
    }
}
