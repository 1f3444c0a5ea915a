/*
 * Holds a view binding for a RecyclerView row, passing its root to the ViewHolder so subclasses
 * fill the row's views in update.
 */
package com.norbenor.base;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * 基于 ViewBinding 的 ViewHolder
 */
public abstract class BaseVH2<T extends ViewBinding> extends RecyclerView.ViewHolder {

    public T viewBinding;

    public BaseVH2(@NonNull T viewBinding) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
    }

    //绑定第 position 条数据
    public abstract void update(int position);
}
