package com.elmelio.audioclip.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.utils.Config;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import okhttp3.Call;

/**
 * 自动续费服务协议: loads the page whose URL the config service holds under "app.auto.url".
 */
public class AutoActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "AutoActivity";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        webView = findViewById(R.id.web_auto);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        getAutoUrl();
    }

    /**
     * Asks the config service for the terms page, as WebViewActivity does; the first entry's value
     * is loaded.
     */
    private void getAutoUrl() {
        ReqConfig reqConfig = new ReqConfig();
        reqConfig.setAppId(Config.MY_APP_ID);
        reqConfig.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "huawei"));
        reqConfig.setAppCode("1.0.7");
        reqConfig.setKeyword("app.auto.url");
        RequestConfig.getData(reqConfig, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "error:" + e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                ConfigBean bean = new Gson().fromJson(ResponseBaseUtils.getRealResponse(response), ConfigBean.class);
                if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                    webView.loadUrl(bean.getData().get(0).getConfigValue());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            supportFinishAfterTransition();
        }
    }
}
