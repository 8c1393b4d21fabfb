/*
 * Shows a platform-configured video ad before a feature and tells the caller when the feature may
 * run. It asks the ad platform for the ad settings and, on success, hands them to AdCommonUtils to
 * play the ad. If the settings cannot be fetched, the response is not a success, or it carries no
 * data, a toast explains this and the listener is called anyway, so the feature goes on without an
 * ad. Once an ad plays, the listener is called only when the ad succeeds and its reward is valid.
 */
package com.elmelio.audioclip.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.ad.AdCallBackListener;
import com.zsxf.framework.ad.AdCommonUtils;
import com.zsxf.framework.ad.ReqAdParamBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqPlatAdBean;
import com.zsxf.framework.bean.resp.RespPlatAdBean;
import com.zsxf.framework.request.RequestPlatAd;

import okhttp3.Call;

public class AdUtils {
    public static void getPlatformAdVideo(Activity activity, Context context, String TAG,
                                          AdUtils.VideoListener videoListener){
        try {
            ReqPlatAdBean bean = new ReqPlatAdBean();
            bean.setAdType("video");
            bean.setAppId(Config.MY_APP_ID);
            bean.setAdsenseCode("YOUR_ADSENSE_CODE");
            // The channel number comes from preferences, with a fixed default when unset.
            bean.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO,"huawei"));
            bean.setAppCode("1.0.7");
            // The request runs asynchronously, and its outcome arrives only through the callbacks
            // below.
            RequestPlatAd.getAdsenseData(bean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e(TAG, "ERROR:"+e.getMessage());
                    ToastUtils.showShort("获取广告失败，功能直接使用");
                    // A network failure counts the same as having no ad, so the feature proceeds.
                    if(videoListener!=null){
                        videoListener.onSuccess();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw body is unwrapped by ResponseBaseUtils before the success check and
                    // the parsing.
                    response = ResponseBaseUtils.getRealResponse(response);
                    Log.d(TAG, "返回"+response);
                    boolean isSuc = ResponseUtils.isSuccess(response);
                    if(isSuc){
                        RespPlatAdBean respBean = new Gson().fromJson(response,RespPlatAdBean.class);
                        if(respBean!=null && respBean.getData()!=null){
                            ReqAdParamBean retparams = respBean.getData();
                            // Success reaches the listener only with a valid reward. Fail, error
                            // and timeout show a retry toast without calling the listener, and
                            // close only logs.
                            AdCommonUtils.sendAdRequest(retparams,context ,activity,null , new AdCallBackListener(){
                                @Override
                                public void success(String s) {
                                    Log.d(TAG, "----------- success:----------- ");
                                    Log.d(TAG, "----------- isRewardValid:----------- "+retparams.isRewardValid());
                                    // A success without a valid reward leaves the listener
                                    // uncalled, so the feature does not proceed.
                                    if(videoListener!=null && retparams.isRewardValid()){
                                        videoListener.onSuccess();
                                    }

                                }
                                @Override
                                public void fail(String s) {
                                    Log.d(TAG, "----------- fail:----------- ");
                                    ToastUtils.showShort("广告调用失败，请重试");
                                }
                                @Override
                                public void error(String s) {
                                    Log.d(TAG, "----------- error:----------- ");
                                    Log.d(TAG, "----------- isRewardValid:----------- "+retparams.isRewardValid());
                                    ToastUtils.showShort("广告调用失败，请重试");
                                }
                                @Override
                                public void onTimeout(String s) {
                                    Log.d(TAG, "----------- onTimeout:----------- ");
                                    ToastUtils.showShort("广告调用超时，请重试");
                                }

                                @Override
                                public void close(String s) {
                                    Log.d(TAG, "----------- close:----------- ");
                                }
                            });
                        }else{
                            ToastUtils.showShort("获取广告失败，功能直接使用");
                            if(videoListener!=null){
                                videoListener.onSuccess();
                            }
                        }
                    }else{
                        ToastUtils.showShort("获取广告失败，功能直接使用");
                        if(videoListener!=null){
                            videoListener.onSuccess();
                        }
                    }
                }
            });
        }catch (Exception e){
            // Only exceptions thrown synchronously while building or sending the request land
            // here; they are logged and the listener is not called.
            e.printStackTrace();
            Log.d(TAG, "getPlatformAd"+e.getMessage());
        }
    }

    /**
     * Tells the caller the guarded feature may proceed, either after a rewarded ad or because no
     * ad could be loaded.
     */
    public interface VideoListener{
        void onSuccess();
    }
}
