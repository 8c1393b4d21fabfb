// Stand-in for the app maker's framework: Alipay payment. No payment can be made here: it answers
// unpaid, unless a test has called setPaidForTest(true).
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

    private static boolean paidForTest = false;

    private final NotifyListener listener;

    public AlipayUtils(Activity activity, NotifyListener listener) {
        this.listener = listener;
    }

    /** For tests only: makes the next payments answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Reports the outcome on the main thread: error("未支付"), or success when a test set paid. */
    public void startPay(RespOrderBean order, RechageBean product) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paidForTest) {
                listener.success("已支付");
            } else {
                listener.error("未支付");
            }
        });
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
