/*
 * Lists downloaded type-3 entries, collected or not, in a four-column staggered grid narrowed by
 * the last search key, and opens the player when a cell is tapped. A search stores the key;
 * loadLocal queries the database, parses each task's JSON, keeps downloaded songs, marks some as
 * folders and replaces the shared datas list. Finished downloads and collect changes reload the
 * whole list, while delete events remove rows with the matching title in place. A tap hands the
 * current list and the row's index to MusicManager before the jump; the icon toggles collect and a
 * long press asks before deleting the file.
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.norbenor.annotations.IEventBus;
import com.norbenor.base.BaseFragment;
import com.norbenor.base.BaseVH2;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.bean.PuLocalitemDataBean;
import com.norbenor.net.bean.QupuBean;
import com.norbenor.ui.JumpUtils;
import com.norbenor.ui.dialog.DelVideoDialog;
import com.norbenor.utils.ListUtils;
import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.databinding.FragmentMusiceLocalBinding;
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

/**
 * 谱乐
 * 本地导入
 */
@IEventBus
public class PuLocalFragment extends BaseFragment<FragmentMusiceLocalBinding> {
    /**
     * Set in initView; reloads and removals notify it, so it must exist before loadLocal runs.
     */
    private RAdapter adapter;
    //缓存
    private List<PuLocalitemDataBean> datas = new ArrayList<>();
    /**
     * Last non-empty search key; null until the first search and reused by event-driven reloads.
     */
    private String filterStr;

    @Override
    protected void initView() {
        // Four columns laid out top to bottom.
        viewBinding.rv.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        viewBinding.rv.setEmptyView(viewBinding.emptyLayout.getRoot());
        viewBinding.rv.setAdapter(adapter = new RAdapter());

        viewBinding.searchLayout.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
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
        // An empty key is ignored, keeping the previous filter and rows.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        this.filterStr = key;
        loadLocal(key);
    }

    private void loadLocal(String key) {
        // Unlike the collect list this query is not limited to collected tasks, so uncollected
        // songs stay visible.
        List<DownloadTask> tasks = DownloadDBHelper.getInstance(getContext()).getAllTasksByFilter(3, key);
        datas = checkDownloadState(tasks);
        adapter.notifyDataSetChanged();
    }

    private List<PuLocalitemDataBean> checkDownloadState(List<DownloadTask> tasks) {
        List<PuLocalitemDataBean> newDatas = new ArrayList<>();
        if (ListUtils.isValid(tasks)) {
            for (int idx = 0; idx < tasks.size(); idx++) {
                String json = tasks.get(idx).getJson();
                QupuBean song = new Gson().fromJson(json, QupuBean.class);
                if (DownloadManager.getInstance().isDownload(song)) {
                    PuLocalitemDataBean data = new PuLocalitemDataBean();
                    // Marked as a folder only when both hold, e.g. type "本地导入" with an empty
                    // singer gives false.
                    if ("本地导入".equals(song.getQupu_detail_type()) && !TextUtils.isEmpty(song.getQupu_detail_singer())) {
                        data.isfolder = true;
                    } else {
                        data.isfolder = false;
                    }
                    data.song = song;
                    // The collect flag comes from the task row, not from the parsed JSON.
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
        // Only a finished type-3 download reloads the grid.
        if ("over".equals(info.getDownloadStatus()) && info.getType() == 3) {
            loadLocal();
        }
    }

    @Subscribe//收藏状态发生改变
    public void onEvent(CollEvent event) {
        if (event.getTask().getType() == 3) {
            // Any type-3 collect change reloads everything, since rows stay here whatever their
            // flag is.
            loadLocal();
        }
    }

    @Subscribe
    public void onEvent(DeleteEvent event) {
        if (event.getType() == 3) {
            for (int idx = 0; idx < datas.size(); idx++) {
                // Matches by title against the event id and removes every such row.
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
    private void del(PuLocalitemDataBean data) {
        QupuBean qupuBean = data.song;
        DelVideoDialog dialog = new DelVideoDialog(getContext());
        // Confirming deletes the file through DownloadManager and closes the dialog; the grid is
        // not edited here.
        dialog.setContent("是否删除" + qupuBean.getQupu_detail_title() + "?").setListener(v -> {
            DownloadManager.getInstance().delete(qupuBean);
            dialog.cancel();
        });
        dialog.show();
    }

    private void changeColl(PuLocalitemDataBean data) {
        data.isColl = !data.isColl;
        // The row stays in the grid; a full refresh redraws its icon with the new flag.
        adapter.notifyDataSetChanged();
        // Saves the flipped flag for this song id under type 3.
        DownloadDBHelper.getInstance(getContext()).changeColl(3, data.song.getId(), data.isColl);
    }

    private void loadLocal() {
        loadLocal(filterStr);
    }

    private class RAdapter extends RecyclerView.Adapter<SongVH> {

        @Override
        public SongVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SongVH(ItemLocalMusicBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(SongVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class SongVH extends BaseVH2<ItemLocalMusicBinding> {
        public SongVH(ItemLocalMusicBinding binding) {
            super(binding);
        }

        @Override
        public void update(final int position) {
            // The row's object is captured so the handlers act on it even if positions shift.
            PuLocalitemDataBean data = datas.get(position);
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
                    // Returning true consumes the long press so the tap handler does not also
                    // start the player.
                    return true;
                }
            });

            viewBinding.getRoot().setOnClickListener(v -> {
                // Type, list and index are set before the jump so the player starts from this row
                // of the current list. The index is the row's place now, not at bind time.
                MusicManager.getInstance().setMusicType(3);
                MusicManager.getInstance().setMusicList(datas);
                MusicManager.getInstance().setCurIndex(datas.indexOf(data));
                // The player gets the song and the path of its downloaded local file.
                JumpUtils.jumpPuPlayer(v.getContext(), qupuBean, DownloadManager.getInstance().getLocalFile(qupuBean).getPath(), "");
            });
        }
    }
}
