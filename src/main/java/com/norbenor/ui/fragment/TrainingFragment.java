/*
 * Shows two lists: a five-column grid of video albums for the category passed to create(), and a
 * paged list of videos found by a text search, each row with a download or play button. create()
 * stores the category, initData() reads it, and onResume() fetches albums while the album list is
 * still empty. A search starts at page 1, and scrolling to the end asks for the next page while
 * the last page was full. Download progress events update the matching search row. Playing a
 * video, downloading one and opening an album each first ask userCheckVideoType, and when access
 * is refused they show a CDKDialog.
 */
package com.norbenor.ui.fragment;

import android.content.ContentValues;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.norbenor.annotations.IEventBus;
import com.norbenor.base.BaseFragment;
import com.norbenor.base.BaseVH2;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.BaseBean2;
import com.norbenor.net.bean.SearchVideoBean;
import com.norbenor.net.bean.VideoAlbumBean;
import com.norbenor.net.bean.VideoAlbumListBean;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.ui.JumpUtils;
import com.norbenor.ui.dialog.CDKDialog;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.YToast;
import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.DownloadManager;
import com.example.huoying.databinding.FragmentTrainingBinding;
import com.example.huoying.databinding.ItemVideoNetBinding;
import com.example.huoying.databinding.ItemVideoTrainingBinding;
import com.example.huoying.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@IEventBus
public class TrainingFragment extends BaseFragment<FragmentTrainingBinding> {

    /**
     * Album list shown by RAdapter and AlbumVH. A successful fetch replaces it. While it stays
     * empty, every onResume fetches again.
     */
    private List<VideoAlbumBean> datas = new ArrayList<>();

    private RAdapter adapter;
    /**
     * True only when the last search page held exactly 20 videos. loadMore() does nothing while it
     * is false.
     */
    private boolean hasMore = false;
    /**
     * Last non-empty query. Every page of the same search sends it again.
     */
    private String searchStr;
    /**
     * One-based page of the current search. trySearch() resets it and loadMore() raises it.
     * onSuccess reads it to decide whether to drop the old rows.
     */
    private int searchPageNum = 1;
    private NetAdapter netAdapter;




    @Override
    protected void initView() {

        // Five columns that scroll vertically.
        viewBinding.rv.setLayoutManager(new StaggeredGridLayoutManager(5, RecyclerView.VERTICAL));
        viewBinding.rv.setEmptyView(viewBinding.emptyLayout.getRoot());
        viewBinding.rv.setAdapter(adapter = new RAdapter());
        adapter.notifyDataSetChanged();

        viewBinding.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning false leaves the
                // action unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(viewBinding.et.getText().toString())) {
                        searchStr = viewBinding.et.getText().toString();
                        trySearch();
                    }
                }
                return false;
            }
        });
        // Same as the keyboard action. Empty text is ignored, so the previous query and its rows
        // stay.
        viewBinding.btn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(viewBinding.et.getText().toString())) {
                return;
            }

            searchStr = viewBinding.et.getText().toString();
            trySearch();
        });

        viewBinding.netRv.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.netRv.setEmptyView(viewBinding.netEmpty.getRoot());
        viewBinding.netRv.setAdapter(netAdapter = new NetAdapter());
        // Fired by the custom list near its end. It goes through the fragment's loadMore(), so
        // nothing is requested once hasMore is false.
        viewBinding.netRv.setLoadMoreInterface(new MyRecyclerView.LoadMoreInterface() {
            @Override
            public void loadMore() {
                TrainingFragment.this.loadMore();
            }
        });
    }

    /**
     * Example: page 1 returned 20 videos, so hasMore is true, the page becomes 2 and page 2 is
     * requested.
     */
    private void loadMore() {
        if (hasMore) {
            searchPageNum++;
            search(searchPageNum);
        }
    }

    /**
     * Resetting to page 1 makes onSuccess clear the old rows before merging the new ones.
     */
    private void trySearch() {
        searchPageNum = 1;
        search(searchPageNum);
    }

    private void search(int pageNum) {
        MusicApi.searchVideo2(getContext(), searchStr, String.valueOf(pageNum), new IHttpCallBack<SearchVideoBean>() {


            @Override
            public void onFail(Call call, Exception e) {

                // A failed request stops further paging. Rows already shown stay.
                hasMore = false;
            }

            @Override
            public void onSuccess(Call call, SearchVideoBean bean) {
                if (bean == null || !ListUtils.isValid(bean.getData())) {
                    hasMore = false;
                    // A new search that finds nothing empties the previous results.
                    if (searchPageNum == 1) {
                        netAdapter.datas.clear();
                    }
                } else {
                    if (searchPageNum == 1) {
                        netAdapter.datas.clear();
                    }
                    // checkDownload marks videos that are already downloaded before they join the
                    // adapter's list.
                    ListUtils.mergeList(netAdapter.datas, checkDownload(bean.getData()));
                    // Example: 20 videos means another page may exist; 13 videos ends paging.
                    hasMore = bean.getData().size() == 20;
                }

                netAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Changes the given beans in place and returns the same list. Videos that DownloadManager
     * reports as downloaded get state 2, the others keep their state. A null or empty list comes
     * back unchanged.
     */
    private List<VideoBean> checkDownload(List<VideoBean> data) {
        if (ListUtils.isValid(data)) {
            for (VideoBean bean : data) {

                if (DownloadManager.getInstance().isDownload(bean)) {
                    bean.setDownState(2);
                }
            }
        }
        return data;
    }


    /**
     * Album category sent with the album request. It stays "" when the fragment has no arguments,
     * and Bundle.getString gives null if the key is absent.
     */
    String type = "";

    /**
     * Stores the category under the "type" key that initData() reads back.
     */
    public static TrainingFragment create(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        TrainingFragment instance = new TrainingFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getString("type");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetch only while nothing is loaded, so returning to a loaded fragment does not reload
        // it.
        if (datas.size() == 0) {
            getAllAlbumInfo();
        }
    }


    private void getAllAlbumInfo() {
        MusicApi.getAllVideoAlbumInfo_new(getContext(), type, new IHttpCallBack<VideoAlbumListBean>() {
            @Override
            public void onFail(Call call, Exception e) {

            }

            @Override
            public void onSuccess(Call call, VideoAlbumListBean bean) {

                // This replaces the list reference. RAdapter reads the field on every call, so it
                // sees the new list. A response without a list keeps the empty one, so the next
                // resume fetches again.
                if (bean.getData() != null) {
                    datas = bean.getData();
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs on the main thread. It handles only DownloadInfo events of type 2, and it finds the row
     * whose video_detail_path equals the event URL, stopping at the first match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo info) {

        if (info.getType() != 2) {
            return;
        }

        int index = -1;
        VideoBean item = null;
        for (int i = 0; i < netAdapter.datas.size(); i++) {

            VideoBean videoBean = netAdapter.datas.get(i);
            if (TextUtils.equals(videoBean.getVideo_detail_path(), info.getUrl())) {
                index = i;
                item = videoBean;
                break;
            }
        }
        if (item == null) {
            return;
        }
        // Example: 512 of 2048 bytes gives 100 * 512 / 2048 = 25. The 100L keeps the product in
        // long arithmetic, so large byte counts cannot overflow an int.
        item.setProgress((int) (100L * info.getProgress() / info.getTotal()));
        // Only the "over" status marks the row as downloaded and registers the file in the video
        // MediaStore. Every other status means it is still downloading.
        if ("over".equals(info.getDownloadStatus())) {
            item.setDownState(2);
            try {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Video.Media.DATA, info.getPath());
                contentValues.put(MediaStore.Video.Media.TITLE, info.getFileName());

                getActivity().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        contentValues);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            item.setDownState(1);
        }
        // Redraws only the matched row.
        netAdapter.notifyItemChanged(index);
    }

    /**
     * Asks for access to the video's type. If granted, the player queue becomes this one video at
     * index 0 with music type 2, then the player opens. If refused, a CDKDialog in mode 1 opens. A
     * null detail bean does nothing.
     */
    private void jumpPlay(VideoBean bean) {


        MusicApi.userCheckVideoType(getContext(), bean.getVideo_type_id(), new IHttpCallBack<BaseBean2<String>>() {
            @Override
            public void onFail(Call call, Exception e) {
                YToast.shortToast(getContext(), "请检查网络");
            }

            @Override
            public void onSuccess(Call call, BaseBean2<String> bean1) {
                if (bean1.getDetailBean() != null) {

                    if (bean1.getDetailBean().isStatus()) {
                        MusicManager.getInstance().setMusicType(2);
                        List<VideoBean> list = new ArrayList<>();
                        list.add(bean);
                        MusicManager.getInstance().setMusicList(list);
                        MusicManager.getInstance().setCurIndex(0);


                        JumpUtils.jumpVideoPlay(getContext(), bean);
                    } else {


                        CDKDialog signDialog = new CDKDialog(getContext(), 1);

                        signDialog.show();

                    }
                }
            }
        });
    }

    /**
     * Same access check as jumpPlay. On success DownloadManager starts the download, and its
     * progress comes back through onEvent.
     */
    private void downloadVideo(VideoBean bean) {
        MusicApi.userCheckVideoType(getContext(), bean.getVideo_type_id(), new IHttpCallBack<BaseBean2<String>>() {
            @Override
            public void onFail(Call call, Exception e) {
                YToast.shortToast(getContext(), "请检查网络");
            }

            @Override
            public void onSuccess(Call call, BaseBean2<String> bean1) {
                if (bean1.getDetailBean() != null) {

                    if (bean1.getDetailBean().isStatus()) {

                        DownloadManager.getInstance().downloadVideo(bean);
                        YToast.shortToast(getContext(), "开始下载");
                    } else {


                        CDKDialog signDialog = new CDKDialog(getContext(), 1);

                        signDialog.show();

                    }
                }

            }
        });

    }

    /**
     * Row for a search result, read from netAdapter.datas by position. Download states: 0 not
     * downloaded, 1 downloading, 2 downloaded.
     */
    private class VideoVH extends BaseVH2<ItemVideoNetBinding> {

        public VideoVH(ItemVideoNetBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void update(int position) {
            VideoBean bean = netAdapter.datas.get(position);


            viewBinding.tvName.setText(bean.getVideo_detail_title());

            viewBinding.tvDes.setText(bean.getVideo_detail_type());
            if (bean.getDownState() == 0) {//未下载
                viewBinding.btnDownload.setText("下载");
            } else if (bean.getDownState() == 1) {//下载中
                viewBinding.btnDownload.setText(bean.getProgress() + "%");
            } else if (bean.getDownState() == 2) {//已下载
                viewBinding.btnDownload.setText("播放");
            }

            // A tap on a downloaded row plays it and a tap on an undownloaded row downloads it.
            // Taps during a download (state 1) do nothing.
            viewBinding.btnDownload.setOnClickListener(v -> {
                if (bean.getDownState() == 2) {

                    jumpPlay(bean);
                } else if (bean.getDownState() == 0) {



                     downloadVideo(bean);
                }
            });
            // Tapping the row plays only a downloaded video. Any other state shows a toast asking
            // to download first.
            viewBinding.getRoot().setOnClickListener(v -> {
                if (bean.getDownState() == 2) {

                    jumpPlay(bean);
                } else {

                    YToast.shortToast(getContext(), "请先下载");
                }
            });

        }
    }

    /**
     * Holds the search results. A new search clears them on page 1, and later pages add to them.
     */
    private class NetAdapter extends RecyclerView.Adapter<VideoVH> {

        private List<VideoBean> datas = new ArrayList<>();

        @NonNull
        @Override
        public VideoVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VideoVH(ItemVideoNetBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }
    }

    private class RAdapter extends RecyclerView.Adapter<AlbumVH> {

        @NonNull
        @Override
        public AlbumVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AlbumVH(ItemVideoTrainingBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AlbumVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            // Reads the fragment's datas field on every call, so the list assigned after an album
            // fetch is seen without rebuilding the adapter.
            return datas.size();
        }
    }

    /**
     * Album tile. A click checks access with the album id, then opens the album's video detail or
     * a CDKDialog. A failed request is silent.
     */
    class AlbumVH extends BaseVH2<ItemVideoTrainingBinding> {

        public AlbumVH(ItemVideoTrainingBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void update(int position) {
            VideoAlbumBean bean = datas.get(position);
            viewBinding.tvName.setText(bean.getVideo_list_title());


            viewBinding.getRoot().setOnClickListener(v -> {
                MusicApi.userCheckVideoType(getContext(), bean.getId(), new IHttpCallBack<BaseBean2<String>>() {
                    @Override
                    public void onFail(Call call, Exception e) {

                    }

                    @Override
                    public void onSuccess(Call call, BaseBean2<String> bean1) {
                        if (bean1.getDetailBean() != null) {

                            if (bean1.getDetailBean().isStatus()) {
                                JumpUtils.jumpPxVideoDetail(getContext(), bean);
                            } else {


                                CDKDialog signDialog = new CDKDialog(getContext(), 1);

                                signDialog.show();

                            }
                        }
                    }
                });

            });

        }
    }
}
