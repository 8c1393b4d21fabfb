/*
 * Shows a web page in a WebView under a title taken from the intent. The address is the "url"
 * extra when present; otherwise the "keyword" extra is sent to the config service and the first
 * returned config value is loaded. A loading dialog covers the config request and each page load,
 * and both the back button and the back key close the screen instead of stepping back through page
 * history.
 */
package com.elmelio.audioclip.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.utils.Config;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.util.BaseStatusBarUtil;
import com.zsxf.framework.util.EmptyUtils;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class CommentActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivBack;
    private WebView webCommonView;
    private String TAG = "CommentActivity";
    private TextView titleView;
    private String appId = "";
    private String channelNo = "";
    private PromptDialog promptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar text, with dark mode followed automatically.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.touming).autoDarkModeEnable(true).init();
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_web_view);
        initView();
    }

    private void initView() {
        // 关闭
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        //设置状态栏高度
        BaseStatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        channelNo = getIntent().getStringExtra("channelNo");
        titleView = findViewById(R.id.web_view_title);
        webCommonView = findViewById(R.id.web_common_view);
        promptDialog = new PromptDialog(this);
        try {
            String title = getIntent().getStringExtra("title");
            String mUrl = getIntent().getStringExtra("url");
            // The title is replaced only when the extra is non-empty, so the layout's text stays
            // otherwise.
            if (!TextUtils.isEmpty(title))
                titleView.setText(title);
            // A non-empty url wins; the keyword lookup runs only without one.
            if (EmptyUtils.isNotEmpty(mUrl)){
                setData(mUrl);
            }else{
                getWebViewUrl(getIntent().getStringExtra("keyword"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Installs a client that keeps navigation inside this view and ties the loading dialog to page
     * start and finish, applies the settings, then loads the address.
     */
    private void setData(String mUrl) {

        webCommonView.setWebViewClient(new WebViewClient() {
            /*
             * 如果不设置WebViewClient，请求会跳转系统浏览器
             * */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link inside this WebView instead of handing it to another
                // app; true tells the WebView that the link is already being loaded.
                view.loadUrl(url);
                return true;
            }

            /**
             * 页面加载开始
             * @param view
             * @param url
             * @param favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown at every page start, including links followed inside the page, and
                // dismissed in onPageFinished.
                promptDialog.showLoading("加载中...");
            }

            /**
             * 页面加载结束
             * @param view
             * @param url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                promptDialog.dismiss();
            }
        });
        WebSettings webSettings = webCommonView.getSettings();
        // JavaScript on, wide viewport with overview mode so pages fit the screen width, pinch
        // zoom without on-screen controls, and DOM and database storage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
        // Network loads stay allowed, but with the cache mode set below a cached copy is used
        // whenever one exists, even if expired.
        webSettings.setBlockNetworkLoads(false);
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 支持DOM的存储
        webSettings.setDomStorageEnabled(true);

        // 加载网页
        webCommonView.loadUrl(mUrl);

    }


    @Override
    public void onClick(View v) {
        // 关闭页面
        if (v.getId() == R.id.iv_back) {
            // supportFinishAfterTransition plays any shared-element return transition before
            // closing.
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly; pages opened inside the WebView are not stepped back
        // through.
        supportFinishAfterTransition();
    }

    /**
     * Asks the config service for the entry named by keyword, under this app id and the channel
     * kept in preferences, with a fixed default channel when none is saved.
     */
    private void getWebViewUrl(String keyword) {
        try {
            promptDialog.showLoading("加载中...");
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId(Config.MY_APP_ID);
            reqConfig.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "Umeng"));
            reqConfig.setAppCode("1.0.7");
            reqConfig.setKeyword(keyword);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    promptDialog.dismiss();
                    Log.e(TAG, "error:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    promptDialog.dismiss();
                    // The raw body is unwrapped, checked for success and parsed as ConfigBean;
                    // only the first entry's value is loaded, and with no entries no page loads
                    // although the dialog is already closed.
                    String realJson = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseBaseUtils.isSuccess(realJson)) {
                        Gson gson = new Gson();
                        ConfigBean configBean = gson.fromJson(realJson, ConfigBean.class);
                        if (configBean != null) {
                            if (configBean.getData() != null && configBean.getData().size() > 0) {
                                String baseUrl = configBean.getData().get(0).getConfigValue();
                                setData(baseUrl);
                            }
                        }
                    }
                }
            });
        } catch (
                Exception e) {
            // If building or sending the request throws, the dialog is closed so it does not stay
            // on screen.
            promptDialog.dismiss();
        }

    }

}
