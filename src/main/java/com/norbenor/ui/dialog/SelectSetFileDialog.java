/*
 * Shows an action sheet for local videos or a video folder, offering save, move and delete plus
 * cancel, and hands each chosen action to a follow-up dialog before closing itself. Callers chain
 * setTypeAndName, setListData, setLocListData and setMoveEnable to supply the data. type and
 * enableMove decide in onInit whether the move row is shown. The lists are read only when a row is
 * clicked.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.view.View;

import com.norbenor.base.BaseDialog;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.ui.fragment.VideoLocalFragment;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.YToast;
import com.example.huoying.DownloadManager;
import com.example.huoying.MyApplication;
import com.example.huoying.databinding.DialogSelectsetfileBinding;

import java.util.List;

//视频/文件夹操作选择弹窗：保存、移动、删除
public class SelectSetFileDialog extends BaseDialog<DialogSelectsetfileBinding> {

    /**
     * A value of 2 is the only one that can show the move row.
     */
    int type; //1:文件夹删除
    String name;
    List<VideoBean> listData;
    List<VideoLocalFragment.LocalAlbum> albumBeans;
    /**
     * Defaults to true, so with type 2 the move row is shown unless setMoveEnable(false) is
     * called.
     */
    private boolean enableMove = true;

    public SelectSetFileDialog(Context context) {
        super(context);
    }

    public SelectSetFileDialog setTypeAndName(int type,String name){
        this.type=type;
        this.name=name;
        return this;
    }

    public SelectSetFileDialog setListData(List<VideoBean> listData) {
        this.listData = listData;
        return this;
    }

    public SelectSetFileDialog setLocListData(List<VideoLocalFragment.LocalAlbum> albumBeans) {
        this.albumBeans = albumBeans;
        return this;
    }

    @Override
    protected void onInit() {

        viewBinding.tvCancel.setOnClickListener(v -> this.cancel());

        // Delete acts only on the first element. With type 1 and a non-empty album list, the first
        // album is offered. Otherwise the first video is offered. If neither list has items,
        // nothing is offered, but the sheet still closes.
        viewBinding.tv2.setOnClickListener(v -> {
            if (this.type==1 && ListUtils.isValid(albumBeans)){
                this.showDelDialog(albumBeans.get(0));
            }else if (ListUtils.isValid(listData)){
                this.showDelDialog(listData.get(0));
            }
            this.cancel();
        });

        // The move row and its divider appear only when type is 2 and enableMove is true. For
        // example, type 2 with setMoveEnable(false) hides both.
        if (type!=2 || !enableMove) {
            viewBinding.tv1.setVisibility(View.GONE);
            viewBinding.line2.setVisibility(View.GONE);
        } else {
            viewBinding.tv1.setVisibility(View.VISIBLE);
            viewBinding.line2.setVisibility(View.VISIBLE);
        }
        viewBinding.tv1.setOnClickListener(v -> {
            // Moving needs at least one folder as a target. Otherwise a toast asks the user to
            // create a folder first.
            if (ListUtils.isValid(albumBeans)){
                new MoveVideoFileDialog(context).setLocListData(albumBeans).setListData(listData).show();
            }else {
                YToast.shortToast(MyApplication.getInstance(), "请先创建文件夹");
            }
            this.cancel();
        });

        viewBinding.tv0.setOnClickListener(v -> {
            // The save dialog receives the same type, name and whole video list this sheet was
            // given.
            new VideoLocFileSaveDialog(this.getContext()).setTypeAndName(type,name).setListData(listData).show();
            this.cancel();
        });

        // Tapping the root view dismisses the sheet without any action.
        viewBinding.getRoot().setOnClickListener(v -> this.cancel());

    }

    @Override
    public void show() {
        super.show();
        showOnWindowWarpCenter();
    }

    /**
     * 删除单个视频
     */
    private void showDelDialog(VideoBean item) {
        DelVideoDialog delVideo = new DelVideoDialog(this.getContext());
        delVideo.setContent("是否删除" + item.getVideo_detail_title() + "?")
                .setListener(v -> {
                    DownloadManager.getInstance().delete(item);
                    delVideo.cancel();
                });
        delVideo.show();
    }

    /**
     * 删除视频文件夹
     */
    private void showDelDialog(VideoLocalFragment.LocalAlbum album) {
        DelVideoDialog delVideo = new DelVideoDialog(this.getContext());
        delVideo.setContent("是否删除" + album.title + "文件夹?")
                .setListener(v -> {
                    // The folder is deleted by its title only when listData is empty. While it
                    // holds any video, the user is told to empty the folder first, and nothing is
                    // deleted.
                    if (listData.size()>0){
                        YToast.shortToast(MyApplication.getInstance(),"请先清空文件夹中的内容");
                        delVideo.cancel();
                    }else {
                        DownloadManager.getInstance().deleteVideoFolder(album.title);
                        delVideo.cancel();
                    }
                });
        delVideo.show();
    }

    /**
     * Only the visibility check in onInit reads this, so it has effect only if set before that
     * check runs.
     */
    public SelectSetFileDialog setMoveEnable(boolean enableMove) {
        this.enableMove = enableMove;
        return this;
    }
}
