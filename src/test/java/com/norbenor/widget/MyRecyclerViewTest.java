/*
 * Checks MyRecyclerView's empty view and load-more callback using a bare adapter of 100-pixel text
 * rows. The empty view shows and the list hides while the adapter is empty, whichever order they
 * were set in. The callback fires once scrolling reaches the end.
 */
package com.norbenor.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyRecyclerViewTest {

    /**
     * Minimal adapter over items; each row is a full-width TextView 100 pixels high, so scroll
     * distances map to row counts.
     */
    private static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // -1 is MATCH_PARENT.
            tv.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
            return new RecyclerView.ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void emptyViewFollowsTheDataAndTheEndOfTheListLoadsMore() {
        Context context = RuntimeEnvironment.getApplication();
        MyRecyclerView rv = new MyRecyclerView(context);
        View empty = new View(context);
        Adapter adapter = new Adapter();
        rv.setLayoutManager(new LinearLayoutManager(context));
        // the screens set the empty view before the adapter as well as after it
        rv.setEmptyView(empty);
        rv.setAdapter(adapter);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, rv.getVisibility());

        for (int i = 0; i < 20; i++) {
            adapter.items.add("item" + i);
        }
        adapter.notifyDataSetChanged();
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(View.VISIBLE, rv.getVisibility());

        int[] loads = {0};
        // Counts load-more calls in a one-element array, since a lambda cannot change a local int.
        rv.setLoadMoreInterface(() -> loads[0]++);
        // 20 rows of 100 px make 2000 px of content in a 500 px view, so at most 1500 px can
        // scroll.
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 500);
        // A 600 px scroll does not reach the end. The next 2000 px scroll stops at 1500, the end,
        // and fires exactly one load.
        rv.scrollBy(0, 600);
        assertEquals("not yet at the end", 0, loads[0]);
        rv.scrollBy(0, 2000);
        assertEquals(1, loads[0]);

        // Emptying the data shows the empty view again.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
