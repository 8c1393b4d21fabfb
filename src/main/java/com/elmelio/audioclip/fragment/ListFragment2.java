/*
 * Shows a tab strip over a ViewPager of five audio category pages, each of them a
 * ListPagerFragment. onCreateView inflates the layout and styles the status and navigation bars.
 * It then calls initView to look up the pager and the tab strip, and only after that calls
 * initData to build the titles and pages, because initData uses both views. updateData passes a
 * refresh on to whichever page is currently shown.
 */
package com.elmelio.audioclip.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.adapter.HomeAdapter;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 二级Fragment(table+viewPager+fragment)
 */
public class ListFragment2 extends Fragment implements OnTabSelectListener {

    private static final String TAG = "HomeFragment";

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private SlidingTabLayout mSlidingTabLayout;

    private ViewPager mViewPager;

    private String[] mTitles;

    /**
     * 查询关键字
     */
    private String key;
    private PromptDialog promptDialog;

    public ListFragment2() {
    }

    public static ListFragment2 newInstance() {
        return new ListFragment2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        /**
         * 设置
         *
         * 状态栏
         * 导航栏
         */
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);
        initView(view);
        initData();

        return view;
    }

    /**
     * 刷新数据
     */
    public void updateData() {
        // This works only after onCreateView has set mViewPager. The cast holds because every
        // entry added to mFragments is a ListPagerFragment, and the pager's current item index
        // matches that page's position in the list.
        ListPagerFragment f = (ListPagerFragment) mFragments.get(mViewPager.getCurrentItem());
        f.updateData();
    }

    private void initData() {
        getAudioCategoryList();
    }

    /**
     * 获取音频分类列表
     */
    private void getAudioCategoryList() {
        // The category list is fixed here, so titles and pages always come out in this order.
        // Index 0 is the category that ListPagerFragment loads from AudioManager; every other name
        // is loaded from the database by album.
        List<CategoryBean> categoriesList = new ArrayList<>();
        categoriesList.add(new CategoryBean("媒体库"));
        categoriesList.add(new CategoryBean("提取音频"));
        categoriesList.add(new CategoryBean("合并音频"));
        categoriesList.add(new CategoryBean("裁剪音频"));
        categoriesList.add(new CategoryBean("音量调整"));
        // With the five entries above, mTitles gets length 5, and indices 0 to 4 pair each title
        // with the page at the same index in mFragments.
        if (categoriesList.size() > 0) {
            mTitles = new String[categoriesList.size()];
            for (int i = 0; i < categoriesList.size(); i++) {
                mTitles[i] = categoriesList.get(i).getCategoryName();
                // A view made again (back from the back stack) keeps the pages it has.
                if (mFragments.size() > i) continue;
                mFragments.add(ListPagerFragment.newInstance(categoriesList.get(i).getCategoryName(), key));
            }
            // Passing the page count (5) keeps every page attached once it is created. Swiping
            // between tabs therefore does not destroy a page and rebuild it, which would run its
            // data load again.
            mViewPager.setOffscreenPageLimit(mFragments.size());
            // The pages belong to this fragment, so they go to its child manager.
            mViewPager.setAdapter(new HomeAdapter(getChildFragmentManager(), mTitles, mFragments));
            // The tab strip reads its titles and tab count from the pager's adapter, so this call
            // has to come after setAdapter.
            mSlidingTabLayout.setViewPager(mViewPager);
        }
    }

    private void initView(View view) {
        View topbar = view.findViewById(R.id.my_topbar);
        StatusBarUtil.setMyBarHeight(topbar, getContext());

        mViewPager = view.findViewById(R.id.viewPager);
        mSlidingTabLayout = view.findViewById(R.id.slidingTabLayout);
    }

    @Override
    public void onTabSelect(int position) {
        // Shows the zero-based tab index in a short toast; the index matches the positions in
        // mTitles.
        Toast.makeText(getContext(), "onTabSelect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTabReselect(int position) {
        Toast.makeText(getContext(), "onTabReselect&position--->" + position, Toast.LENGTH_SHORT).show();
    }
}
