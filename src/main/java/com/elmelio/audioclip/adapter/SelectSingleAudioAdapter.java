/*
 * Lists AudioBean items for choosing one, each row showing name, duration, size and file
 * extension. A tap on a row sends its current adapter position to the registered listener and then
 * rebinds every row. The list passed to the constructor is held by reference and is the one that
 * binding reads. updateData and addData change it in place before redrawing.
 */
package com.elmelio.audioclip.adapter;

import android.app.Activity;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelio.audioclip.R;
import com.elmelio.audioclip.entity.AudioBean;
import com.elmelio.audioclip.utils.TimerUtils;

import java.util.List;

public class SelectSingleAudioAdapter extends RecyclerView.Adapter<SelectSingleAudioAdapter.RecyclerViewHolder> {
    /**
     * Shared with the caller, not copied; it must be non-null and must support clear and addAll.
     */
    private List<AudioBean> mList = null;
    private Activity mActivity;
    private String TAG = "AudioListDataAdapter";
    private int currentPosition = 0;

    public SelectSingleAudioAdapter(Activity context, List<AudioBean> mList) {
        Log.d("TAG--",mList.size()+"");
        this.mActivity = context;
        this.mList = mList;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null root means the layout_width and layout_height on the item layout's root element
        // are not applied, and the LayoutManager's defaults are used.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_single_audio_list, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // When rly_list_container is missing, the exception is printed and the row is returned
        // without a click handler.
        try {
            holder.rly_list_container.setOnClickListener(v -> {
                // Read on each click because holders are reused across positions. It is
                // RecyclerView.NO_POSITION (-1) if the row is being removed, and the listener
                // receives that value as is.
                currentPosition = holder.getAdapterPosition();
                if(null != onItemClickListener) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // Every row is rebound after the listener returns, so any change it made to the
                // shared list appears at once.
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // An exception from any item here, such as a null path, is printed. The row then keeps
        // text set before the failure, possibly from the item the holder showed last.
        try {
            holder.tv_audio_title.setText(mList.get(position).getName());
            holder.tv_audio_duration.setText("时长:"+TimerUtils.timeParse(mList.get(position).getDuration()));
            holder.tv_audio_size.setText("大小:"+Formatter.formatFileSize(mActivity,mList.get(position).getSize()));
            // The extension keeps its dot: "/a/b.wav" gives ".wav". A path with no dot gives an
            // empty label.
            String path = mList.get(position).getPath();
            holder.tv_audio_ext.setText("格式:" + (path.lastIndexOf(".") < 0 ? "" : path.substring(path.lastIndexOf("."))));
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
        TextView tv_audio_ext;
        RelativeLayout rly_list_container;
        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tv_audio_title = itemView.findViewById(R.id.tv_audio_title);
            tv_audio_duration = itemView.findViewById(R.id.tv_audio_duration);
            tv_audio_size = itemView.findViewById(R.id.tv_audio_size);
            tv_audio_ext = itemView.findViewById(R.id.tv_audio_ext);
            rly_list_container = itemView.findViewById(R.id.rly_list_container);
        }
    }

    /**
     * 用新数据替换全部数据
     */
    public void updateData(List<AudioBean> mList) {
        // clear runs before addAll, so passing this adapter's own list empties it.
        this.mList.clear();
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<AudioBean> mList) {
        // Appends after the existing items and redraws all rows rather than only the new range.
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }
}
