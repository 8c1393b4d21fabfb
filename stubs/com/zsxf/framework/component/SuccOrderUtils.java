// Stand-in for the app maker's framework: the "recently bought" ticker.
package com.zsxf.framework.component;

import android.content.Context;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqOrderBean;
import com.zsxf.framework.request.RequestUrl;

import java.util.List;

import okhttp3.Call;

public class SuccOrderUtils {

    /**
     * Asks for a page of paid orders and adds one line per order to the flipper. A failed or
     * refused request leaves the flipper empty.
     */
    public static void getSuccOrderList(ReqOrderBean req, Context context, ViewFlipper flipper) {
        OkHttpUtils
                .get()
                .url(RequestUrl.get("/api/order/list"))
                .addParams("app_id", req.getAppId())
                .addParams("page_index", req.getPageIndex())
                .addParams("page_size", req.getPageSize())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!ResponseBaseUtils.isSuccess(response)) {
                            return;
                        }
                        OrderLines lines = new Gson().fromJson(response, OrderLines.class);
                        if (lines.data == null) {
                            return;
                        }
                        for (String line : lines.data) {
                            TextView tv = new TextView(context);
                            tv.setText(line);
                            flipper.addView(tv);
                        }
                    }
                });
    }

    /** The answer: one text line per recent order. */
    private static class OrderLines {
        List<String> data;
    }
}
