/*
 * Shows the collected type-3 entries whose files are already downloaded, narrowed by the last
 * search key. A search stores the key and reloads from the database: loadLocal parses each task's
 * JSON into a QupuBean, keeps only the downloaded ones and swaps the shared datas list that the
 * adapter reads by position. EventBus events either reload the whole list (download finished,
 * collect switched on) or remove rows in place (delete, collect switched off). Tapping the collect
 * icon flips the flag, drops the row once it is no longer collected and writes the flag back to
 * the database, while a long press opens a delete confirmation.
 */
package com.norbenor.ui.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.annotations.IEventBus;
import com.norbenor.base.BaseFragment;
import com.norbenor.base.BaseVH2;
import com.norbenor.net.bean.QupuBean;
import com.norbenor.ui.dialog.DelVideoDialog;
import com.norbenor.utils.ListUtils;
import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.databinding.FragmentMusiceCollectBinding;
import com.example.huoying.databinding.ItemLocalMusicBinding;
import com.example.huoying.db.CollEvent;
import com.example.huoying.db.DeleteEvent;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.db.DownloadTask;
import com.example.huoying.download.DownloadInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@IEventBus
public class PuCollectFragment extends BaseFragment<FragmentMusiceCollectBinding> {
    /**
     * Set in initView; every reload and in-place removal notifies it, so it must exist before
     * loadLocal runs.
     */
    private RAdapter adapter;
    //缓存
    private List<ItemData> datas = new ArrayList<>();
    /**
     * Last non-empty search key; null until the first search, and reused by every event-driven
     * reload so refreshed results keep the current filter.
     */
    private String filterStr;

    @Override
    protected void initView() {
        viewBinding.rv.setEmptyView(viewBinding.emptyLayout.getRoot());
        viewBinding.rv.setAdapter(adapter = new RAdapter());

        viewBinding.searchLayout.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action searches; returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    trySearch();
                }
                return false;
            }
        });

        viewBinding.searchLayout.btn.setOnClickListener(v -> {
            trySearch();
        });
    }

    private void trySearch() {
        String key = viewBinding.searchLayout.et.getText().toString();
        // An empty key is ignored, so clearing the box and searching keeps the previous filter and
        // rows.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.filterStr = key;
        loadLocal(key);
    }

    private void loadLocal(String key) {
        // Asks for collected tasks of type 3 that match the key; the rows shown come only from
        // this query.
        List<DownloadTask> tasks = DownloadDBHelper.getInstance(getContext()).getAllCollTasksByFilter(3, key);
        datas = checkDownloadState(tasks);
        adapter.notifyDataSetChanged();
    }

    private List<ItemData> checkDownloadState(List<DownloadTask> tasks) {
        List<ItemData> newDatas = new ArrayList<>();
        if (ListUtils.isValid(tasks)) {
            for (int idx = 0; idx < tasks.size(); idx++) {
                String json = tasks.get(idx).getJson();
                QupuBean song = new Gson().fromJson(json, QupuBean.class);
                // Tasks whose file is not downloaded are dropped, so with 5 tasks and 2 not
                // downloaded the list gets 3 rows.
                if (DownloadManager.getInstance().isDownload(song)) {
                    ItemData data = new ItemData();
                    data.song = song;
                    data.isColl = tasks.get(idx).isColl();
                    newDatas.add(data);
                }
            }
        }
        return newDatas;
    }

    @Override
    protected void initData() {
        loadLocal();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo info) {
        // Only a finished type-3 download triggers a reload; progress updates and other types are
        // ignored.
        if ("over".equals(info.getDownloadStatus()) && info.getType() == 3) {
            loadLocal();
        }
    }

    @Subscribe
    public void onEvent(DeleteEvent event) {
        // Rows are matched by song title against the event id, so every row with that title is
        // removed.
        if (event.getType() == 3) {
            for (int idx = 0; idx < datas.size(); idx++) {
                if (TextUtils.equals(datas.get(idx).song.getQupu_detail_title(), event.getId())) {
                    datas.remove(idx);
                    adapter.notifyItemRemoved(idx);
                    // the next row has moved up into this place
                    idx--;
                }
            }
        }
    }

    /**
     * 删除该文件
     */
    private void del(ItemData data) {
        QupuBean qupuBean = data.song;
        DelVideoDialog dialog = new DelVideoDialog(getContext());
        // Confirming deletes the song's file through DownloadManager and then closes the dialog;
        // the list itself is not edited here.
        dialog.setContent("是否删除" + qupuBean.getQupu_detail_title() + "?").setListener(v -> {
            DownloadManager.getInstance().delete(qupuBean);
            dialog.cancel();
        });
        dialog.show();
    }

    private void changeColl(ItemData data) {
        data.isColl = !data.isColl;
        if (!data.isColl) {//如果取消收藏，移除该数据
            // The index is read before removal so notifyItemRemoved gets the old slot, e.g.
            // position 2 of 4 leaves 3 rows.
            int pos = datas.indexOf(data);
            datas.remove(data);
            adapter.notifyItemRemoved(pos);
        }
        // The database is written after the screen is updated, with the flag already flipped.
        DownloadDBHelper.getInstance(getContext()).changeColl(3, data.song.getId(), data.isColl);
    }

    @Subscribe//收藏状态发生改变
    public void onEvent(CollEvent event) {
        if (event.getTask().getType() == 3) {
            // A newly collected song needs a full reload because its position in the filtered list
            // is unknown; an uncollected one is removed by id.
            if (event.getTask().isColl()) {
                loadLocal();
            } else {
                for (int idx = 0; idx < datas.size(); idx++) {
                    if (TextUtils.equals(datas.get(idx).song.getId(), event.getTask().getId())) {
                        datas.remove(idx);
                        adapter.notifyItemRemoved(idx);
                    }
                }
            }
        }
    }

    private void loadLocal() {
        // Reloads with the stored filter so event refreshes keep the search results.
        loadLocal(filterStr);
    }

    /**
     * Pairs a parsed song with its collect flag; the flag is changed in place when toggled.
     */
    private class ItemData {
        QupuBean song;
        boolean isColl;
    }

    private class RAdapter extends RecyclerView.Adapter<QupuBeanVH> {

        @Override
        public QupuBeanVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new QupuBeanVH(ItemLocalMusicBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(QupuBeanVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class QupuBeanVH extends BaseVH2<ItemLocalMusicBinding> {
        public QupuBeanVH(ItemLocalMusicBinding binding) {
            super(binding);
        }

        @Override
        public void update(final int position) {
            // The row's object is captured so the click handlers act on it even if positions shift
            // later.
            ItemData data = datas.get(position);
            QupuBean qupuBean = data.song;

            //填充标题
            viewBinding.tvName.setText(qupuBean.getQupu_detail_title());
            String singer = qupuBean.getQupu_detail_singer();
            if (TextUtils.isEmpty(singer)) {
                singer = "未知";
            }
            viewBinding.tvContent.setText("歌手：" + singer);

            //类型
            String type = qupuBean.getQupu_detail_type();
            if (TextUtils.isEmpty(type)) {
                type = "未知";
            }
            viewBinding.tvDes.setText("类型：" + type);

            //填充收藏
            viewBinding.ivColl.setImageResource(datas.get(position).isColl ? R.drawable.icon_music_collect_selected : R.drawable.icon_music_collect_no_select);
            viewBinding.ivColl.setOnClickListener(v -> changeColl(data));
            viewBinding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    del(data);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        }
    }
}
