/*
 * Settings screen that connects each row to an action: feedback or rating, a delayed cache
 * message, account closing, sign-out, the privacy and user-agreement pages, a recommendation
 * switch and a filing label. Which account rows are shown is decided from ResponseUtils.isLogin()
 * while the views are built, and logOff and loginOut both hide those rows again. logOff waits for
 * the server's reply before clearing anything and keeps the screen open. loginOut clears the local
 * session at once, starts removing the WeChat authorization and closes the screen. Each
 * confirmation dialog runs its action only from the confirm button.
 */
package com.elmelio.audioclip.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v2.SelectDialog;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.config.InitAdConfig;
import com.elmelio.audioclip.utils.Config;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqUser;
import com.zsxf.framework.component.EvaluateDialogUtil;
import com.zsxf.framework.request.RequestGetUserInfo;

import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class SetActivity extends AppCompatActivity implements View.OnClickListener {

	private LinearLayout remove_container;
	private LinearLayout login_out_container;
	private PromptDialog promptDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImmersionBar.with(this)
				.statusBarDarkFont(true)
				.statusBarColor(R.color.touming)
				.autoDarkModeEnable(true)
				.init();
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null){
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		promptDialog = new PromptDialog(this);
		setContentView(R.layout.activity_set_main);
		initView();
	}

	private void initView() {

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.comment_container).setOnClickListener(this);
		findViewById(R.id.clear_cache_container).setOnClickListener(this);
		remove_container = findViewById(R.id.remove_container);
		remove_container.setOnClickListener(this);
		login_out_container = findViewById(R.id.login_out_container);
		login_out_container.setOnClickListener(this);

		TextView tvVersion = findViewById(R.id.version_txt);
		tvVersion.setText("1.0.7");
		findViewById(R.id.ll_zc).setOnClickListener(this);
		findViewById(R.id.ll_xy).setOnClickListener(this);
		// Visibility is set only here, so a login state that changes elsewhere shows up only when
		// this screen is rebuilt. The click handler for closing the account checks isLogin again.
		if(ResponseUtils.isLogin()){
			remove_container.setVisibility(View.VISIBLE);
			login_out_container.setVisibility(View.VISIBLE);
		}else{
			remove_container.setVisibility(View.GONE);
			login_out_container.setVisibility(View.GONE);
		}

		final SwitchCompat switcher = findViewById(R.id.switcher);
		if (InitAdConfig.isOpenRecommendFlag()){
			switcher.setChecked(true);
		}else {
			switcher.setChecked(false);
		}
		// By the time a click arrives the switch has already toggled, so isChecked is the new
		// state. Checked is saved as "0" and unchecked as "1" under app.recommend.switch.
		switcher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(switcher.isChecked()){
					SPUtils.getInstance().put("app.recommend.switch", "0");
				}else{
					SPUtils.getInstance().put("app.recommend.switch", "1");
				}
			}
		});

		unregistered = findViewById(R.id.Unregistered);
		// A non-empty stored filing value replaces the label text. A missing or empty value falls
		// back to the built-in text.
		String filingSwitch = SPUtils.getInstance().getString(Config.App_Filing_Switch);
		if(!StringUtils.isEmpty(filingSwitch)){
			unregistered.setText(filingSwitch);
		}else{
			unregistered.setText("未备案");
		}
		// Tapping the label opens a fixed web address with ACTION_VIEW, and the system picks the
		// app that handles it.
		unregistered.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://beian.miit.gov.cn/");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:{
				finish();
				break;
			}
			case R.id.comment_container: { // 反馈建议
				toComment();
				break;
			}
			case R.id.clear_cache_container: { // 清除缓存

				clearCache();
				break;
			}
			case R.id.remove_container: { // 注销
				// The login state is checked again here because this row's visibility was fixed
				// when the screen was built.
				if(ResponseUtils.isLogin()){
					SelectDialog.show(this, "温馨提示", "您确定要注销吗？",
							"确定", (dialog, which) -> {
						logOff();
					}, "取消", (dialog, which) -> {

					}).setCanCancel(true);
				}
				break;
			}
			case R.id.login_out_container: { // 退出
				logOut();
				break;
			}
			case R.id.ll_zc:{
				// Both legal rows open CommentActivity and differ only in their title and keyword
				// extras.
				startActivity(new Intent(this, CommentActivity.class).putExtra("title", "隐私政策").putExtra("keyword","app.privacy.url"));
				break;
			}
			case R.id.ll_xy:{
				startActivity(new Intent(this, CommentActivity.class).putExtra("title", "用户协议").putExtra("keyword","app.protocol.url"));
				break;
			}
			default:{

			}
		}
	}

	/**
	 * The session, the account rows and the WeChat authorization are cleared only once the server
	 * has closed the account; a failed or refused request leaves them and says so. Unlike loginOut,
	 * this keeps the screen open.
	 */
	public void logOff(){
		try {
			ReqUser reqUser = new ReqUser();
			// The request carries the current token and this app's id. If building or sending it
			// throws, the exception is only printed and no message is shown.
			reqUser.setToken(ResponseUtils.getUserToken());
			reqUser.setAppId(Config.MY_APP_ID);
			RequestGetUserInfo.userLogOff(reqUser, new StringCallback() {
				@Override
				public void onError(Call call, Exception e, int id) {
					Toast.makeText(SetActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onResponse(String response, int id) {
					// ResponseBaseUtils.getRealResponse unwraps the raw reply first, and
					// ResponseUtils.isSuccess then judges the unwrapped result.
					if (!ResponseUtils.isSuccess(ResponseBaseUtils.getRealResponse(response))) {
						Toast.makeText(SetActivity.this, "注销失败，请稍后重试", Toast.LENGTH_SHORT).show();
						return;
					}
					//清除登录信息、人信息
					ResponseUtils.loginOut();
					//更新本地使用信息
					ResponseUtils.setUserDataUpdate("1");
					// The rows are hidden after the session is cleared, so the open screen matches
					// the signed-out state.
					remove_container.setVisibility(View.GONE);
					login_out_container.setVisibility(View.GONE);
					// Removing the WeChat authorization comes last. Every listener method is
					// empty, so its outcome is ignored.
					UMShareAPI.get(SetActivity.this).deleteOauth(SetActivity.this, SHARE_MEDIA.WEIXIN,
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

	public void logOut() {
		if(ResponseUtils.isLogin()) {
			tipLoginOut("您确定要退出吗？");
		}
	}

	/**
	 * The cancel handler is empty, and setCanCancel(true) lets the user dismiss the dialog without
	 * choosing. Only the confirm button calls loginOut.
	 */
	private void tipLoginOut(String msg) {
		SelectDialog.show(SetActivity.this, "温馨提示", msg,
				"确定", (dialog, which) -> {
			loginOut();
		}, "取消", (dialog, which) -> {

		}).setCanCancel(true);
	}

	/**
	 * Assigned in initView and used only there, to set the filing label's text and its click
	 * action.
	 */
	private TextView unregistered;

	public void loginOut() {
			// No server call is made here. The rows are hidden, the session is cleared and WeChat
			// authorization removal is started, all before the screen closes.
			remove_container.setVisibility(View.GONE);
			login_out_container.setVisibility(View.GONE);
			//清除登录信息、人信息
			ResponseUtils.loginOut();
			//更新本地使用信息
			ResponseUtils.setUserDataUpdate("1");
			UMShareAPI.get(this).deleteOauth(SetActivity.this, SHARE_MEDIA.WEIXIN,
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
			// finish() runs right after deleteOauth is started, without waiting for its listener.
			this.finish();
	}


	public void clearCache() {
			// The no-argument Handler uses the calling thread's looper, here the main thread. It
			// shows the success toast 2000 ms after the tap.
			new Handler().postDelayed(() -> {
				Toast.makeText(SetActivity.this, "清理成功", Toast.LENGTH_SHORT).show();
			}, 2000);
	}

	public void toComment() {
		// When the open flag is set, the user chooses between the rating dialog and
		// FeedBackActivity. Otherwise FeedBackActivity opens directly.
		if(InitAdConfig.isOpenFlag()){
			SelectDialog.show(this, "温馨提示", "动动手给应用打个分吧！",
					"立即评价", (dialog, which) -> {
						EvaluateDialogUtil.showEvaluateDialog(SetActivity.this, null);
					}, "我要吐槽", (dialog, which) -> {
						startActivity(new Intent(SetActivity.this, FeedBackActivity.class));
					}).setCanCancel(true);
		}else {
			startActivity(new Intent(SetActivity.this, FeedBackActivity.class));
		}
	}

}
