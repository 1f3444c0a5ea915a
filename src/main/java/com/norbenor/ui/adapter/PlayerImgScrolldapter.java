/*
 * Adapter for a RecyclerView that always holds exactly one row, and that row shows the bitmap
 * given at construction. onCreateViewHolder inflates the item binding, and onBindViewHolder hands
 * the position to VH.update, which ignores it and draws the shared bitmap.
 */
package com.norbenor.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.base.BaseVH2;
import com.example.huoying.databinding.ItemImgScrollBinding;

public class PlayerImgScrolldapter extends RecyclerView.Adapter<PlayerImgScrolldapter.VH> {

    Context context;
    /**
     * Fixed at construction with no setter, so showing a different image means building a new
     * adapter.
     */
    Bitmap bitmap;

    public PlayerImgScrolldapter(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }
    @NonNull
    @Override
    public PlayerImgScrolldapter.VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(ItemImgScrollBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlayerImgScrolldapter.VH holder, int position) {
        holder.update(position);
    }

    @Override
    public int getItemCount() {
        // Always one row, so the only position ever bound is 0.
        return 1;
    }



    /**
     * An inner, non-static class so update can read the enclosing adapter's bitmap field.
     */
    public class VH extends BaseVH2<ItemImgScrollBinding> {
        public VH(ItemImgScrollBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void update(int i) {
            viewBinding.itemBg.setImageBitmap(bitmap);
        }
    }
}
