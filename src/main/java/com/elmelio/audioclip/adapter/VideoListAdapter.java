/*
 * Lists VideoBean items, each row showing a thumbnail, name, duration, size and file extension. A
 * tap sends the row's current adapter position to the registered listener and then rebinds every
 * row. Binding looks up a thumbnail by the item's id through AudioManager and loads it, or a
 * default image when none is returned, with Glide. The list passed to the constructor is held by
 * reference and changed in place by updateData and addData.
 */
package com.elmelio.audioclip.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elmelio.audioclip.R;
import com.elmelio.audioclip.entity.VideoBean;
import com.elmelio.audioclip.utils.AudioManager;
import com.elmelio.audioclip.utils.TimerUtils;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    /**
     * Not copied, so the caller and this adapter share one list; it must be non-null and support
     * clear and addAll.
     */
    private List<VideoBean> mList = null;
    private Activity mActivity;
    private int currentPosition = 0;

    public VideoListAdapter(Activity context, List<VideoBean> mList) {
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the item layout's own layout_width and layout_height,
        // so the LayoutManager's default layout params apply.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_video_list, null);
        ViewHolder holder = new ViewHolder(view);
        // If rly_list_container is not found, the exception is printed and the holder has no click
        // handler.
        try {
            holder.rly_list_container.setOnClickListener(v -> {
                // Taken at click time since holders are reused; it is RecyclerView.NO_POSITION
                // (-1) while the row is being removed, and that is what the listener gets.
                currentPosition = holder.getAdapterPosition();
                if(null != onItemClickListener) {
                    onItemClickListener.onItemClick(currentPosition);
                }
                // Runs after the listener so all rows are rebound with whatever state the listener
                // left behind.
                notifyDataSetChanged();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // If the thumbnail lookup throws, the texts below are not set on this bind, and a recycled
        // row keeps the previous video's text.
        try {
            // Looked up again on every bind, with no caching in this adapter.
            Bitmap bitmap = AudioManager.getVideoThumbnail(mList.get(position).getId());
            // A null result still loads an image, the default_img resource, so a recycled row does
            // not keep another video's picture.
            if (bitmap == null){
                Glide.with(mActivity).load(R.mipmap.default_img).into(holder.iv_video_img);
            }else {
                // Glide.with(mActivity) ties the request to the activity's lifecycle. Loading into
                // the same ImageView replaces any request still pending for it.
                Glide.with(mActivity).load(bitmap).into(holder.iv_video_img);
            }

            holder.tv_video_title.setText(mList.get(position).getName());
            holder.tv_video_duration.setText("时长:"+TimerUtils.timeParse(mList.get(position).getDuration()));
            holder.tv_video_size.setText("大小:"+ Formatter.formatFileSize(mActivity,mList.get(position).getSize()));
            // The extension keeps its dot: "/a/b.mp4" gives ".mp4". A path with no dot gives an
            // empty label.
            String path = mList.get(position).getPath();
            holder.tv_video_ext.setText("格式:" + (path.lastIndexOf(".") < 0 ? "" : path.substring(path.lastIndexOf("."))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_video_img;
        TextView tv_video_title;
        TextView tv_video_duration;
        TextView tv_video_size;
        TextView tv_video_ext;
        RelativeLayout rly_list_container;
        public ViewHolder(View itemView) {
            super(itemView);
            iv_video_img = itemView.findViewById(R.id.iv_video_img);
            tv_video_title = itemView.findViewById(R.id.tv_video_title);
            tv_video_duration = itemView.findViewById(R.id.tv_video_duration);
            tv_video_size = itemView.findViewById(R.id.tv_video_size);
            tv_video_ext = itemView.findViewById(R.id.tv_video_ext);
            rly_list_container = itemView.findViewById(R.id.rly_list_container);
        }
    }

    /**
     * 用新数据替换全部数据
     */
    public void updateData(List<VideoBean> list) {
        // clear runs before addAll, so passing the list this adapter already holds leaves it
        // empty.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<VideoBean> list) {
        // Adds after the current items and rebinds every row, not just the new ones.
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
