/*
 * Shows the downloaded songs (type 1 download tasks) in a four-column grid, narrowed by the last
 * search text. loadLocal re-reads the tasks from DownloadDBHelper, turns each task's JSON into a
 * Song, keeps only those DownloadManager reports as downloaded, and replaces datas. The adapter
 * and view holders read datas directly, so each replacement is followed by a notify call.
 * Event-bus handlers reload the list when a download finishes or a collection flag changes, and
 * remove rows when a song is deleted. A row tap builds the play queue, the heart toggles the
 * collection flag, and a long press asks before deleting.
 */
package com.norbenor.ui.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.norbenor.annotations.IEventBus;
import com.norbenor.base.BaseFragment;
import com.norbenor.base.BaseVH2;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.bean.Song;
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

@IEventBus
public class MusicLocalFragment extends BaseFragment<FragmentMusiceLocalBinding> {

    private List<Song> datas = new ArrayList<>();
    private RAdapter adapter;
    /**
     * Holds the last non-empty search text; until the first search it is null, and that null is
     * what the no-argument loadLocal passes on.
     */
    private String filterStr;

    @Override
    protected void initView() {
        viewBinding.rv.setLayoutManager(new StaggeredGridLayoutManager(4, RecyclerView.VERTICAL));
        viewBinding.rv.setEmptyView(viewBinding.emptyLayout.getRoot());
        viewBinding.rv.setAdapter(adapter = new RAdapter());
        viewBinding.searchLayout.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    trySearch();
                }
                return false;
            }
        });
        viewBinding.searchLayout.btn.setOnClickListener(view -> {
            trySearch();
        });
    }

    private void trySearch() {
        String key = viewBinding.searchLayout.et.getText().toString();
        // An empty box is ignored, so clearing the text does not bring back the full list; the
        // previous filter stays in force.
        if(TextUtils.isEmpty(key)) return;
        filterStr = key;
        loadLocal(filterStr);
    }

    private void loadLocal(String filterStr) {
        // The rows are replaced with a new list rather than refreshed in place, and the 1 selects
        // music tasks, the same type the event handlers check for.
        datas = checkDownloadState(DownloadDBHelper
                .getInstance(getContext())
                .getAllTasksByFilter(1, filterStr)
        );
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new list rather than editing tasks. For example, with three stored tasks of which
     * one has no finished file, two songs come back. A null or empty task list gives an empty
     * list.
     */
    private List<Song> checkDownloadState(List<DownloadTask> tasks) {
        List<Song> temp = new ArrayList<>();
        if(ListUtils.isValid(tasks)) {
            for(int i = 0; i < tasks.size(); i++) {
                Song song = new Gson().fromJson(tasks.get(i).getJson(), Song.class);
                boolean isDown = DownloadManager.getInstance().isDownload(song);
                if(isDown) {
                    // The collection flag is copied from the task row onto the song parsed from
                    // the JSON.
                    song.setColl(tasks.get(i).isColl());
                    temp.add(song);
                }
            }
        }
        return temp;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The database is queried on resume only while the list is empty; otherwise the event
        // handlers keep it current.
        if(datas.size() == 0) {
            loadLocal();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo info) {
        if("over".equals(info.getDownloadStatus()) && info.getType() == 1) {
            loadLocal();
        }
    }

    /**
     * With no threadMode given, EventBus calls this on the posting thread, and the reload then
     * notifies the adapter from that thread.
     */
    @Subscribe
    public void onEvent(CollEvent event) {
        if(event.getTask().getType() == 1) {
            loadLocal();
        }
    }

    @Subscribe
    public void onEvent(DeleteEvent event) {
        if(event.getType() == 1) {
            for(int i = 0; i < datas.size(); i++) {
                if(TextUtils.equals(datas.get(i).getSongId(), event.getId())) {
                    // Rows are matched by songId and removed one at a time, with a matching
                    // notifyItemRemoved for each.
                    datas.remove(i);
                    adapter.notifyItemRemoved(i);
                }
            }
        }
    }

    private void del(Song song) {
        DelVideoDialog dialog = new DelVideoDialog(getContext());
        dialog.setContent("是否删除" + song.getSongName() + "?")
                .setListener(view -> {
                    // The delete only goes through DownloadManager; this method does not touch
                    // datas or the adapter.
                    DownloadManager.getInstance().delete(song);
                    dialog.cancel();
                });
        dialog.show();
    }

    private void changeColl(Song song) {
        // The in-memory flag is flipped and every row redrawn before the new value is written to
        // the database for this songId.
        song.isColl = !song.isColl;
        adapter.notifyDataSetChanged();
        DownloadDBHelper.getInstance(getContext()).changeColl(1, song.getSongId(), song.isColl);
    }

    private class RAdapter extends RecyclerView.Adapter<SongVH> {

        @NonNull
        @Override
        public SongVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SongVH(ItemLocalMusicBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SongVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    private class SongVH extends BaseVH2<ItemLocalMusicBinding> {

        public SongVH(@NonNull ItemLocalMusicBinding binding) {
            super(binding);
        }

        @Override
        public void update(int position) {
            // The click listeners below capture this Song object, not the bound position.
            Song song = datas.get(position);
            viewBinding.tvName.setText(song.getSongName());
            String singer = song.getSinger();
            // A missing singer or original singer is shown as "未知" instead of an empty label.
            if(TextUtils.isEmpty(singer)) singer = "未知";
            viewBinding.tvContent.setText("歌手：" + singer);
            String originSinger = song.getOriginSinger();
            if(TextUtils.isEmpty(originSinger)) originSinger = "未知";
            viewBinding.tvDes.setText("原唱：" + originSinger);
            viewBinding.ivColl.setImageResource(datas.get(position).isColl
                    ? R.drawable.icon_music_collect_selected
                    : R.drawable.icon_music_collect_no_select);
            viewBinding.ivColl.setOnClickListener(view -> {
                changeColl(song);
            });
            viewBinding.getRoot().setOnLongClickListener(v -> {
                del(song);
                return true;
            });
            viewBinding.getRoot().setOnClickListener(view -> {
                // The whole current list becomes the play queue, with the tapped row as the
                // current index, before the player opens. The row is found by its song, as rows
                // below a deleted one keep the position they were bound at.
                MusicManager.getInstance().setMusicType(1);
                MusicManager.getInstance().setMusicList(datas);
                MusicManager.getInstance().setCurIndex(datas.indexOf(song));
                JumpUtils.jumpMusicPlayer(view.getContext(), song, getLocalPath(song));
            });
        }
    }

    private void loadLocal() {
        loadLocal(filterStr);
    }

    /**
     * Resolves the file that DownloadManager holds for the song; the player opens it from this
     * path.
     */
    private String getLocalPath(Song song) {
        return DownloadManager.getInstance().getLocalFile(song).getPath();
    }
}
