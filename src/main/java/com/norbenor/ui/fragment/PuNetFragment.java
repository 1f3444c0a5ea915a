/*
 * Searches an online sheet-music catalogue by keyword and shows the results in a four-column grid,
 * where each item can be downloaded and then opened in a player. trySearch resets paging and
 * stores the query, and tryLoadMore moves to the next page only after a full one. Both go through
 * getSearchResult, which replaces or extends datas. EventBus download and delete events change the
 * downState of matching rows in place, which the row binder turns into the button label. A
 * download blocked by missing storage permission is parked in tempDownloadQupuBean until the
 * permission result arrives.
 */
package com.norbenor.ui.fragment;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.norbenor.net.bean.QupuBean;
import com.norbenor.net.bean.SearchPuBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.ui.JumpUtils;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.YToast;
import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.DownloadManager;
import com.example.huoying.databinding.FragmentMusiceNetBinding;
import com.example.huoying.databinding.ItemNetMusicBinding;
import com.example.huoying.db.DeleteEvent;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@IEventBus
public class PuNetFragment extends BaseFragment<FragmentMusiceNetBinding> {
    private RAdapter adapter;

    /**
     * Rows read by the adapter. A first-page result replaces this reference with the returned
     * list, and later pages are appended to that same list object.
     */
    private List<QupuBean> datas = new ArrayList<>();
    /**
     * Page to request, starting at 1 and sent to the server as a string.
     */
    private int pageNum = 1;
    /**
     * Query reused by load-more requests, so editing the box without searching again does not
     * change what further pages fetch.
     */
    private String lastSearchText = "";
    /**
     * False while a request is in flight and after any failed or empty reply, so the load-more
     * callback cannot start overlapping or useless requests.
     */
    private boolean hasMore = false;
    @Override
    protected void initView() {
        viewBinding.rv.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // The empty layout stands in for the grid when the adapter has no rows.
        viewBinding.rv.setEmptyView(viewBinding.emptyLayout.getRoot());
        viewBinding.rv.setAdapter(adapter = new RAdapter());

        viewBinding.searchLayout.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    trySearch();
                }
                // Returning false lets the editor also apply its own default handling of the
                // action.
                return false;
            }
        });
        viewBinding.searchLayout.btn.setOnClickListener(v -> {
            trySearch();
        });
        // The second search-bar button is made visible here and hands a page title and address to
        // JumpUtils.jumpWeb2.
        viewBinding.searchLayout.btn2.setVisibility(View.VISIBLE);
        viewBinding.searchLayout.btn2.setOnClickListener(v -> {
            JumpUtils.jumpWeb2(getContext(), "在线曲谱", "https://www.yoga-8.com/");
        });

        viewBinding.rv.setLoadMoreInterface(new MyRecyclerView.LoadMoreInterface() {
            @Override
            public void loadMore() {
                tryLoadMore();
            }
        });
    }


    /**
     * The page number is advanced before the request. For example, after a full first page pageNum
     * becomes 2 and lastSearchText is fetched again for page 2.
     */
    private void tryLoadMore() {
        if (hasMore())
        {
            pageNum++;
            getSearchResult();
        }
    }

    private boolean hasMore()
    {
        return hasMore;
    }
    private void trySearch() {
        String pName = viewBinding.searchLayout.et.getText().toString();
        // An empty box is ignored, so the current list and paging state stay as they were.
        if (TextUtils.isEmpty(pName)) {
            return;
        }
        pageNum = 1;
        lastSearchText = pName;
        getSearchResult();
    }

    private void getSearchResult()
    {
        // Cleared before the call so that load-more triggers arriving during the request do
        // nothing.
        hasMore = false;
        MusicApi.searchPu(getActivity(), lastSearchText, pageNum + "", new IHttpCallBack<SearchPuBean>() {
            @Override
            public void onFail(Call call, Exception e) {
                hasMore = false;
                YToast.shortToast(getContext(), "搜索失败");
            }

            @Override
            public void onSuccess(Call call, SearchPuBean result) {
                if (result!=null && ListUtils.isValid(result.getData())) {
                    // Items already on disk are marked downloaded before display, so their button
                    // shows play at once.
                    List<QupuBean> page = checkDownloadState(result.getData());
                    if (pageNum==1)
                    {
                        datas = page;
                    }else {
                        datas.addAll(page);
                    }
                    // More pages are requested while the page just returned was full (20 items).
                    hasMore = page.size()==20;
                    adapter.notifyDataSetChanged();
                }else {
                    hasMore = false;
                    // A new search that finds nothing empties the list of the previous one.
                    if (pageNum==1)
                    {
                        datas.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Sets state 2 in place on each item DownloadManager reports as downloaded, and returns the
     * same list. A list that ListUtils.isValid rejects comes back unchanged.
     */
    private List<QupuBean> checkDownloadState(List<QupuBean> data) {
        if (ListUtils.isValid(data)) {
            for (int i = 0; i < data.size(); i++) {
                QupuBean qupuBean = data.get(i);
                if (DownloadManager.getInstance().isDownload(qupuBean)) {
                    qupuBean.setDownState(2);
                }
            }
        }
        return data;
    }

    @Override
    protected void initData() {
    }

    /**
     * Runs on the main thread for each DownloadInfo on the bus. Only type 3 is handled, and the
     * row is found by comparing its detail path with the download URL. The percentage uses long
     * arithmetic, for example progress 512 of total 2048 gives 512*100/2048 = 25.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo downloadInfo) {
        if (downloadInfo.getType() != 3) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            QupuBean qupuBean = datas.get(i);
            if (TextUtils.equals(qupuBean.getQupu_detail_path(), downloadInfo.getUrl())) {
                //下载进度
                qupuBean.setProgress((int) (downloadInfo.getProgress() * 100L / downloadInfo.getTotal()));
                // A finished download is marked downloaded and registered in the media store with
                // its path and file name. An insert failure is only logged, so the row still
                // switches to play.
                if ("over".equals(downloadInfo.getDownloadStatus())) {
                    qupuBean.setDownState(2);
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Audio.Media.DATA, downloadInfo.getPath());
                    values.put(MediaStore.Audio.Media.TITLE, downloadInfo.getFileName());
                    try {
                        getActivity().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other status keeps the row in the downloading state, labelled with its
                    // percentage.
                    qupuBean.setDownState(1);
                }
                adapter.notifyItemChanged(i);
                // Only the first row with that path is updated.
                break;
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteEvent deleteEvent) {
        if (deleteEvent.getType() != 3) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (TextUtils.equals(datas.get(i).getQupu_detail_title(), deleteEvent.getId())) {
                QupuBean qupuBean = datas.get(i);
                // Rows already at 0 are skipped so they are not redrawn for nothing.
                if (qupuBean.getDownState() == 0) {
                    continue;
                }
                qupuBean.setDownState(0);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Starts a download only for an item that is not yet downloaded. Without storage permission
     * the item is remembered and permission is requested with code 100, and
     * onRequestPermissionsResult resumes the download.
     */
    private void download(int position) {
        QupuBean qupuBean = datas.get(position);
        if (qupuBean.getDownState() == 0) {
            if (hasPer()) {
                DownloadManager.getInstance().downloadQupu(qupuBean);
            } else {
                tempDownloadQupuBean = qupuBean;
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            }
        }
    }

    /**
     * Item waiting on the permission dialog, read back in onRequestPermissionsResult.
     */
    private QupuBean tempDownloadQupuBean = null;


    private boolean hasPer() {
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The download resumes only if permission is now held and an item is waiting. Otherwise a
        // toast asks the user to allow the permission.
        if (hasPer() && tempDownloadQupuBean != null) {
            DownloadManager.getInstance().downloadQupu(tempDownloadQupuBean);
        } else {
            YToast.shortToast(getContext(), "请先允许权限才能下载哦");
        }
    }


    /**
     * Builds the download record for the item and passes it to DownloadDBHelper.checkDownloadInfo.
     * The row click calls this before opening the player.
     */
    private void checkDBInfo(QupuBean qupuBean) {
        DownloadDBHelper.getInstance(getContext()).checkDownloadInfo(DownloadManager.getInstance().createDownloadInfo_Qupu(qupuBean));
    }
    private class RAdapter extends RecyclerView.Adapter<QupuBeanVH>{
        @NonNull
        @Override
        public QupuBeanVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new QupuBeanVH(ItemNetMusicBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull QupuBeanVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }
    private class QupuBeanVH extends BaseVH2<ItemNetMusicBinding> {
        public QupuBeanVH(ItemNetMusicBinding v) {
            super(v);
        }

        @Override
        public void update(int position) {
            // Click handlers capture this item and position at bind time.
            QupuBean qupuBean = datas.get(position);
            viewBinding.tvName.setText(qupuBean.getQupu_detail_title());
            String qupu_detail_singer = qupuBean.getQupu_detail_singer();
            if (TextUtils.isEmpty(qupu_detail_singer)) {
                qupu_detail_singer = "未知";
            }
            viewBinding.tvDes.setText("歌手：" + qupu_detail_singer);
            //0 未下载 1下载中  2已经下载

            if (qupuBean.getDownState()== 0) {
                viewBinding.btnDownload.setText("下载");
            }else if (qupuBean.getDownState()== 1) {
                viewBinding.btnDownload.setText(qupuBean.getProgress() + "%");
            }else if (qupuBean.getDownState() == 2) {
                viewBinding.btnDownload.setText("播放");
            }
            // The button plays a downloaded item or starts a download for a new one. While an item
            // is downloading, taps on it do nothing.
            viewBinding.btnDownload.setOnClickListener(v -> {
                if (qupuBean.getDownState() == 2) {
                    //播放
                    MusicManager.getInstance().setMusicType(3);
                    // The player is opened with music type 3, an empty music list and index 0,
                    // plus the local file path from DownloadManager.
                    MusicManager.getInstance().setMusicList(new ArrayList<>());
                    MusicManager.getInstance().setCurIndex(0);
                    JumpUtils.jumpPuPlayer(v.getContext(), qupuBean, DownloadManager.getInstance().getLocalFile(qupuBean).getPath(), "");
                } else if (qupuBean.getDownState() == 0) {
                    download(position);
                }
            });

            // Tapping the row plays only downloaded items and, unlike the button, first runs
            // checkDBInfo. In any other state it shows a toast asking for a download first.
            viewBinding.getRoot().setOnClickListener(v -> {
                if (qupuBean.getDownState() == 2) {
                    MusicManager.getInstance().setMusicType(3);
                    MusicManager.getInstance().setMusicList(new ArrayList<>());
                    MusicManager.getInstance().setCurIndex(0);
                    checkDBInfo(qupuBean);
                    JumpUtils.jumpPuPlayer(v.getContext(), qupuBean, DownloadManager.getInstance().getLocalFile(qupuBean).getPath(), "");
                } else {
                    YToast.shortToast(getContext(), "请先下载");
                }
            });
        }
    }
}
