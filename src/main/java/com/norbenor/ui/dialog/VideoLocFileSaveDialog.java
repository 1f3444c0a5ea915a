/*
 * Shows a one-field dialog that creates or renames a folder under the external-storage video
 * directory, or renames one file inside such a folder. Callers must call setTypeAndName and
 * setListData before show, because onInit reads both to pick the title, prefill the field or close
 * at once. Confirming runs trySave. It builds the directory path from CreateFileUtil constants,
 * renames on disk through renameFile, then updates the affected VideoBean records through
 * DownloadDBHelper. Folder creations and folder renames also post an UpDataEvent, and every save
 * path ends by closing the dialog.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.norbenor.base.BaseDialog;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.YToast;
import com.example.huoying.databinding.DialogSavePicBinding;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.db.UpDataEvent;
import com.example.huoying.download.CreateFileUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoLocFileSaveDialog extends BaseDialog<DialogSavePicBinding> {

    /**
     * Mode switch: 1 works on folders, and any other value works on a single file.
     */
    int type;
    /**
     * Current folder or file name; with type 1, null or empty means a new folder is being created.
     */
    String name;
    /**
     * In folder mode, the videos inside the folder being renamed; in file mode, element 0 is the
     * file being renamed.
     */
    List<VideoBean> listData;

    public VideoLocFileSaveDialog(Context context) {
        super(context);
    }

    public VideoLocFileSaveDialog setTypeAndName(int type, String name){
        this.type = type;
        this.name = name;
        return this;
    }
    public VideoLocFileSaveDialog setListData(List<VideoBean> data){
        listData = data;
        return this;
    }

    @Override
    protected void onInit() {
        if(type==1){
            //文件夹
            if(TextUtils.isEmpty(name)){
                viewBinding.tvTitle.setText("新建文件夹");
            }else{
                viewBinding.tvTitle.setText("文件夹重命名");
            }
        }else{//文件
            // A file rename needs an existing name, so with none the dialog closes before any
            // listener is attached.
            if(TextUtils.isEmpty(name)){
                cancel();
                return;
            }else{
                viewBinding.tvTitle.setText("文件重命名");
            }
        }
        // fast repeated clicks on these listeners are filtered by SingleClickAspect
        viewBinding.tvCancel.setOnClickListener(v -> cancel());
        // Turning null into an empty string lets setSelection put the caret at the end without a
        // null check, e.g. name "clips" puts it at 5.
        if(TextUtils.isEmpty(name))
            name = "";
        viewBinding.et.setText(name);
        viewBinding.et.setSelection(name.length());
        viewBinding.tvOk.setOnClickListener(v -> trySave());
    }

    private void trySave() {
        String newName = viewBinding.et.getText().toString();
        if(TextUtils.isEmpty(newName)){
            YToast.shortToast(context,"请先输入名称");
            return;
        }
        // Every folder sits directly under secondPath, which is <external
        // storage>/<FirstFolder>/<SecondVideoFolder>/.
        String firstPath = Environment.getExternalStorageDirectory()+File.separator+ CreateFileUtil.FirstFolder+File.separator;
        String secondPath = firstPath+CreateFileUtil.SecondVideoFolder+File.separator;
        if(type==1){
            if(TextUtils.isEmpty(name)){
                File file = new File(secondPath,newName);
                // If the folder already exists, nothing is shown or posted, and the dialog still
                // closes below.
                if(!file.exists()){
                    file.mkdirs();
                    YToast.shortToast(context,"文件夹已创建");
                    UpDataEvent upDataEvent = new UpDataEvent();
                    upDataEvent.setId("-1");
                    upDataEvent.setType(type);
                    EventBus.getDefault().post(upDataEvent);
                }
            }else{
                if(name.equals(newName)) {
                    YToast.shortToast(context, "文件夹已存在");
                }else{
                    File newFile = new File(secondPath,newName);
                    if (!newFile.exists()) {
                        boolean r1 = renameFile(secondPath + File.separator + name,secondPath + File.separator + newName);
                        if (r1) {
                            // Only after the disk rename succeeds, each contained video gets the
                            // new folder name and is written back, so stored records follow the
                            // moved directory.
                            if(ListUtils.isValid(listData))
                                for (VideoBean temp : listData){
                                    temp.setVideo_detail_type(newName);
                                    // 更改子文件夹内的文件 路径
                                    DownloadDBHelper.getInstance(getContext()).changeFilename(2, temp,false);
                                }
                            UpDataEvent upDataEvent = new UpDataEvent();
                            upDataEvent.setId("-1");
                            upDataEvent.setType(type);
                            EventBus.getDefault().post(upDataEvent);
                            YToast.shortToast(context, "重命名成功");
                        }
                    } else {
                        YToast.shortToast(context, "文件夹已存在");
                    }
                }

            }
            // The folder branch closes the dialog whatever the outcome.
            cancel();
        }else{//文件
            if(name.equals(newName)) {
                YToast.shortToast(context, "文件已存在");
            }else{
                // The file's folder comes from the first element's video_detail_type, so listData
                // must hold at least one item in file mode.
                VideoBean mData=listData.get(0);
                String pt = secondPath+mData.getVideo_detail_type()+File.separator;
                File file = new File(pt,newName);
                if(!file.exists()){
                    // Both paths share folder pt, e.g. folder "trip" and name "a.mp4" give
                    // <secondPath>trip/a.mp4.
                    boolean r1 = renameFile(pt+name, pt+newName);
                    if(r1){
                        // The title is changed and saved only after the disk rename returns true,
                        // so the record keeps matching the file.
                        mData.setVideo_detail_title(newName);
                        DownloadDBHelper.getInstance(getContext()).changeFilename(2, mData,true);
                        YToast.shortToast(context, "重命名成功");
                    }
                }else{
                    YToast.shortToast(context, "文件已存在");
                }
            }
            cancel();
        }
    }

    /**
     * 重命名
     * @param oldpath 原来的文件地址
     * @param newpath 新的文件地址
     * @return 是否重命名成功
     */
    public static boolean renameFile(String oldpath, String newpath){
        // Returns false without touching the disk for an empty path or an existing target;
        // otherwise it returns File.renameTo's result.
        if(TextUtils.isEmpty(oldpath))
            return false;
        if(TextUtils.isEmpty(newpath))
            return false;
        File f = new File(oldpath);
        File f2 = new File(newpath);
        // An existing target counts as a duplicate name and fails the rename.
        if(f2.exists()){
            return false; // 重复名称
        }
        return f.renameTo(f2);
    }

    @Override
    public void show() {
        super.show();
    }

}
