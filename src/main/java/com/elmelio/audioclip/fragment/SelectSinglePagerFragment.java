/*
 * Shows a list of audio entries for one category and, when a row is tapped, hands the chosen file
 * to the editing screen picked by the key argument, then closes the host activity. Arguments are
 * stored in onCreate, then onCreateView runs initView and initData. initData loads the list
 * through setDataList before building the adapter over mAudioBeanList. The 媒体库 category reads
 * device audio through AudioManager, while every other category is queried from the greenDAO store
 * by album.
 */
package com.elmelio.audioclip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.activity.AudioCutActivity;
import com.elmelio.audioclip.activity.AudioMergeActivity;
import com.elmelio.audioclip.activity.SoundSpeedActivity;
import com.elmelio.audioclip.activity.VolumeAdjustmentActivity;
import com.elmelio.audioclip.adapter.SelectSingleAudioAdapter;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.entity.AudioBeanDao;
import com.elmelio.audioclip.utils.AudioManager;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.greendao.query.Query;

public class SelectSinglePagerFragment extends Fragment {
    private final static String TAG = "SelectSingle";
    private String mCategoryName;
    private String key;
    /**
     * Passed to the adapter at construction; the click handler looks rows up here by adapter
     * position, so it must hold entries in the order the adapter shows them.
     */
    private List<AudioBean> mAudioBeanList = new ArrayList<>();
    private int pageIndex = 1;
    private int pageSize = 12;
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;
    private boolean showMore = true;
    private RecyclerView rv_audio_list;
    private SelectSingleAudioAdapter mAudioListDataAdapter;
    private PromptDialog promptDialog;
    private LinearLayoutManager mLinearLayoutManager;
    TwinklingRefreshLayout refreshLayout;


    /**
     * String.valueOf turns a null category or key into the text "null", so the stored arguments
     * are never null; a "null" key later matches no action and just finishes the activity.
     */
    public static SelectSinglePagerFragment newInstance(String category, String key) {
        SelectSinglePagerFragment fragment = new SelectSinglePagerFragment();
        Bundle args = new Bundle();
        args.putString("categoryName", String.valueOf(category));
        args.putString("key", String.valueOf(key));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, so the fragment is expected to be created
        // through newInstance.
        if (getArguments() != null) {
            mCategoryName = getArguments().getString("categoryName");
            key = getArguments().getString("key");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_single_pager, container, false);
        // initView must run first because initData uses rv_audio_list, which initView looks up.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        // requireNonNull throws if the fragment is not attached to an activity at this point.
        promptDialog = new PromptDialog(Objects.requireNonNull(getActivity()));
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_audio_list = view.findViewById(R.id.rv_audio_list);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // The refresh and load-more callbacks fetch nothing; they only end the pull
                // animation after 2000 ms, on the thread that created the Handler.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 2000);            }
        });
    }


    private void initData() {
        // Loading happens before the adapter exists, so the adapter is built over whatever
        // setDataList left in mAudioBeanList: a replaced list for 媒体库, a refilled one otherwise.
        setDataList(mCategoryName);
        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAudioListDataAdapter = new SelectSingleAudioAdapter(getActivity(), mAudioBeanList);
        rv_audio_list.setLayoutManager(llManager);
        rv_audio_list.setAdapter(mAudioListDataAdapter);
        rv_audio_list.setFocusable(false);
        rv_audio_list.setNestedScrollingEnabled(false);
        DefaultItemDecoration divider = new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.divider_color));
        rv_audio_list.addItemDecoration(divider);
        mAudioListDataAdapter.setOnItemClickListener(position -> {
            try {
                // Any exception here, such as a position past the end of the list, is printed and
                // the tap is ignored.
                AudioBean bean = mAudioBeanList.get(position);
                Log.d(TAG, "选中的音频: filename=》" + bean.getName() + ",duration=》" + bean.getDuration() + ",realPath=》"+bean.getPath());
                Intent intent;
                Log.d(TAG, "initData KEY的值: "+key);
                // key.equals needs a non-null key, which newInstance ensures; each recognised key
                // picks the target screen, and any other value closes the host without opening
                // anything.
                if (key.equals("合并音频")) {
                    //合并音频
                    intent = new Intent(getContext(), AudioMergeActivity.class);
                }else if (key.equals("裁剪音频")) {
                    //裁剪音频
                    intent = new Intent(getContext(), AudioCutActivity.class);
                }else if (key.equals("音量调整")) {
                    //音量调整
                    intent = new Intent(getContext(), VolumeAdjustmentActivity.class);
                }else if (key.equals("音频变速")) {
                    //音频变速
                    intent = new Intent(getContext(), SoundSpeedActivity.class);
                } else {
                    getActivity().finish();
                    return;
                }
                // Duration is sent as a String built with "" + value, and type is always "1", so
                // receivers must read these extras as strings.
                intent.putExtra("filename", bean.getName());
                intent.putExtra("duration", "" + bean.getDuration());
                intent.putExtra("realPath", bean.getPath());
                intent.putExtra("type", "1");
                startActivity(intent);
                // Finishing the host after starting the target means back navigation does not
                // return to this selection screen.
                getActivity().finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }



    private void setDataList(String categoryName) {
        // categoryName.equals throws on null; the 媒体库 branch replaces the mAudioBeanList reference
        // with the list from getMusics, so the adapter must be updated or created after this call
        // to show it.
        if (categoryName.equals("媒体库")) {
            mAudioBeanList = AudioManager.getInstance(getContext()).getMusics();
            if (mAudioListDataAdapter != null) {
                mAudioListDataAdapter.updateData(mAudioBeanList);
            }
        }else{
            getAudioList(categoryName);
        }
    }








    private void getAudioList(String album) {
        try {
            Log.d(TAG, "加载历史记录...");
            // Selects entries whose album equals the category name, highest Id first.
            Query<AudioBean> query = App.getDaoSession().queryBuilder(AudioBean.class).
                    where(
                            AudioBeanDao.Properties.Album.eq(album)
                    ).
                    orderDesc(AudioBeanDao.Properties.Id)
                    .build();
            if (query == null) return;
            List<AudioBean> beans = query.list();
            // A non-empty result is copied into mAudioBeanList in place, so the list object the
            // adapter was given stays the same.
            if (beans != null && beans.size() > 0) {
                mAudioBeanList.clear();
                mAudioBeanList.addAll(beans);
                Log.d(TAG, "数据=" + new Gson().toJson(beans));
                // The first load runs before initData builds the adapter.
                if (mAudioListDataAdapter != null) mAudioListDataAdapter.updateData(beans);
            } else {
                // An empty result still reaches the adapter so it can show an empty list; a null
                // result changes nothing.
                if (beans != null) {
                    if (mAudioListDataAdapter != null) mAudioListDataAdapter.updateData(beans);
                    Log.d(TAG, "暂无历史数据数据");
                }
            }
        } catch (Exception e) {
            // Query failures are logged and swallowed, leaving the list as it was.
            Log.e(TAG, "加载历史数据异常：" + e.getMessage());
            e.printStackTrace();
        }
    }
}
