package com.elmelio.audioclip.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elmelio.audioclip.R;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.fragment.HomeFragment;
import com.elmelio.audioclip.fragment.ListFragment;
import com.elmelio.audioclip.fragment.MyFragment;

/**
 * Main screen: the tools, the saved results and the account tab, switched by the three buttons at
 * the bottom. Each tab's fragment is added on its first showing and then only shown or hidden.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String[] TAGS = {"home", "list", "my"};
    private final Fragment[] mFragments = new Fragment[3];
    private TextView[] mTabs;
    private ListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
        showTab(0);
    }

    private void initView() {
        mTabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_list), findViewById(R.id.tv_tab_my)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        // After a re-creation the manager already holds the tabs' fragments; they are reused.
        FragmentManager fm = getSupportFragmentManager();
        mFragments[0] = fm.findFragmentByTag(TAGS[0]) != null ? fm.findFragmentByTag(TAGS[0]) : new HomeFragment();
        mFragments[1] = fm.findFragmentByTag(TAGS[1]) != null ? fm.findFragmentByTag(TAGS[1]) : ListFragment.newInstance();
        mFragments[2] = fm.findFragmentByTag(TAGS[2]) != null ? fm.findFragmentByTag(TAGS[2]) : new MyFragment();
        listFragment = (ListFragment) mFragments[1];
    }

    /**
     * Shows the fragment of the given tab and hides the others. Showing the list tab again reloads
     * it, so results saved meanwhile appear.
     */
    private void showTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            Fragment fragment = mFragments[i];
            if (i == index) {
                if (fragment.isAdded()) {
                    ft.show(fragment);
                } else {
                    ft.add(R.id.fl_container, fragment, TAGS[i]);
                }
            } else if (fragment.isAdded()) {
                ft.hide(fragment);
            }
            mTabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.color_tabTitle_selected : R.color.color_page_text_tab));
        }
        ft.commit();
        // A list fragment added just now loads its data when its view is created.
        if (index == 1 && listFragment.isAdded()) {
            listFragment.updateData();
        }
    }

    /** Coming back to the main screen with the list tab showing reloads it, as showing the tab does. */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (listFragment.isVisible()) {
            listFragment.updateData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_home:
                showTab(0);
                break;
            case R.id.tv_tab_list:
                showTab(1);
                break;
            case R.id.tv_tab_my:
                showTab(2);
                break;
        }
    }
}
