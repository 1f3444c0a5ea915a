/*
 * Shows the videos of one album in a two-column paged list, where each item's button starts a
 * download, shows its progress, or plays the video. The album arrives as a serializable intent
 * extra; getList fetches pages into datas, which the adapter and view holder read directly.
 * Download progress and delete events from EventBus update the matching item's download state in
 * place, and a long press on a downloaded item asks to delete it. Playing hands all downloaded
 * items in the list to MusicManager as the play list, with the tapped one as the current index.
 */
package com.norbenor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
import com.norbenor.ui.dialog.ConfirmDialog;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.YToast;
import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.DownloadManager;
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
public class PxVideoDetailActivity extends BaseActivity<ActivityVideoDetailBinding> implements CustomAdapt {
    /**
     * Set in initData and read by hasMore and getList, so neither can run before initData.
     */
    private VideoAlbumBean albumBean;
    /**
     * Items currently shown; replaced on page 1 and extended on later pages. An item's down state
     * is 0 before download, 1 while downloading and 2 once downloaded, as the button text in
     * VideoVH shows.
     */
    private List<VideoBean> datas = new ArrayList<>();
    private NetAdapter netAdapter;
    /**
     * 1-based page to request; moved forward by tryLoadMore and moved back after a failed request.
     */
    private int pageNum = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so the sizing given by getSizeInDp and isBaseOnWidth is in
        // effect for the rest of creation.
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
        // Paging stops once the loaded count reaches the album's count; with 45 videos in the
        // album and 20 loaded, page 2 is requested.
        if (!hasMore()) return;
        pageNum++;
        getList();
    }

    private boolean hasMore() {
        return datas.size() < albumBean.getVideo_list_num();
    }

    @Override
    protected void initData() {
        albumBean = (VideoAlbumBean) getIntent().getSerializableExtra("data");
        viewBinding.tvAlbumName.setText(albumBean.getVideo_list_title());
        // The count label comes from the album bean, not from the loaded list.
        viewBinding.tvSongCount.setText("共" + albumBean.getVideo_list_num() + "首");
        getList();
    }

    private void getList() {
        MusicApi.getVideoDetail_new(getContext(), albumBean.getId(), pageNum, new IHttpCallBack<VideoListBean>() {
            @Override
            public void onFail(Call call, Exception e) {
                YToast.shortToast(getContext(), "加载失败");
                // The failed page is asked for again on the next load-more.
                if (pageNum > 1) {
                    pageNum--;
                }
            }

            @Override
            public void onSuccess(Call call, VideoListBean result) {
                // Page 1 replaces the list object, with an empty one when the response has none.
                // The adapter reads the field on every call, so it picks up the new list. Later
                // pages are merged into it.
                if (pageNum == 1) {
                    datas = result.getData() != null ? result.getData() : new ArrayList<>();
                } else {
                    ListUtils.mergeList(datas, result.getData());
                }
                // The whole list, not only the new page, is checked against DownloadManager each
                // time; this only raises items to state 2 and never lowers them.
                checkDownload(datas);
                netAdapter.notifyDataSetChanged();
            }
        });
    }

    private void checkDownload(List<VideoBean> temp) {
        if (!ListUtils.isValid(temp)) {
            return;
        }
        for (VideoBean videoBean : temp) {
            if (DownloadManager.getInstance().isPxDownload(videoBean)) {
                videoBean.setDownState(2);
            }
        }

    }

    //下载进度更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo info) {
        // Only downloads of type 2 belong to this screen; items are matched by detail path against
        // the event URL, and only the first match is updated.
        if (info.getType() != 2) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            VideoBean bean = datas.get(i);
            if (TextUtils.equals(bean.getVideo_detail_path(), info.getUrl())) {
                // The product is computed as a long before dividing; 512 done of 2048 gives 25
                // percent.
                bean.setProgress((int) (info.getProgress() * 100L / info.getTotal()));
                // Any status other than over counts as still downloading.
                if ("over".equals(info.getDownloadStatus())) {
                    bean.setDownState(2);
                } else {
                    bean.setDownState(1);
                }
                netAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    //接收删除事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteEvent event) {
        // Every item with the deleted id is reset, and a row is redrawn only when its state
        // actually changes.
        if (event.getType() == 2) {
            for (int i = 0; i < datas.size(); i++) {
                if (TextUtils.equals(datas.get(i).getId(), event.getId())) {
                    if (datas.get(i).getDownState() != 0) {
                        datas.get(i).setDownState(0);
                        netAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }


    //删除下载的视频
    private void delItem(int position, VideoBean bean) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getContext());
        confirmDialog.setTitle("删除");
        confirmDialog.setContent("是否删除下载的" + bean.getVideo_detail_title());
        // The row is reset and redrawn before DownloadManager is asked to delete the video.
        confirmDialog.setConfirm("确定", v -> {
            bean.setDownState(0);
            datas.get(position).setDownState(0);
            netAdapter.notifyItemChanged(position);

            DownloadManager.getInstance().deletePxVideo(bean);
        });
        confirmDialog.setCancel("取消", null);
        confirmDialog.show();
    }

    /**
     * Collects the downloaded items in list order; VideoVH hands this list to MusicManager as the
     * play list.
     */
    private List getAllDownloadBeans(){
        List<VideoBean> videoList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if(datas.get(i).getDownState() == 2) {
                videoList.add(datas.get(i));
            }
        }
        return videoList;
    }

    private void downloadVideo(VideoBean bean) {
        DownloadManager.getInstance().downloadPxVideo(bean);
    }

    private class NetAdapter extends RecyclerView.Adapter<VideoVH> {

        @Override
        public VideoVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoVH(
                    ItemVideoDetailBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VideoVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            // Reads the field on each call, so a list replaced after page 1 is counted without
            // rebuilding the adapter.
            return datas == null ? 0 : datas.size();
        }
    }


    private class VideoVH extends BaseVH2<ItemVideoDetailBinding> {

        public VideoVH(ItemVideoDetailBinding viewBinding) {
            super(viewBinding);
        }

        /**
         * Binds one row and attaches listeners that capture this bean and position; rebinding the
         * holder replaces them.
         */
        @Override
        public void update(int position) {
            VideoBean bean = datas.get(position);
            viewBinding.tvName.setText(bean.getVideo_detail_title());
            viewBinding.tvDes.setText(bean.getVideo_detail_type());


            if (bean.getDownState() == 0) {
                viewBinding.btnDownload.setText("下载");
            } else if (bean.getDownState() == 1) {
                viewBinding.btnDownload.setText(bean.getProgress() + "%");
            } else if (bean.getDownState() == 2) {
                viewBinding.btnDownload.setText("播放");
            }

            viewBinding.btnDownload.setOnClickListener(view -> {
                // State 1 matches neither branch, so a tap while downloading does nothing.
                if (bean.getDownState() == 2) {
                    MusicManager.getInstance().setMusicType(4);
                    List<VideoBean> videoList = new ArrayList<>();
                    videoList.addAll(getAllDownloadBeans());
                    MusicManager.getInstance().setMusicList(videoList);
                    // The tapped bean has state 2, so it is in the collected list and indexOf
                    // finds its position there.
                    MusicManager.getInstance().setCurIndex(videoList.indexOf(bean));

                    JumpUtils.jumpVideoPlay(view.getContext(),bean);
                } else if (bean.getDownState() == 0) {
                    downloadVideo(bean);
                }
            });

            viewBinding.getRoot().setOnClickListener(view -> {
                if (bean.getDownState() == 2) {
                    MusicManager.getInstance().setMusicType(4);
                    List<VideoBean> videoList = new ArrayList<>();
                    videoList.addAll(getAllDownloadBeans());

                    MusicManager.getInstance().setMusicList(videoList);
                    MusicManager.getInstance().setCurIndex(videoList.indexOf(bean));

                    JumpUtils.jumpVideoPlay(view.getContext(),bean);
                } else {
                    YToast.shortToast(getContext(), "请先下载");
                }
            });

            viewBinding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (bean.getDownState() == 2) {
                        delItem(position, bean);
                        return true;
                    }
                    // Returning false leaves the long press unconsumed for items that aren't
                    // downloaded.
                    return false;
                }
            });

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * With isBaseOnWidth returning false, AutoSize scales the layout so the screen height counts
     * as 375 dp.
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

}
