/*
 * Shows the videos of one album, passed in the intent as a serialized VideoAlbumBean, in a
 * two-column grid, loading them page by page from MusicApi. initData reads the album and requests
 * page 1. Each scroll to the end raises pageNum and requests the next page, until datas holds as
 * many items as the album reports. Loaded items that DownloadManager already has are marked as
 * downloaded, and EventBus download and delete events update downState and progress in place.
 * downState drives each row: 0 offers a download, 1 shows progress, 2 plays the video.
 */
package com.norbenor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.annotations.IEventBus;
import com.norbenor.base.BaseActivity;
import com.norbenor.base.BaseVH2;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.VideoAlbumBean;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.net.bean.VideoListBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.YToast;
import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.DownloadManager;
import com.example.huoying.MyApplication;
import com.example.huoying.databinding.ActivityVideoDetailBinding;
import com.example.huoying.databinding.ItemVideoDetailBinding;
import com.example.huoying.db.DeleteEvent;
import com.example.huoying.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@IEventBus
public class VideoDetailActivity extends BaseActivity<ActivityVideoDetailBinding> implements CustomAdapt {
    private VideoAlbumBean albumBean;
    private NetAdapter netAdapter;
    /**
     * Shared by the adapter, the view holders and the event handlers. Page 1 replaces this
     * reference, and later pages are merged into it.
     */
    private List<VideoBean> datas = new ArrayList<>();
    /**
     * One-based index of the last requested page. It is raised before a load-more request and
     * lowered again if that request fails.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the density adapted from getSizeInDp and isBaseOnWidth is
        // already in place when the base class sets up the screen.
        AutoSize.autoConvertDensityOfCustomAdapt(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        viewBinding.rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        viewBinding.rv.setEmptyView(viewBinding.empty.getRoot());
        viewBinding.rv.setAdapter(netAdapter = new NetAdapter());
        viewBinding.rv.setLoadMoreInterface(new MyRecyclerView.LoadMoreInterface() {
            @Override
            public void loadMore() {
                tryLoadMore();
            }
        });
    }

    private void tryLoadMore() {
        // Paging stops once the album count is reached. Otherwise the page is advanced before it
        // is requested.
        if (!hasMore()) {
            return;
        }
        pageNum++;
        getList();
    }

    private boolean hasMore() {
        // Example: an album reporting 25 videos with 20 loaded has more to load, and at 25 loaded
        // it stops. This reads albumBean, so it depends on initData having set it.
        return datas.size() < albumBean.getVideo_list_num();
    }

    @Override
    protected void initData() {
        albumBean = (VideoAlbumBean) getIntent().getSerializableExtra("data");
        try {
            // Missing album data closes the screen and returns before getList, which would
            // otherwise dereference albumBean.
            if (albumBean == null) {
                YToast.shortToast(MyApplication.getInstance(), "获取信息失败");
                finish();
                return;
            }
            viewBinding.tvAlbumName.setText(albumBean.getVideo_list_title());
            viewBinding.tvSongCount.setText("共" + albumBean.getVideo_list_num() + "首");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getList();
    }


    private void getList() {
        MusicApi.getVideoDetail_new(getContext(), albumBean.getId(), pageNum, new IHttpCallBack<VideoListBean>() {
            @Override
            public void onSuccess(Call call, VideoListBean bean) {
                // Page 1 replaces the list with the response, or with an empty list when the
                // response has none. Later pages are merged into the existing list.
                if (pageNum == 1) {
                    datas = bean.getData() != null ? bean.getData() : new ArrayList<>();
                } else {
                    ListUtils.mergeList(datas, bean.getData());
                }
                // The download check runs over the whole list, not just the new page, before the
                // grid is redrawn.
                checkDownload(datas);
                netAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFail(Call call, Exception e) {
                YToast.shortToast(getContext(), "加载失败");
                // The failed page is asked for again on the next load-more.
                if (pageNum > 1) {
                    // Example: a load-more raised pageNum from 2 to 3. When that request fails,
                    // pageNum goes back to 2, so the next load-more asks for page 3 again.
                    pageNum--;
                }
            }
        });
    }

    private void checkDownload(List<VideoBean> datas) {
        // Only raises items to state 2. Items that DownloadManager does not report keep their
        // current state.
        if (!ListUtils.isValid(datas)) return;
        for (VideoBean b : datas) {
            if (DownloadManager.getInstance().isDownload(b)) {
                b.setDownState(2);
            }
        }
    }


    private class NetAdapter extends RecyclerView.Adapter<VideoVH> {

        @Override
        public VideoVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoVH(ItemVideoDetailBinding.inflate(LayoutInflater.from(getContext()), parent, false));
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


    private class VideoVH extends BaseVH2<ItemVideoDetailBinding> {

        public VideoVH(ItemVideoDetailBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void update(int position) {
            VideoBean bean = datas.get(position);

            viewBinding.tvName.setText(bean.getVideo_detail_title());

            viewBinding.tvDes.setText(bean.getVideo_detail_type());

            // Button label by downState: 0 gives the download prompt, 1 the progress percentage, 2
            // the play prompt. Any other value leaves the recycled view's previous label in place.
            if (bean.getDownState() == 0) {
                viewBinding.btnDownload.setText("下载");
            } else if (bean.getDownState() == 1) {
                viewBinding.btnDownload.setText(bean.getProgress() + "%");
            } else if (bean.getDownState() == 2) {
                viewBinding.btnDownload.setText("播放");
            }

            // Button tap: in state 2 it loads a one-item playlist (type 2, index 0) into
            // MusicManager before opening the player. In state 0 it starts the download, and in
            // state 1 it does nothing while the download runs.
            viewBinding.btnDownload.setOnClickListener(v -> {
                if (bean.getDownState() == 2) {
                    MusicManager.getInstance().setMusicType(2);
                    List<VideoBean> l = new ArrayList<>();
                    l.add(bean);
                    MusicManager.getInstance().setMusicList(l);
                    MusicManager.getInstance().setCurIndex(0);
                    JumpUtils.jumpVideoPlay(v.getContext(), bean);
                } else if (bean.getDownState() == 0) {
                    downloadVideo(bean);
                }
            });

            // Tapping the row plays a video only when it is already downloaded. In states 0 and 1
            // it just shows a toast asking the user to download first.
            viewBinding.getRoot().setOnClickListener(v -> {
                if (bean.getDownState() == 2) {
                    MusicManager.getInstance().setMusicType(2);
                    List<VideoBean> l = new ArrayList<>();
                    l.add(bean);
                    MusicManager.getInstance().setMusicList(l);
                    MusicManager.getInstance().setCurIndex(0);
                    JumpUtils.jumpVideoPlay(v.getContext(), bean);
                } else {
                    YToast.shortToast(getContext(), "请先下载");
                }
            });
        }

    }

    /**
     * 下载progress也改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo event) {
        // Delivered on the main thread, so the adapter can be notified directly. Only type 2
        // events apply here, and the item is found by matching its video path to the event URL.
        if (event.getType() != 2) return;
        for (int i = 0; i < datas.size(); i++) {
            VideoBean t = datas.get(i);
            if (TextUtils.equals(t.getVideo_detail_path(), event.getUrl())) {
                // Percentage done: for example, progress 512 of total 2048 gives 25. The 100L
                // factor keeps the product in long arithmetic.
                t.setProgress((int) (event.getProgress() * 100L / event.getTotal()));
                // A status of over marks the item downloaded, and any other status keeps it in
                // progress.
                if ("over".equals(event.getDownloadStatus())) {
                    t.setDownState(2);
                } else {
                    t.setDownState(1);
                }
                netAdapter.notifyItemChanged(i);
                // Only the first matching item is updated.
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteEvent event) {
        if (event.getType() == 2) {
            for (int i = 0; i < datas.size(); i++) {
                // Unlike the download handler, this resets every item with the event's id. Only
                // items not already in state 0 are redrawn.
                if (!TextUtils.equals(datas.get(i).getId(), event.getId())) continue;
                if (datas.get(i).getDownState() != 0) {
                    datas.get(i).setDownState(0);
                    netAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    private void downloadVideo(VideoBean bean) {
        DownloadManager.getInstance().downloadVideo(bean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }
}
