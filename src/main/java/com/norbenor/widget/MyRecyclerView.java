/*
 * RecyclerView that switches between itself and an optional empty view according to the adapter's
 * item count. It also calls a load-more callback when a downward scroll reaches the end. The count
 * is rechecked when the empty view or the adapter is set, and on change, insert and remove
 * notifications from the observer registered on the current adapter.
 */
package com.norbenor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表：数据为空时显示空布局，滑到底部时回调加载更多
 */
public class MyRecyclerView extends RecyclerView {

    /**
     * 滑到列表底部时调用
     */
    public interface LoadMoreInterface {
        void loadMore();
    }

    private View emptyView;
    private LoadMoreInterface loadMoreInterface;

    // 数据变化后重新判断是否显示空布局
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public MyRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // loadMore runs on every downward scroll event that ends at the bottom, so it can be
        // called several times in a row.
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // 向下滑且已到底
                if (dy > 0 && loadMoreInterface != null && !canScrollVertically(1)) {
                    loadMoreInterface.loadMore();
                }
            }
        });
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    public void setLoadMoreInterface(LoadMoreInterface loadMoreInterface) {
        this.loadMoreInterface = loadMoreInterface;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer is moved from the old adapter to the new one, so only the current adapter's
        // changes drive checkEmpty.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView == null) {
            return;
        }
        // A null adapter counts as empty. While the list is empty it is hidden and the empty view
        // takes its place; with no empty view set, visibility is left alone.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }
}
