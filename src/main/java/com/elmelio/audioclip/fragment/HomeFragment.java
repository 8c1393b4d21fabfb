/*
 * Home screen that shows a banner and the entry buttons for the audio features, gating each
 * feature on login and on a remaining trial count. The count is fetched from the server by
 * getCubeData and stored in preferences under "cube", with a record id under "funcId". The click
 * handler reads these stored values, and tvCube displays the count. Logged-out users, and those
 * for whom the count does not apply, get 0 stored and the label hidden. Login runs through
 * LoginBaseActivity with request code 2457. A returned token triggers getUserInfo, which then
 * calls getCubeData, so the count refreshes after login. The isInit flag guards every callback
 * that touches tvCube until initView has run.
 */
package com.elmelio.audioclip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.activity.AudioMergeActivity;
import com.elmelio.audioclip.activity.RechargeActivity;
import com.elmelio.audioclip.activity.SelectSingleAudioActivity;
import com.elmelio.audioclip.activity.VideoSoundHandlerActivity;
import com.elmelio.audioclip.activity.WebcastActivity;
import com.elmelio.audioclip.base.GlideEngine;
import com.elmelio.audioclip.base.GlideImageLoader;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.config.InitAdConfig;
import com.elmelio.audioclip.utils.Config;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends Fragment {

    private static final String TAG = "HomeFragment";
    /**
     * Request code shared by the permission callback and the video chooser result, and distinct
     * from the login code 2457.
     */
    private static final int REQUEST_TAKE_GALLERY_VIDEO=100;

    @BindView(R.id.iv_audio_crop)
    ImageView iv_audio_crop;//音频裁剪

    @BindView(R.id.iv_volume_adjustment)
    ImageView iv_volume_adjustment;//音量调整

    @BindView(R.id.iv_audio_extraction)
    ImageView iv_audio_extraction;//音频提取

    @BindView(R.id.iv_audio_merge)
    ImageView iv_audio_merge;//音频合并

    @BindView(R.id.iv_audio_speed)
    ImageView iv_audio_speed;//音频变速

    @BindView(R.id.iv_web_guangbo)
    ImageView iv_web_guangbo;//网络广播

    @BindView(R.id.banner)
    Banner myBanner;//轮播图

    /**
     * This list is a field and outlives the view.
     */
    private List<Integer> bannerImages = new ArrayList<>();//轮播相关

    private Uri selectedVideoUri;//选择视频的Uri
    private TextView tvCube;//体验次数

    /**
     * Becomes true at the end of initView setup; setUserVisibleHint and the async count callback
     * check it so that tvCube is not touched before it has been looked up.
     */
    private boolean isInit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_home,container,false);
        // Binding must come before initView, because initBanner uses the bound iv_web_guangbo.
        ButterKnife.bind(this,view);
        initView(view);
        return view;
    }
    private void initView(View view){
        initBanner(view);
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar),getContext());
        tvCube = view.findViewById(R.id.tvCube);
        isInit = true;
        // Only a logged-in, non-VIP user with the pay flag on gets a server count. All other cases
        // store 0 and hide the label. VIP users still pass the click gate, because it also checks
        // VIP status.
        if (ResponseUtils.isLogin()) {
            if (InitAdConfig.isOpenPayFlag()) {
                if (!ResponseUtils.isVipUser()) {
                    getCubeData();
                } else {
                    tvCube.setVisibility(View.GONE);
                    SPUtils.getInstance().put("cube", 0L);
                }
            } else {
                tvCube.setVisibility(View.GONE);
                SPUtils.getInstance().put("cube", 0L);
            }
        } else {
            tvCube.setVisibility(View.GONE);
            SPUtils.getInstance().put("cube", 0L);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the initView decision each time the fragment resumes, so a login or VIP change
        // made in another screen is reflected. These branches also reset "funcId".
        if (isInit) {
            if (ResponseUtils.isLogin()) {
                if (InitAdConfig.isOpenPayFlag()) {
                    if (!ResponseUtils.isVipUser()) {
                        getCubeData();
                    } else {
                        tvCube.setVisibility(View.GONE);
                        SPUtils.getInstance().put("cube", 0L);
                        SPUtils.getInstance().put("funcId",0L);
                    }
                } else {
                    tvCube.setVisibility(View.GONE);
                    SPUtils.getInstance().put("cube", 0L);
                    SPUtils.getInstance().put("funcId",0L);
                }
            } else {
                tvCube.setVisibility(View.GONE);
                SPUtils.getInstance().put("cube", 0L);
                SPUtils.getInstance().put("funcId",0L);
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager-style visibility changes can arrive before the view exists, so the refresh runs
        // only when the fragment is visible and the view has been set up.
        if (isVisibleToUser && isInit) {
            if (ResponseUtils.isLogin()) {
                if (InitAdConfig.isOpenPayFlag()) {
                    if (!ResponseUtils.isVipUser()) {
                        getCubeData();
                    } else {
                        tvCube.setVisibility(View.GONE);
                        SPUtils.getInstance().put("cube", 0L);
                        SPUtils.getInstance().put("funcId",0L);
                    }
                } else {
                    tvCube.setVisibility(View.GONE);
                    SPUtils.getInstance().put("cube", 0L);
                    SPUtils.getInstance().put("funcId",0L);
                }
            } else {
                tvCube.setVisibility(View.GONE);
                SPUtils.getInstance().put("cube", 0L);
                SPUtils.getInstance().put("funcId",0L);
            }
        }
    }

    private void initBanner(View view){
        // bannerImages outlives the view. Clearing it stops images piling up when the view is
        // recreated.
        bannerImages.clear();
        bannerImages.add(R.mipmap.banner1);
        bannerImages.add(R.mipmap.banner2);
        // Reassigns the bound banner with the same view lookup, then configures and starts it. The
        // image list must be filled before setImages.
        myBanner = view.findViewById(R.id.banner);
        myBanner.setBannerStyle(1);//设置Banner样式
        myBanner.setImageLoader(new GlideImageLoader());
        myBanner.setImages(bannerImages);
        myBanner.setBannerAnimation(Transformer.Default);//设置翻转动画
        myBanner.setDelayTime(2000); //设置轮播间隔两秒
        myBanner.isAutoPlay(true);
        myBanner.setIndicatorGravity(6);//设置指示器位置
        myBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });
        myBanner.start();

        // The web broadcast button is shown or hidden according to a remote configuration flag,
        // independent of login.
        if (InitAdConfig.isOpenRadioStationFlag()){
            iv_web_guangbo.setVisibility(View.VISIBLE);
        }else {
            iv_web_guangbo.setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.iv_audio_crop,R.id.iv_volume_adjustment,R.id.iv_audio_extraction,R.id.iv_audio_merge,R.id.iv_audio_speed,R.id.iv_web_guangbo})
    protected void clickBack(View v) {
        switch (v.getId()) {

            case R.id.iv_audio_crop://音频裁剪
                // Every feature follows the same gate. A logged-out user is sent to login. A
                // non-VIP user whose stored count is 0 or less is sent to RechargeActivity; for
                // example, "cube"=0 and not VIP opens recharge, while "cube"=2 or a VIP user opens
                // the feature. The "key" extra tells SelectSingleAudioActivity which operation to
                // run.
                if (ResponseUtils.isLogin()) {
                    //普通用户体验次数
                    if (SPUtils.getInstance().getLong("cube") <= 0 && !ResponseUtils.isVipUser()) {
                        Intent intent = new Intent(getContext(), RechargeActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), SelectSingleAudioActivity.class);
                        intent.putExtra("key", "裁剪音频");
                        startActivity(intent);
                    }
                } else {
                    authLogin();
                }
                break;
            case R.id.iv_volume_adjustment://音量调整
                if (ResponseUtils.isLogin()) {
                    if (SPUtils.getInstance().getLong("cube") <= 0 && !ResponseUtils.isVipUser()) {
                        Intent intent = new Intent(getContext(), RechargeActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), SelectSingleAudioActivity.class);
                        intent.putExtra("key", "音量调整");
                        startActivity(intent);
                    }
                } else {
                    authLogin();
                }
                break;
            case R.id.iv_audio_extraction://音频提取
                if (ResponseUtils.isLogin()) {
                    if (SPUtils.getInstance().getLong("cube") <= 0 && !ResponseUtils.isVipUser()) {
                        Intent intent = new Intent(getContext(), RechargeActivity.class);
                        startActivity(intent);
                    } else {
                        // Extraction starts from a video, so a video picker is opened instead of
                        // the single-audio selector.
                        videoHandler(VideoSoundHandlerActivity.class);
                    }
                } else {
                    authLogin();
                }
                break;
            case R.id.iv_audio_merge://音频合并
                if (ResponseUtils.isLogin()) {
                    if (SPUtils.getInstance().getLong("cube") <= 0 && !ResponseUtils.isVipUser()) {
                        Intent intent = new Intent(getContext(), RechargeActivity.class);
                        startActivity(intent);
                    } else {
                        audioMultipleHandler(AudioMergeActivity.class);
                    }
                } else {
                    authLogin();
                }
                break;
            case R.id.iv_audio_speed://音频变速
                if (ResponseUtils.isLogin()) {
                    if (SPUtils.getInstance().getLong("cube") <= 0 && !ResponseUtils.isVipUser()) {
                        Intent intent = new Intent(getContext(), RechargeActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), SelectSingleAudioActivity.class);
                        intent.putExtra("key", "音频变速");
                        startActivity(intent);
                    }
                } else {
                    authLogin();
                }
                break;
            case R.id.iv_web_guangbo://网络广播
                if (ResponseUtils.isLogin()) {
                    if (SPUtils.getInstance().getLong("cube") <= 0 && !ResponseUtils.isVipUser()) {
                        Intent intent = new Intent(getContext(), WebcastActivity.class);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getContext(), WebcastActivity.class));
                    }
                } else {
                    authLogin();
                }
                break;
        }
    }

    /**
     * Opens the system chooser for any video type; the result arrives in onActivityResult under
     * REQUEST_TAKE_GALLERY_VIDEO. It is reached only from the permission callback, and a failure
     * to launch is swallowed.
     */
    private void selectVideo(){
        try {
            Intent intent = new Intent();
            intent.setType("video/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Video"), REQUEST_TAKE_GALLERY_VIDEO);
        } catch (Exception e) {
        }
    }

    /**
     * Opens the picture-selector gallery limited to one video and forwards the pick to the given
     * activity class.
     */
    private void videoHandler(final Class clzz){
        //单个视频
        try {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofVideo())//全部类型PictureMimeType.ofAll() 图片：PictureMimeType.ofImage() 视频：PictureMimeType.ofVideo() 音频：PictureMimeType.ofAudio()
                    .maxSelectNum(1)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // A null class, a cancel or an empty selection starts nothing; only
                            // the first item is used.
                            if(clzz!=null &&result!=null &&result.size()>0){
                                 Log.d(TAG, "视频时长: " + result.get(0).getDuration());
                                Intent intent = new Intent(getContext(), clzz);
                                intent.putExtra("filename", result.get(0).getFileName());
                                // The duration is passed as a String, and type "1" is passed as a
                                // String too, so the receiver must read both with getStringExtra.
                                intent.putExtra("duration", ""+result.get(0).getDuration());
                                intent.putExtra("data", result.get(0).getPath());
                                intent.putExtra("realPath", result.get(0).getRealPath());
                                intent.putExtra("type","1");
                                startActivity(intent);
                            }
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the user pick up to three audio files and passes them all to the given activity.
     */
    private void audioMultipleHandler(final Class clzz){
        //音频多个音频
        try {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofAudio())//全部类型PictureMimeType.ofAll() 图片：PictureMimeType.ofImage() 视频：PictureMimeType.ofVideo() 音频：PictureMimeType.ofAudio()
                    .maxSelectNum(3)
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            if(clzz!=null &&result!=null &&result.size()>0){
                                Intent intent = new Intent(getContext(), clzz);
                                // The result is copied into an ArrayList because
                                // putParcelableArrayListExtra accepts only that type, and
                                // LocalMedia must be Parcelable for this to compile.
                                ArrayList<LocalMedia> datas =new ArrayList<>();
                                datas.addAll(result);
                                intent.putParcelableArrayListExtra("selectdata",datas);
                                startActivity(intent);
                            }
                        }
                        @Override
                        public void onCancel() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant for the video request code opens the video chooser; a denial or an empty result
        // array does nothing.
        if (requestCode == REQUEST_TAKE_GALLERY_VIDEO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectVideo();
            }
        }
    }

    /**
     * The login screen is started for a result with code 2457 and is told, through "resultKey",
     * which extra to put the token in; onActivityResult reads that same key.
     */
    public void authLogin() {
        Intent intent = new Intent(getActivity(), LoginBaseActivity.class);
        intent.putExtra("myAppId", Config.MY_APP_ID);
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", "1.0.7");
        // The channel falls back to "huawei" when no channel number has been stored.
        String channelNo = SPUtils.getInstance().getString(Config.APP_CHANNEL_NO,"huawei");
        intent.putExtra("channelNo", channelNo);
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-empty token is saved before getUserInfo runs, because that request reads the token
        // back. The label is filled from the count already stored, and getCubeData overwrites it
        // once the server answers.
        if (requestCode == 2457) {
            try {
                if (data != null) {
                    String token = data.getStringExtra("resultKey");
                    if (!StringUtils.isEmpty(token)) {
                        ResponseUtils.setUserToken(token);
                        getUserInfo();
                        tvCube.setText("体验次数剩余：" + SPUtils.getInstance().getLong("cube", 0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only the video chooser result is handled here; a login result with RESULT_OK matches no
        // case and falls to default.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_GALLERY_VIDEO:
                    Intent intent = new Intent(getContext(), VideoSoundHandlerActivity.class);
                    // The chosen content Uri is passed on as a String in "data", along with type
                    // "1", matching the extras used by videoHandler.
                    selectedVideoUri = data.getData();
                    Log.d(TAG,"selectedVideoUri: " + selectedVideoUri);
                    intent.putExtra("data", ""+selectedVideoUri);
                    intent.putExtra("type","1");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fetches the account after login. On success it stores the user type and expiry date, then
     * chains to getCubeData so that the count reflects the new VIP status.
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser reqUser = new ReqUser();
                reqUser.setAppId(Config.MY_APP_ID);
                reqUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(reqUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure keeps the login; only the server's refusal below
                        // ends it.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String result = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(result)) {
                            RespUserInfoBean bean = new Gson().fromJson(result, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = bean.getData();
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            getCubeData();
                        } else {
                            // Any unsuccessful server answer logs the user out, so later gates
                            // send them back to login.
                            ResponseUtils.loginOut();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the "cube" product allowance and stores the result in preferences for
     * the click gate.
     */
    private void getCubeData() {
        try {
            ReqUserFuction reqUserFuction = new ReqUserFuction();
            reqUserFuction.setAppId(Config.MY_APP_ID);
            reqUserFuction.setToken(ResponseUtils.getUserToken());
            reqUserFuction.setProductCode("cube");
            RequestUserFuction.getUserFunction(reqUserFuction, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error only logs; the previously stored "cube" and "funcId" stay as
                    // they were.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    String result = ResponseBaseUtils.getRealResponse(response);
                    // Both values start at 0, so a failed server answer stores 0 and blocks
                    // non-VIP users at the gate.
                    long cube = 0;
                    long funcId = 0;
                    // The remaining count is maxNum minus useNum; for example, maxNum 5 and useNum
                    // 2 stores 3 in "cube", along with the record's id in "funcId".
                    if (ResponseUtils.isSuccess(result)) {
                        RespReqUserFuctionBean bean = new Gson().fromJson(result, RespReqUserFuctionBean.class);
                        //剩余体验次数
                        cube = bean.getData().getMaxNum() - bean.getData().getUseNum();
                        funcId = bean.getData().getId();
                    }
                    SPUtils.getInstance().put("cube", cube);
                    SPUtils.getInstance().put("funcId",funcId);
                    // The label is updated only after initView has set tvCube; the stored values
                    // are written either way.
                    if (isInit) {
                        tvCube.setVisibility(View.VISIBLE);
                        tvCube.setText("体验次数剩余：" + SPUtils.getInstance().getLong("cube", 0));
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
