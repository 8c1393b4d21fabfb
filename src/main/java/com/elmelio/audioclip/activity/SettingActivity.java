/*
 * A second settings screen with a saved customer-service switch, an account-closing row, a
 * sign-out button and a back button. Each control is wired inline in onCreate. Account closing
 * goes through logOff, which clears the local session only after a successful server reply. The
 * sign-out button clears the session locally without any request. Both account actions close the
 * screen at once.
 */
package com.elmelio.audioclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.SPUtils;
import com.kongzue.dialog.v2.SelectDialog;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.utils.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.Map;

import okhttp3.Call;

public class SettingActivity extends AppCompatActivity  {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        Switch switchCustomService = findViewById(R.id.switch_custom_service);
        // The saved state is applied before the listener is attached, so restoring it does not
        // write the preference again. The key reads as false when it has never been saved.
        switchCustomService.setChecked(SPUtils.getInstance().getBoolean("custom_service", false));
        switchCustomService.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Every change, whether by the user or by code, is written immediately under the
            // custom_service key.
            SPUtils.getInstance().put("custom_service", isChecked);
        });

        View lineAccountLogoff= findViewById(R.id.line_account_logoff);
        lineAccountLogoff.setOnClickListener(v -> {
            SelectDialog.show(this, "温馨提示", "您确定要注销吗？",
                    "确定", (dialog, which) -> {
                        // finish() is called right after logOff without waiting for the request's
                        // callback. Any toast is then shown with this finishing Activity as its
                        // context.
                        logOff();
                        finish();
                    }, "取消", (dialog, which) -> {

                    }).setCanCancel(true);
        });

        View btLogout= findViewById(R.id.bt_logout);
        btLogout.setOnClickListener(v -> {
            // Sign-out here is local only. Unlike logOff, it makes no server request, does not
            // remove the WeChat authorization, does not call setUserDataUpdate and asks for no
            // confirmation.
            ResponseUtils.loginOut();
            finish();
        });

        View btBack= findViewById(R.id.bt_back);
        btBack.setOnClickListener(v -> {
            finish();
        });
    }

    /**
     * Same sequence as SetActivity.logOff: local state is cleared only once the server has closed
     * the account; a failed or refused request leaves it and says so.
     */
    public void logOff(){
        try {
            ReqUser reqUser = new ReqUser();
            // The token and app id identify the account. An exception while building or sending
            // the request is only printed, and nothing is shown.
            reqUser.setToken(ResponseUtils.getUserToken());
            reqUser.setAppId(Config.MY_APP_ID);
            RequestGetUserInfo.userLogOff(reqUser, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Toast.makeText(SettingActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response, int id) {
                    // The raw reply is unwrapped by ResponseBaseUtils.getRealResponse before
                    // ResponseUtils.isSuccess judges it.
                    if (!ResponseUtils.isSuccess(ResponseBaseUtils.getRealResponse(response))) {
                        Toast.makeText(SettingActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //清除登录信息、人信息
                    ResponseUtils.loginOut();
                    //更新本地使用信息
                    ResponseUtils.setUserDataUpdate("1");
                    // Removing the WeChat authorization is started last, and its listener ignores
                    // every outcome.
                    UMShareAPI.get(SettingActivity.this).deleteOauth(SettingActivity.this, SHARE_MEDIA.WEIXIN,
                            new UMAuthListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media, int i) {
                                }
                            });
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
