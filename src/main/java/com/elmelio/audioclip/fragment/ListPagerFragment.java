/*
 * Shows one category's audio list inside the tabbed pager. The list comes from AudioManager for
 * the first fixed category, or from the greenDAO database filtered by album for the others.
 * newInstance packs the category into the arguments, onCreate reads it back, and onCreateView runs
 * initView and then initData, which loads the list before it builds the adapter over
 * mAudioBeanList. Tapping an entry opens PlayResultActivity when the file exists; otherwise a
 * confirm dialog removes the file, its database row and the list entry. updateData runs the same
 * load again for the parent pager.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lxj.xpopup.XPopup;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.activity.PlayResultActivity;
import com.elmelio.audioclip.adapter.AudioListDataAdapter;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.entity.AudioBeanDao;
import com.elmelio.audioclip.entity.DaoSession;
import com.elmelio.audioclip.utils.AudioManager;
import com.elmelio.audioclip.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.greendao.query.Query;

public class ListPagerFragment extends Fragment {
    private static final String TAG = "SelectSingle";

    private RecyclerView rv_audio_list;

    private AudioListDataAdapter mAudioListDataAdapter;

    /**
     * Starts as an empty string, so the equals call in setDataList has a non-null receiver even
     * when no arguments were set.
     */
    private String mCategoryName = "";
    TwinklingRefreshLayout refreshLayout;
    private PromptDialog promptDialog;

    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The adapter and the click handler both read this list. getAudioList refills it in place,
     * while the AudioManager branch replaces it with a new list.
     */
    private List<AudioBean> mAudioBeanList = new ArrayList<>();

    public ListPagerFragment() {
    }

    public static ListPagerFragment newInstance(String categoryName, String key) {
        ListPagerFragment fragment = new ListPagerFragment();
        Bundle args = new Bundle();
        // String.valueOf turns a null argument into the text "null". Only the category name is
        // read back, in onCreate.
        args.putString("categoryName", String.valueOf(categoryName));
        args.putString("key", String.valueOf(key));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCategoryName = getArguments().getString("categoryName");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_single_pager, container, false);

        initView(view);
        initData();
        return view;
    }

    /**
     * 刷新数据
     */
    public void updateData() {
        // Reloads with the same category, through the same branch choice that initData used.
        setDataList(mCategoryName);
    }

    private void initView(View view) {
        // requireNonNull fails at once if the fragment is not attached to an activity when its
        // view is built.
        promptDialog = new PromptDialog(Objects.requireNonNull(getActivity()));
        refreshLayout = view.findViewById(R.id.refreshLayout);
        rv_audio_list = view.findViewById(R.id.rv_audio_list);

        // Neither callback reloads data. Both only end the refresh or load-more indicator 2000 ms
        // after the gesture, so the list content does not change.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(refreshLayout::finishRefreshing, 2000);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                new Handler().postDelayed(refreshLayout::finishLoadmore, 2000);
            }
        });
    }

    private void initData() {
        // This runs before the adapter exists, so the load only fills the list and the null checks
        // skip the adapter update. The adapter created next is then built over the list that was
        // just loaded.
        setDataList(mCategoryName);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAudioListDataAdapter = new AudioListDataAdapter(getActivity(), mAudioBeanList);
        rv_audio_list.setLayoutManager(linearLayoutManager);
        rv_audio_list.setAdapter(mAudioListDataAdapter);
        rv_audio_list.setFocusable(false);
        rv_audio_list.setNestedScrollingEnabled(false);
        mAudioListDataAdapter.setOnItemClickListener(new AudioListDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                // Any exception from the lookup, the file check or the activity start is caught
                // and only printed, so a bad position or path leaves the list unchanged.
                try {
                    File file = new File(mAudioBeanList.get(position).getPath());
                    if (file.exists()) {
                        Intent intent = new Intent(getContext(), PlayResultActivity.class);
                        // The same path goes out twice, as a Uri under "data" and as a plain
                        // string under "realPath", together with the name and the database id
                        // under "insertId".
                        intent.putExtra("data", Uri.parse(mAudioBeanList.get(position).getPath()));
                        intent.putExtra("realPath", mAudioBeanList.get(position).getPath());
                        intent.putExtra("name", mAudioBeanList.get(position).getName());
                        intent.putExtra("insertId", mAudioBeanList.get(position).getId());
                        startActivity(intent);
                    } else {
                        // Example: tapping position 2 of five entries whose file is gone shows
                        // this dialog, and confirming deletes the file, removes the row and leaves
                        // four entries. The lambda reads position only when the user confirms, so
                        // it uses whatever item sits at that index at that moment.
                        new XPopup.Builder(getContext()).asConfirm("提示","检测到音乐文件已损坏或不存在，是否从列表中删除？", () ->{

                            Long audioId = mAudioBeanList.get(position).getId();
                            Log.d(TAG,"--id-"+mAudioBeanList.get(position).getId());
                            Log.d(TAG,"当前文件路径: "+mAudioBeanList.get(position).getPath());
                            FileUtils.deleteSingleFile(mAudioBeanList.get(position).getPath());
                            // A null id cannot serve as a key for the delete, so in that case the
                            // row is found by name instead.
                            if (audioId != null){
                                delAudioById(audioId);
                            }else {
                                delAudioByName(mAudioBeanList.get(position).getName());
                             }
                            mAudioBeanList.remove(position);
                            Log.d(TAG,"音乐个数: "+mAudioBeanList.size());
                            // The adapter receives a separate copy rather than the mAudioBeanList
                            // field itself.
                            List<AudioBean> beanList = new ArrayList<>();
                            beanList.addAll(mAudioBeanList);
                            mAudioListDataAdapter.updateData(beanList);
                        }).show();

                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void toVip() {
            }
        });
    }

    /**
     * Only the first record whose Name equals fullName is deleted; any other records with the same
     * name stay in the database.
     */
    private void delAudioByName(String fullName) {

        try {
            DaoSession daoSession = App.getDaoSession();

            Query<AudioBean> audioBeanQuery = daoSession.queryBuilder(AudioBean.class).where(AudioBeanDao.Properties.Name.eq(fullName)).build();
            if (audioBeanQuery == null) {
                return;
            }
            List<AudioBean> audioBeans = audioBeanQuery.list();
            if (audioBeans != null && audioBeans.size() > 0) {
                daoSession.getAudioBeanDao().delete(audioBeans.get(0));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void delAudioById(Long audioId) {
        if (audioId != null) {
            try {
                // deleteByKey removes the row whose primary key is audioId. Errors are printed and
                // swallowed, so the caller still removes the list entry.
                App.getDaoSession().getAudioBeanDao().deleteByKey(audioId);

            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置数据
     */
    private void setDataList(String category) {
        // The first fixed category reads its list from AudioManager.getMusics instead of the
        // database; any other category name is used as an album value in a query.
        if (category.equals("媒体库")) {
            mAudioBeanList = AudioManager.getInstance(getContext()).getMusics();
            if (mAudioListDataAdapter != null){
                // The update runs only once initData has built the adapter; on the first call the
                // new list is left for initData to wrap.
                mAudioListDataAdapter.updateData(mAudioBeanList);
            }
        } else {
            getAudioList(category);
        }
    }

    /**
     * 查询数据库中该分类的音频记录
     */
    private void getAudioList(String category) {
        try {
            Log.d(TAG,"加载历史记录...");
            DaoSession daoSession = App.getDaoSession();

            // Selects records whose Album equals the category, with the highest Id first.
            Query<AudioBean> audioBeanQuery = daoSession.queryBuilder(AudioBean.class)
                    .where(AudioBeanDao.Properties.Album.eq(category))
                    .orderDesc(AudioBeanDao.Properties.Id).build();
            if (audioBeanQuery == null) {
                return;
            }
            List<AudioBean> audioBeans = audioBeanQuery.list();
            if (audioBeans != null && audioBeans.size() > 0) {
                // Clearing and refilling keeps the same list object that was given to the
                // adapter's constructor, instead of swapping in a new one.
                mAudioBeanList.clear();
                mAudioBeanList.addAll(audioBeans);
                Log.d(TAG,"数据="+new Gson().toJson(audioBeans));
                // The first load runs before initData builds the adapter.
                if (mAudioListDataAdapter != null) mAudioListDataAdapter.updateData(audioBeans);
            } else {
                // An empty result still goes to the adapter, so a category with no records is
                // shown as an empty list.
                if (audioBeans != null){
                    if (mAudioListDataAdapter != null) mAudioListDataAdapter.updateData(audioBeans);
                    Log.d(TAG,"暂无历史数据数据");

                }
            }
        } catch (Exception e) {
            // If the query fails, the error is logged and the current list stays as it was.
            Log.e(TAG,"加载历史数据异常："+e.getMessage());
            e.printStackTrace();
        }
    }
}
