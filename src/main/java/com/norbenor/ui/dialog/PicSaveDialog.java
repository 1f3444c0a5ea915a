/*
 * Shows a dialog that asks for a name and starts downloading a network picture under that name.
 * Both buttons go through the same throttle path. The click lambda builds a JoinPoint from a
 * static part prepared in the static initializer, the advice method decides whether the click
 * passes, and the body method cancels or calls trySave. setNetPicBean must supply the picture
 * before OK is pressed, because trySave reads its id and pic. trySave rejects an empty name or a
 * name already present in the qupu folder, then hands a QupuBean to DownloadManager and closes the
 * dialog.
 */
package com.norbenor.ui.dialog;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.norbenor.annotation.DoubleClick;
import com.norbenor.annotation.SingleClickAspect;
import com.norbenor.annotation.XClickUtil;
import com.norbenor.base.BaseDialog;
import com.norbenor.net.bean.NetPicBaseBean;
import com.norbenor.net.bean.QupuBean;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.DownloadManager;
import com.example.huoying.databinding.DialogSavePicBinding;
import com.example.huoying.download.CreateFileUtil;

import java.io.File;
import java.lang.reflect.Method;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class PicSaveDialog extends BaseDialog<DialogSavePicBinding> {
    public PicSaveDialog(Context context) {
        super(context);
    }

    /**
     * Source of the id and remote picture path copied into the QupuBean. It stays null until
     * setNetPicBean is called.
     */
    private NetPicBaseBean netPicBean;

    /**
     * Returns this so the caller can chain it with show().
     */
    public PicSaveDialog setNetPicBean(NetPicBaseBean netPicBean) {
        this.netPicBean = netPicBean;
        return this;
    }


    @Override
    protected void onInit() {
        // Each listener only forwards to a private handler, so the click reaches the throttling
        // advice before anything acts on it.
        viewBinding.tvCancel.setOnClickListener(v -> {
            onCancelClick(v);
        });
        viewBinding.tvOk.setOnClickListener(v -> {
            onOkClick(v);
        });
    }

    // Join points describing the click lambdas, consumed by SingleClickAspect's throttling advice
    private static JoinPoint.StaticPart okClickJoinPoint = null;
    private static JoinPoint.StaticPart cancelClickJoinPoint = null;
    /**
     * Fills both static parts with signatures of the two onInit lambdas; makeJP later pairs one of
     * them with the dialog and the clicked view.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PicSaveDialog.java", PicSaveDialog.class);
        okClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$onInit$1", "com.norbenor.ui.dialog.PicSaveDialog", "android.view.View", "v", "", "void"), 40);
        cancelClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$onInit$0", "com.norbenor.ui.dialog.PicSaveDialog", "android.view.View", "v", "", "void"), 38);
    }

    static {
        // Runs once at class load, so the static parts are set before any instance can receive a
        // click.
        initJoinPoints();
    }

    private void onCancelClick(View v) {
        // The dialog is both this and target of the join point, and v is its only argument, which
        // the advice later scans for a View.
        JoinPoint joinPoint = Factory.makeJP(cancelClickJoinPoint, this, this, v);
        onCancelClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * If the signature's method carries DoubleClick, the body runs on every click. Otherwise the
     * first View argument is passed with 650 to XClickUtil.isFastDoubleClick, and the body runs
     * only when that returns false, so a quick repeat tap is dropped. With no View argument
     * nothing runs.
     */
    private static final void onCancelClickAdvice(PicSaveDialog dialog, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method mMethod = signature.getMethod();
        if (mMethod != null && mMethod.isAnnotationPresent(DoubleClick.class)) {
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

    private static final void onCancelClickBody(PicSaveDialog dialog, View v, JoinPoint joinPoint) {
        dialog.cancel();
    }


    /**
     * Same route as the cancel button, ending in trySave instead of cancel.
     */
    private void onOkClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(okClickJoinPoint, this, this, v);
        onOkClickAdvice(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Mirrors onCancelClickAdvice step for step; only the body it reaches differs.
     */
    private static final void onOkClickAdvice(PicSaveDialog dialog, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        YLog.d("aroundJoinPoint");
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method mMethod = signature.getMethod();
        if (mMethod != null && mMethod.isAnnotationPresent(DoubleClick.class)) {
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

    private static final void onOkClickBody(PicSaveDialog dialog, View v, JoinPoint joinPoint) {
        dialog.trySave();
    }

    /**
     * The target file is the external storage root, then CreateFileUtil.FirstFolder, then qupu,
     * then the typed name; for the name "song" that is .../FirstFolder/qupu/song. Either rejection
     * keeps the dialog open and shows a toast. On success the bean takes the picture's id and pic
     * path, the typed name as title, the type "在线" and an empty singer.
     */
    private void trySave() {
        viewBinding.tvTitle.setText("保存图片");
        String fileName = viewBinding.et.getText().toString();
        if (TextUtils.isEmpty(fileName)) {
            YToast.shortToast(context, "请先输入保存名称");
            return;
        }
        String mDownLoadDirPath = Environment.getExternalStorageDirectory() + File.separator + CreateFileUtil.FirstFolder + File.separator;
        String SecondFolder = "qupu" + File.separator;
        String path = mDownLoadDirPath + SecondFolder;
        File target = new File(path, fileName);
        // Only an exact name match is caught: the check uses the name as typed, with no extension
        // added.
        if (target.exists()) {
            YToast.shortToast(context, "已下载同名图片，请重新命名");
            return;
        }
        QupuBean qupuBean = new QupuBean();
        qupuBean.setId(netPicBean.getId());
        qupuBean.setQupu_detail_path(netPicBean.getPic());
        qupuBean.setQupu_detail_title(fileName);
        qupuBean.setQupu_detail_type("在线");
        qupuBean.setQupu_detail_singer("");
        // The dialog closes right after the download is requested, without waiting for its result.
        DownloadManager.getInstance().downloadQupu(qupuBean);
        cancel();
        YToast.shortToast(context, "已开始下载");
    }


    @Override
    public void show() {
        super.show();
    }
}
