/*
 * Runs the "my" tab: it shows the login state, the membership details and the contact entries, and
 * routes taps to other screens. When logged in, getUserInfo sends the stored token, saves the user
 * type and end date in ResponseUtils, fills the header, and then calls getCubeData, which saves
 * the remaining "cube" uses and the function id in SPUtils. Login goes through LoginBaseActivity
 * with request code 2457; onActivityResult saves the returned token, and onResume fetches the user
 * info again. Two contact strings are loaded from the server's config and shown as they arrive.
 */
package com.elmelio.audioclip.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kongzue.dialog.v2.TipDialog;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.activity.FeedBackActivity;
import com.elmelio.audioclip.activity.FrequentlyActivity;
import com.elmelio.audioclip.activity.RechargeActivity;
import com.elmelio.audioclip.activity.SetActivity;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.config.InitAdConfig;
import com.elmelio.audioclip.utils.EmptyUtils;
import com.elmelio.audioclip.utils.Config;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.bean.req.ReqUserFuction;
import com.zsxf.framework.bean.resp.RespReqUserFuctionBean;
import com.zsxf.framework.bean.resp.RespUserInfoBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestGetUserInfo;
import com.zsxf.framework.request.RequestUserFuction;
import com.zsxf.framework.ui.LoginBaseActivity;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class MyFragment extends Fragment implements View.OnClickListener {

    private String TAG = MyFragment.class.getSimpleName();
    private LinearLayout customerService, problem, feedback;
    private TextView mineQq, mineUs, tips;  //viptips会员tip
    private ImageView me_handimage, vip_img;  //me_handimage 用户头像
    /**
     * rlVip is the membership row. onOperation and onResume show it only while
     * InitAdConfig.isOpenPayFlag() is on.
     */
    private ConstraintLayout me_shizhe, toUContact_us, rlVip;
    private PromptDialog promptDialog;

    private TextView text_userName;
    private ConstraintLayout cl_login;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView has to run first, because initData and initListen use the view fields that it
        // assigns.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        initView(view);
        initData();
        initListen();
        return view;
    }


    private void initView(View view) {
        // Only rlVip and cl_login send their taps to this fragment's onClick; the other entries
        // get their own listeners in initListen.
        rlVip = view.findViewById(R.id.rl_vip);
        rlVip.setOnClickListener(this);
        text_userName = view.findViewById(R.id.text_userName);
        me_handimage = view.findViewById(R.id.me_handimage);
        me_shizhe = view.findViewById(R.id.me_shizhe);
        cl_login = view.findViewById(R.id.cl_login);
        cl_login.setOnClickListener(this);
        mineQq = view.findViewById(R.id.mine_qq);
        mineUs = view.findViewById(R.id.mine_us);
        toUContact_us = view.findViewById(R.id.toUContact_us);
        tips = view.findViewById(R.id.tips);
        vip_img = view.findViewById(R.id.vip_img);
        customerService = view.findViewById(R.id.customerService);
        problem = view.findViewById(R.id.problem);
        feedback = view.findViewById(R.id.feedback);    //用户反馈

        // This call needs rlVip, customerService, problem, feedback, tips and vip_img to be found
        // already, which is why it comes after all the findViewById calls.
        onOperation();  //vip会员显示

        setFrequently();
    }

    /**
     * Sets the row layout from the pay flag, then either fetches the user info or shows the
     * logged-out placeholder header.
     */
    private void onOperation() {
        if (InitAdConfig.isOpenPayFlag()) {
            rlVip.setVisibility(View.VISIBLE);
            customerService.setVisibility(View.VISIBLE);
            // The width is 0 with a weight, so LinearLayout divides the row by weight. The weight
            // is 4 when the customer-service entry is visible and 1 when it is gone.
            problem.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 4.0f));
            feedback.setGravity(Gravity.END);
        } else {
            rlVip.setVisibility(View.GONE);
            customerService.setVisibility(View.GONE);
            problem.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            feedback.setGravity(Gravity.CENTER);
        }
        if (ResponseUtils.isLogin()){
            getUserInfo();
        }else{
            text_userName.setText("登录/注册");
            Glide.with(requireActivity()).load(R.mipmap.defaults).fitCenter().into(me_handimage);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }


    /**
     * Each successful reply fills the header from the latest server data. The reply is handled in
     * the callback, so the header changes only after the request comes back.
     */
    private void getUserInfo() {
        try {
            if (ResponseUtils.isLogin()) {
                ReqUser requestUser = new ReqUser();
                requestUser.setAppId(Config.MY_APP_ID);
                requestUser.setToken(ResponseUtils.getUserToken());
                RequestGetUserInfo.getUserInfo(requestUser, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure keeps the login; only the server's refusal below
                        // ends it.
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The success check and the Gson parse both use the unwrapped content from
                        // ResponseBaseUtils.getRealResponse.
                        String respContent = ResponseBaseUtils.getRealResponse(response);
                        boolean isOk = ResponseUtils.isSuccess(respContent);
                        if (isOk) {
                            RespUserInfoBean bean = new Gson().fromJson(respContent, RespUserInfoBean.class);
                            RespUserInfoBean.UserInfo userInfo = bean.getData();
                            // The user type and end date are saved before the isAdded check, so
                            // ResponseUtils is updated even when the view can no longer be
                            // touched.
                            ResponseUtils.setUserType(userInfo.getUserType());
                            ResponseUtils.setExpiresDate(userInfo.getEndDate());
                            // The header (and the trial count after it) waits for an attached
                            // fragment; onResume asks again.
                            if (!isAdded()) return;
                            text_userName.setText(userInfo.getUserName());
                            if (EmptyUtils.isEmpty(userInfo.getAvatar())) {
                                Glide.with(requireActivity()).load(R.mipmap.defaults).fitCenter().into(me_handimage);
                            } else {
                                Glide.with(getContext()).load(userInfo.getAvatar()).fitCenter().into(me_handimage);
                            }
                            // There are three tip states. A VIP sees the end date, formatted as
                            // yyyy-MM-dd. A non-VIP sees a membership prompt while the pay flag is
                            // on. Otherwise the tip and the VIP badge are hidden.
                            if (ResponseUtils.isVipUser()) {
                                tips.setText("会员有效期至：" + ResponseUtils.getExpiresDate("yyyy-MM-dd"));
                                vip_img.setVisibility(View.VISIBLE);
                            } else if (InitAdConfig.isOpenPayFlag()) {
                                tips.setVisibility(View.VISIBLE);
                                tips.setText("成为会员享受更多特权");
                                vip_img.setVisibility(View.GONE);
                            } else {
                                tips.setVisibility(View.GONE);
                                vip_img.setVisibility(View.GONE);
                            }
                            // The remaining-use count is fetched only after a successful user-info
                            // reply, while the fragment is attached.
                            getCubeData();
                        } else {
                            // Only this refusal logs the user out. The header stays as it is until
                            // onResume next finds no login.
                            ResponseUtils.loginOut();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // Both requests run on their own. Each reply goes through setValue, which picks the
        // TextView by key.
        getValue("app.contact.qq.url");
        getValue("app.contact.url");
    }

    private void initListen() {
        me_shizhe.setOnClickListener(new View.OnClickListener() {   //设置
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getContext(), SetActivity.class);
                startActivity(intent);
            }
        });
        toUContact_us.setOnClickListener(new View.OnClickListener() {   // 进入QQ群
            @Override
            public void onClick(View v) {
                // If nothing is stored under APP_QQ_GROUP_SWITCH, the built-in group key is used.
                String qqGrooup = SPUtils.getInstance().getString(Config.APP_QQ_GROUP_SWITCH , "jIpJeOd8X160KXJZaLxDjBGn509gEuAK");
                joinQQGroup(qqGrooup);

            }
        });

        customerService.setOnClickListener(new View.OnClickListener() {  //联系客服
            @Override
            public void onClick(View v) {
                // The stored value may be null or empty. openCustomerService replaces both with a
                // fixed address.
                String wxUrl = SPUtils.getInstance().getString(Config.App_Wx_Group_Switch);
                openCustomerService(wxUrl);
            }
        });

        problem.setOnClickListener(new View.OnClickListener() {   //常见问题
            @Override
            public void onClick(View v) {
                // With a stored "frequently" value, FrequentlyActivity gets the flag true and that
                // value as "url". Without one, it gets only the flag false.
                if (!StringUtils.isEmpty(SPUtils.getInstance().getString("frequently"))) {
                    startActivity(new Intent(getContext(), FrequentlyActivity.class)
                            .putExtra("frequentlyBoole", true)
                            .putExtra("url", SPUtils.getInstance().getString("frequently")));
                } else {
                    startActivity(new Intent(getActivity(), FrequentlyActivity.class).putExtra("frequentlyBoole", false));
                }
            }
        });

        feedback.setOnClickListener(new View.OnClickListener() { // 用户反馈
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Asks the config service for one keyword, sending the app id, the channel (default "huawei")
     * and app code "1.0.7". Only the first data entry's configValue is used. A failed reply, an
     * empty data list or a network error leaves the TextView unchanged.
     */
    public void getValue(final String key) {
        try {
            ReqConfig reqConfig = new ReqConfig();
            reqConfig.setAppId(Config.MY_APP_ID);
            reqConfig.setChannelNumber(SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "huawei"));
            reqConfig.setAppCode("1.0.7");
            reqConfig.setKeyword(key);
            RequestConfig.getData(reqConfig, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    String respContent = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(respContent)) {
                        ConfigBean bean = new Gson().fromJson(respContent, ConfigBean.class);
                        if (bean != null
                                && bean.getData() != null
                                && bean.getData().size() > 0
                        ) {
                            ConfigBean.DataBean configBean = bean.getData().get(0);
                            String configValue = configBean.getConfigValue();
                            setValue(key, configValue);
                        }
                    }
                }
            });


        } catch (Exception e) {

        }

    }

    /**
     * Only the exact key "app.contact.qq.url" goes to mineQq. Any other key, including
     * "app.contact.url", is written to mineUs.
     */
    public void setValue(String key, String v) {
        if ("app.contact.qq.url".equals(key)) {
            mineQq.setText(v);
        } else {
            mineUs.setText(v);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_vip:
                startActivity(new Intent(getContext(), RechargeActivity.class));
                break;
            case R.id.cl_login:    //登录/注册
                // A tap on the header while logged in does nothing; the login screen opens only
                // when there is no login.
                if (!ResponseUtils.isLogin()) {
                    authLogin();
                }
                break;
            default:
                break;
        }
    }

    /*
    * 启动登录认证界面,验证用户是否登录
    */
    public void authLogin() {
        // The extras tell the login screen to return the token under the name "resultKey", which
        // onActivityResult reads back. The request code 2457 matches the check there.
        Intent intent = new Intent(getActivity(), LoginBaseActivity.class);
        intent.putExtra("myAppId", Config.MY_APP_ID);
        intent.putExtra("requestCode", 2457);
        intent.putExtra("resultKey", "resultKey");
        intent.putExtra("appVersion", "1.0.7");
        intent.putExtra("channelNo", SPUtils.getInstance().getString(Config.APP_CHANNEL_NO, "huawei"));
        intent.putExtra("platform", "android");
        startActivityForResult(intent, 2457);
    }

    /**
     * Runs each time the tab comes back, for example after login, recharge or settings. It
     * refreshes the header because those screens can change the login state.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ResponseUtils.isLogin()){
            getUserInfo();
            // This runs right after the request is sent, not after the reply arrives.
            ResponseUtils.clearUserDataUpdate();
        }else{
            // The logged-out branch sets visibility again but not the weights on problem and
            // feedback. Those are set only once, in onOperation.
            if (InitAdConfig.isOpenPayFlag()) {
                rlVip.setVisibility(View.VISIBLE);
                customerService.setVisibility(View.VISIBLE);
            } else {
                rlVip.setVisibility(View.GONE);
                customerService.setVisibility(View.GONE);
            }
            text_userName.setText("登录/注册");
            Glide.with(requireActivity()).load(R.mipmap.defaults).fitCenter().into(me_handimage);
            tips.setText("请点击图像登录注册");
            tips.setVisibility(View.VISIBLE);
            vip_img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录返回的 token
        if (requestCode == 2457) {
            try {
                if (data != null) {
                    String resultValue = data.getStringExtra("resultKey");
                    if (!StringUtils.isEmpty(resultValue)) {
                        ResponseUtils.setUserToken(resultValue);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * 发起添加群流程
     */
    public boolean joinQQGroup(String key) {
        // Builds a deep-link URI whose percent-encoded query ends in the group key. A key of "0"
        // is replaced with the built-in key. The method returns false when no installed app can
        // open the intent; the click handler ignores the result.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + (StringUtils.equals("0", key) ? "jIpJeOd8X160KXJZaLxDjBGn509gEuAK" : key)));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 联系客服
     */
    private void openCustomerService(String wxUrl) {
        // The chat address opens for VIPs, or for anyone while the pay flag is off. A non-VIP with
        // the pay flag on is sent to RechargeActivity instead. Only ActivityNotFoundException is
        // caught, and it shows the install tip.
        try {
            boolean isVip = ResponseUtils.isVipUser();
            boolean isPaySwitch = InitAdConfig.isOpenPayFlag();

            if (isVip || !isPaySwitch) {
                // An empty stored value, or one equal to the built-in group key, is replaced with
                // the fixed address.
                String url =
                        StringUtils.isEmpty(wxUrl)
                                || StringUtils.equals(wxUrl, "jIpJeOd8X160KXJZaLxDjBGn509gEuAK")
                                ? "https://kf.example/contact"
                                : wxUrl;
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                startActivity(new Intent(getContext(), RechargeActivity.class));
            }
        } catch (ActivityNotFoundException e) {  // 防止没有安装的情况
            TipDialog.show(getContext(), "检查到您手机没有安装微信，请安装后使用该功能", 1, 1);
        }
    }


    private void setFrequently() {
        try {
            // The default is "1", so the FAQ entry stays hidden unless the stored switch is
            // exactly "0".
            String frequently_switch = SPUtils.getInstance().getString(Config.APP_FREQUENTLY_SWITCH, "1");
            Log.d("getConfig", "app.frequently.switch     " + frequently_switch);
            if ("0".equals(frequently_switch)) {
                problem.setVisibility(View.VISIBLE);
            } else {
                problem.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the "cube" function of the logged-in user and saves the remaining uses as maxNum
     * minus useNum; for example, max 10 and used 3 stores 7. Both the count and funcId are written
     * to SPUtils as longs.
     */
    private void getCubeData() {
        try {
            ReqUserFuction requestUserFuction = new ReqUserFuction();
            requestUserFuction.setAppId(Config.MY_APP_ID);
            requestUserFuction.setToken(ResponseUtils.getUserToken());
            requestUserFuction.setProductCode("cube");
            RequestUserFuction.getUserFunction(requestUserFuction, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error leaves the stored "cube" and "funcId" values as they were.
                    Log.d(TAG, "TAG 网络错误:" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    long cube, funcId;
                    String respContent = ResponseBaseUtils.getRealResponse(response);
                    boolean isOk = ResponseUtils.isSuccess(respContent);
                    if (isOk) {
                        RespReqUserFuctionBean respReqUser = new Gson().fromJson(respContent, RespReqUserFuctionBean.class);
                        cube = respReqUser.getData().getMaxNum() - respReqUser.getData().getUseNum();
                        funcId = respReqUser.getData().getId();
                    } else {
                        // A refused reply saves 0 for both values, which replaces any earlier
                        // count.
                        cube = 0;
                        funcId = 0;
                    }
                    Log.d(TAG, "  cube：" + cube + " ");
                    SPUtils.getInstance().put("cube", cube);
                    SPUtils.getInstance().put("funcId", funcId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
