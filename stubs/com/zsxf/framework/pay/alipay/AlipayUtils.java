// Stand-in for the app maker's framework: Alipay payment. No payment can be made here: it always
// answers unpaid, and it can tell the backend of a paid order.
package com.zsxf.framework.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;
import com.zsxf.framework.request.RequestUrl;

import okhttp3.Call;

public class AlipayUtils {

    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.listener = listener;
    }

    /** Reports the outcome on the main thread: always error("未支付"). */
    public void startPay(RespOrderBean order, RechageBean product) {
        new Handler(Looper.getMainLooper()).post(() -> listener.error("未支付"));
    }

    /** Tells the backend that the order was paid; its answer is not used. */
    public static void notifyOrder(String prepayid) {
        OkHttpUtils
                .post()
                .url(RequestUrl.get("/api/order/notify"))
                .addParams("prepayid", prepayid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                    }
                });
    }
}
