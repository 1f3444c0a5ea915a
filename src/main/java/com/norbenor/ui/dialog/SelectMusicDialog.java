/*
 * Shows the song currently linked to the caller and lets the user pick a replacement from songs
 * already on the device. Tapping the select icon swaps to a search panel. There, local download
 * records are read from the database, optionally filtered by the last non-empty search text, and
 * kept only if the download manager reports them downloaded. The resulting list is held in a
 * shared field that the adapter and view holders read by position. Tapping a row passes its song
 * to the listener registered through setListener and closes the dialog.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.annotation.SingleClick;
import com.norbenor.base.BaseDialog;
import com.norbenor.base.BaseVH2;
import com.norbenor.glide.GlideUtils;
import com.norbenor.net.bean.Song;
import com.norbenor.utils.DensityUtil;
import com.norbenor.utils.ListUtils;
import com.example.huoying.DownloadManager;
import com.example.huoying.databinding.DialogSelectMusicBinding;
import com.example.huoying.databinding.ItemDialogSelMusicBinding;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.db.DownloadTask;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.ScreenUtils;

public class SelectMusicDialog extends BaseDialog<DialogSelectMusicBinding> {

    private RAdapter adapter;
    /**
     * Replaced as a whole by each loadLocal call. It starts empty, so the adapter reports zero
     * rows until the first load.
     */
    private List<Song> datas = new ArrayList<>();
    /**
     * Stays null until a non-empty search is made, so the initial load in onInit passes null as
     * the filter.
     */
    private String filterStr;
    Song song;

    /**
     * Returns this so it can be chained after the constructor. If no listener is set, choosing a
     * row only closes the dialog.
     */
    public SelectMusicDialog setListener(ISel iSel) {
        this.iSel = iSel;
        return this;
    }

    private ISel iSel;

    public SelectMusicDialog(Context context, Song song) {
        super(context);
        this.song = song;
    }

    @Override
    protected void onInit() {
        // A tap on the root view, outside the inner panels, dismisses the dialog without selecting
        // anything.
        viewBinding.root.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                cancel();
            }
        });
        // A null song or one with an empty name falls back to the fixed placeholder text.
        if (song != null && !TextUtils.isEmpty(song.getSongName())) {
            viewBinding.tvName.setText(song.getSongName());
        } else {
            viewBinding.tvName.setText("暂无关联伴奏");
        }
        viewBinding.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                viewBinding.lltInshow.setVisibility(View.GONE);
                viewBinding.lltSelect.setVisibility(View.VISIBLE);
            }
        });
        viewBinding.rv.setEmptyView(viewBinding.tvEmpty);
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must be assigned before loadLocal runs, because loadLocal calls
        // notifyDataSetChanged on it.
        viewBinding.rv.setAdapter(adapter = new RAdapter());
        viewBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SingleClick
            public void onClick(View v) {
                cancel();
            }
        });
        viewBinding.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    trySearch();
                }
                // Returning false does not consume the event, so default editor handling still
                // runs after the search.
                return false;
            }
        });
        loadLocal();
    }

    private void trySearch() {
        String et = viewBinding.et.getText().toString();
        // Searching with empty text is ignored. Clearing the box and searching again keeps the
        // previous filter and list.
        if (TextUtils.isEmpty(et)) return;
        filterStr = et;
        loadLocal(et);
    }

    private void loadLocal() {
        loadLocal(filterStr);
    }

    private void loadLocal(String filter) {
        // The raw task list is narrowed by checkDownloadState before anything is shown.
        List<DownloadTask> local = DownloadDBHelper.getInstance(getContext()).getAllTasksByFilter(1, filter);
        datas = checkDownloadState(local);
        adapter.notifyDataSetChanged();
    }

    /**
     * 筛选下载成功的数据
     */
    private List<Song> checkDownloadState(List<DownloadTask> allTasksByFilter) {
        List<Song> result = new ArrayList<>();
        if (!ListUtils.isValid(allTasksByFilter)) {
            return result;
        }
        for (int i = 0; i < allTasksByFilter.size(); i++) {
            // Each record's JSON is parsed into a Song and kept only if isDownload returns true.
            // For example, five matching records with three finished downloads give three rows.
            Song song = new Gson().fromJson(allTasksByFilter.get(i).getJson(), Song.class);
            if (DownloadManager.getInstance().isDownload(song)) {
                result.add(song);
            }
        }
        return result;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is the screen width minus 40dp, which leaves 20dp per side when centred. For
        // example, a 1080px-wide screen at density 3 gives 1080 - 120 = 960px.
        params.width = ScreenUtils.getScreenSize(getContext())[0] - DensityUtil.dp2px(getContext(), 40f);
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private class RAdapter extends RecyclerView.Adapter<SongVH> {
        @NonNull
        @Override
        public SongVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SongVH(ItemDialogSelMusicBinding.inflate(LayoutInflater.from(getContext()), parent, false));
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

    private class SongVH extends BaseVH2<ItemDialogSelMusicBinding> {

        public SongVH(ItemDialogSelMusicBinding vb) {
            super(vb);
        }

        @Override
        public void update(int position) {
            // The click listener is set again on every bind, so a recycled row always selects the
            // song currently at its position.
            Song song = datas.get(position);
            viewBinding.tvContent.setText(song.getSongName());
            GlideUtils.showImg(viewBinding.ivLogo, song.getUserImge());
            viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSelected(song);
                }
            });
        }
    }

    private void onSelected(Song song) {
        // The listener receives the song before the dialog is cancelled.
        if (iSel != null) iSel.onSel(song);
        cancel();
    }

    public interface ISel {
        void onSel(Song song);
    }
}
