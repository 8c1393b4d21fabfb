/*
 * Shows a titled in-app web page whose address comes from a remote config entry. onCreate styles
 * the bars and calls initView, which reads the 'title' and 'configKey' extras and sends that key
 * to the config service. The first entry's configValue is then passed to setData, which sets up
 * the WebView and loads the page. promptDialog is shared: it shows while the config request or a
 * page load is running and is dismissed when each one ends. The back icon and the back key both
 * close the screen with supportFinishAfterTransition.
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

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.utils.Config;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.request.RequestConfig;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class WebViewActivity extends AppCompatActivity implements View.OnClickListener {
  private WebView webCommonView;
  private ImageView ivBack;
  private TextView titleView;
  private PromptDialog promptDialog;
  private String TAG = "WebViewActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);
    StatusBarUtil.setNavbarColor(this);
    StatusBarUtil.setStatusBar(this, R.color.color_00000000);
    initView();
  }

  private void initView() {
    ivBack = findViewById(R.id.iv_back);
    ivBack.setOnClickListener(this);
    StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
    titleView = findViewById(R.id.web_view_title);
    webCommonView = findViewById(R.id.web_common_view);
    promptDialog = new PromptDialog(WebViewActivity.this);
    try {
      String title = getIntent().getStringExtra("title");

      // An empty or missing title leaves the layout's own title text in place.
      if (!TextUtils.isEmpty(title)) {
        titleView.setText(title);
      }
      String configKey = getIntent().getStringExtra("configKey");

      // Nothing is loaded until this request returns and yields a config value.
      getWebViewUrl(configKey);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Installs the client and settings before loadUrl so they already apply to the first load.
   */
  private void setData(String url) {
    webCommonView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // true: the link is already being loaded here.
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Every page start, including links followed inside the view, shows the loading dialog,
        // and onPageFinished hides it again.
        promptDialog.showLoading("加载中...");
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        promptDialog.dismiss();
      }
    });
    WebSettings webSettings = webCommonView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // 设置WebView是否支持多屏窗口
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    // 是否支持viewport属性，默认值 false
    // 页面通过`<meta name="viewport" ... />`自适应手机屏幕
    webSettings.setUseWideViewPort(true);
    // 是否使用overview mode加载页面，默认值 false
    // 当页面宽度大于WebView宽度时，缩小使页面宽度等于WebView宽度
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);   // support zoom,said true to use zoomControls
    webSettings.setDisplayZoomControls(false);  // no screen zoom control
    webSettings.setAllowFileAccess(true);   // settings file access from WebView
    webSettings.setAppCacheEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setAppCachePath(getCacheDir().getAbsolutePath());
    webSettings.setBlockNetworkLoads(false);    // allow network loads
    webSettings.setJavaScriptEnabled(true);   // use JavaScript
    // A cached copy is used whenever one exists, even if it is stale, and the network is used only
    // when nothing is cached.
    webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    webSettings.setDomStorageEnabled(true);
    webCommonView.loadUrl(url);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_back:
        // Same exit as the back key below.
        supportFinishAfterTransition();
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Closes the screen instead of stepping back through the WebView's page history.
    supportFinishAfterTransition();
  }

  private void getWebViewUrl(String configKey) {
    try {
      promptDialog.showLoading("加载中...");
      ReqConfig reqConfig = new ReqConfig();
      reqConfig.setAppId(Config.MY_APP_ID);
      // The channel falls back to 'huawei' when none is stored, and the app code sent is fixed.
      reqConfig.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "huawei"));
      reqConfig.setAppCode("1.0.7");
      reqConfig.setKeyword(configKey);
      RequestConfig.getData(reqConfig, new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
          promptDialog.dismiss();
          Log.e(TAG, "error:" + e.getMessage());
        }

        @Override
        public void onResponse(String response, int id) {
          promptDialog.dismiss();
          // The reply is unwrapped through ResponseBaseUtils before it is parsed as a ConfigBean.
          String realResponse = ResponseBaseUtils.getRealResponse(response);
          ConfigBean configBean;
          try {
            configBean = new Gson().fromJson(realResponse, ConfigBean.class);
          } catch (JsonSyntaxException e) {
            // A body that is not the expected JSON leaves the page blank too.
            return;
          }
          if (configBean != null) {
            // Only the first entry is used; a null or empty data list leaves the page blank.
            if (configBean.getData() != null && configBean.getData().size() > 0) {
              setData(configBean.getData().get(0).getConfigValue());
            }
          }

        }
      });
    } catch (Exception e) {
      // If building or sending the request throws, the loading dialog shown above is hidden.
      promptDialog.dismiss();
    }
  }
}
