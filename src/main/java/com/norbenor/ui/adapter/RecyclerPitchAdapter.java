/*
 * Lists pitch strings as rounded rows and highlights one row as selected. Callers mark the
 * selection with setThisPosition, and onBindViewHolder compares each bound position against it to
 * choose the background. Click and long-click events go back through OnItemClickListener with the
 * row's current layout position. A listener registered with setOnClickListener only reaches rows
 * bound after the call.
 */
package com.norbenor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.R;

import java.util.List;

public class RecyclerPitchAdapter extends RecyclerView.Adapter<MyPitchViewHolder> {


    private Context context;
    private List<String> lists;
    /**
     * Stays false until setThisPosition is first called, so row 0 (the default thisPosition) is
     * not highlighted at startup.
     */
    private Boolean is_click = false;
    private int thisPosition;
    OnItemClickListener mListener;
    private List<Integer> heights;

    public RecyclerPitchAdapter(Context mContext, List<String> list) {
        this.context = mContext;
        this.lists = list;
    }

    public int getThisPosition() {
        return thisPosition;
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old background until the
     * caller triggers a rebind, for example with notifyDataSetChanged.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
        is_click = true;
    }

    public interface OnItemClickListener {
        /**
         * 点击
         *
         * @param itemView view
         * @param position 位置
         */
        void ItemClickListener(View itemView, int position);

        /**
         * 长按
         *
         * @param itemView view
         * @param position 位置
         */
        void ItemLongClickListener(View itemView, int position);
    }

    public void setOnClickListener(OnItemClickListener lis) {
        mListener = lis;
    }


    @NonNull
    @Override
    public MyPitchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.pitch_item_list, parent, false);
        return new MyPitchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPitchViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The row is selected only when its position matches thisPosition and a selection has been
        // set. For example, after setThisPosition(2), row 2 gets the select background and every
        // other row gets the plain one. Before any call, all rows get the plain one.
        holder.tv_pitch_value.setText(lists.get(position));
        if (position == getThisPosition()) {
            if (is_click) {
                holder.tv_pitch_value.setTextColor(Color.WHITE);
                holder.tv_pitch_value.setBackgroundResource(R.drawable.background_around_radius_select);
            } else {
                holder.tv_pitch_value.setTextColor(Color.WHITE);
                holder.tv_pitch_value.setBackgroundResource(R.drawable.background_around_radius_new);
            }
        } else {
            holder.tv_pitch_value.setTextColor(Color.WHITE);
            holder.tv_pitch_value.setBackgroundResource(R.drawable.background_around_radius_new);
        }
        //如果设置了监听器，则进行监听
        if (mListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than captured from bind,
                    // so it stays correct after rows move.
                    int position = holder.getLayoutPosition();
                    mListener.ItemClickListener(holder.itemView, position);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mListener.ItemLongClickListener(holder.itemView, position);
                    // Returning true consumes the long press, so a normal click is not also
                    // delivered.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }
}
