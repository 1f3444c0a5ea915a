/*
 * Shows locally stored videos as two grids. One grid lists the album folders found under the app's
 * video folder, then a USB entry, then a final new-folder item. The other lists the videos of the
 * selected album, or those whose title matches a search. initData shows a wait dialog and scans
 * the folders on an AsyncTask; when that scan is asked to load children, it selects the first
 * entry and calls loadAllLocal. loadAllLocal reads finished download tasks of type 2 from the
 * database and the files of the USB folder off the main thread, then recounts every album and
 * filters the rows on the main thread. EventBus handlers keep the lists and counts in step as
 * downloads finish, videos arrive, or folders and videos are deleted.
 */
package com.norbenor.ui.fragment;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.annotation.XClickUtil;
import com.norbenor.annotations.IEventBus;
import com.norbenor.base.BaseFragment;
import com.norbenor.base.BaseVH2;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.ui.JumpUtils;
import com.norbenor.ui.VideoActivity;
import com.norbenor.ui.dialog.SelectSetFileDialog;
import com.norbenor.ui.dialog.VideoLocFileSaveDialog;
import com.norbenor.utils.DialogUtils;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.DownloadManager;
import com.example.huoying.MyApplication;
import com.example.huoying.R;
import com.example.huoying.databinding.FragmentVideoLocalBinding;
import com.example.huoying.databinding.ItemVideoAlbumBinding;
import com.example.huoying.databinding.ItemVideoAlbumDetailBinding;
import com.example.huoying.db.DeleteEvent;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.db.DownloadTask;
import com.example.huoying.db.UpDataEvent;
import com.example.huoying.download.Constant;
import com.example.huoying.download.CreateFileUtil;
import com.example.huoying.download.DownloadInfo;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The lists and the selection are fields shared by the adapters, view holders, event handlers and
 * the scan task; view holders read datas and albumBeans by position, so each change to them is
 * followed by an adapter notify.
 */
@IEventBus
public class VideoLocalFragment extends BaseFragment<FragmentVideoLocalBinding> {

    /**
     * The USB entry of the latest scan, created in ScanAlbumsTask; it is null until a scan has
     * run, and the delete handler compares entries against it by reference.
     */
    private LocalAlbum usbAlbum;

    /**
     * One album entry: title is the folder name, compared with a video's detail type when
     * filtering, and count is the number shown on the entry.
     */
    public class LocalAlbum {
        public String title;
        public int count;
    }

    /**
     * Display order is scanned folders, then the USB entry, then the new-folder item last; AlbumVH
     * relies on that order by position.
     */
    private List<LocalAlbum> albumBeans = new ArrayList<>();
    /**
     * Rows of the video grid, which the click handler also hands to MusicManager as the play list.
     */
    private List<VideoBean> datas = new ArrayList<>();

    private AlbumAdapter albumAdapter;
    private NetAdapter netAdapter;
    /**
     * Title of the selected album; null or empty means no album filter.
     */
    private String curAlbum;
    /**
     * Every loaded video: cleared and refilled by loadAllLocal, and appended to by
     * onEvent(VideoBean).
     */
    private List<VideoBean> allVideoList = new ArrayList<>();
    private String filterStr;
    /**
     * Reset before each scan, raised by each folder's child count during the scan, lowered by one
     * per deleted video.
     */
    int totalFileCount = 0;

    @Override
    protected void initView() {
        viewBinding.localRv.setEmptyView(viewBinding.localEmpty.getRoot());
        // Albums are laid out three per row and videos four per row; both adapters are kept in
        // fields because event handlers notify them later.
        viewBinding.localRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        viewBinding.localRv.setAdapter(albumAdapter = new AlbumAdapter());

        viewBinding.netRv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        viewBinding.netRv.setEmptyView(viewBinding.netEmpty.getRoot());
        viewBinding.netRv.setAdapter(netAdapter = new NetAdapter());

        viewBinding.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs the search; returning false leaves the
                // editor's own handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    trySearch();
                }
                return false;
            }
        });

        viewBinding.btn.setOnClickListener(view -> {
            YLog.d("aroundJoinPoint");
            // A tap that isFastDoubleClick reports as a repeat within the 650 ms window is
            // ignored, so one search runs per tap.
            if (XClickUtil.isFastDoubleClick(view, 650L)) {
                return;
            }
            trySearch();
        });
    }

    /**
     * An empty box matches every title, since contains("") is true, so clearing the text and
     * searching shows all videos.
     */
    private void trySearch() {
        filterStr = viewBinding.et.getText().toString();
        search(filterStr);
    }

    /**
     * Filters the rows already shown, not allVideoList, so it can only narrow what is on screen.
     */
    private void selAlbum() {

        List<VideoBean> list = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            VideoBean videoBean = datas.get(i);
            if (TextUtils.equals(videoBean.getVideo_detail_type(), curAlbum)) {
                list.add(videoBean);
            }
        }
        datas = list;
        netAdapter.notifyDataSetChanged();

    }

    /**
     * Case-sensitive substring match over allVideoList that ignores curAlbum, so results come from
     * every album; e.g. "ab" matches "xabc" but not "AB".
     */
    private void search(String filterStr) {
        List<VideoBean> list = new ArrayList<>();
        for (int i = 0; i < allVideoList.size(); i++) {
            VideoBean videoBean = allVideoList.get(i);
            if (videoBean.getVideo_detail_title().contains(filterStr)) {
                list.add(videoBean);
            }
        }
        datas = list;
        netAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo event) {
        // Only a finished download of type 2 reloads. The folders are rescanned without loading
        // children, which keeps curAlbum. The videos are reloaded straight away rather than after
        // the scan, so their recount uses whichever albumBeans is current when it completes.
        if ("over".equals(event.getDownloadStatus())) {
            if (event.getType() == 2) {
                loadAlbums(false);
                loadAllLocal();
            }
        }
    }


    /**
     * Each video posted as an event is appended to the full list and counted against the USB
     * entry, unless a video with its path is already listed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBean event) {
        for (VideoBean videoBean : allVideoList) {
            if (TextUtils.equals(videoBean.getVideo_detail_path(), event.getVideo_detail_path())) {
                return;
            }
        }
        allVideoList.add(event);
        // Both labels show the size of allVideoList, not of the filtered rows.
        viewBinding.et.setHint("共" + allVideoList.size() + "首");
        viewBinding.tvNum.setText("共" + allVideoList.size() + "首");

        // The new video appears in the grid only if it belongs to the selected album or no album
        // is selected.
        datas = checkCurrentAlbum(allVideoList);
        // There is no USB entry to count against until the first scan has finished.
        if (usbAlbum != null) {
            usbAlbum.count++;
        }
        netAdapter.notifyDataSetChanged();
        // Redraws the album grid so the raised USB count shows.
        albumAdapter.notifyDataSetChanged();
    }

    /**
     * No thread mode is given, so this runs on the posting thread and repeats the whole load, wait
     * dialog included.
     */
    @Subscribe
    public void onEvent(UpDataEvent event) {
        initData();
    }

    @Subscribe
    public void onEvent(DeleteEvent event) {
        // Type -1 means a folder was deleted. The rescan with loadChild true selects the first
        // entry and reloads the videos.
        if (event.getType() == -1) {
            YToast.shortToast(MyApplication.getInstance(), "删除文件夹成功！");
            loadAlbums(true);
        } else if (event.getType() == 2) {
            for (int i = 0; i < datas.size(); i++) {
                if (TextUtils.equals(datas.get(i).getId(), event.getId())) {
                    datas.remove(i);
                    netAdapter.notifyItemRemoved(i);
                    // The rows after it move up one: rebinding them gives their clicks their new
                    // positions.
                    netAdapter.notifyItemRangeChanged(i, datas.size() - i);
                }
            }
            String delType = "";
            for (int i = 0; i < allVideoList.size(); i++) {
                if (TextUtils.equals(allVideoList.get(i).getId(), event.getId())) {
                    delType = allVideoList.get(i).getVideo_detail_type();
                    allVideoList.remove(i);
                }
            }
            // Only the album of the deleted video is decremented. Its entry is dropped from the
            // list once its count reaches zero, except the USB entry, which stays in its fixed
            // place.
            for (int i = 0; i < albumBeans.size(); i++) {
                LocalAlbum localAlbum = albumBeans.get(i);
                if (TextUtils.equals(localAlbum.title, delType)) {
                    localAlbum.count--;
                    albumAdapter.notifyItemChanged(i);
                    if (localAlbum.count <= 0 && localAlbum != usbAlbum) {
                        albumBeans.remove(i);
                        albumAdapter.notifyItemRemoved(i);
                        // The entries after it move up one: rebinding them gives their clicks
                        // their new positions.
                        albumAdapter.notifyItemRangeChanged(i, albumBeans.size() - i);
                        break;
                    }
                }
            }

            // Mirrors the scan's sum of child counts by dropping one per deleted video.
            totalFileCount--;
            viewBinding.et.setHint("共" + allVideoList.size() + "首");
            viewBinding.tvNum.setText("共" + allVideoList.size() + "首");
        }
    }

    /**
     * Filters allData by curAlbum. With a null or empty curAlbum it returns allData itself, not a
     * copy, so datas is then the same list as allVideoList and changes to one show in the other.
     */
    private List<VideoBean> checkCurrentAlbum(List<VideoBean> allData) {
        List<VideoBean> videoBeanList = new ArrayList<>();
        if (!TextUtils.isEmpty(curAlbum)) {
            for (VideoBean videoBean : allData) {
                if (TextUtils.equals(videoBean.getVideo_detail_type(), curAlbum)) {
                    videoBeanList.add(videoBean);
                }
            }
        } else {
            return allData;
        }
        return videoBeanList;
    }

    /**
     * Same filter for a given title, used by loadAllLocal to recount each entry; an empty title
     * returns allData, whose full size then becomes the count.
     */
    private List<VideoBean> checkCurrentAlbum(List<VideoBean> allData, String albumName) {
        List<VideoBean> videoBeanList = new ArrayList<>();
        if (!TextUtils.isEmpty(albumName)) {
            for (VideoBean videoBean : allData) {
                if (TextUtils.equals(videoBean.getVideo_detail_type(), albumName)) {
                    videoBeanList.add(videoBean);
                }
            }
        } else {
            return allData;
        }

        return videoBeanList;
    }


    /**
     * allVideoList is cleared at once on the calling thread. The database read and USB listing run
     * on an io thread, each video is added on the main thread, and onComplete recounts every entry
     * and refreshes both grids.
     */
    private void loadAllLocal() {

        allVideoList.clear();

        // The emitted 2 only starts the chain; the map does not read it.
        Observable.just(2).map(new Function<Integer, List<DownloadTask>>() {
            @Override
            public List<DownloadTask> apply(Integer integer) throws Exception {
                return DownloadDBHelper.getInstance(getContext()).getAllTasksByFilter(2, "");
            }
        }).flatMapIterable(new Function<List<DownloadTask>, Iterable<VideoBean>>() {
            @Override
            public Iterable<VideoBean> apply(List<DownloadTask> downloadTasks) throws Exception {
                List<VideoBean> videoBeans = new ArrayList<>();
                if (ListUtils.isValid(downloadTasks)) {
                    for (int i = 0; i < downloadTasks.size(); i++) {
                        // Each task stores its video as JSON. A task whose video DownloadManager
                        // does not report as downloaded is deleted from the database instead of
                        // listed, so every load prunes such rows.
                        VideoBean videoBean = new Gson().fromJson(downloadTasks.get(i).getJson(), VideoBean.class);
                        if (DownloadManager.getInstance().isDownload(videoBean)) {
                            // The coll flag is taken from the task row, not from the JSON.
                            videoBean.setColl(downloadTasks.get(i).isColl());
                            videoBeans.add(videoBean);
                        } else {
                            DownloadDBHelper.getInstance(getContext()).delete(downloadTasks.get(i));
                        }
                    }
                }

                // Every entry of the USB folder, file or folder alike, becomes a video of type 2
                // under the USB title. File.hashCode is derived from the path, so the same file
                // gets the same id on each load.
                File file = new File(Constant.USB_FILE_PATH);
                if (file.exists() && file.isDirectory()) {
                    File[] files = file.listFiles();
                    // listFiles returns null when the folder cannot be read; nothing is added
                    // then.
                    if (files != null) {
                        for (File item : files) {
                            VideoBean videoBean = new VideoBean();
                            videoBean.setVideo_detail_title(item.getName());
                            videoBean.setVideo_detail_path(item.getAbsolutePath());
                            videoBean.setVideo_detail_type("USB缓存文件");
                            videoBean.setId("-1-" + item.hashCode());
                            videoBean.setType(2);
                            videoBeans.add(videoBean);
                        }
                    }
                }
                return videoBeans;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<VideoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VideoBean videoBean) {
                YLog.d("onNext");
                allVideoList.add(videoBean);
            }

            @Override
            public void onError(Throwable e) {

                // On failure the dialog closes but neither grid is refreshed, so allVideoList
                // keeps what arrived before the error and the counts stay as they were.
                DialogUtils.dismissDialog();
            }

            @Override
            public void onComplete() {
                DialogUtils.dismissDialog();
                YLog.d("onComplete");
                // Counts from the folder scan are overwritten by the number of loaded videos per
                // title; e.g. a folder the scan counted 5 children in, with 3 videos of that type
                // loaded, ends with count 3.
                for (int i = 0; i < albumBeans.size(); i++) {

                    List<VideoBean> videoBeans = VideoLocalFragment.this.checkCurrentAlbum(allVideoList, albumBeans.get(i).title);
                    albumBeans.get(i).count = videoBeans.size();
                }
                viewBinding.et.setHint("共" + allVideoList.size() + "首");
                viewBinding.tvNum.setText("共" + allVideoList.size() + "首");
                datas = VideoLocalFragment.this.checkCurrentAlbum(allVideoList);
                netAdapter.notifyDataSetChanged();
                albumAdapter.notifyDataSetChanged();
            }
        });


    }

    @Override
    protected void initData() {
        // The wait dialog is closed by whichever path ends the load: a video folder that cannot be
        // made, a scan without child load, or the end or failure of loadAllLocal.
        DialogUtils.showWaitDialog(getContext(), "加载中...");
        loadAlbums(true);
    }

    /**
     * Read by onPostExecute when a scan ends, so it holds the value of the latest loadAlbums call
     * at that moment.
     */
    boolean loadChild = false;

    /**
     * Scans root/FirstFolder/SecondVideoFolder/ on an AsyncTask. With true, the first entry is
     * selected and the videos reloaded when the scan ends; with false, only the album grid is
     * refreshed.
     */
    private void loadAlbums(boolean loadChild) {
        this.loadChild = loadChild;

        String rootPath = Constant.getRootPath();
        String firstPath = rootPath + File.separator + CreateFileUtil.FirstFolder + File.separator;
        String secondPath = firstPath + CreateFileUtil.SecondVideoFolder + File.separator;

        File file = new File(secondPath);
        // 新装时还没有视频文件夹，先建好，才有"新建文件夹"一项
        if (!file.exists() && !file.mkdirs()) {
            DialogUtils.dismissDialog();
            return;
        }
        // Reset here on the main thread; the scan then adds to it in the background.
        totalFileCount = 0;
        new ScanAlbumsTask().execute(file);
    }

    private class AlbumAdapter extends RecyclerView.Adapter<AlbumVH> {

        @Override
        public AlbumVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new AlbumVH(ItemVideoAlbumBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(AlbumVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            return albumBeans == null ? 0 : albumBeans.size();
        }
    }

    private class NetAdapter extends RecyclerView.Adapter<VideoVH> {

        @Override
        public VideoVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoVH(ItemVideoAlbumDetailBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(VideoVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }
    }

    private class AlbumVH extends BaseVH2<ItemVideoAlbumBinding> {
        public AlbumVH(ItemVideoAlbumBinding itemView) {
            super(itemView);
        }

        @Override
        public void update(int position) {
            // A position past the end, left from before the list shrank, binds nothing.
            if (position > albumBeans.size() - 1) return;
            LocalAlbum localAlbum = albumBeans.get(position);
            viewBinding.tvName.setText(localAlbum.title);
            // the last entry is the "new folder" item
            if (position < albumBeans.size() - 1) {
                viewBinding.tvNum.setText("数量：" + localAlbum.count);
                viewBinding.ivLogo.setImageResource(R.drawable.ic_item_folder);
            } else {
                // The new-folder item shows its own position, which equals the number of entries
                // before it; e.g. 3 folders plus the USB entry give 4.
                viewBinding.tvNum.setText("已创建: " + position);
                viewBinding.ivLogo.setImageResource(R.drawable.ic_item_folder_add);
            }

            // Listeners are set on every bind and capture this bind's position, which is why
            // removals elsewhere rebind the rows after them.
            viewBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The last entry opens the new-folder dialog. Any other entry becomes the
                    // selection: the grid is redrawn to move the highlight, and the rows are
                    // filtered to it.
                    if (position == albumBeans.size() - 1) {
                        new VideoLocFileSaveDialog(VideoLocalFragment.this.getContext()).setTypeAndName(1, "")
                                .show();
                    } else {
                        curAlbum = localAlbum.title;
                        albumAdapter.notifyDataSetChanged();
                        datas = checkCurrentAlbum(allVideoList);
                        // The title changes only when the album has videos; an empty album leaves
                        // the previous title.
                        if (datas.size() > 0) {
                            showAlbumTitle();
                        }
                        netAdapter.notifyDataSetChanged();
                    }
                }
            });

            viewBinding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // the USB entry and the "new folder" item cannot be edited
                    if (position >= albumBeans.size() - 2) {
                        return false;
                    }

                    curAlbum = localAlbum.title;
                    albumAdapter.notifyDataSetChanged();
                    datas = VideoLocalFragment.this.checkCurrentAlbum(allVideoList);
                    if (datas.size() > 0) {
                        showAlbumTitle();
                    }
                    netAdapter.notifyDataSetChanged();
                    // The folder dialog gets this album's videos and only this entry.
                    List<LocalAlbum> localAlbumList = new ArrayList<>();
                    localAlbumList.add(localAlbum);
                    new SelectSetFileDialog(VideoLocalFragment.this.getContext()).setTypeAndName(1, curAlbum)
                            .setListData(datas)
                            .setLocListData(localAlbumList)
                            .show();
                    // Consumed, so the click listener above does not also run when the finger
                    // lifts.
                    return true;
                }
            });
            // The selected album is highlighted by title, so it stays highlighted after a rescan
            // with the same folder name.
            if (TextUtils.equals(curAlbum, localAlbum.title)) {
                viewBinding.vBg.setBackgroundResource(R.drawable.sh_bg_video_sel);
            } else {
                viewBinding.vBg.setBackgroundResource(R.drawable.sh_bg_music);
            }
        }
    }

    /**
     * Casts the host to VideoActivity, so the fragment must be attached to one.
     */
    private void showAlbumTitle() {
        ((VideoActivity) getActivity()).setNewTitle("本地乐谱-" + curAlbum);
    }

    /**
     * Restores the plain title without an album name.
     */
    public void showLoc() {
        ((VideoActivity) getActivity()).setNewTitle("本地乐谱");
    }

    private class VideoVH extends BaseVH2<ItemVideoAlbumDetailBinding> {
        public VideoVH(ItemVideoAlbumDetailBinding itemView) {
            super(itemView);
        }

        @Override
        public void update(int position) {
            final VideoBean videoBean = datas.get(position);

            viewBinding.tvName.setText(videoBean.getVideo_detail_title());
            // The second label shows the video's album title.
            viewBinding.tvNum.setText(videoBean.getVideo_detail_type());

            viewBinding.getRoot().setLongClickable(true);
            viewBinding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    List<VideoBean> videoList = new ArrayList<>();
                    videoList.add(videoBean);
                    // The dialog for one video offers every album entry as a target, and moving is
                    // turned off for USB videos (type 2).
                    new SelectSetFileDialog(VideoLocalFragment.this.getContext()).setTypeAndName(2,
                                    videoBean.getVideo_detail_title())
                            .setMoveEnable(videoBean.getType() != 2)
                            .setListData(videoList)
                            .setLocListData(albumBeans)
                            .show();
                    // Consumed, so lifting the finger does not also start playback.
                    return true;
                }
            });
            viewBinding.getRoot().setOnClickListener(view -> {
                // The play list is the rows as now shown, with this row's index, so playback steps
                // through the filtered or searched list; USB videos replace type 2 with 5.
                MusicManager.getInstance().setMusicType(2);
                MusicManager.getInstance().setMusicList(datas);
                MusicManager.getInstance().setCurIndex(position);

                if (videoBean.getType() == 2) {
                    MusicManager.getInstance().setMusicType(5);
                }

                JumpUtils.jumpVideoPlay(view.getContext(), videoBean);
            });
        }
    }

    /**
     * Lists the folders of the video folder off the main thread, then adds the USB entry and the
     * "new folder" item.
     */
    class ScanAlbumsTask extends AsyncTask<File, Void, List<LocalAlbum>> {

        /**
         * Each subfolder's count is its number of direct children, files and folders alike; plain
         * files in the video folder get no entry.
         */
        @Override
        protected List<LocalAlbum> doInBackground(File... files) {
            File file = files[0];

            List<LocalAlbum> localAlbums = new ArrayList<>();
            File[] entries = file.listFiles();
            for (int i = 0; entries != null && i < entries.length; i++) {
                File item = entries[i];
                if (item.isDirectory()) {
                    int length = item.listFiles().length;
                    totalFileCount += length;
                    LocalAlbum localAlbum = new LocalAlbum();
                    localAlbum.count = length;
                    localAlbum.title = item.getName();
                    localAlbums.add(localAlbum);
                }
            }

            // The USB entry is created on the background thread; its count stays 0 when the USB
            // folder is missing.
            usbAlbum = new LocalAlbum();
            usbAlbum.title = "USB缓存文件";
            File usbFile = new File(Constant.USB_FILE_PATH);
            if (usbFile.exists() && usbFile.isDirectory()) {
                usbAlbum.count = usbFile.listFiles().length;
            }
            localAlbums.add(usbAlbum);

            // The new-folder item goes last, where AlbumVH expects it.
            LocalAlbum addAlbum = new LocalAlbum();
            addAlbum.title = "新建文件夹";
            addAlbum.count = 0;
            localAlbums.add(addAlbum);

            return localAlbums;
        }

        @Override
        protected void onPostExecute(List<LocalAlbum> videoAlbumBeans) {
            super.onPostExecute(videoAlbumBeans);
            YLog.d("AsyncTask onPostExecute");
            // 扫描结果整个换上（没有文件夹时也是），在主线程换，和刷新一起
            albumBeans = videoAlbumBeans;
            albumAdapter.notifyDataSetChanged();

            // With loadChild, the first entry becomes the selection and loadAllLocal closes the
            // dialog when it ends; otherwise the dialog closes here.
            if (loadChild) {
                if (albumBeans.size() > 0) {
                    curAlbum = albumBeans.get(0).title;
                    loadAllLocal();
                } else {
                    DialogUtils.dismissDialog();
                }
            } else {
                DialogUtils.dismissDialog();
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
            YLog.d("AsyncTask onProgressUpdate");
        }
    }
}
