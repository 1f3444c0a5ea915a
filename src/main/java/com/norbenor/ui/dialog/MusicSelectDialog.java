/*
 * Imports a local audio file into the app's music folder under a name the user chooses. setPath
 * stores the source and pre-fills the name field. The confirm button then checks the name and
 * copies the file into the local music subfolder as the name plus "&.mp3". Only after a successful
 * copy does it insert a download record, mark it finished, post it on EventBus and close the
 * dialog.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.norbenor.base.BaseDialog;
import com.norbenor.net.bean.Song;
import com.norbenor.utils.YToast;
import com.example.huoying.DownloadManager;
import com.example.huoying.databinding.DialogSelectPicBinding;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.download.CreateFileUtil;
import com.example.huoying.download.DownloadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

public class MusicSelectDialog extends BaseDialog<DialogSelectPicBinding> {
    public MusicSelectDialog(Context context) {
        super(context);
    }

    @Override
    protected void onInit() {
        viewBinding.tvCancel.setOnClickListener(v ->{cancel();});
        viewBinding.tvOk.setOnClickListener(v ->{trySave();});
    }

    private String path;
    public MusicSelectDialog setPath(String path) {
        this.path = path;
        try {
            // Strips only the last extension: "song.flac" becomes "song" and "a.b.mp3" becomes
            // "a.b". Any exception leaves the field unchanged, but the path is still stored.
            String s = new File(path).getName();
            if(s.contains(".")){
                s = s.substring(0, s.lastIndexOf("."));
            }
            viewBinding.et.setText(s);
        }catch (Exception e){
            e.printStackTrace();
        }
        return this;
    }

    private void trySave() {
        String s = viewBinding.et.getText().toString();
        if(TextUtils.isEmpty(s)){
            YToast.shortToast(context, "请先输入保存名称");
            return;
        }
        // mkdirs here creates only the music folder; the "local" subfolder is created later by
        // copyFile from the destination's parent.
        String rootFilePath = Environment.getExternalStorageDirectory() + File.separator + CreateFileUtil.FirstFolder + File.separator;
        String filePath = rootFilePath + "music" + File.separator;
        File file = new File(filePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        filePath += "local" + File.separator;

        // An existing file with the same name stops the import, so a previous import is never
        // overwritten.
        File file2 = new File(filePath, s + "&.mp3");
        if(file2.exists()) {
            YToast.shortToast(context, "已下载同名图片，请重新命名");
            return;
        }

        Song tempSong = new Song();
        tempSong.setSongName(s);
        // Id is the current Unix time in seconds.
        tempSong.setSongId(System.currentTimeMillis()/1000+"");
        tempSong.setTypeName("本地导入");
        tempSong.setSinger("");

        // A failed copy saves no record.
        if (!copyFile(path, file2.getPath())) {
            YToast.shortToast(context, "保存失败");
            return;
        }

        DownloadInfo downloadInfo = DownloadManager.getInstance().createDownloadInfo_Song(tempSong, path);
        DownloadDBHelper.getInstance(getContext()).insert(downloadInfo);
        // Progress 100 and status "over" make subscribers receiving the posted object treat it as
        // a finished download.
        downloadInfo.setProgress(100L);
        downloadInfo.setDownloadStatus("over");
        EventBus.getDefault().post(downloadInfo);
        cancel();
    }

    private boolean copyFile(String inputPath, String outputPath) {
        try {
            File srcFile = new File(inputPath);
            // A missing source returns false before any destination file is created.
            if (!srcFile.exists()) {
                return false;
            }
            File destFile = new File(outputPath);
            File destDir = destFile.getParentFile();
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            int length;
            // Try-with-resources closes both streams even if a read or write throws. The catch
            // below turns that into false.
            try (InputStream input = new FileInputStream(inputPath);
                 FileOutputStream out = new FileOutputStream(outputPath)) {
                byte buf[] = new byte[1024];
                // Copies in 1024-byte chunks and writes only the length actually read, so the
                // final partial chunk adds no trailing bytes.
                while ((length = input.read(buf)) != -1) {
                    out.write(buf, 0, length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }




    @Override
    public void show() {
        super.show();
    }
}
