/*
 * Launch screen that waits for a consent dialog, then sends several remote config requests and
 * decides whether to show a splash ad before it opens MainActivity. Declining the dialog exits the
 * app. Accepting runs initData, which starts the token, analytics and config work and the
 * ad-switch lookup. Only the ad-switch response decides navigation: a value of "0" leads to
 * getPlatformAd, and every other outcome goes to goToMainActivity. The other config requests only
 * write their results to SharedPreferences through SPUtils, for other screens to read.
 */
package com.elmelio.audioclip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATSDK;
import com.anythink.splashad.api.ATSplashAd;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.config.InitUmConfig;
import com.elmelio.audioclip.utils.AdToponUtils;
import com.elmelio.audioclip.utils.EmptyUtils;
import com.elmelio.audioclip.view.YsDialog;
import com.elmelio.audioclip.wlguangbo.http.serviceapi.RadioApi;
import com.elmelio.audioclip.wlguangbo.http.subscribers.HttpSubscriber;
import com.elmelio.audioclip.wlguangbo.http.subscribers.SubscriberOnListener;
import com.elmelio.audioclip.utils.Config;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

/**
 * Stays on screen only until one of the async paths reaches goToMainActivity; the other requests
 * started in initData may still be in flight when it finishes.
 */
public class StartActivity extends AppCompatActivity {
    /**
     * Logo block, hidden once the ad switch is on so the splash ad can fill the screen.
     */
    private LinearLayout start_app_logo;
    /**
     * Both fields hold this activity so the anonymous callbacks below can pass it on, since inside
     * them `this` refers to the callback object.
     */
    private Context context;
    private Activity activity;
    private static final String TAG = "StartActivity";

    /**
     * Holds the ATSplashAd passed to whichever ATSDK listener callback fired last.
     */
    ATSplashAd splashAd;

    /**
     * Container that the ad helpers draw the splash ad into; it is emptied in toMainActivity
     * before the screen closes.
     */
    private FrameLayout mSplashContainer;

    /**
     * Sets up the layout and a transparent status and navigation bar, then blocks all further
     * startup on the consent dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        StatusBarUtil.transparencyBar(StartActivity.this);

        mSplashContainer = findViewById(R.id.start_splash_container);
        start_app_logo = findViewById(R.id.start_app_logo);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        context = this;
        activity = this;
        // No network or SDK work starts before the user answers: success runs initData, and error
        // ends the whole app through App.exitAPP.
        YsDialog.showYsDialog(StartActivity.this, new YsDialog.YsDialogListener() {
            @Override
            public void success() {
                initData();
            }

            @Override
            public void error() {
                App.exitAPP();
            }
        });
    }

    /**
     * 获取token
     */
    private void getToken() {
        // Fetched in the background and stored with App.setToken on success; errors are ignored
        // and navigation does not wait for it, so MainActivity can open before a token exists.
        RadioApi.getInstance().getToken(new HttpSubscriber<Long>(new SubscriberOnListener<Long>() {
            @Override
            public void onSucceed(Long result) {
                App.setToken(result);
                Log.d(TAG, "onSucceed: token::::::" + result);
            }

            @Override
            public void onError(int code, String msg) {
            }
        }, this));
    }

    /**
     * Every call here is asynchronous and none is awaited, so the order below is only the order in
     * which requests are sent, not the order of their results.
     */
    private void initData() {
        // 获取token
        getToken();
        //预加载友盟
        InitUmConfig.init(StartActivity.this);
        //是否显示电台信息
        getAppConfig("app.radio.station", "0");

        // 初始化配置
        App.initConfig();
        // The only call in this method that eventually leaves the screen, through getConfigData's
        // callbacks.
        checkSplashAd();
        // Each of these stores its own key's value in SPUtils under that same key; failures are
        // silent and leave the previous value in place.
        getConfig(Config.APP_QQ_GROUP_SWITCH);
        getConfig(Config.APP_FREQUENTLY_SWITCH);
        getConfig(Config.App_Wx_Group_Switch);
        getConfig(Config.App_Pay_Preferential);
        getConfig(Config.App_Filing_Switch);

    }

    /**
     * 跳转主页面
     */
    private void goToMainActivity() {
        // new Handler() binds to the Looper of the calling thread, so this must run on a thread
        // that has one, such as the main thread; the 800 ms delay keeps the splash visible briefly
        // before the switch.
        Handler handler = new Handler();
        handler.postDelayed(() -> toMainActivity(), 800);
    }

    /**
     * Starts MainActivity, clears any ad views, then finishes so Back from MainActivity does not
     * return here.
     */
    private void toMainActivity() {
        Intent i = new Intent(StartActivity.this, MainActivity.class);
        startActivity(i);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //获取广告开关
    private void checkSplashAd() {
        // The string is both the keyword sent to the server and the preference key that
        // getConfigData writes the switch value under.
        getConfigData("app.ad.switch");
    }

    /**
     * Looks up one remote config entry and uses it to choose between the splash ad and going
     * straight on; every failure branch, including synchronous exceptions, ends in
     * goToMainActivity.
     */
    private void getConfigData(String configKey) {
        try {
            ReqConfig req = new ReqConfig();
            req.setAppId(Config.MY_APP_ID);
            // Channel comes from preferences, falling back to a fixed default string when none is
            // stored yet.
            req.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "Umeng"));
            req.setAppCode("1.0.7");
            req.setKeyword(configKey);

            RequestConfig.getData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    goToMainActivity();
                }

                @Override
                public void onResponse(String originalResponse, int id) {
                    // Unwraps the raw body with the framework helper before the success check and
                    // JSON parsing read it.
                    String resutl = ResponseBaseUtils.getRealResponse(originalResponse);
                    Log.d(TAG, resutl);
                    if (ResponseUtils.isSuccess(resutl)) {
                        Gson gson = new Gson();
                        ConfigBean config = gson.fromJson(resutl, ConfigBean.class);
                        // Defaults used when the response has no entries: ad type "csjad" and "-1"
                        // for both the ad and pay switches, so a config that is present but empty
                        // disables the ad.
                        String adType = "csjad";
                        String adSwitch = "-1";
                        String payType = "-1";
                        // Only the first entry is read. Example: data[0] with configValue "0",
                        // empty adType and payType "1" stores switch "0", type "csjad" and pay
                        // "1", and then loads the platform ad.
                        if (config != null && config.getData() != null && config.getData().size() > 0) {
                            adSwitch = config.getData().get(0).getConfigValue();
                            String type = config.getData().get(0).getAdType();
                            payType = config.getData().get(0).getPayType();
                            if (!EmptyUtils.isEmpty(type)) {
                                adType = type;
                            }
                        } else {
                            adSwitch = "-1";
                            payType = "-1";
                        }
                        // Written before the branch below, so later screens see the new values
                        // even when this screen navigates straight on.
                        SPUtils.getInstance().put("app.ad.switch", adSwitch);
                        SPUtils.getInstance().put("app.ad.type", adType);
                        SPUtils.getInstance().put("app.pay.switch", payType);
                        Log.d(TAG, "getAppAdSwitch resutl= " + adSwitch);
                        // Only the exact string "0" enables the splash ad; "1", "-1" or any other
                        // value skips it.
                        if ("0".equals(adSwitch)) {
                            start_app_logo.setVisibility(View.GONE);
                            getPlatformAd();
                        } else {
                            goToMainActivity();
                        }
                    } else {
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            goToMainActivity();
        }

    }

    /**
     * Fire-and-forget fetch of one config key. A network error or unsuccessful response leaves the
     * stored value untouched, while a successful response with no entries stores defaultValue, for
     * example "0" for "app.radio.station".
     */
    private void getAppConfig(String key, String defaultValue) {
        try {
            ReqConfig req = new ReqConfig();
            req.setAppId(Config.MY_APP_ID);
            req.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "Umeng"));
            req.setAppCode("1.0.7");
            req.setKeyword(key);

            RequestConfig.getData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String originalResponse, int id) {
                    String resutl = ResponseBaseUtils.getRealResponse(originalResponse);
                    if (ResponseUtils.isSuccess(resutl)) {
                        Gson gson = new Gson();
                        ConfigBean config = gson.fromJson(resutl, ConfigBean.class);
                        String configValue = defaultValue;
                        if (config != null && config.getData() != null && config.getData().size() > 0) {
                            configValue = config.getData().get(0).getConfigValue();
                        }
                        SPUtils.getInstance().put(key, configValue);
                    }
                }
            });
        } catch (Exception ignore) {
        }

    }

    /**
     * Fetches the splash ad slot settings and shows the ad through one of two helpers; each
     * result, including errors, ends in goToMainActivity.
     */
    private void getPlatformAd() {
        try {
            ReqPlatAdBean req = new ReqPlatAdBean();
            req.setAdType("splash");
            req.setAppId(Config.MY_APP_ID);
            // Unlike the config requests, this one falls back to a different default channel
            // string.
            req.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "huawei"));
            req.setAppCode("1.0.7");
            req.setAdsenseCode("1136612804137058304");
            RequestPlatAd.getAdsenseData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "广告配置获取失败:" + e.getMessage());
                    goToMainActivity();
                }

                @Override
                public void onResponse(String originalResponse, int id) {
                    String resutl = ResponseBaseUtils.getRealResponse(originalResponse);
                    Log.d(TAG, "返回" + resutl);
                    if (ResponseUtils.isSuccess(resutl)) {
                        Gson gson = new Gson();
                        RespPlatAdBean platAdBean = gson.fromJson(resutl, RespPlatAdBean.class);
                        // The response's data object doubles as the request parameters for the
                        // generic ad helper, with the download popup and permission request turned
                        // off first.
                        if (platAdBean != null && platAdBean.getData() != null) {
                            ReqAdParamBean param = platAdBean.getData();
                            param.setDownloadPopup(false);
                            param.setReqPermission(false);
                            // Case-insensitive match on the platform name selects the ATSDK path;
                            // any other platform falls through to AdCommonUtils.
                            if (StringUtils.equalsIgnoreCase(platAdBean.getData().getAdPlatform(), "toponad")) {
                                ATSDK.setPersonalizedAdStatus(1);
                                // The SDK key falls back to the remark field when adKey is empty.
                                ATSDK.init(context, platAdBean.getData().getAdAppId(), StringUtils.isEmpty(platAdBean.getData().getAdKey()) ? platAdBean.getData().getRemark() : platAdBean.getData().getAdKey());

                                AdToponUtils adToponUtils = new AdToponUtils(activity, context, "StartActivity");
                                // A loaded ad is shown until it is dismissed; the other three
                                // outcomes (no ad, timeout, dismissed) navigate. The ad object is
                                // only kept in splashAd.
                                adToponUtils.showSplashAd(platAdBean.getData().getAdCodeId(), platAdBean.getData().getAdPosition(), mSplashContainer,platAdBean.getData().getAdSetting(), new AdToponUtils.StartListener() {
                                    @Override
                                    public void onAdLoaded(ATSplashAd adv) {
                                        splashAd = adv;
                                    }

                                    @Override
                                    public void onNoAdError(ATSplashAd adv) {
                                        splashAd = adv;
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdLoadTimeout(ATSplashAd adv) {
                                        splashAd = adv;
                                        goToMainActivity();
                                    }

                                    @Override
                                    public void onAdDismiss(ATSplashAd adv) {
                                        splashAd = adv;
                                        goToMainActivity();
                                    }
                                });
                                // Keeps the generic ad request below from also running and drawing
                                // into the same container.
                                return;
                            }
                            // All five outcomes, including success, navigate; success and close
                            // can both fire, and each one schedules its own delayed navigation.
                            AdCommonUtils.sendAdRequest(param, context, activity, mSplashContainer, new AdCallBackListener() {
                                @Override
                                public void success(String msg) {
                                    goToMainActivity();
                                }

                                @Override
                                public void fail(String msg) {
                                    goToMainActivity();
                                }

                                @Override
                                public void error(String msg) {
                                    goToMainActivity();
                                }

                                @Override
                                public void onTimeout(String msg) {
                                    goToMainActivity();
                                }

                                @Override
                                public void close(String msg) {
                                    goToMainActivity();
                                }
                            });
                        } else {
                            goToMainActivity();
                        }
                    } else {
                        goToMainActivity();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            goToMainActivity();
        }

    }

    /**
     * 获取配置项并保存
     */
    private void getConfig(String configkey) {
        // Fetches one config key and stores its first entry's value under that key. Errors and
        // unsuccessful responses store nothing.
        try {
            ReqConfig req = new ReqConfig();
            req.setAppId(Config.MY_APP_ID);
            req.setKeyword(configkey);
            req.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "Umeng"));
            req.setAppCode("1.0.7");

            RequestConfig.getData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String originalResponse, int id) {
                    String resutl = ResponseBaseUtils.getRealResponse(originalResponse);
                    if (ResponseUtils.isSuccess(resutl)) {
                        Gson gson = new Gson();
                        ConfigBean config = gson.fromJson(resutl, ConfigBean.class);
                        // When the response has no entries, this literal is what gets stored under
                        // the key.
                        String configValue = "YOUR_DEFAULT_CONFIG_VALUE";
                        if (config != null && config.getData() != null && config.getData().size() > 0) {
                            configValue = config.getData().get(0).getConfigValue();
                        }
                        SPUtils.getInstance().put(configkey, configValue);
                        // The frequently-used switch also saves the first entry's remark under
                        // "frequently"; the entry check is repeated because configValue alone does
                        // not show whether data was present.
                        if (StringUtils.equals(configkey, Config.APP_FREQUENTLY_SWITCH) && config != null && config.getData() != null && config.getData().size() > 0) {
                            SPUtils.getInstance().put("frequently", config.getData().get(0).getRemark());
                            Log.d("getConfig", "onResponse: configkey：" + configkey + "   " + "bean.getData().get(0).getRemark()" + config.getData().get(0).getRemark());
                        }
                    }
                }
            });
        } catch (Exception ignore) {
        }
    }
}
