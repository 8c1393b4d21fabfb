/*
 * Sends the user's opinion, with an optional phone number, to the feedback backend and shows
 * earlier feedback in a list below the form. onCreate builds the views and an adapter over an
 * empty list, then starts the first list request. A successful send clears both fields and
 * requests the list again. Each answer is first unwrapped by ResponseBaseUtils.getRealResponse and
 * then judged by ResponseUtils.isSuccess. Both requests are asynchronous and change views only in
 * their callbacks.
 */
package com.elmelio.audioclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.adapter.FeedBackListAdapter;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.utils.Config;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBack;
import com.zsxf.framework.bean.resp.RespFeedBackBean;
import com.zsxf.framework.request.RequestFeedBack;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Sends an opinion with an optional phone number and lists the feedback sent before. An empty
 * opinion is refused with a message.
 */
public class FeedBackActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private EditText etOpinion;
    private EditText etPhone;
    private Button btnSend;
    private RecyclerView rvFeedback;
    private FeedBackListAdapter mAdapter;
    /**
     * The adapter is built over this list while it is still empty. Fetched entries reach the
     * adapter through mAdapter.updateData.
     */
    private List<FeedBackBean> mFeedBackList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // initView has to run first, because the list response writes into mAdapter.
        initView();
        getFeedBackList();
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        ivBack = findViewById(R.id.iv_back);
        etOpinion = findViewById(R.id.feedback_opinion);
        etPhone = findViewById(R.id.feedback_phone);
        btnSend = findViewById(R.id.feedback_send);
        rvFeedback = findViewById(R.id.feedback_list);
        ivBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        mAdapter = new FeedBackListAdapter(this, mFeedBackList);
        rvFeedback.setLayoutManager(new LinearLayoutManager(this));
        rvFeedback.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // Finishes the screen, running a shared-element return transition if one was set.
            supportFinishAfterTransition();
        } else if (v.getId() == R.id.feedback_send) {
            sendFeedBack();
        }
    }

    /**
     * An empty opinion only shows a message. On a successful answer the fields are cleared and the
     * list is loaded again.
     */
    private void sendFeedBack() {
        // Input made only of whitespace becomes empty after trim and is refused.
        String opinion = etOpinion.getText().toString().trim();
        if (opinion.isEmpty()) {
            Toast.makeText(this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show();
            return;
        }
        ReqFeedBack req = new ReqFeedBack();
        req.setAppId(Config.MY_APP_ID);
        req.setOpinion(opinion);
        // The phone number is sent even when empty, and its format is not checked.
        req.setPhone(etPhone.getText().toString().trim());
        RequestFeedBack.addFeedBack(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure and an unsuccessful answer show the same message and keep the
                // typed text, so the user can try again.
                Toast.makeText(FeedBackActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                if (ResponseUtils.isSuccess(ResponseBaseUtils.getRealResponse(response))) {
                    Toast.makeText(FeedBackActivity.this, "提交成功，感谢您的反馈", Toast.LENGTH_SHORT).show();
                    etOpinion.setText("");
                    etPhone.setText("");
                    // Loads the list again so the new entry appears.
                    getFeedBackList();
                } else {
                    Toast.makeText(FeedBackActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** Replaces the list with the backend's entries, newest first. Errors keep the list as it is. */
    private void getFeedBackList() {
        ReqFeedBack req = new ReqFeedBack();
        req.setAppId(Config.MY_APP_ID);
        RequestFeedBack.getFeedBackList(req, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                String result = ResponseBaseUtils.getRealResponse(response);
                if (ResponseUtils.isSuccess(result)) {
                    // Gson parses the unwrapped body as RespFeedBackBean.
                    RespFeedBackBean bean = new Gson().fromJson(result, RespFeedBackBean.class);
                    // A successful answer without data also leaves the current list unchanged.
                    if (bean.getData() != null) {
                        mAdapter.updateData(bean.getData());
                    }
                }
            }
        });
    }
}
