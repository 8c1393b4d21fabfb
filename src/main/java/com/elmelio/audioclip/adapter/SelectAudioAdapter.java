/*
 * Shows a list of LocalMedia audio files in a RecyclerView, one row per item with its file name,
 * duration and size. The list given to the constructor is the one that getItemCount and
 * onBindViewHolder read. updateData and addData change that same list in place and then redraw
 * every row.
 */
package com.elmelio.audioclip.adapter;

import android.app.Activity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.utils.TimerUtils;

import java.util.List;

public class SelectAudioAdapter extends RecyclerView.Adapter<SelectAudioAdapter.RecyclerViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes show up after the next notify
     * call. It must be non-null, and it must support clear and addAll for updateData and addData
     * to work.
     */
    private List<LocalMedia> mList = null;
    private Activity mActivity;
    private int currentPosition = 0;


    public SelectAudioAdapter(Activity context, List<LocalMedia> mList) {
        Log.d("TAG--",mList.size()+"");
        this.mActivity = context;
        this.mList = mList;
       
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the layout_width and layout_height on the item layout's root element
        // are not applied, so the LayoutManager's default layout params are used for the row.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_select_list, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // An exception from any getter or setter here is printed and swallowed. The row then keeps
        // what was set before the failure, which on a recycled holder can be text from another
        // item.
        try {
            holder.tv_audio_title.setText(mList.get(position).getFileName());
            holder.tv_audio_duration.setText("时长:"+TimerUtils.timeParse(mList.get(position).getDuration()));
            holder.tv_audio_size.setText("大小:"+Formatter.formatFileSize(mActivity,mList.get(position).getSize()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tv_audio_title;
        TextView tv_audio_duration;
        TextView tv_audio_size;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_audio_title = itemView.findViewById(R.id.tv_audio_title);
            tv_audio_duration = itemView.findViewById(R.id.tv_audio_duration);
            tv_audio_size = itemView.findViewById(R.id.tv_audio_size);
        }
    }



    /**
     * 用新数据替换全部数据
     */
    public void updateData(List<LocalMedia> mList) {
        // clear runs before addAll, so passing the list this adapter already holds leaves it
        // empty.
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<LocalMedia> mList) {
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }
}
