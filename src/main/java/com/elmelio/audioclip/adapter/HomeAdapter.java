package com.elmelio.audioclip.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a tabbed screen: one fragment per title. It keeps the user-visible-hint behaviour, so
 * pages that refresh in setUserVisibleHint are told when they are shown.
 */
public class HomeAdapter extends FragmentPagerAdapter {

    private final String[] mTitles;
    private final ArrayList<Fragment> mFragments;

    public HomeAdapter(FragmentManager fm, String[] titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.mTitles = titles;
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
