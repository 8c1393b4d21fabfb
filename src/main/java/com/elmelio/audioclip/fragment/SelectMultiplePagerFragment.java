/*
 * Shows one category of audio as a list from which several items can be picked. Picks are added to
 * or removed from a selection list shared with the caller, and a count label is updated after each
 * tap. The media-library category reads from AudioManager; any other category queries the greenDAO
 * AudioBean table for rows whose album equals the category, newest id first. The pull-to-refresh
 * and load-more gestures only show the indicator for two seconds and do not reload the list.
 */
package com.elmelio.audioclip.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.adapter.SelectMultipleAudioAdapter;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.entity.AudioBeanDao;
import com.elmelio.audioclip.utils.AudioManager;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.greendao.query.Query;

public class SelectMultiplePagerFragment extends Fragment  {
   private static final String TAG = "SelectSingle";
   /**
    * The selection list and the count label are static. Every instance writes to whichever pair
    * the most recent newInstance call passed in.
    */
   private  static List<AudioBean> mSelectDatas; // 选中项目列表
    private static TextView mTvCount;

    private String mCategoryName, key;
    private RecyclerView rv_audio_list; // 列表
    private LinearLayoutManager mLinearLayoutManager;
    private SelectMultipleAudioAdapter mAudioListDataAdapter; // 试听数据适配器
    private List<AudioBean> mAudioBeanList = new ArrayList<>();

    private PromptDialog promptDialog;
    TwinklingRefreshLayout refreshLayout;

    /**
     * Stores the shared list and the label in the static fields, and puts the category and key
     * into the arguments.
     */
    public static SelectMultiplePagerFragment newInstance(String categoryName,String key, List<AudioBean> selectDatas, TextView tvCount) {
        mSelectDatas = selectDatas;
        mTvCount = tvCount;
        SelectMultiplePagerFragment cardFragment = new SelectMultiplePagerFragment();
        Bundle bundle = new Bundle();
        // String.valueOf turns a null category into the text "null", so onCreate reads back a
        // non-null string.
        bundle.putString("categoryName", String.valueOf(categoryName));
        bundle.putString("key", String.valueOf(key));
        cardFragment.setArguments(bundle);
        return cardFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mCategoryName = getArguments().getString("categoryName");
            key = getArguments().getString("key");

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_single_pager, container, false);

        initView(view);
        initData();

        return view;
    }

    private void initView(View view) {
        // requireNonNull throws if the fragment is not attached to an activity.
        promptDialog = new PromptDialog(Objects.requireNonNull(getActivity()));

        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_audio_list = view.findViewById(R.id.rv_audio_list);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Only the indicator is closed, 2000 ms later; no data is fetched here.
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

        // The list must be filled before the adapter is built from mAudioBeanList below. For the
        // media library, setDataList replaces mAudioBeanList itself, and that new list is the one
        // handed to the adapter.
        setDataList(mCategoryName);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mAudioListDataAdapter = new SelectMultipleAudioAdapter(getActivity(), mAudioBeanList);
        rv_audio_list.setLayoutManager(mLinearLayoutManager);
        rv_audio_list.setAdapter(mAudioListDataAdapter);

        rv_audio_list.setFocusable(false);
        rv_audio_list.setNestedScrollingEnabled(false);

        DefaultItemDecoration itemDecoration = new DefaultItemDecoration(ContextCompat.getColor(getContext(), R.color.divider_color));
        rv_audio_list.addItemDecoration(itemDecoration);

        mAudioListDataAdapter.setOnItemClickListener(new SelectMultipleAudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap toggles the position's selected flag and redraws that row. Selecting adds
                // the row's bean to the shared list, and deselecting removes it.
                if (!mAudioListDataAdapter.mSelectedPositions.get(position)) {
                    mAudioListDataAdapter.mSelectedPositions.put(position, true);
                    mAudioListDataAdapter.notifyItemChanged(position);

                    mSelectDatas.add(mAudioBeanList.get(position));

                } else {
                    mAudioListDataAdapter.mSelectedPositions.put(position, false);
                    mAudioListDataAdapter.notifyItemChanged(position);
                    mSelectDatas.remove(mAudioBeanList.get(position));
                }

                // The label shows the shared list's size; for example, three picks give "已选中3项".
                mTvCount.setText("已选中" + mSelectDatas.size() + "项");
            }
        });
    }

    private void setDataList(String categoryName) {
        // Only the exact name "媒体库" reads the device media library. Every other name is treated as
        // an album and looked up in the database.
        if (categoryName.equals("媒体库")) {
            mAudioBeanList = AudioManager.getInstance(getContext()).getMusics();
            // 刷新列表数据
            if (mAudioListDataAdapter != null) {
                mAudioListDataAdapter.updateData(mAudioBeanList);
            }
        } else {
            getAudioList(categoryName);
        }
    }
    private void getAudioList(String cate) {
        try {
            Log.d(TAG,"加载历史记录...");

            Query<AudioBean> query = App.getDaoSession()
                    .queryBuilder(AudioBean.class)
                    .where(AudioBeanDao.Properties.Album.eq(cate))
                    .orderDesc(AudioBeanDao.Properties.Id)  // 按 Id 降序排列
                    .build();

            if (query == null) return ;
            List<AudioBean> audioRecords = query.list();

            if (audioRecords != null && audioRecords.size() > 0) {
                // The existing list object is filled in place, so an adapter built from it later
                // already holds these rows.
                mAudioBeanList.clear();
                mAudioBeanList.addAll(audioRecords);
                Log.d(TAG, "数据=" + new Gson().toJson(audioRecords));
                // The first load runs before initData builds the adapter.
                if (mAudioListDataAdapter != null) mAudioListDataAdapter.updateData(audioRecords);
            } else {
                // With no matching rows, mAudioBeanList keeps its previous content; only an
                // adapter that already exists receives the empty result.
                if (audioRecords != null) {
                    if (mAudioListDataAdapter != null) mAudioListDataAdapter.updateData(audioRecords);
                    Log.d(TAG, "暂无历史数据数据");
                }
            }


        }catch (Exception e){
            Log.e(TAG, "加载历史数据异常："+ e.getMessage());
            e.printStackTrace();
        }
    }


}
