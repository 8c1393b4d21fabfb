/*
 * Shows recharge products as selectable cards, with the original price struck through and the sale
 * price beside it. currentPosition holds the selected card and starts at the first one. A tap
 * stores the new position, tells the listener and redraws every card. Binding gives the selected
 * card a distinct background and shows the top badge only when the first card is the selected one.
 * The list passed in is kept and replaced in place by updateData.
 */
package com.elmelio.audioclip.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.elmelio.audioclip.R;
import com.zsxf.framework.bean.RechageBean;

import java.util.List;

public class RechageProductDataAdapter extends RecyclerView.Adapter<RechageProductDataAdapter.RecyclerViewHolder> {

    private Activity mActivity;
    /**
     * Selected row; 0 means the first product is selected before any tap.
     */
    private int currentPosition = 0;
    private List<RechageBean> mList;
    private String type;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener clickListener){
        this.onItemClickListener = clickListener;
    }

    /**
     * 购买充值产品
     */
    public RechageProductDataAdapter(Activity activity,List<RechageBean> list){
        Log.d("TAG--",""+list.size());
        this.mActivity = activity;
        this.mList = list;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Log.d("TAG--","onCreateViewHolder");
        View view = LayoutInflater.from(mActivity).inflate(R.layout.rechage_item,null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        // The position is read at tap time, so the listener gets the row's current place in the
        // list.
        holder.itemContainer.setOnClickListener(view1 -> {
            currentPosition = holder.getAdapterPosition();
            if (onItemClickListener != null){
                onItemClickListener.onItemClick(currentPosition);
            }
            // Rebinding every row clears the highlight from the previously selected card.
            notifyDataSetChanged();
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {

        // Holders from this adapter are not recycled, so each row keeps its own views.
        holder.setIsRecyclable(false);
        Log.d("TAG---",String.valueOf(position));

        try {
            holder.titleView.setText(mList.get(position).getName());
            holder.desc.setText(mList.get(position).getDescription());

            // Each price is shown with a yuan sign in front, e.g. a price of 30 shows as "¥30".
            holder.priceView.setText("¥" + mList.get(position).getPrice());
            holder.salePriceView.setText("¥" + mList.get(position).getSalePrice());
            // 设置格式
            holder.priceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            // If the selected card is the first, the badge shows; if another card is selected, the
            // badge is hidden; unselected cards get the plain background and no badge. For
            // example, selecting row 2 hides the badge everywhere.
            if (currentPosition == position) {
                holder.itemContainer.setBackgroundResource(R.drawable.background_rechage_circle_selected);

                if (position == 0){
                    holder.top.setVisibility(View.VISIBLE);
                }else{
                    holder.top.setVisibility(View.GONE);
                }

            } else {
                holder.itemContainer.setBackgroundResource(R.drawable.background_rechage_circle);
                holder.top.setVisibility(View.GONE);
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
     * Clears mList before adding, so list must not be mList itself, or both would end up empty.
     */
    public void updateData(List<RechageBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView priceView;
        private TextView salePriceView;
        private TextView desc;
        private SuperTextView top;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(View view){
            super(view);
            titleView = view.findViewById(R.id.rechage_item_title);
            priceView = view.findViewById(R.id.rechage_item_price);
            salePriceView = view.findViewById(R.id.rechage_item_sale_price);
            desc = view.findViewById(R.id.rechage_item_desc);
            top = view.findViewById(R.id.recharge_item_top);
            itemContainer = view.findViewById(R.id.rechage_item_container);
        }
    }


}
