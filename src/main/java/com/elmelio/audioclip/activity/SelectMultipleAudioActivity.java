/*
 * Builds a five-tab picker: fixed category names become the tab titles, and each tab gets a
 * SelectMultiplePagerFragment created with its title, the intent's key, a shared selection list
 * and the count label. Every fragment receives the same mSelectData list, which this activity
 * clears when the user taps back and again when it is destroyed. The tabs are shown by a
 * SlidingTabLayout bound to a ViewPager that uses HomeAdapter.
 */
package com.elmelio.audioclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.adapter.HomeAdapter;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.bean.CategoryBean;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.fragment.SelectMultiplePagerFragment;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class SelectMultipleAudioActivity extends AppCompatActivity implements OnTabSelectListener, View.OnClickListener {
    /**
     * Passed unchanged to every fragment; null when the intent carries no "key" extra.
     */
    private String key;
    private ViewPager mViewPager;
    private ImageView ivBack;
    private SlidingTabLayout mSlidingTabLayout;
    private String[] mTitles;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private PromptDialog promptDialog;
    private TextView tv_count;
    /**
     * One list shared by reference with all the tab fragments.
     */
    private List<AudioBean> mSelectData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_multiple_audio);
        StatusBarUtil.setNavbarColor(SelectMultipleAudioActivity.this);
        StatusBarUtil.setStatusBar(SelectMultipleAudioActivity.this, R.color.color_00000000);
        initView();
        initData();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        promptDialog = new PromptDialog(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), SelectMultipleAudioActivity.this);
        mViewPager = findViewById(R.id.viewPager);
        mSlidingTabLayout = findViewById(R.id.slidingTabLayout);
        tv_count = findViewById(R.id.tv_count);
    }

    private void initData() {
        key = getIntent().getStringExtra("key");
        ivBack.setOnClickListener(this);
        getAudioCategoryList();
    }

    private void getAudioCategoryList() {
        List<CategoryBean> mCategoryBeanList = new ArrayList<>();
        mCategoryBeanList.add(new CategoryBean("媒体库"));
        mCategoryBeanList.add(new CategoryBean("提取音频"));
        mCategoryBeanList.add(new CategoryBean("合并音频"));
        mCategoryBeanList.add(new CategoryBean("裁剪音频"));
        mCategoryBeanList.add(new CategoryBean("音量调整"));
        // Always true here since five categories are added; titles and fragments are filled in the
        // same index order, so tab i shows fragment i.
        if (mCategoryBeanList.size() > 0) {
            mTitles = new String[mCategoryBeanList.size()];
            for (int i = 0; i < mCategoryBeanList.size(); i++) {
                mTitles[i] = mCategoryBeanList.get(i).getCategoryName();
                mFragments.add(SelectMultiplePagerFragment.newInstance(mCategoryBeanList.get(i).getCategoryName(), key, mSelectData, tv_count));
            }
            // A limit equal to the fragment count keeps every tab's fragment alive once created,
            // so none is rebuilt when switching tabs.
            mViewPager.setOffscreenPageLimit(mFragments.size());
            mViewPager.setAdapter(new HomeAdapter(getSupportFragmentManager(), mTitles, mFragments));
            mSlidingTabLayout.setViewPager(mViewPager);
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Shows the selected tab index as a short toast.
        Toast.makeText(getApplicationContext(),
                "onTabSelect&position--->" + position,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTabReselect(int position) {
        Toast.makeText(getApplicationContext(),
                "onTabReselect&position--->" + position,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Clears the shared selection before leaving so nothing picked in the fragments
                // carries over.
                mSelectData.clear();
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears again on destroy, covering exits that do not go through the back image.
        mSelectData.clear();
    }
}
