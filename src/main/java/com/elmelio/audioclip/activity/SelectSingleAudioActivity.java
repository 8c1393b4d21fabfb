/*
 * Builds a six-page picker where each page gets its category plus the intent's "key" extra.
 * HomeAdapter serves the pages by index, and the sliding tab strip shows CATEGORIES as their
 * titles. onCreate sets up the system bars first, then finds the views, then fills them.
 */
package com.elmelio.audioclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.adapter.HomeAdapter;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.fragment.SelectSinglePagerFragment;

import java.util.ArrayList;

/**
 * Tabbed picker of one audio: the media library and the saved results by album. Each tab is a
 * SelectSinglePagerFragment given the "key" extra, which names the editor a tap opens.
 */
public class SelectSingleAudioActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each entry is both a tab title and the category handed to the page at the same index, so
     * titles and pages stay paired by position.
     */
    private static final String[] CATEGORIES = {"媒体库", "提取音频", "合并音频", "裁剪音频", "音量调整", "音频变速"};
    private String key;
    private ViewPager mViewPager;
    private ImageView ivBack;
    private SlidingTabLayout mSlidingTabLayout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_single_audio);
        StatusBarUtil.setNavbarColor(SelectSingleAudioActivity.this);
        StatusBarUtil.setStatusBar(SelectSingleAudioActivity.this, R.color.color_00000000);
        // initData uses the views found here, so swapping these two calls would leave them null.
        initView();
        initData();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        // The status bar is drawn over the page, so this spacer keeps the top bar below it.
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), SelectSingleAudioActivity.this);
        mViewPager = findViewById(R.id.viewPager);
        mSlidingTabLayout = findViewById(R.id.slidingTabLayout);
    }

    private void initData() {
        // Passed unchanged to every page ("裁剪音频", "音量调整" or "音频变速").
        key = getIntent().getStringExtra("key");
        ivBack.setOnClickListener(this);
        for (String category : CATEGORIES) {
            mFragments.add(SelectSinglePagerFragment.newInstance(category, key));
        }
        // Keeps all six pages alive off screen, so switching tabs never recreates them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setAdapter(new HomeAdapter(getSupportFragmentManager(), CATEGORIES, mFragments));
        // The tab strip builds its tabs from the pager's adapter and page titles, so the adapter
        // must be set first.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            supportFinishAfterTransition();
        }
    }
}
