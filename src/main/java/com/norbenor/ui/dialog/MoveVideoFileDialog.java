/*
 * Lets the user pick a target album folder from a two-column grid and moves a downloaded video's
 * file into it. Callers give the videos through setListData and the albums through setLocListData
 * before the dialog initialises; onInit then builds the grid from the album copy. Tapping an album
 * moves the file from the folder named by the video's detail type to the chosen folder. On success
 * it updates the video's type and its database row. It shows a toast with the outcome and closes
 * the dialog in every case.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.base.BaseDialog;
import com.norbenor.base.BaseVH2;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.ui.fragment.VideoLocalFragment;
import com.norbenor.utils.YToast;
import com.example.huoying.R;
import com.example.huoying.databinding.DialogMovevideofileBinding;
import com.example.huoying.databinding.ItemVideoAlbumBinding;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.download.CreateFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoveVideoFileDialog extends BaseDialog<DialogMovevideofileBinding> {
    public MoveVideoFileDialog(Context context) {
        super(context);
    }

    /**
     * Only element 0 is read when an album is tapped, so this must hold at least one video by
     * then.
     */
    List<VideoBean> listData;

    public MoveVideoFileDialog setListData(List<VideoBean> dataList){
        this.listData = dataList;
        return this;
    }

    List<VideoLocalFragment.LocalAlbum> albumBeans;

    public MoveVideoFileDialog setLocListData(List<VideoLocalFragment.LocalAlbum> albumListData) {
        // 复制一份，onInit 去掉最后一项时不改动调用方的列表
        this.albumBeans = new ArrayList<>(albumListData);
        return this;
    }

    @Override
    protected void onInit() {
        // Drops the last album (the "new folder" item) from the copy made in setLocListData.
        // setLocListData must be called first with at least one entry, or this throws.
        albumBeans.remove(albumBeans.size() - 1);
        viewBinding.tvCancel.setOnClickListener(__->{cancel();});
        viewBinding.localRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        viewBinding.localRv.setAdapter(new AlbumAdapter());
    }


    private class AlbumAdapter extends RecyclerView.Adapter<AlbumVH>{
        @Override
        public MoveVideoFileDialog.AlbumVH onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemVideoAlbumBinding binding = ItemVideoAlbumBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            return new MoveVideoFileDialog.AlbumVH(binding);
        }

        @Override
        public void onBindViewHolder(MoveVideoFileDialog.AlbumVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            // Reports zero items while no album list has been set.
            return albumBeans == null ? 0 : albumBeans.size();
        }
    }

    private class AlbumVH extends BaseVH2<ItemVideoAlbumBinding>{

        public AlbumVH(ItemVideoAlbumBinding binding) {
            super(binding);
        }

        @Override
        public void update(int position) {
            // Ignores positions past the end of the list, so a stale bind draws nothing instead of
            // throwing.
            if (position > albumBeans.size() - 1){
                return;
            }
            VideoLocalFragment.LocalAlbum bean = albumBeans.get(position);
            viewBinding.tvName.setText(bean.title);
            viewBinding.tvNum.setText("数量：" + bean.count);
            viewBinding.ivLogo.setImageResource(R.drawable.ic_item_folder);
            viewBinding.getRoot().setOnClickListener(v->{
                VideoBean videoBean = listData.get(0);
                // Example: with type "A", album title "B" and video title "x.mp4", the old path is
                // <storage>/FirstFolder/SecondVideoFolder/A/x.mp4 and the new path is .../B/x.mp4.
                String rootFilePath = Environment.getExternalStorageDirectory() + File.separator + CreateFileUtil.FirstFolder + File.separator;
                String filePath = rootFilePath + CreateFileUtil.SecondVideoFolder + File.separator;
                String oldPathName = filePath + videoBean.getVideo_detail_type() + File.separator;
                String pathName = filePath + bean.title + File.separator;//new
                //移动
                File reFile = new File(pathName,videoBean.getVideo_detail_title() );
                // Checking for an existing target first gives the user a distinct "file already
                // exists" toast instead of the generic failure from renameFile.
                if (!reFile.exists()){
                    boolean succ = renameFile(oldPathName + videoBean.getVideo_detail_title(), pathName + videoBean.getVideo_detail_title());
                    if (succ){
                        // The type changes only after the rename succeeds, so the bean and the
                        // database keep pointing at the folder that holds the file on disk.
                        videoBean.setVideo_detail_type(bean.title);
                        //数据库修改
                        DownloadDBHelper.getInstance(MoveVideoFileDialog.this.getContext()).changeFilename(2,videoBean, true);
                        YToast.shortToast(context, "移动成功");
                    }else {
                        YToast.shortToast(context, "移动失败");
                    }
                }else {
                    YToast.shortToast(context, "文件已存在");
                }
                // Reached on all three outcomes, so a single tap always closes the dialog.
                cancel();
            });
        }
    }

    @Override
    public void show() {
        super.show();
        showOnWindowWarpCenter();
    }

    /**移动文件*/
    public static boolean renameFile(final String oldFilePath, final String newFilePath) {
        // Returns false for an empty path or an existing target, and otherwise the result of
        // File.renameTo, which reports failure by returning false rather than throwing.
        if (TextUtils.isEmpty(oldFilePath)) {
            return false;
        }
        if (TextUtils.isEmpty(newFilePath)) {
            return false;
        }
        final File oldFile = new File(oldFilePath);
        final File newFile = new File(newFilePath);
        if (newFile.exists()) {//若在该目录下已经有一个文件和新文件名相同，则不允许重命名
            return false;
        } else {
            return oldFile.renameTo(newFile);
        }
    }
}
