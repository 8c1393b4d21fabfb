/*
 * Registers a device with the server through a form-encoded POST carrying the app id, channel id,
 * device name and device number. The stored login token, empty if absent, goes in a header.
 */
package com.elmelio.audioclip.request;

import com.blankj.utilcode.util.SPUtils;
import com.elmelio.audioclip.bean.req.ReqAddDevice;
import com.elmelio.audioclip.utils.Config;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequsetDevice {
    public static void addData(ReqAddDevice bean, StringCallback callback) {
        // The callback receives the raw response; no result is read here.
        OkHttpUtils
                .post()
                .url("https://203.0.113.10:8088/api/device/add")
                .addParams("app_id", Config.MY_APP_ID)
                .addParams("channel_id", bean.getChannelId())
                .addParams("device_name", bean.getDeviceName())
                .addParams("device_no", bean.getDeviceNo())
                .addHeader("token",SPUtils.getInstance().getString("login_token",""))
                .build()
                .execute(callback);
    }

}
