// Stand-in for the app maker's framework: WeChat payment, which is not set up here
// (InitPayConfig.WX_INIT_FLAG is false): a payment started anyway only shows "未支付".
package com.zsxf.framework.pay.wxpay;

import android.content.Context;
import android.widget.Toast;

import com.zsxf.framework.bean.RechageBean;
import com.zsxf.framework.bean.resp.RespOrderBean;

public class WXPayUtil {

    private static Context appContext;

    public static void registerApp(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void startPay(RespOrderBean order, RechageBean product) {
        Toast.makeText(appContext, "未支付", Toast.LENGTH_SHORT).show();
    }
}
