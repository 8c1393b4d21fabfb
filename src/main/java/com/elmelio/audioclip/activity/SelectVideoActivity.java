/*
 * Lists the device's videos, as returned by AudioManager, in a vertical RecyclerView. Tapping a
 * row opens VideoSoundHandlerActivity with that video's name, duration, path and a type extra of
 * "1". onCreate runs initView before initData because initData attaches the click listener to
 * ivBack, which exists only after initView has looked it up. The list field is replaced by the
 * fetched list before the adapter is built, so the adapter and the click handler read the same
 * list object.
 */
package com.elmelio.audioclip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmelio.audioclip.R;
import com.elmelio.audioclip.adapter.VideoListAdapter;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.entity.VideoBean;
import com.elmelio.audioclip.utils.AudioManager;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class SelectVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView ivBack;
    private RecyclerView rv_local_video;
    private VideoListAdapter mVideoListAdapter;
    private List<VideoBean> mVideoBeanList = new ArrayList<>();
    private PromptDialog promptDialog;
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;
    private String categoryId = "";
    private boolean showMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        View myTopbar = findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(myTopbar, this);
        ivBack = findViewById(R.id.iv_back);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        rv_local_video = findViewById(R.id.rv_local_video);

    }

    private void initData() {
        ivBack.setOnClickListener(this);

        showVideoList();

    }

    private void showVideoList() {
        // On this first call the adapter is still null, so setVideoDataList only stores the
        // fetched list. The adapter created below then wraps that same list object.
        setVideoDataList();
        LinearLayoutManager manager = new LinearLayoutManager(this);

        mVideoListAdapter = new VideoListAdapter(this, mVideoBeanList);
        rv_local_video.setLayoutManager(manager);
        rv_local_video.setAdapter(mVideoListAdapter);
        rv_local_video.setFocusable(false);
        rv_local_video.setNestedScrollingEnabled(false);

        // The position indexes mVideoBeanList. Any exception, such as a position beyond the list's
        // size, is caught and only printed, so no screen is opened.
        mVideoListAdapter.setOnItemClickListener(position -> {
            try {
                VideoBean bean = mVideoBeanList.get(position);
                Intent intent = new Intent(SelectVideoActivity.this, VideoSoundHandlerActivity.class);
                intent.putExtra("filename", bean.getName());
                // Concatenating with an empty string turns the duration into a String extra, so
                // the receiver has to read it as a String.
                intent.putExtra("duration", bean.getDuration() + "");
                intent.putExtra("realPath", bean.getPath());
                intent.putExtra("type", "1");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    private void setVideoDataList() {
        mVideoBeanList = AudioManager.getInstance(this).getVideos();
        // A later call refreshes an existing adapter through updateData. The null check covers the
        // first call from showVideoList, which runs before the adapter exists.
        if (mVideoListAdapter != null) {
            mVideoListAdapter.updateData(mVideoBeanList);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            supportFinishAfterTransition();
        }
    }
}
