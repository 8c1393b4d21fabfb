/*
 * Shows saved audio clips in a RecyclerView and lets each row's icon open a menu to share, rename
 * or delete the clip. Each action keeps three things in step: the file on disk, the greenDAO
 * record reached through App.getDaoSession(), and the in-memory list. The tapped row's adapter
 * position is captured when the icon is pressed and handed to rename, goShare or goDel, which act
 * later from a popup callback. mList is the list given to the constructor and is changed in place,
 * and every edit ends in updateData, which refills it and redraws all rows. A row whose file no
 * longer exists offers to drop its entry instead of showing the menu.
 */
package com.elmelio.audioclip.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.elmelio.audioclip.App;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.bean.ResponseUtils;
import com.elmelio.audioclip.config.InitAdConfig;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.entity.AudioBeanDao;
import com.elmelio.audioclip.entity.DaoSession;
import com.elmelio.audioclip.utils.FileUtils;
import com.elmelio.audioclip.utils.TimerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.greendao.query.Query;

public class AudioListDataAdapter extends RecyclerView.Adapter<AudioListDataAdapter.RecyclerViewHolder> {

    /**
     * Log tag for this adapter's messages.
     */
    String TAG = "AudioListDataAdapter";

    /**
     * Used to inflate rows, show popups and toasts, and send the media-scan broadcast.
     */
    private Activity mActivity;
    /**
     * Adapter position of the last tapped row, set in the row click handler and passed to the
     * listener.
     */
    private int currentPosition = 0;
    /**
     * Backing data for every row; it is the caller's list itself, not a copy, so updateData and
     * addData also change the caller's list.
     */
    List<AudioBean> mList;

    OnItemClickListener onItemClickListener;

    /**
     * Callbacks to the host screen: onItemClick for a tapped row, and toVip when sharing is
     * blocked for a non-VIP user.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
        void toVip();
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    /**
     * The list is kept by reference; a null list throws at the log call.
     */
    public AudioListDataAdapter(Activity activity, List<AudioBean> list) {
        Log.d("TAG--",""+list.size());
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Listeners are attached once per holder and read holder.getAdapterPosition() when
        // clicked, so they follow the row after it is rebound to another item.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_audio_list, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {

            holder.iv_audio_play.setOnClickListener(view1 -> {
                // The position is read at tap time and captured by the popup callbacks below,
                // which use it only after the user picks an option.
                final int position = holder.getAdapterPosition();
                File audioFile = new File(mList.get(position).getPath());
                // An existing file gets the action menu; a missing one gets an offer to remove its
                // entry.
                if (audioFile.exists()) {
                    new XPopup.Builder(mActivity)
                            .hasShadowBg(false)
                            .atView(view1).
                            asAttachList(new String[]{"分享", "重命名", "删除"},
                                    null,
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int index, String text) {
                                            Log.d(TAG, "text" + text + " position = " + index);
                                            // Menu indexes follow the array order: 0 shares, 1
                                            // renames, 2 deletes.
                                            if (index == 0) {
                                                // Sharing goes to the VIP path only when the pay
                                                // flag is on and the user is not VIP; otherwise the
                                                // file is shared directly.
                                                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                                                    onItemClickListener.toVip();
                                                } else {
                                                    goShare(position);
                                                }

                                            } else if (index == 1) {
                                                rename(position);
                                            } else if (index == 2) {
                                                goDel(position);
                                            }
                                        }
                                    }, 0, 0
                            ).show();
                } else {
                    new XPopup.Builder(mActivity).asConfirm("提示", "检测到音乐文件已损坏或不存在，是否从列表中删除？",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // Same clean-up as goDel but with no second confirm: the file
                                    // first, then the database record, then the list entry.
                                    Long id = mList.get(position).getId();
                                    Log.d(TAG, "--id-" + mList.get(position).getId());
                                    Log.d(TAG, "当前文件路径: " + mList.get(position).getPath());
                                    FileUtils.deleteSingleFile(mList.get(position).getPath());
                                    // Records with an id are deleted by key; records without one
                                    // fall back to the first record that has the same name.
                                    if (id != null) {
                                        delAudioById(id);
                                    } else {
                                        delAudioByName(mList.get(position).getName());
                                    }
                                    // 删除对应数据
                                    mList.remove(position);
                                    Log.d(TAG, "音乐个数: " + mList.size());
                                    // A copy is passed because updateData clears mList before
                                    // adding, so passing mList itself would leave the list empty.
                                    List<AudioBean> cloneList = new ArrayList<>();
                                    cloneList.addAll(mList);
                                    updateData(cloneList);

                                }
                            })
                            .show();

                }

            });

            holder.rly_list_container.setOnClickListener(view1 -> {
                // Stored before the listener call, so currentPosition matches the position the
                // host receives.
                currentPosition = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // Redraws every row after the tap.
                notifyDataSetChanged();
            });

        } catch (Exception e) {
            // Only failures while attaching the listeners are caught here; exceptions inside the
            // click handlers are not.
            e.printStackTrace();
        }
        return holder;
    }

    /**
     * 重命名
     */
    final void rename(final int holderPosition) {
        // Asks for a new base name and renames the clip's file while keeping its extension, then
        // updates the list, the media store and the database record.
        new XPopup.Builder(mActivity).asInputConfirm("音频文件重命名", "请输入新的音频文件名。",
                new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        try {
                            // Empty input is refused with a toast, and the dialog's action ends
                            // there.
                            if (TextUtils.isEmpty(text)) {
                                Toast.makeText(mActivity, "文件名不能为空！", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // The position was taken when the menu opened, so it is checked again
                            // against the current list size before use.
                            if (holderPosition < 0 || holderPosition >= mList.size()) {
                                return;
                            }
                            AudioBean audioBean = mList.get(holderPosition);
                            String oldName = audioBean.getName();
                            Log.d(TAG, "文件名: " + oldName);
                            String path = audioBean.getPath();
                            Log.d(TAG, "原始文件路径: " + path);

                            // A missing path or name ends the rename without any message.
                            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(oldName)) {
                                return;
                            }

                            File oldFile = new File(path);
                            // If the file has disappeared in the meantime, the rename turns into
                            // the delete confirmation for this row.
                            if (oldFile.exists()) {
                                String newFilePath = "";
                                String newFileName = "";
                                // Example: name "a.mp3" with input "b" gives "b.mp3", and path
                                // "/x/a.mp3" becomes "/x/b.mp3". A name without a dot takes the
                                // input as is. Only the file's own name changes, at the name's
                                // first occurrence, so the folders of the path stay as they are.
                                if (oldName.lastIndexOf(".") != -1) {
                                    // 获取原文件后缀
                                    String endStr = oldName.substring(oldName.lastIndexOf("."));
                                    // 通过修改文件名称达到重命名的效果
                                    // 先通过字符串替换，获取新文件名路径
                                    newFilePath = new File(oldFile.getParent(), oldFile.getName().replaceFirst(Pattern.quote(oldName), Matcher.quoteReplacement(text + endStr))).getPath();
                                    newFileName = text + endStr;
                                } else {
                                    newFilePath = new File(oldFile.getParent(), oldFile.getName().replaceFirst(Pattern.quote(oldName), Matcher.quoteReplacement(text))).getPath();
                                    newFileName = text;
                                }

                                // Rename on disk first; the list and the record change only if
                                // it succeeded.
                                if (!FileUtils.renameFile(path, newFilePath)) {
                                    Toast.makeText(mActivity, "重命名失败", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // 修改内存中对应路径
                                mList.get(holderPosition).setName(newFileName);
                                mList.get(holderPosition).setPath(newFilePath);

                                Log.d(TAG, "新文件路径: " + newFilePath);
                                // A copy again, because updateData clears mList first.
                                List<AudioBean> cloneList = new ArrayList<>();
                                cloneList.addAll(mList);
                                updateData(cloneList);

                                File newFile = new File(newFilePath);
                                // 更新媒体库
                                Uri newUri = Uri.fromFile(newFile);
                                // The scan broadcast asks the media store to index the file at its
                                // new path.
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newUri);
                                mActivity.sendBroadcast(intent);

                                // audioBean is the same object as the list entry, so these repeat
                                // the values already written above; the database write below uses
                                // them.
                                audioBean.setName(newFileName);
                                audioBean.setPath(newFilePath);
                                // Saved beans are updated by primary key; beans without an id
                                // update the first record that matches the old name.
                                if (audioBean.getId() != null) {
                                    updateAudio(audioBean);
                                } else {
                                    updateAudioByOldName(oldName, newFileName, newFilePath);
                                }

                            } else {
                                Log.d(TAG, "文件不存在删除记录: ");
                                goDel(holderPosition);
                            }
                        } catch (Exception e) {
                            // Any exception in the rename is printed, and the dialog's action
                            // stops at that point.
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }

    /**
     * Finds records whose name equals oldName and writes the new name and path into the first
     * match only. No match leaves the database unchanged, and errors are printed rather than
     * thrown.
     */
    private void updateAudioByOldName(String oldName, String newName, String newPath) {
        try {
            DaoSession daoSession = App.getDaoSession();
            Query<AudioBean> query = daoSession.queryBuilder(AudioBean.class)
                    .where(AudioBeanDao.Properties.Name.eq(oldName))
                    .build();
            if (query == null) return;
            List<AudioBean> list = query.list();
            if (list != null && list.size() > 0) {
                list.get(0).setName(newName);
                list.get(0).setPath(newPath);
                daoSession.getAudioBeanDao().update(list.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bean's fields to its row by primary key; a null bean is ignored and errors are
     * printed.
     */
    private void updateAudio(AudioBean audio) {
        if (audio != null) {
            try {
                AudioBeanDao audioBeanDao = App.getDaoSession().getAudioBeanDao();
                audioBeanDao.update(audio);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Shares the clip's file through FileUtils.shareFiles; an out-of-range position does nothing.
     */
    final void goShare(int position) {
        try {
            if (position < 0 || position >= mList.size()) {
                return;
            }
            // 分享
            AudioBean clickBean = mList.get(position);
            Log.d(TAG, "clickBean.getSourceUrl(): " + clickBean.getPath());
            File originFile = new File(clickBean.getPath());
            FileUtils.shareFiles(originFile, mActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation, then deletes the file, the database record and the list entry in that
     * order, and redraws the list.
     */
    final void goDel(final int position) {

        new XPopup.Builder(mActivity).asConfirm("提示", "你确定要删除此记录吗?", "取消", "确定",
                new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 删除数据库数据，并删除本地缓存，再删除缓存变量数据
                        Long id = mList.get(position).getId();
                        Log.d(TAG, "--id-" + mList.get(position).getId());
                        Log.d(TAG, "当前文件路径: " + mList.get(position).getPath());
                        // 删除文件
                        FileUtils.deleteSingleFile(mList.get(position).getPath());
                        // 删除对应数据
                        if (id != null) {
                            delAudioById(id);
                        } else {
                            delAudioByName(mList.get(position).getName());
                        }
                        // Removing by index shifts each later item down by one, which is why the
                        // list is refreshed right after.
                        mList.remove(position);
                        Log.d(TAG, "音乐个数: " + mList.size());
                        List<AudioBean> cloneList = new ArrayList<>();
                        cloneList.addAll(mList);
                        updateData(cloneList);
                    }
                }, null, false).show();

    }

    /**
     * Deletes only the first record whose name equals keyName; any other records with that name
     * stay.
     */
    final void delAudioByName(String keyName) {
        try {
            DaoSession daoSession = App.getDaoSession();
            Query<AudioBean> query = daoSession.queryBuilder(AudioBean.class)
                    .where(AudioBeanDao.Properties.Name.eq(keyName))
                    .build();
            if (query == null) return;
            List<AudioBean> list = query.list();
            if (list != null && list.size() > 0) {
                daoSession.getAudioBeanDao().delete(list.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the record with this primary key; a null id does nothing.
     */
    final void delAudioById(Long id) {
        if (id != null) {
            try {
                AudioBeanDao audioBeanDao = App.getDaoSession().getAudioBeanDao();
                audioBeanDao.deleteByKey(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        try {
            // Fills the row from the item at this position. Any exception, such as one from a null
            // path, is printed, and the fields already set stay as they are.
            holder.tv_audio_title.setText(mList.get(position).getName());
            holder.tv_audio_duration.setText("时长:" + TimerUtils.timeParse(mList.get(position).getDuration()));
            holder.tv_audio_size.setText("大小:" + Formatter.formatFileSize(mActivity, mList.get(position).getSize()));
            // The format label is the path from its last dot, e.g. "/x/a.mp3" gives ".mp3". A path
            // with no dot gives an empty label.
            String path = mList.get(position).getPath();
            holder.tv_audio_ext.setText("格式:" + (path.lastIndexOf(".") < 0 ? "" : path.substring(path.lastIndexOf("."))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count is the current size of mList, which must not be null.
        return mList.size();
    }

    /**
     * Replaces the contents of mList with list and redraws every row; list must not be mList
     * itself, because clearing first would empty both.
     */
    public void updateData(List<AudioBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end without removing anything, then redraws every row.
     */
    public void addData(List<AudioBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, looked up once from item_audio_list; the click handlers attach to
     * iv_audio_play and rly_list_container.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_audio_title, tv_audio_duration, tv_audio_size, tv_audio_ext;
        ImageView iv_audio_play;
        RelativeLayout rly_list_container;

        public RecyclerViewHolder(View view) {
            super(view);
            tv_audio_title = view.findViewById(R.id.tv_audio_title);
            tv_audio_duration = view.findViewById(R.id.tv_audio_duration);
            tv_audio_size = view.findViewById(R.id.tv_audio_size);
            tv_audio_ext = view.findViewById(R.id.tv_audio_ext);
            iv_audio_play = view.findViewById(R.id.iv_audio_play);
            rly_list_container = view.findViewById(R.id.rly_list_container);
        }
    }


}
