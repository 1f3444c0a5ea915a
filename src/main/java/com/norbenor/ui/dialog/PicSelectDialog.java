/*
 * Saves one or more locally picked images into the app's qupu folder under a typed name and
 * records them as a finished download. setPath must supply the AlbumFile list before OK is
 * pressed. Both buttons pass through the same throttle advice: a click builds a JoinPoint, the
 * advice drops fast repeats, and the body cancels or calls trySave. trySave copies the files with
 * copyFile, builds a DownloadInfo through DownloadManager, inserts it with DownloadDBHelper and
 * posts it on EventBus marked complete. The dialog closes only when all of this succeeds.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.base.BaseDialog;
import com.norbenor.net.bean.QupuBean;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.DownloadManager;
import com.example.huoying.databinding.DialogSelectPicBinding;
import com.example.huoying.db.DownloadDBHelper;
import com.example.huoying.download.CreateFileUtil;
import com.example.huoying.download.DownloadInfo;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

public class PicSelectDialog extends BaseDialog<DialogSelectPicBinding> {

    public PicSelectDialog(Context context) {
        super(context);
    }


    @Override
    protected void onInit() {
        // The handlers only forward, so every click reaches the throttling advice first.
        viewBinding.tvCancel.setOnClickListener(v -> {
            onCancelClick(v);
        });
        viewBinding.tvOk.setOnClickListener(v -> {
            onOkClick(v);
        });
    }

    // Join points describing the click lambdas, consumed by SingleClickAspect's throttling advice
    private static JoinPoint.StaticPart cancelClickJoinPoint = null;
    private static JoinPoint.StaticPart okClickJoinPoint = null;

    /**
     * Signatures of the two onInit lambdas; makeJP joins one of them with the dialog and the
     * clicked view.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PicSelectDialog.java", PicSelectDialog.class);
        okClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$onInit$1", "com.norbenor.ui.dialog.PicSelectDialog", "android.view.View", "v", "", "void"), 48);
        cancelClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$onInit$0", "com.norbenor.ui.dialog.PicSelectDialog", "android.view.View", "v", "", "void"), 46);
    }

    static {
        // Runs at class load, so neither static part is null when a click arrives.
        initJoinPoints();
    }

    private void onCancelClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(cancelClickJoinPoint, this, this, v);
        onCancelClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * With DoubleClick on the signature's method the body always runs. Otherwise the first View
     * among the arguments is passed with 650 to XClickUtil.isFastDoubleClick, and the body runs
     * only on false. No View argument means no action.
     */
    private static final void onCancelClickAdvice(PicSelectDialog dialog, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method mMethod = signature.getMethod();
        if (mMethod != null && mMethod.isAnnotationPresent(com.norbenor.annotation.DoubleClick.class)) {
            onCancelClickBody(dialog, v, proceedingJoinPoint);
        } else {
            View viewAspect = null;
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object o : args) {
                if (o instanceof View) {
                    viewAspect = (View) o;
                    break;
                }
            }
            // 如果view为null，直接什么都不做
            if (viewAspect == null) {
                return;
            }
            if (!XClickUtil.isFastDoubleClick(viewAspect, 650)) {
                onCancelClickBody(dialog, v, proceedingJoinPoint);
            }
        }
    }

    private static final void onCancelClickBody(PicSelectDialog dialog, View v, JoinPoint joinPoint) {
        dialog.cancel();
    }


    /**
     * Same route as cancel, ending in trySave.
     */
    private void onOkClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(okClickJoinPoint, this, this, v);
        onOkClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Step-for-step copy of onCancelClickAdvice with a different body.
     */
    private static final void onOkClickAdvice(PicSelectDialog dialog, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method mMethod = signature.getMethod();
        if (mMethod != null && mMethod.isAnnotationPresent(com.norbenor.annotation.DoubleClick.class)) {
            onOkClickBody(dialog, v, proceedingJoinPoint);
        } else {
            View viewAspect = null;
            Object[] args = proceedingJoinPoint.getArgs();
            for (Object o : args) {
                if (o instanceof View) {
                    viewAspect = (View) o;
                    break;
                }
            }
            // 如果view为null，直接什么都不做
            if (viewAspect == null) {
                return;
            }
            if (!XClickUtil.isFastDoubleClick(viewAspect, 650)) {
                onOkClickBody(dialog, v, proceedingJoinPoint);
            }
        }
    }

    private static final void onOkClickBody(PicSelectDialog dialog, View v, JoinPoint joinPoint) {
        dialog.trySave();
    }

    /**
     * Images picked by the user. trySave reads the list's size and each element's getPath, so it
     * must be set before OK.
     */
    ArrayList<AlbumFile> paths;

    public PicSelectDialog setPath(ArrayList<AlbumFile> paths) {
        this.paths = paths;
        return this;
    }

    /**
     * An empty name is rejected, with the field's hint used as the toast text. In both branches
     * the id is the current time in whole seconds as a string; for example, 5999 ms gives "5".
     */
    private void trySave() {
        String fileTxt = viewBinding.et.getText().toString();
        if (TextUtils.isEmpty(fileTxt)) {
            YToast.shortToast(context, viewBinding.et.getHint().toString());
            return;
        }
        // Exactly one image is copied straight to qupu/<name>; any other count takes the folder
        // branch below.
        if (paths.size() == 1) {
            String mDownLoadDirPath = Environment.getExternalStorageDirectory() + File.separator + CreateFileUtil.FirstFolder + File.separator;
            String SecondFolder = "qupu" + File.separator;
            String path = mDownLoadDirPath + SecondFolder;
            File target = new File(path, fileTxt);
            if (target.exists()) {
                YToast.shortToast(context, "已下载同名图片，请重新命名");
                return;
            }

            String item = paths.get(0).getPath();
            QupuBean qupuBean = new QupuBean();
            qupuBean.setId(System.currentTimeMillis() / 1000l + "");
            qupuBean.setQupu_detail_path(item);
            qupuBean.setQupu_detail_title(fileTxt);
            qupuBean.setQupu_detail_type("本地导入");
            qupuBean.setQupu_detail_singer("");
            // A failed copy saves no record.
            if (!copyFile(item, target.getPath())) {
                YToast.shortToast(context, "保存失败");
                return;
            }
            // The record's source is the original picked path, not the copy. The record is
            // inserted first and then marked 100 and "over" before posting, so subscribers see it
            // as done.
            DownloadInfo dl = DownloadManager.getInstance().createDownloadInfo_Qupu(qupuBean, item);

            DownloadDBHelper.getInstance(getContext()).insert(dl);
            dl.setProgress(100l);
            dl.setDownloadStatus("over");
            EventBus.getDefault().post(dl);
        } else {
            String mDownLoadDirPath = Environment.getExternalStorageDirectory() + File.separator + CreateFileUtil.FirstFolder + File.separator;
            String SecondFolder = "qupu" + File.separator;
            String path = mDownLoadDirPath + SecondFolder;
            // In this branch the name becomes a folder, and the existence check also refuses a
            // name already taken by an earlier single-image file.
            File target = new File(path, fileTxt);
            if (target.exists()) {
                YToast.shortToast(context, "已存在同名文件，请重新命名");
                return;
            }
            // Creates the folder before copying; copyFile would also create it for the first file.
            target.mkdirs();
            String path_new = target.getPath();
            QupuBean qupuBean = new QupuBean();
            qupuBean.setQupu_detail_title(fileTxt);
            qupuBean.setId(System.currentTimeMillis() / 1000l + "");
            String sourcePaths = "";
            // For the name "abc" and three images, the copies are qupu/abc/abc0, abc1 and abc2.
            // sourcePaths ends as "p0,p1,p2," with a trailing comma, the detail path is the folder
            // followed by a comma, and the singer field collects "abc0,abc1,abc2,".
            for (int i = 0; i < paths.size(); i++) {
                File targetlocal = new File(path_new, fileTxt + i);
                String item = paths.get(i).getPath();
                sourcePaths += item + ",";
                qupuBean.setQupu_detail_path(path_new + ",");
                qupuBean.setQupu_detail_type("本地导入");
                // At i == 0 the earlier singer value is ignored, so the list starts fresh; each
                // later step appends to it.
                qupuBean.setQupu_detail_singer((i == 0 ? "" : qupuBean.getQupu_detail_singer()) + fileTxt + i + ",");
                // A failed copy returns at once with a toast. Files copied so far stay in place,
                // no record is saved, and the dialog stays open.
                if (!copyFile(item, targetlocal.getPath())) {
                    YToast.shortToast(context, "保存失败");
                    return;
                }
            }
            // The comma-joined source list is passed where the single-image branch passes one
            // path.
            DownloadInfo dl = DownloadManager.getInstance().createDownloadInfo_Qupu(qupuBean, sourcePaths);
            DownloadDBHelper.getInstance(getContext()).insert(dl);
            dl.setProgress(100l);
            dl.setDownloadStatus("over");
            EventBus.getDefault().post(dl);
        }
        // Reached only when every copy succeeded and the record was posted.
        cancel();
    }

    /**
     * Returns false without copying when oldPath does not exist, and creates missing parent
     * folders of newPath. It copies in 1024-byte chunks; any exception is printed and gives false.
     */
    private boolean copyFile(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                return false;
            } else {
                File parentFile = new File(newPath).getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // try-with-resources closes both streams even when read or write throws; the outer
                // catch then turns the exception into false.
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1024];
                    int byteRead = 0;
                    // Only byteRead bytes are written each time, so the last short chunk is not
                    // padded: a 2500-byte file goes out as 1024, 1024 and 452 bytes.
                    while ((byteRead = inStream.read(buffer)) != -1) {
                        fs.write(buffer, 0, byteRead);
                    }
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
