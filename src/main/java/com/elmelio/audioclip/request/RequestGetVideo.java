/*
 * Requests one page of the video list. It copies the filter, sort, paging, search and user fields
 * from the request bean into GET parameters and hands the raw response to the callback.
 */
package com.elmelio.audioclip.request;

import android.text.TextUtils;
import android.util.Log;

import com.elmelio.audioclip.bean.req.ReqVideoBean;
import com.elmelio.audioclip.utils.Config;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class RequestGetVideo {
    public static void getData(ReqVideoBean bean, StringCallback callback){
        String video_type;
        // An unset video type, whether null or empty, is sent as "0", so the parameter is always
        // present.
        if(!TextUtils.isEmpty(bean.getVideoType())){
            video_type = bean.getVideoType();
        }else {
            video_type = "0";
        }
        Log.d("TAG=======", "videoType------------------: "+video_type);
        // Every other bean field is forwarded unchanged, and the token header is sent empty.
        OkHttpUtils
                .get()
                .url("https://203.0.113.10:8088/api/video/list")
                .addParams("app_id", Config.MY_APP_ID)
                .addParams("category_id", bean.getCategoryId())
                .addParams("order_by", bean.getOrderBy())
                .addParams("page_index", bean.getPageIndex())
                .addParams("page_size", bean.getPageSize())
                .addParams("search_val", bean.getSearchVal())
                .addParams("user_id", bean.getUserId())
                .addParams("video_type", video_type)
                .addHeader("token", "")
                .build()
                .execute(callback);
    }

}
