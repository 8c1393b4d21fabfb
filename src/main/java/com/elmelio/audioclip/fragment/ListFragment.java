/*
 * Shows a tabbed list of audio entries and lets the user open or remove them. Tab 0 lists music
 * gathered by AudioManager. Tabs 1 to 5 each load the greenDAO AudioBean rows whose Album equals
 * one fixed value, newest id first. A tab tap restyles the old and new headers, resets the paging
 * fields and calls setDataList, which refills the shared mAudioBeanList and hands rows to
 * AudioListDataAdapter. Tapping a row opens PlayResultActivity when its file exists; otherwise it
 * offers to delete the file, its database row and the list entry.
 */
package com.elmelio.audioclip.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.activity.PlayResultActivity;
import com.elmelio.audioclip.activity.RechargeActivity;
import com.elmelio.audioclip.adapter.AudioListDataAdapter;
import com.elmelio.audioclip.base.system.StatusBarUtil;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.entity.AudioBeanDao;
import com.elmelio.audioclip.entity.DaoSession;
import com.elmelio.audioclip.utils.AudioManager;
import com.elmelio.audioclip.utils.FileUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.greendao.query.Query;

/**
 * The ButterKnife fields below are bound in onCreateView. currentTabIndex is the one piece of tab
 * state: it picks the loader in setDataList and the header that cleanStyle restyles.
 */
public class ListFragment extends Fragment {
    /**
     * List of audio rows; its layout manager, adapter, divider and click listener are all set up
     * in initView.
     */
    @BindView(R.id.rec_audio_list)
    SwipeRecyclerView rec_audio_list;
    /**
     * Each of the six tab headers has three bound views: a container that takes taps, a title
     * whose colour marks selection, and an underline that is visible only for the selected tab.
     */
    @BindView(R.id.lly_local_audio)
    LinearLayout lly_local_audio;
    @BindView(R.id.tv_local_audio)
    TextView tv_local_audio;
    @BindView(R.id.v_local_line)
    View v_local_line;
    @BindView(R.id.lly_extract_audio)
    LinearLayout lly_extract_audio;
    @BindView(R.id.tv_extract_audio)
    TextView tv_extract_audio;
    @BindView(R.id.v_extract_line)
    View v_extract_line;
    @BindView(R.id.lly_merge_audio)
    LinearLayout lly_merge_audio;
    @BindView(R.id.tv_merge_audio)
    TextView tv_merge_audio;
    @BindView(R.id.v_merge_line)
    View v_merge_line;
    @BindView(R.id.lly_speed_audio)
    LinearLayout lly_speed_audio;
    @BindView(R.id.tv_speed_audio)
    TextView tv_speed_audio;
    @BindView(R.id.v_speed_line)
    View v_speed_line;
    @BindView(R.id.lly_volume_audio)
    LinearLayout lly_volume_audio;
    @BindView(R.id.tv_volume_audio)
    TextView tv_volume_audio;
    @BindView(R.id.v_volume_line)
    View v_volume_line;
    @BindView(R.id.lly_crop_audio)
    LinearLayout lly_crop_audio;
    @BindView(R.id.tv_crop_audio)
    TextView tv_crop_audio;
    @BindView(R.id.v_crop_line)
    View v_crop_line;
    private TwinklingRefreshLayout refreshLayout;
    private AudioListDataAdapter mAudioListDataAdapter;
    /**
     * One list object for the fragment's whole life. Every loader clears and refills it, and
     * onItemClick reads rows from it by adapter position.
     */
    private List<AudioBean> mAudioBeanList = new ArrayList<>();


    private static final String TAG = "HomeFragment";
    /**
     * Tab numbers are 0 local, 1 extract, 2 merge, 3 crop, 4 volume and 5 speed. The same numbers
     * are used by setDataList, clickBack and cleanStyle.
     */
    private int currentTabIndex = 0; //默认0-本地列表
    /**
     * Paging values from here down are set back to these defaults by restInit on every tab switch.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;//总的条数
    private int totalPage = 1;//总页数
    private boolean loadFlag = true;//是否可以继续加载更多数据
    private String categoryId = "";//分类ID
    private boolean showMore = true;
    /**
     * Loading dialog; it is created in initView before the first load, because the tab 0 branch of
     * setDataList dismisses it.
     */
    private PromptDialog promptDialog;

    public static ListFragment newInstance() {
        return new ListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to follow inflation, so that the @BindView fields exist before initView
        // touches rec_audio_list and the tab views.
        View view = inflater.inflate(R.layout.fragment1_list, container, false);
        ButterKnife.bind(this, view);
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);
        initView(view);
        return view;
    }

    /**
     * 初始化组件
     */
    private void initView(View view) {
        //初始化加载等待对话框
        promptDialog = new PromptDialog(getActivity());

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more only close their spinners after two seconds and reload no
        // rows here. Data changes reach the list through updateData, a tab switch or a row
        // deletion.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A Handler built with no arguments posts to the looper of the thread that creates
                // it; the Runnable ends the refresh animation 2000 ms later.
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

        //默认选中第一个tab
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar), getContext());
        // This runs before the adapter exists. currentTabIndex is 0, so the local branch fills
        // mAudioBeanList and skips the null adapter, and the adapter built next starts with those
        // rows. The call sits outside the try, so an exception here is not caught.
        setDataList(currentTabIndex);

        try {
            LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            // The adapter gets the mAudioBeanList reference, which every later load refills in
            // place, so the fragment's taps and the adapter's menu see the same rows.
            mAudioListDataAdapter = new AudioListDataAdapter(getActivity(), mAudioBeanList);
            rec_audio_list.setLayoutManager(manager);
            rec_audio_list.setAdapter(mAudioListDataAdapter);

            //水平分割线
            DefaultItemDecoration itemDecoration = new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.divider_color));
            rec_audio_list.addItemDecoration(itemDecoration);
            rec_audio_list.setFocusable(false);
            rec_audio_list.setNestedScrollingEnabled(false);
            // Both row taps and the adapter's VIP callback arrive through this one listener.
            mAudioListDataAdapter.setOnItemClickListener(new AudioListDataAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(final int position) {
                    //首先判断音频文件是否存在
                    File musicFile = new File(mAudioBeanList.get(position).getPath());
                    // The path is checked on disk at tap time, because the file may be gone
                    // although its row is still listed.
                    if (musicFile.exists()) {
                        // PlayResultActivity receives the path twice, as a Uri under "data" and as
                        // a plain string under "realPath", plus the name and the Long id under
                        // "insertId".
                        Intent intent = new Intent(getContext(), PlayResultActivity.class);
                        intent.putExtra("data", Uri.parse(mAudioBeanList.get(position).getPath()));
                        intent.putExtra("realPath", mAudioBeanList.get(position).getPath());
                        intent.putExtra("name", mAudioBeanList.get(position).getName());
                        intent.putExtra("insertId", mAudioBeanList.get(position).getId());
                        startActivity(intent);

                    } else {
                        //音频文件不存在，弹出提示窗口，确定是否将该记录从列表中删除
                        new XPopup.Builder(getContext())
                                .asConfirm("提示", "检测到音乐文件已损坏或不存在，是否从列表中删除？",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                // position was captured when the row was tapped. It
                                                // still points at the same row only if the list has
                                                // not changed while the dialog was open.
                                                Long id = mAudioBeanList.get(position).getId();
                                                Log.d(TAG, "--id-" + mAudioBeanList.get(position).getId());
                                                Log.d(TAG, "当前文件路径: " + mAudioBeanList.get(position).getPath());
                                                //删除物理文件
                                                FileUtils.deleteSingleFile(mAudioBeanList.get(position).getPath());
                                                //更新数据库中数据
                                                if (id != null) {
                                                    // Rows with an id are deleted by primary key. Rows
                                                    // without one fall back to a name lookup, which
                                                    // removes at most one row with that name.
                                                    delAudioById(id);
                                                } else {
                                                    delAudioByName(mAudioBeanList.get(position).getName());
                                                }
                                                // Drop the row from the fragment's list first, then
                                                // hand the adapter a copy: it refills the list it
                                                // shares with the fragment from that copy.
                                                mAudioBeanList.remove(position);
                                                Log.d(TAG, "音乐个数: " + mAudioBeanList.size());
                                                //更新列表数据源
                                                List<AudioBean> mList = new ArrayList<>();
                                                mList.addAll(mAudioBeanList);
                                                mAudioListDataAdapter.updateData(mList);
                                            }
                                        }).show();
                    }

                }

                @Override
                public void toVip() {
                    // The adapter's VIP prompt opens RechargeActivity; this fragment expects no
                    // result back from it.
                    startActivity(new Intent(getContext(), RechargeActivity.class));
                }
            });
        } catch (Exception e) {
            // Any exception while wiring the list is printed and swallowed. Depending on where it
            // occurs, the list may be left without an adapter or without click handling.
            e.printStackTrace();
        }
    }

    /**
     * 根据音乐名称删除本地数据库中信息
     */
    private void delAudioByName(String name) {
        try {
            //查询
            DaoSession daoSession = App.getDaoSession();
            // Matches rows by exact name. If several rows share the name, only the first one
            // listed is deleted; if none match, nothing is deleted.
            Query<AudioBean> query = daoSession.queryBuilder(AudioBean.class)
                    .where(AudioBeanDao.Properties.Name.eq(name)).build();
            if (query != null) {
                List<AudioBean> upBeanList = query.list();
                if (upBeanList != null && upBeanList.size() > 0) {
                    //有数据则删除
                    daoSession.getAudioBeanDao().delete(upBeanList.get(0));
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据音乐ID删除本地数据库中信息
     */
    private void delAudioById(Long id) {
        if (id != null) {
            try {
                // deleteByKey removes the row whose primary key equals id. Errors are only
                // printed, so the caller still removes the list row even if the database row
                // remains.
                App.getDaoSession().getAudioBeanDao().deleteByKey(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 刷新当前列表所有数据
     */
    public void updateData() {
        // Reloads whichever tab is selected, without changing the tab styling or the paging state.
        setDataList(currentTabIndex);
    }


    /**
     * 设置数据列表
     */
    public void setDataList(int type) {
        // Dispatches on the tab number. A value outside 0 to 5 loads nothing and leaves the
        // loading dialog as it was.
        if (type == 0) {
            //本地列表数据源
            // Refilled in place, like the album tabs: the adapter keeps this same list object,
            // and row taps index into it.
            List<AudioBean> musics = AudioManager.getInstance(getContext()).getMusics();
            mAudioBeanList.clear();
            mAudioBeanList.addAll(musics);
            if (mAudioListDataAdapter != null) {
                // The adapter is null only during the first call from initView, before it is
                // constructed.
                mAudioListDataAdapter.updateData(musics);
            }
            // Closes the dialog that clickBack opened; on the first call from initView the dialog
            // was never shown.
            promptDialog.dismiss();
        } else if (type == 1) {
            //音频提取数据
            getVideoSound();
        } else if (type == 2) {
            //合并音频数据
            getMergeData();
        } else if (type == 3) {
            //音频裁剪数据
            getCropData();
        } else if (type == 4) {
            //音量调整数据
            getVolumeData();
        } else if (type == 5) {
            //音频变速数据
            getSpeedData();
        }
    }

    /**
     * 获取音频变速列表
     */
    private void getSpeedData() {
        // The four album loaders differ only in the Album value they match. Each one dereferences
        // mAudioListDataAdapter without a null check, so a null adapter throws inside the try and
        // is only logged.
        try {
            Log.d(TAG, "加载历史记录...");
            DaoSession daoSession = App.getDaoSession();
            // Rows are sorted by descending id. Example: matching ids 3, 7 and 5 come back in the
            // order 7, 5, 3.
            Query<AudioBean> query = daoSession.queryBuilder(AudioBean.class)
                    .where(AudioBeanDao.Properties.Album.eq("音频变速"))
                    .orderDesc(AudioBeanDao.Properties.Id).build();
            if (query == null) {
                return;
            }
            List<AudioBean> uplist = query.list();
            // A non-empty result replaces the contents of mAudioBeanList; an empty result is
            // passed only to the adapter.
            if (uplist != null && uplist.size() > 0) {
                mAudioBeanList.clear();
                mAudioBeanList.addAll(uplist);
                // The whole result is serialised to JSON with Gson just for this log line, so the
                // cost grows with the number of rows.
                Log.d(TAG, "数据=" + new Gson().toJson(uplist));
                mAudioListDataAdapter.updateData(uplist);
            } else if (uplist != null) {
                mAudioListDataAdapter.updateData(uplist);
                Log.d(TAG, "暂无历史数据数据");
            }

            // The dialog is dismissed on success and in the catch block, but not on the early
            // return for a null query.
            promptDialog.dismiss();
        } catch (Exception e) {
            promptDialog.dismiss();
            Log.e(TAG, "加载历史数据异常：" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 获取音量调整列表
     */
    private void getVolumeData() {
        // Same steps as getSpeedData, but matching the volume-adjustment Album value for tab 4.
        try {
            Log.d(TAG, "加载历史记录...");
            DaoSession daoSession = App.getDaoSession();
            Query<AudioBean> query = daoSession.queryBuilder(AudioBean.class)
                    .where(AudioBeanDao.Properties.Album.eq("音量调整"))
                    .orderDesc(AudioBeanDao.Properties.Id).build();
            if (query == null) {
                return;
            }
            List<AudioBean> uplist = query.list();
            if (uplist != null && uplist.size() > 0) {
                mAudioBeanList.clear();
                mAudioBeanList.addAll(uplist);
                Log.d(TAG, "数据=" + new Gson().toJson(uplist));
                mAudioListDataAdapter.updateData(uplist);
            } else if (uplist != null) {
                mAudioListDataAdapter.updateData(uplist);
                Log.d(TAG, "暂无历史数据数据");
            }

            promptDialog.dismiss();
        } catch (Exception e) {
            promptDialog.dismiss();
            Log.e(TAG, "加载历史数据异常：" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 获取合并音频列表
     */
    private void getMergeData() {
        // Same steps as getSpeedData, but matching the merge Album value for tab 2.
        try {
            Log.d(TAG, "加载历史记录...");
            DaoSession daoSession = App.getDaoSession();
            Query<AudioBean> query = daoSession.queryBuilder(AudioBean.class)
                    .where(AudioBeanDao.Properties.Album.eq("合并音频"))
                    .orderDesc(AudioBeanDao.Properties.Id).build();
            if (query == null) {
                return;
            }
            List<AudioBean> uplist = query.list();
            if (uplist != null && uplist.size() > 0) {
                mAudioBeanList.clear();
                mAudioBeanList.addAll(uplist);
                Log.d(TAG, "数据=" + new Gson().toJson(uplist));
                mAudioListDataAdapter.updateData(uplist);
            } else if (uplist != null) {
                mAudioListDataAdapter.updateData(uplist);
                Log.d(TAG, "暂无历史数据数据");
            }

            promptDialog.dismiss();
        } catch (Exception e) {
            promptDialog.dismiss();
            Log.e(TAG, "加载历史数据异常：" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 获取视频提取音频列表
     */
    private void getVideoSound() {
        // Same steps as getSpeedData, but matching the extraction Album value for tab 1.
        try {
            Log.d(TAG, "加载历史记录...");
            DaoSession daoSession = App.getDaoSession();
            Query<AudioBean> query = daoSession.queryBuilder(AudioBean.class)
                    .where(AudioBeanDao.Properties.Album.eq("提取音频"))
                    .orderDesc(AudioBeanDao.Properties.Id).build();
            if (query == null) {
                return;
            }
            List<AudioBean> uplist = query.list();
            if (uplist != null && uplist.size() > 0) {
                mAudioBeanList.clear();
                mAudioBeanList.addAll(uplist);
                Log.d(TAG, "数据=" + new Gson().toJson(uplist));
                mAudioListDataAdapter.updateData(uplist);
            } else if (uplist != null) {
                mAudioListDataAdapter.updateData(uplist);
                Log.d(TAG, "暂无历史数据数据");
            }

            promptDialog.dismiss();
        } catch (Exception e) {
            promptDialog.dismiss();
            Log.e(TAG, "加载历史数据异常：" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * 获取音频裁剪列表
     */
    private void getCropData() {
        // Same steps as getSpeedData, but matching the crop Album value for tab 3.
        try {
            Log.d(TAG, "加载历史记录...");
            DaoSession daoSession = App.getDaoSession();
            Query<AudioBean> query = daoSession.queryBuilder(AudioBean.class)
                    .where(AudioBeanDao.Properties.Album.eq("裁剪音频"))
                    .orderDesc(AudioBeanDao.Properties.Id).build();
            if (query == null) {
                return;
            }
            List<AudioBean> uplist = query.list();
            if (uplist != null && uplist.size() > 0) {
                mAudioBeanList.clear();
                mAudioBeanList.addAll(uplist);
                Log.d(TAG, "数据=" + new Gson().toJson(uplist));
                mAudioListDataAdapter.updateData(uplist);
            } else if (uplist != null) {
                mAudioListDataAdapter.updateData(uplist);
                Log.d(TAG, "暂无历史数据数据");
            }

            promptDialog.dismiss();
        } catch (Exception e) {
            promptDialog.dismiss();
            Log.e(TAG, "加载历史数据异常：" + e.getMessage());
            e.printStackTrace();
        }

    }


    /**
     * One handler serves all six tab headers. Tapping the tab already shown does nothing, so its
     * rows are not reloaded and no dialog appears.
     */
    @OnClick({R.id.lly_local_audio, R.id.lly_extract_audio, R.id.lly_merge_audio, R.id.lly_crop_audio, R.id.lly_speed_audio, R.id.lly_volume_audio})
    protected void clickBack(View view) {
        switch (view.getId()) {
            case R.id.lly_local_audio:
                //本地音频，显示系统上的音乐列表
                if (currentTabIndex != 0) {
                    // Steps run in this order: show the dialog, unstyle the old tab, style the new
                    // one, store the index, reset paging, then load. cleanStyle(currentTabIndex,
                    // 0) has to run before the field is overwritten, or the old header stays
                    // highlighted.
                    promptDialog.showLoading("加载中...");
                    cleanStyle(currentTabIndex, 0);
                    cleanStyle(0, 1);
                    currentTabIndex = 0;
                    restInit();

                    setDataList(currentTabIndex);
                }
                break;
            case R.id.lly_extract_audio:
                if (currentTabIndex != 1) {
                    promptDialog.showLoading("加载中...");
                    cleanStyle(currentTabIndex, 0);
                    cleanStyle(1, 1);
                    currentTabIndex = 1;
                    restInit();

                    setDataList(currentTabIndex);
                }
                break;
            case R.id.lly_merge_audio:
                if (currentTabIndex != 2) {
                    promptDialog.showLoading("加载中...");
                    cleanStyle(currentTabIndex, 0);
                    cleanStyle(2, 1);
                    currentTabIndex = 2;
                    restInit();

                    setDataList(currentTabIndex);
                }

                break;
            case R.id.lly_crop_audio:
                if (currentTabIndex != 3) {
                    promptDialog.showLoading("加载中...");
                    cleanStyle(currentTabIndex, 0);
                    cleanStyle(3, 1);
                    currentTabIndex = 3;
                    restInit();

                    setDataList(currentTabIndex);
                }
                break;
            case R.id.lly_speed_audio:
                // Speed is tab 5 and volume is tab 4, matching setDataList and cleanStyle.
                // Example: from tab 2, a speed tap unstyles 2, styles 5 and loads through
                // getSpeedData.
                if (currentTabIndex != 5) {
                    promptDialog.showLoading("加载中...");
                    cleanStyle(currentTabIndex, 0);
                    cleanStyle(5, 1);
                    currentTabIndex = 5;
                    restInit();

                    setDataList(currentTabIndex);
                }
                break;
            case R.id.lly_volume_audio:
                if (currentTabIndex != 4) {
                    promptDialog.showLoading("加载中...");
                    cleanStyle(currentTabIndex, 0);
                    cleanStyle(4, 1);
                    currentTabIndex = 4;
                    restInit();

                    setDataList(currentTabIndex);
                }
                break;
        }
    }

    /**
     * 初始化翻页情况
     */
    private void restInit() {
        // Puts the paging state back to the values the fields start with.
        pageIndex = 1;
        pageSize = 10;
        total = 0;//总的条数
        totalPage = 1;//总页数
        loadFlag = true;//是否可以继续加载更多数据
        categoryId = "";//分类ID
        showMore = true;
    }

    /**
     * Restyles one tab header. A value of 1 shows the selected colour and a visible underline; any
     * other value shows the plain tab colour with the underline GONE. An index outside 0 to 5
     * changes nothing.
     */
    private void cleanStyle(int currentIndex, int value) {
        if (currentIndex == 0) {
            if (value == 1) {
                //选中
                tv_local_audio.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                v_local_line.setVisibility(View.VISIBLE);
            } else {
                tv_local_audio.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                v_local_line.setVisibility(View.GONE);
            }
        } else if (currentIndex == 1) {
            if (value == 1) {
                //选中
                tv_extract_audio.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                v_extract_line.setVisibility(View.VISIBLE);
            } else {
                tv_extract_audio.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                v_extract_line.setVisibility(View.GONE);
            }
        } else if (currentIndex == 2) {
            if (value == 1) {
                //选中
                tv_merge_audio.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                v_merge_line.setVisibility(View.VISIBLE);
            } else {
                tv_merge_audio.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                v_merge_line.setVisibility(View.GONE);
            }
        } else if (currentIndex == 3) {
            if (value == 1) {
                //选中
                tv_crop_audio.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                v_crop_line.setVisibility(View.VISIBLE);
            } else {
                tv_crop_audio.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                v_crop_line.setVisibility(View.GONE);
            }
        } else if (currentIndex == 4) {
            if (value == 1) {
                //选中
                tv_volume_audio.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                v_volume_line.setVisibility(View.VISIBLE);
            } else {
                tv_volume_audio.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                v_volume_line.setVisibility(View.GONE);
            }
        } else if (currentIndex == 5) {
            if (value == 1) {
                //选中
                tv_speed_audio.setTextColor(getResources().getColor(R.color.color_tabTitle_selected));
                v_speed_line.setVisibility(View.VISIBLE);
            } else {
                tv_speed_audio.setTextColor(getResources().getColor(R.color.color_page_text_tab));
                v_speed_line.setVisibility(View.GONE);
            }
        }
    }
}
