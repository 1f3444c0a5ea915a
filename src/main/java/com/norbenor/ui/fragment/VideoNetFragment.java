/*
 * Shows a five-column grid of video albums above a list of network videos, where the list can be
 * filled by a keyword search, a "hot" or "new" tab and paged load-more, and each row can be
 * downloaded or played. initData starts the album request and a latest-videos request, and each
 * reply replaces its adapter's data. Searches go through trySearch, which reads the shared
 * pageNum, searchStr and type fields; resetSearch must run before a new search so that the first
 * reply replaces the list instead of appending to it. The @Subscribe handlers find rows in
 * netAdapter.datas and update their download state and progress.
 */
package com.norbenor.ui.fragment;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.annotation.SingleClick;
import com.norbenor.annotations.IEventBus;
import com.norbenor.base.BaseFragment;
import com.norbenor.base.BaseVH2;
import com.norbenor.manager.MusicManager;
import com.norbenor.manager.UserManager;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.SearchVideoBean;
import com.norbenor.net.bean.VideoAlbumBean;
import com.norbenor.net.bean.VideoAlbumListBean;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.ui.JumpUtils;
import com.norbenor.ui.dialog.ConfirmDialog;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.WXUtils;
import com.norbenor.utils.YToast;
import com.norbenor.widget.MyRecyclerView;
import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.databinding.FragmentVideoNetBinding;
import com.example.huoying.databinding.ItemVideoAlbumtypeNetBinding;
import com.example.huoying.databinding.ItemVideoNetBinding;
import com.example.huoying.db.DeleteEvent;
import com.example.huoying.download.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@IEventBus
public class VideoNetFragment extends BaseFragment<FragmentVideoNetBinding> {

    /**
     * Both adapters read fragment state: AlbumAdapter uses albumBeans directly, and NetAdapter
     * holds whichever list was last assigned to its datas.
     */
    private AlbumAdapter albumAdapter;
    private NetAdapter netAdapter;
    private List<VideoAlbumBean> albumBeans = new ArrayList<>();
    private List<VideoBean> lastVideoBeans = new ArrayList<>();
    private List<VideoBean> netVideoBeans = new ArrayList<>();
    /**
     * Next page to request. It is raised only after a non-empty page arrives, so a failed or empty
     * page is asked for again on the next load-more.
     */
    private int pageNum = 1;
    /**
     * Query that the shown search results belong to. trySearch copies it back into the input box.
     */
    String searchStr = "";
    /**
     * Sort key sent with the search: "heat" after the hot tab, otherwise empty.
     */
    String type = "";

    @Override
    protected void initView() {
        viewBinding.localRv.setEmptyView(viewBinding.localEmpty.getRoot());
        // Albums are laid out five per row.
        viewBinding.localRv.setLayoutManager(new GridLayoutManager(getContext(), 5));
        viewBinding.localRv.setAdapter(albumAdapter = new AlbumAdapter());

        viewBinding.netRv.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.netRv.setEmptyView(viewBinding.netEmpty.getRoot());
        viewBinding.netRv.setAdapter(netAdapter = new NetAdapter());

        viewBinding.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. resetSearch runs even when the box is empty,
                // but then no request is sent and the current list stays. Returning false leaves
                // the keyboard action to its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    resetSearch();
                    if(!TextUtils.isEmpty(viewBinding.et.getText().toString()))
                    {
                        searchStr = viewBinding.et.getText().toString();
                        trySearch();
                    }
                }
                return false;
            }
        });
        viewBinding.btn.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                // A typed search clears type, so neither tab stays highlighted.
                viewBinding.tvHot.setTextColor(getResources().getColor(R.color.textColor1));
                viewBinding.tvNew.setTextColor(getResources().getColor(R.color.textColor1));
                resetSearch();
                if(TextUtils.isEmpty(viewBinding.et.getText().toString()))
                {
                    return;
                }
                searchStr = viewBinding.et.getText().toString();
                trySearch();
            }
        });
        viewBinding.tvHot.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                viewBinding.tvHot.setTextColor(getResources().getColor(com.gardelia.R.color.white));
                viewBinding.tvNew.setTextColor(getResources().getColor(R.color.textColor1));
                // The box is emptied so the tab query goes out with an empty searchStr and type
                // "heat".
                viewBinding.et.setText("");
                resetSearch();
                type = "heat";
                trySearch();
            }
        });
        viewBinding.tvNew.setOnClickListener(new View.OnClickListener() {
            @SingleClick
            @Override
            public void onClick(View v) {
                viewBinding.tvNew.setTextColor(getResources().getColor(com.gardelia.R.color.white));
                viewBinding.tvHot.setTextColor(getResources().getColor(R.color.textColor1));
                viewBinding.et.setText("");
                // After the reset type is empty, so this tab sends an empty query with an empty
                // type; that is the only difference from the hot tab.
                resetSearch();
                trySearch();
            }
        });
        viewBinding.netRv.setLoadMoreInterface(new MyRecyclerView.LoadMoreInterface() {
            @Override
            public void loadMore() {
                // Uses the current pageNum, searchStr and type. Before any search pageNum is 1, so
                // the first load-more replaces the latest-videos list with page 1 of an empty
                // query.
                trySearch();
            }
        });
    }

    /**
     * Puts paging back to page 1 and clears the query and sort, so the next reply from trySearch
     * replaces the list.
     */
    final void resetSearch()
    {
        pageNum = 1;
        type="";
        searchStr = "";
    }

    @Override
    protected void initData() {
        // The two requests are independent and their replies may arrive in either order.
        getAllAlbumInfo();

        getLastVideoInfo();

    }

    final void trySearch()
    {
        String s = viewBinding.et.getText().toString();
        if(!searchStr.equals(s))
        {
            viewBinding.et.setText(searchStr);
        }
        // The query sent is searchStr, the one the shown pages belong to, so a load-more after
        // the box was edited without a search asks for the next page of the same query.
        MusicApi.searchVideo(getActivity(), searchStr, String.valueOf(pageNum), type, new IHttpCallBack<SearchVideoBean>() {
            @Override
            public void onFail(Call call, Exception e) {
                YToast.shortToast(getContext(),"搜索失败");
            }

            @Override
            public void onSuccess(Call call, SearchVideoBean t) {
                // A null or empty reply leaves the list and pageNum as they are, so the end of the
                // results just stops adding rows.
                if(t != null && ListUtils.isValid(t.getData())) {
                    if (pageNum == 1) {
                        // Page 1 takes the reply's list itself, and later pages append to it. For
                        // example, with 20 per page, page 1 gives 20 rows and sets pageNum to 2,
                        // and page 2 grows the list to 40 rows and sets pageNum to 3.
                        netVideoBeans = t.getData();
                    } else {
                        netVideoBeans.addAll(t.getData());
                    }
                    pageNum++;
                    // The whole accumulated list is checked again, so earlier pages also pick up
                    // files downloaded since they arrived.
                    netVideoBeans = checkDownload(netVideoBeans);
                    // The adapter shares this list object, so the next page's addAll changes the
                    // adapter's data in place before the notify.
                    netAdapter.datas = netVideoBeans;
                    netAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void getLastVideoInfo() {
        MusicApi.getLastVideo(getContext(), new IHttpCallBack<SearchVideoBean>() {
            @Override
            public void onFail(Call call, Exception e) {

            }

            @Override
            public void onSuccess(Call call, SearchVideoBean t) {
                lastVideoBeans = t.getData();
                // Downloaded-state marking runs before the trim, on every returned entry.
                lastVideoBeans = checkDownload(lastVideoBeans);
                // keep at most the first 10 entries
                if(ListUtils.isValid(lastVideoBeans))
                {
                    while (lastVideoBeans.size() > 10)
                    {
                        // Removing index 10 again and again drops the entries after the tenth one
                        // at a time; 13 entries take three removals and leave 10.
                        lastVideoBeans.remove(10);
                    }
                }
                // Replaces whatever the list showed, including search results, if this reply
                // arrives after them.
                netAdapter.datas = lastVideoBeans;
                netAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Sets downState to 2 on each bean that DownloadManager reports as downloaded and leaves the
     * others untouched, so it never lowers a state. It changes the beans in place and returns the
     * same list, or null for a null input.
     */
    private List<VideoBean> checkDownload(List<VideoBean> beans) {
        if(ListUtils.isValid(beans))
        {
            for (VideoBean bean : beans)
            {
                if(DownloadManager.getInstance().isDownload(bean))
                {
                    bean.setDownState(2);
                }
            }
        }
        return beans;

    }

    private void getAllAlbumInfo() {
        MusicApi.getAllVideoAlbumInfo(getContext(), UserManager.getInstance().getPhone(), new IHttpCallBack<VideoAlbumListBean>() {
            @Override
            public void onFail(Call call, Exception e) {

            }

            @Override
            public void onSuccess(Call call, VideoAlbumListBean t) {
                albumBeans = t.getData();
                updateAlbumTitle();
                albumAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Adds up the per-album counts for the header. For example, albums of 5, 8 and 2 give "共15首".
     * The null check keeps the method from doing anything before initView has created the adapter.
     */
    private void updateAlbumTitle() {
        if(albumAdapter != null )
        {
            int sum = 0;
            for (VideoAlbumBean bean : albumBeans)
            {
                sum += bean.getVideo_list_num();
            }
            viewBinding.tvNum.setText("共"+sum+"首");
        }
    }


    /**
     * Handles only type-2 download events and updates the first row whose detail path equals the
     * event URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo info) {
        if (info.getType() != 2)
            return;

        for (int i = 0; i < netAdapter.datas.size(); i++) {

            if (TextUtils.equals(netAdapter.datas.get(i).getVideo_detail_path(), info.getUrl())) {
                VideoBean videoBean = netAdapter.datas.get(i);
                // Percentage in long arithmetic so progress * 100 cannot overflow int for large
                // files. For example, 512 bytes of 2048 gives 25.
                videoBean.setProgress((int) (info.getProgress() * 100L / info.getTotal()));

                // A status of "over" marks the row as downloaded and adds the file's path and
                // title to the external audio collection of MediaStore. Any failure of that insert
                // is only printed, so the row still changes to the play state.
                if ("over".equals(info.getDownloadStatus())) {
                    videoBean.setDownState(2);
                    try {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(MediaStore.Audio.AudioColumns.DATA, info.getPath());
                        contentValues.put(MediaStore.Audio.AudioColumns.TITLE,
                                  info.getFileName());

                        getActivity().getContentResolver().insert(
                                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, contentValues);

                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                else
                {
                    // Every other status counts as in progress, and the row shows its percentage.
                    videoBean.setDownState(1);
                }
                netAdapter.notifyItemChanged(i);
                // Only the first matching row is updated.
                break;
            }
        }
    }


    /**
     * Type-2 deletions set every row with the deleted id back to not downloaded. Unlike the
     * download handler this loop does not stop at the first match, and only rows whose state
     * actually changes are redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteEvent event) {
        if (event.getType() == 2) {
            for (int i = 0; i < netAdapter.datas.size(); i++) {

                if (TextUtils.equals(netAdapter.datas.get(i).getId(), event.getId())) {
                    if(netAdapter.datas.get(i).getDownState() != 0)
                    {
                        netAdapter.datas.get(i).setDownState(0);
                        netAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    private class AlbumAdapter extends RecyclerView.Adapter<AlbumVH> {

        @NonNull
        @Override
        public AlbumVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AlbumVH(ItemVideoAlbumtypeNetBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull AlbumVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            // Treats a null album list, for example from a reply without data, as an empty grid.
            return albumBeans == null ? 0 : albumBeans.size();
        }
    }

    class AlbumVH extends BaseVH2<ItemVideoAlbumtypeNetBinding> {
        public AlbumVH(ItemVideoAlbumtypeNetBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void update(int position) {
            VideoAlbumBean bean = albumBeans.get(position);
            viewBinding.tvName.setText(bean.getVideo_list_title());
            viewBinding.tvNum.setText("数量：" + bean.getVideo_list_num());
            viewBinding.getRoot().setOnClickListener(view -> {
                // The album with this title is only for users with isBoutiqueVip. Others get a
                // dialog whose confirm button calls WXUtils.gotoWX, and the return keeps them off
                // the detail page.
                if(TextUtils.equals("教学视频",bean.getVideo_list_title()) && !UserManager.getInstance().isBoutiqueVip())
                {
                    new ConfirmDialog(getContext())
                            .setTitle("教学视频")
                            .setContent("联系客服申请使用此权益？")
                            .setCancel("取消",null)
                            .setConfirm("确定",  new View.OnClickListener() {
                                @SingleClick
                                @Override
                                public void onClick(View v) {
                                    WXUtils.gotoWX(getContext());
                                }
                            })
                            .show();
                    return;
                }
                JumpUtils.jumpVideoDetail(getContext(), bean);
            });
        }
    }

    private class NetAdapter extends RecyclerView.Adapter<VideoVH> {

        /**
         * Replaced as a whole by the search and latest-videos callbacks. The event handlers and
         * VideoVH index into this list, so positions here must match the adapter positions.
         */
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

    private class VideoVH extends BaseVH2<ItemVideoNetBinding> {

        public VideoVH(ItemVideoNetBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void update(int position) {
            // The bean is captured when the row is bound, and both click handlers read its
            // downState when clicked. A click therefore sees changes made since binding even if
            // the row has not been redrawn.
            VideoBean bean = netAdapter.datas.get(position);
            viewBinding.tvName.setText(bean.getVideo_detail_title());
            viewBinding.tvDes.setText(bean.getVideo_detail_type());

            // The states are 0 not downloaded, 1 downloading and 2 downloaded. They decide the
            // button's text and what a click does.
            if(bean.getDownState() == 0)
            {
                viewBinding.btnDownload.setText("下载");
            }
            else if(bean.getDownState() == 1)
            {
                viewBinding.btnDownload.setText(bean.getProgress()+"%");
            }
            else if(bean.getDownState() == 2)
            {
                viewBinding.btnDownload.setText("播放");
            }
            viewBinding.btnDownload.setOnClickListener(view -> {
                // A downloaded video plays as a one-item playlist: music type 2, a list holding
                // only this bean, and index 0, all set on MusicManager before opening the player.
                // A click during download (state 1) does nothing.
                if(bean.getDownState() == 2)
                {
                    MusicManager.getInstance().setMusicType(2);
                    List list = new ArrayList<>();
                    list.add(bean);
                    MusicManager.getInstance().setMusicList(list);
                    MusicManager.getInstance().setCurIndex(0);
                    JumpUtils.jumpVideoPlay(view.getContext(), bean);
                }
                else if(bean.getDownState() == 0)
                {
                    downloadVideo(bean);
                }
            });
            viewBinding.getRoot().setOnClickListener(view -> {
                // A row click only plays a downloaded video. Rows in state 0 or 1 show a toast
                // asking the user to download first.
                if(bean.getDownState() == 2)
                {
                    MusicManager.getInstance().setMusicType(2);
                    List list = new ArrayList<>();
                    list.add(bean);
                    MusicManager.getInstance().setMusicList(list);
                    MusicManager.getInstance().setCurIndex(0);
                    JumpUtils.jumpVideoPlay(view.getContext(), bean);
                }
                else
                {
                    YToast.shortToast(getContext(),"请先下载");
                }
            });
        }
    }

    /**
     * Starts the download only; its progress and completion come back through the DownloadInfo
     * handler above.
     */
    private void downloadVideo(VideoBean bean) {
        DownloadManager.getInstance().downloadVideo(bean);
    }
}
