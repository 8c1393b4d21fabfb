/*
 * Lists feedback entries, each with a masked phone number, its creation time, the opinion text
 * and, when present, a reply. The list passed in is kept and changed in place by updateData and
 * addData, and both redraw every row. Binding reads each FeedBackBean and shows or hides the reply
 * block depending on whether the reply is empty.
 */
package com.elmelio.audioclip.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmelio.audioclip.R;
import com.elmelio.audioclip.utils.EmptyUtils;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.component.JustifyTextView;

import java.util.List;

public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {

    private String TAG = "FeedBackListAdapter";

    private Activity mActivity;
    private int currentPosition = -1;
    private List<FeedBackBean> mList;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    public FeedBackListAdapter(Activity activity, List<FeedBackBean> list) {
        // The list is kept by reference; a null list throws at the log call.
        Log.d("TAG--", "" + list.size());
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_feedback_list, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        try {
            FeedBackBean feedBackBean = mList.get(position);
            holder.phone_txt.setText(getPhoneString(feedBackBean.getPhone()));
            holder.create_time_txt.setText(feedBackBean.getCreateTime());
            holder.opinion_txt.setText(feedBackBean.getOpinion());
            // Visibility is set in both branches because holders are reused, so a row that showed
            // a reply must hide it when rebound to an entry without one.
            if (EmptyUtils.isNotEmpty(feedBackBean.getReply())){
                holder.reply_container.setVisibility(View.VISIBLE);
                holder.reply_txt.setText(feedBackBean.getReply());
            }else{
                holder.reply_container.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Clears mList and then adds list, so list must be a different list from mList.
     */
    public void updateData(List<FeedBackBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<FeedBackBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Keeps the first three and last two characters with six asterisks between them, e.g.
     * "13812345678" gives "138******78". Null, empty or shorter-than-six values are returned
     * unchanged.
     */
    private String getPhoneString(String phone){
        if (EmptyUtils.isNotEmpty(phone) && phone.length() >= 6){
            return phone.substring(0,3) + "******" + phone.substring(phone.length() - 2);
        }else{
            return phone;
        }

    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout opinion_container;
        private LinearLayout reply_container;
        private TextView phone_txt;
        private TextView create_time_txt;
        private JustifyTextView opinion_txt;
        private JustifyTextView reply_txt;

        public RecyclerViewHolder(View view) {
            super(view);
            opinion_container = view.findViewById(R.id.opinion_container);
            reply_container = view.findViewById(R.id.reply_container);
            phone_txt = view.findViewById(R.id.phone_txt);
            create_time_txt = view.findViewById(R.id.create_time_txt);
            opinion_txt = view.findViewById(R.id.opinion_txt);
            reply_txt = view.findViewById(R.id.reply_txt);
        }
    }


}
