/*
 * Lists the songs that are both collected and downloaded, narrowed by a search term, and lets the
 * user un-collect, delete or play them. loadLocal rebuilds datas from DownloadDBHelper's collected
 * tasks. Each task is decoded from JSON into a Song and kept only if DownloadManager reports it
 * downloaded. EventBus handlers keep datas current: a finished download or a new collection
 * reloads the whole list, while deletions and un-collections remove matching rows in place.
 * RAdapter and SongVH read datas directly, so each change to it is followed by an adapter
 * notification.
 */
package com.norbenor.ui.fragment;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.annotations.IEventBus;
import com.norbenor.base.BaseFragment;
import com.norbenor.base.BaseVH2;
import com.norbenor.net.bean.Song;
import com.norbenor.ui.JumpUtils;
import com.norbenor.ui.dialog.DelVideoDialog;
import com.norbenor.utils.ListUtils;
import com.example.huoying.DownloadManager;
import com.example.huoying.R;
import com.example.huoying.databinding.FragmentMusiceCollectBinding;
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
public class MusicCollectFragment extends BaseFragment<FragmentMusiceCollectBinding> {
    private RAdapter adapter;
    /**
     * Backing list for RAdapter; loadLocal swaps in a new list instead of changing this one.
     */
    private List<ItemData> datas=new ArrayList<>();

    /**
     * Last submitted search term; it is null until the first search and is reused by every reload.
     */
    private String filterStr;

    @Override
    protected void initView() {
        viewBinding.rv.setEmptyView(viewBinding.emptyLayout.getRoot());
        viewBinding.rv.setAdapter(adapter = new RAdapter());
        viewBinding.searchLayout.et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the keyboard's default handling in place after the search
                // runs.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    trySearch();
                }
                return false;
            }
        });
        // fast repeated clicks are filtered by SingleClickAspect
        viewBinding.searchLayout.btn.setOnClickListener(v -> trySearch());
    }

    private void trySearch(){
        String content = viewBinding.searchLayout.et.getText().toString();
        // Empty input is ignored, so the previous filter stays in effect.
        if(TextUtils.isEmpty(content)){
            return;
        }
        filterStr = content;
        loadLocal(content);
    }

    private void loadLocal(String filter){
        datas = checkDownloadState(DownloadDBHelper.getInstance(getContext()).getAllCollTasksByFilter(1,filter));
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns tasks into rows and drops songs that are not downloaded, e.g. three collected tasks
     * with one downloaded song give a one-row list.
     */
    private List<ItemData> checkDownloadState(List<DownloadTask> list){
        List<ItemData> tmp=new ArrayList<>();
        if(ListUtils.isValid(list)){
            for (int i = 0; i < list.size(); i++) {
                Song song = new Gson().fromJson(list.get(i).getJson(),Song.class);
                if(!DownloadManager.getInstance().isDownload(song))//未下载，则不需要显示
                    continue;
                ItemData item = new ItemData();
                item.song=song;
                item.isColl=list.get(i).isColl();
                tmp.add(item);
            }
        }
        return tmp;
    }

    @Override
    protected void initData() {
        loadLocal();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadInfo info){
        // Only finished downloads of type 1 reload, so a newly saved song shows up if it is
        // collected and matches filterStr.
        if("over".equals(info.getDownloadStatus())&&info.getType()==1){
            loadLocal();
        }
    }

    /**
     * With no thread mode, EventBus runs this on the posting thread, unlike the download handler
     * above, which is pinned to the main thread.
     */
    @Subscribe
    public void onEvent(DeleteEvent event){
        if(event.getType()!=1)
            return ;
        // Removes every row whose song id equals the deleted id and notifies the adapter at that
        // row's position.
        for(int i=0;i<datas.size();i++){
            if(TextUtils.equals(datas.get(i).song.getSongId(),event.getId())){
                datas.remove(i);
                adapter.notifyItemRemoved(i);
            }
        }
    }

    /**
     * DownloadManager.delete runs only from the confirm listener, and the dialog then closes.
     */
    private void del(ItemData data){
        Song song = data.song;
        DelVideoDialog dialog = new DelVideoDialog(getContext());
        dialog.setContent("是否删除"+song.getSongName()+"?")
                .setListener(v->{
                    DownloadManager.getInstance().delete(song);
                    dialog.cancel();
                });
        dialog.show();
    }

    private void changeColl(ItemData data){
        data.isColl = !data.isColl;
        if(!data.isColl){
            // The index is read before removal so that notifyItemRemoved gets the row's old
            // position.
            int index = datas.indexOf(data);
            datas.remove(data);
            adapter.notifyItemRemoved(index);
        }
        // The database is updated after the list, whichever way the flag flipped.
        DownloadDBHelper.getInstance(getContext()).changeColl(1,data.song.getSongId(),data.isColl);
    }


    @Subscribe
    public void onEvent(CollEvent event){
        // Collection changes for other types are ignored; a new collection reloads the list, while
        // an un-collection removes rows in place.
        if(event.getTask().getType()!=1) return;
        if(event.getTask().isColl())
            loadLocal();
        else
            for(int i=0;i<datas.size();i++){
                if(TextUtils.equals(datas.get(i).song.getSongId(),event.getTask().getId()))
                {
                    datas.remove(i);
                    adapter.notifyItemRemoved(i);
                }
            }
    }

    /**
     * Reloads with the current filter, which is null before the first search.
     */
    private void loadLocal(){
        loadLocal(filterStr);
    }

    /**
     * Row model pairing a decoded Song with its collected flag.
     */
    private class ItemData{
        Song song;
        boolean isColl;
    }

    private class RAdapter extends RecyclerView.Adapter<SongVH>{

        @Override
        public SongVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SongVH(ItemLocalMusicBinding.inflate(LayoutInflater.from(getContext()),parent,false));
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
    private class SongVH extends BaseVH2<ItemLocalMusicBinding>{

        public SongVH(ItemLocalMusicBinding root) {
            super(root);
        }

        @Override
        public void update(int position) {
            // Listeners are reattached on every bind and capture this row's ItemData, so a
            // recycled holder acts on the item it currently shows.
            ItemData data = datas.get(position);
            Song song=data.song;
            viewBinding.tvName.setText(song.getSongName());
            String str = song.getSinger();
            // A missing singer or original singer is shown as an "unknown" label instead of an
            // empty field.
            if(TextUtils.isEmpty(str)){
                str ="未知";
            }
            viewBinding.tvContent.setText("歌手："+str);
            str = song.getOriginSinger();
            if(TextUtils.isEmpty(str)){
                str = "未知";
            }
            viewBinding.tvDes.setText("原唱："+str);
            viewBinding.ivColl.setImageResource(datas.get(position).isColl?R.drawable.icon_music_collect_selected:R.drawable.icon_music_collect_no_select);
            viewBinding.ivColl.setOnClickListener(v->changeColl(data));
            viewBinding.getRoot().setOnLongClickListener(v->{
                del(data);
                return true;
            });
            viewBinding.getRoot().setOnClickListener(v->{
                // A tap opens the player with the song and its downloaded file's path.
                JumpUtils.jumpMusicPlayer(v.getContext(),song,getLocalPath(song));
            });
        }
    }

    private String getLocalPath(Song song){
        // Listed songs passed DownloadManager.isDownload in checkDownloadState before they can
        // reach this lookup.
        return DownloadManager.getInstance().getLocalFile(song).getPath();
    }
}
