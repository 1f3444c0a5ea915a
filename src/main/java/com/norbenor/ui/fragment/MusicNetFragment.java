/*
 * Searches music online page by page and shows the results in a three-column grid, with a button
 * on each row that reflects its download state. State 0 offers a download, 1 shows the percent
 * done, and 2 offers playback. The shared pageNum is reset to 1 by a new search, raised after each
 * non-empty page and reused by load-more. DownloadInfo events update the row with the matching
 * high-quality URL and, when the download is over, register the file with MediaStore; DeleteEvent
 * sets rows back to state 0. A download needs the write-storage permission; without it the song
 * waits in tempDownloadSong until the permission result arrives.
 */
package com.norbenor.ui.fragment;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.norbenor.annotations.IEventBus;
import com.norbenor.base.BaseFragment;
import com.norbenor.base.BaseVH2;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.SearchMusicBean;
import com.norbenor.net.bean.Song;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.ui.JumpUtils;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.DownloadManager;
import com.example.huoying.databinding.FragmentMusiceNetBinding;
import com.example.huoying.databinding.ItemNetMusicBinding;
import com.example.huoying.db.DeleteEvent;
import com.example.huoying.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@IEventBus
public class MusicNetFragment extends BaseFragment<FragmentMusiceNetBinding> {

    private RAdapter adapter;
    private List<Song> datas = new ArrayList<>();
    /**
     * The page the next request asks for; it starts at 1 and only a successful non-empty page
     * moves it on.
     */
    private int pageNum = 1;

    @Override
    protected void initView() {
        viewBinding.rv.setLayoutManager(new StaggeredGridLayoutManager(3, RecyclerView.VERTICAL));
        viewBinding.rv.setEmptyView(viewBinding.emptyLayout.getRoot());
        viewBinding.rv.setAdapter(adapter = new RAdapter());
        viewBinding.searchLayout.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pageNum = 1;
                    trySearch();
                }
                return false;
            }
        });
        viewBinding.searchLayout.btn.setOnClickListener(view -> {
            pageNum = 1;
            trySearch();
        });
        // Load-more calls trySearch without resetting pageNum, so it asks for the page after the
        // last one loaded, using whatever text is in the box now.
        viewBinding.rv.setLoadMoreInterface(new MyRecyclerView.LoadMoreInterface() {
            @Override
            public void loadMore() {
                trySearch();
            }
        });
    }

    @Override
    protected void initData() {

    }

    private void trySearch() {
        String key = viewBinding.searchLayout.et.getText().toString();
        if(TextUtils.isEmpty(key)) return;
        // The API takes the page number as a string, so page 3 is sent as "3".
        MusicApi.searchMusic(getActivity(), key, String.valueOf(pageNum), new IHttpCallBack<SearchMusicBean>() {

            @Override
            public void onFail(Call call, Exception e) {
                YToast.shortToast(getContext(), "搜索失败");
            }

            @Override
            public void onSuccess(Call call, SearchMusicBean searchMusicBean) {
                // A null or empty page leaves pageNum as is, so the next load-more asks for the
                // same page again; on page 1 it empties the list of the previous search.
                if(searchMusicBean == null || !ListUtils.isValid(searchMusicBean.getData())) {
                    if(pageNum == 1) {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                if(pageNum == 1) {
                    // Page 1 takes the response's list as the new datas; later pages are appended
                    // to it.
                    datas = searchMusicBean.getData();
                } else {
                    datas.addAll(searchMusicBean.getData());
                }
                // The next page number is raised before the states are checked, so a page that
                // arrives as 2 makes the next request ask for 3.
                pageNum++;
                datas = checkDownloadState(datas);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Changes the songs in place and returns the same list. Only state 2 is set here; songs
     * without a finished file keep whatever state the response gave them.
     */
    private List<Song> checkDownloadState(List<Song> datas) {
        if(ListUtils.isValid(datas)) {
            for(int i = 0; i < datas.size(); i++) {
                Song song = datas.get(i);
                boolean isDown = DownloadManager.getInstance().isDownload(song);
                if(isDown) {
                    song.setDownState(2);
                }
            }
        }
        return datas;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo info) {
        YLog.d(TAG, ">>>> " + info.toString());
        for(int i = 0; i < datas.size(); i++) {
            Song song = datas.get(i);
            if(TextUtils.equals(song.getHqurl(), info.getUrl())) {
                // The percent is computed with a long multiply before dividing, so 512000 of
                // 2048000 bytes gives 51200000 / 2048000 = 25.
                song.setProgress((int) (info.getProgress() * 100L / info.getTotal()));
                if("over".equals(info.getDownloadStatus())) {
                    song.setDownState(2);

                    // The finished file is added to the media store by path and title; any failure
                    // is printed and the row update still goes ahead.
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Audio.Media.DATA,info.getPath());//存一个本地路径
                    values.put(MediaStore.Audio.Media.TITLE, info.getFileName());
                    try {
                        getActivity().getContentResolver()
                                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    song.setDownState(1);
                }
                adapter.notifyItemChanged(i);
                // Only the first row whose URL matches is updated.
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteEvent event) {
        if(event.getType() == 1) {
            for(int i = 0; i < datas.size(); i++) {
                // Only rows that are not already at state 0 are reset and redrawn.
                if(TextUtils.equals(datas.get(i).getSongId(), event.getId()) && datas.get(i).getDownState() != 0) {
                    datas.get(i).setDownState(0);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }

    private Song tempDownloadSong = null;
    private void download(int position) {
        Song song = datas.get(position);
        // Only state 0 starts a download, so tapping a row that is downloading or done does
        // nothing here.
        if(song.getDownState() != 0) return;

        if(hasPer()) {
            DownloadManager.getInstance().downloadMusic(song);
        } else {
            tempDownloadSong = song;
            // The song is parked in tempDownloadSong so the permission callback can start it; 100
            // is the request code used.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }
    }

    private boolean hasPer() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result is judged by checking the permission again rather than by reading
        // grantResults or requestCode; when it is granted, the parked song is downloaded.
        if(hasPer() && tempDownloadSong != null) {
            DownloadManager.getInstance().downloadMusic(tempDownloadSong);
        } else {
            YToast.shortToast(getContext(), "请先允许权限才能下载哦");
        }
    }

    private class RAdapter extends RecyclerView.Adapter<SongVH> {

        @NonNull
        @Override
        public SongVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SongVH(ItemNetMusicBinding.inflate(LayoutInflater.from(getContext()), parent, false));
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

    private class SongVH extends BaseVH2<ItemNetMusicBinding> {

        public SongVH(@NonNull ItemNetMusicBinding binding) {
            super(binding);
        }

        @Override
        public void update(int position) {
            // Unlike the local list, the listeners here capture the position at bind time, which
            // becomes the queue index passed to the player.
            Song song = datas.get(position);
            viewBinding.tvName.setText(song.getSongName());
            String originSinger = song.getOriginSinger();
            if(TextUtils.isEmpty(originSinger)) originSinger = "未知";
            viewBinding.tvDes.setText("原唱：" + originSinger);
            if(song.getDownState() == 0) {
                viewBinding.btnDownload.setText("下载");
            } else if(song.getDownState() == 1) {
                viewBinding.btnDownload.setText(song.getProgress() + "%");
            } else if(song.getDownState() == 2) {
                viewBinding.btnDownload.setText("播放");
            }

            viewBinding.btnDownload.setOnClickListener(view -> {
                if(song.getDownState() == 2) {
                    MusicManager.getInstance().setMusicType(1);
                    MusicManager.getInstance().setMusicList(datas);
                    MusicManager.getInstance().setCurIndex(position);
                    // An empty path is passed to the player, unlike the local list, which passes
                    // the downloaded file's path.
                    JumpUtils.jumpMusicPlayer(view.getContext(), song, "");
                } else if(song.getDownState() == 0) {
                    download(position);
                }
            });
            // A tap on the row plays the song in any download state, while the button plays it
            // only in state 2.
            viewBinding.getRoot().setOnClickListener(view -> {
                MusicManager.getInstance().setMusicType(1);
                MusicManager.getInstance().setMusicList(datas);
                MusicManager.getInstance().setCurIndex(position);
                JumpUtils.jumpMusicPlayer(view.getContext(), song, "");
            });
        }
    }
}
