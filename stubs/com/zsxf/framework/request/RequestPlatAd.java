// Stand-in for the app maker's framework: the ad slot request.
package com.zsxf.framework.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqPlatAdBean;

public class RequestPlatAd {

    /** The answer is a RespPlatAdBean. */
    public static void getAdsenseData(ReqPlatAdBean req, StringCallback callback) {
        OkHttpUtils
                .get()
                .url(RequestUrl.get("/api/ad/get"))
                .addParams("app_id", req.getAppId())
                .addParams("ad_type", req.getAdType())
                .addParams("adsense_code", req.getAdsenseCode())
                .addParams("app_code", req.getAppCode())
                .addParams("channel_number", req.getChannelNumber())
                .build()
                .execute(callback);
    }
}
