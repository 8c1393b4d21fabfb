/*
 * Lists the audio items returned by AudioManager.getMusics() in a vertical RecyclerView and lets
 * the user toggle any number of them. Each tap flips that position's flag in the adapter's
 * selection map, redraws the row, adds or removes the item in mSelectDatas and rewrites the count
 * label. Pull-to-refresh and load-more only show their indicators for two seconds and reload
 * nothing. The back button closes the screen.
 */
package com.elmelio.audioclip.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.adapter.SelectMultipleAudioAdapter;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.utils.AudioManager;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class SelectMultActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rv_audio_list;
    private LinearLayoutManager mLinearLayoutManager;
    private SelectMultipleAudioAdapter mAudioListDataAdapter;
    /**
     * Replaced by the AudioManager list in initData; the adapter and the tap handler both index
     * into this same list.
     */
    private List<AudioBean> mAudioBeanList = new ArrayList<>();
    TwinklingRefreshLayout refreshLayout;
    private ImageView iv_back;
    private PromptDialog promptDialog;
    private TextView mTvCount;
    /**
     * Selected items in tap order; its size drives the count label.
     */
    private List<AudioBean> mSelectDatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_mult);
        initView();
        initData();
    }

    private void initView() {
        StatusBarUtil.setNavbarColor(SelectMultActivity.this);
        StatusBarUtil.setStatusBar(SelectMultActivity.this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), SelectMultActivity.this);

        rv_audio_list = findViewById(R.id.rv_audio_list);
        mTvCount = findViewById(R.id.tv_selected);
        refreshLayout = findViewById(R.id.refreshLayout);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Each listener ends its indicator after 2000 ms on a new Handler; no data is
                // fetched.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();

                    }
                }, 2000);
            }
        });

    }

    private void initData() {
        mAudioBeanList = AudioManager.getInstance(this).getMusics();
        // A fixed size lets RecyclerView skip remeasuring the list itself when its items change.
        rv_audio_list.setHasFixedSize(true);
        mLinearLayoutManager
                = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        rv_audio_list.setLayoutManager(mLinearLayoutManager);

        mAudioListDataAdapter = new SelectMultipleAudioAdapter(this, mAudioBeanList);
        rv_audio_list.setAdapter(mAudioListDataAdapter);
        DefaultItemDecoration mDefaultItemDecoration = new DefaultItemDecoration(ContextCompat.getColor(this, R.color.divider_color));
        rv_audio_list.addItemDecoration(mDefaultItemDecoration);
        mAudioListDataAdapter.setOnItemClickListener(new SelectMultipleAudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int positon) {

                // Toggle on the position's flag: an unselected position becomes selected and its
                // item is appended, a selected one is cleared and its item removed by equals. Taps
                // on 2, 5, 2 leave only 5 selected and a count of 1.
                if (!mAudioListDataAdapter.mSelectedPositions.get(positon)) {
                    mAudioListDataAdapter.mSelectedPositions.put(positon, true);
                    // Redraws only this row so its look follows the new flag.
                    mAudioListDataAdapter.notifyItemChanged(positon);
                    mSelectDatas.add(mAudioBeanList.get(positon));
                } else {
                    mAudioListDataAdapter.mSelectedPositions.put(positon, false);
                    mAudioListDataAdapter.notifyItemChanged(positon);
                    mSelectDatas.remove(mAudioBeanList.get(positon));
                }
                // Label reads 已选中 N 项, with N the current selection size.
                mTvCount.setText("已选中" + mSelectDatas.size() + "项");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Closes the screen, running any shared-element exit transition.
                supportFinishAfterTransition();
                break;
        }
    }
}
