/*
 * Lists the MP4 videos on an attached USB mass-storage stick and copies a chosen one to local
 * storage, optionally opening the player. initData registers a receiver for USB and media
 * broadcasts and asks for permission on the first attached device. Once permission exists,
 * checkUsb opens the stick on a worker thread, takes the first partition's file system and calls
 * loadVideoList, which walks the tree on an io thread and fills videoBeans and videoFiles on the
 * main thread. Those two lists are parallel by index, and both the adapter and the click handlers
 * read them at the same position. A tap or a confirmed long press runs copyFile, which writes the
 * file under Constant.USB_FILE_PATH and points the bean at the copy.
 */
package com.norbenor.ui.fragment;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.base.BaseFragment;
import com.norbenor.base.BaseVH2;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.ui.JumpUtils;
import com.norbenor.ui.dialog.ConfirmDialog;
import com.norbenor.usb.UsbFileManager;
import com.norbenor.utils.DialogUtils;
import com.norbenor.utils.ListUtils;
import com.norbenor.utils.StringUtils;
import com.norbenor.utils.YLog;
import com.norbenor.utils.YToast;
import com.example.huoying.databinding.FragmentVideoUserBinding;
import com.example.huoying.databinding.ItemUsbFileBinding;
import com.example.huoying.download.Constant;
import com.github.mjdev.libaums.UsbMassStorageDevice;
import com.github.mjdev.libaums.fs.FileSystem;
import com.github.mjdev.libaums.fs.UsbFile;
import com.github.mjdev.libaums.fs.UsbFileInputStream;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoUSBFragment extends BaseFragment<FragmentVideoUserBinding> {

    /**
     * Device from the last checkUsb pass; onRequestPermissionsResult checks permission on this
     * one.
     */
    private UsbDevice usbDevice;
    private UsbManager usbManager;
    /**
     * File system of the first partition of the opened stick; loadVideoList starts its walk at its
     * root.
     */
    private FileSystem currentFs;
    // The stick the last check opened; closed before the next check opens the devices again.
    private UsbMassStorageDevice massStorageDevice;
    private RAdapter adapter;
    private String usbPath = "";
    /**
     * Custom action for the PendingIntent that carries the user's USB permission answer; the
     * receiver's filter lists it so the answer arrives there.
     */
    private String    usb_permission  = "com.android.usb.USB_PERMISSION";
    /**
     * Attach broadcasts and permission answers lead to loading or asking. Every other action in
     * the filter (media eject, mount, unmount, removal, device detach) just hides the list.
     */
    BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            YLog.d(TAG, "usbReceiver action " + action);
            if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
                // This local shadows the usbDevice field, so the field keeps the device of the
                // last check.
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                boolean        permission     = usbManager.hasPermission(usbDevice);
                if (!permission) {
                    requestUsbPer(usbDevice);
                } else {
                    checkUsb();
                }
            } else if (usb_permission.equals(action)) {
                // A missing extra counts as refused.
                boolean permission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false);
                if (permission) {
                    checkUsb();
                } else {
                    YToast.shortToast(getActivity(), "权限拒绝，无法获取");
                }
            } else {
                showEmptyView();
            }
        }
    };
    /**
     * Rows shown by the adapter, which also counts its rows from this list; entry i describes
     * videoFiles entry i.
     */
    List<VideoBean> videoBeans = new ArrayList<>();
    /**
     * Files on the stick in the same order as videoBeans; loadVideoList replaces the whole list
     * rather than filling it.
     */
    List<UsbFile> videoFiles = new ArrayList<>();

    @Override
    protected void initView() {
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        viewBinding.rv.setAdapter(adapter = new RAdapter());
    }

    @Override
    protected void initData() {
        // Fetched here because both the first check below and the receiver need it before any
        // checkUsb runs.
        usbManager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(usb_permission);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        // Registered before the permission request below, so the answer to that request can be
        // received.
        getActivity().registerReceiver(usbReceiver, intentFilter);
        Iterator<String> iterator = deviceList.keySet().iterator();
        // Only one device is looked at here, the first key that HashMap iteration yields; with
        // several attached, which one that is is not fixed. With none attached, nothing loads
        // until an attach broadcast arrives.
        if (iterator.hasNext()) {
            UsbDevice usbDevice = deviceList.get(iterator.next());
            if (usbManager.hasPermission(usbDevice)) {
                checkUsb();
            } else {
                //USB权限
                PendingIntent pi = PendingIntent.getBroadcast(getContext(), 0, new Intent(usb_permission), 0);
                // Same request as requestUsbPer; the grant or refusal comes back through
                // usbReceiver.
                usbManager.requestPermission(usbDevice, pi);
            }
        }
    }

    private void hideEmptyView() {
        viewBinding.rv.setVisibility(View.VISIBLE);
        viewBinding.tvNull.setVisibility(View.GONE);
    }

    private void showEmptyView() {
        viewBinding.rv.setVisibility(View.GONE);
        viewBinding.tvNull.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a wait dialog and opens storage off the main thread, because init and the tree walk do
     * USB I/O. Attached mass-storage devices are tried in turn until one gets through without
     * throwing; that one is loaded or asked about, and the thread stops there. A device that
     * throws is closed, reported, answered with a failure toast, and the next one is tried.
     */
    private void checkUsb() {
        DialogUtils.showWaitDialog(getContext(), "加载视频文件列表");
        new Thread(() -> {
            if (massStorageDevice != null) {
                massStorageDevice.close();
                massStorageDevice = null;
            }
            for (UsbMassStorageDevice device : UsbMassStorageDevice.getMassStorageDevices(getContext())) {
                try {
                    // A failing init is only logged, and the device still goes on to the steps
                    // below.
                    device.init();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    usbDevice = device.getUsbDevice();
                    usbManager = (UsbManager) getContext().getSystemService(Context.USB_SERVICE);
                    if (usbManager.hasPermission(usbDevice)) {
                        // Only the first partition is read; an empty partition list throws here
                        // and is handled by the catch.
                        currentFs = device.getPartitions().get(0).getFileSystem();
                        loadVideoList();
                        // Kept open while its file system is read, until the next check or
                        // onDestroy closes it.
                        massStorageDevice = device;
                    } else {
                        //USB权限
                        requestUsbPer(device.getUsbDevice());
                        // The grant comes back as a broadcast, which checks again.
                        DialogUtils.dismissDialog();
                    }
                    // Returns after the first device that gets this far, so later devices in the
                    // list are not opened.
                    return;
                } catch (final Exception e) {
                    device.close();
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                    DialogUtils.dismissDialog();
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(() -> YToast.shortToast(getActivity(), "加载失败"));
                    }
                }
            }
            // No mass storage device among the attached ones: nothing to load.
            DialogUtils.dismissDialog();
        }).start();
    }


    /**
     * Ignores the request code and results and checks USB permission again on the device from the
     * last check, loading when it is granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YLog.d(TAG, "onRequestPermissionsResult");
        if (usbManager.hasPermission(usbDevice)) {
            checkUsb();
        }
    }

    /**
     * The answer arrives as a usb_permission broadcast handled by usbReceiver.
     */
    private void requestUsbPer(UsbDevice usbDevice) {
        PendingIntent pi = PendingIntent.getBroadcast(getActivity(), 0, new Intent(usb_permission), 0);
        usbManager.requestPermission(usbDevice, pi);
    }

    /**
     * The walk runs on an io thread through subscribeOn; building rows and refreshing the list run
     * on the main thread through observeOn. Observable.just reads the root directory at once on
     * the caller's thread, here checkUsb's worker thread.
     */
    private void loadVideoList() {
        Observable.just(currentFs.getRootDirectory())
                .map(this::getAllVideoFile)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapIterable(files -> {
                    // Cleared and refilled on the main thread, where the adapter reads it, so no
                    // bind runs while the list is half built.
                    videoBeans.clear();
                    videoFiles = files;
                    ArrayList<VideoBean> result = new ArrayList<>();
                    for (UsbFile file : files) {
                        VideoBean videoBean = new VideoBean();
                        videoBean.setVideo_detail_title(file.getName());
                        videoBean.setVideo_detail_path(file.getAbsolutePath());
                        videoBean.setVideo_detail_type("USB缓存文件");
                        // The id is built from the file's hash code, so a hash of 1234 gives
                        // "-1-1234".
                        videoBean.setId("-1-" + file.hashCode());
                        videoBean.setType(2);
                        videoBeans.add(videoBean);
                    }

                    // The beans are added to videoBeans directly here on the main thread, where the
                    // list binds its rows, and result always stays empty. onNext is therefore never
                    // called, and onComplete is the only signal that reaches the UI.
                    return result;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<VideoBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(VideoBean videoBean) {
                        YLog.d("onNext");
                        videoBeans.add(videoBean);
                    }

                    // A failed walk only dismisses the dialog; the list and the empty view stay as
                    // they were.
                    @Override
                    public void onError(Throwable e) {
                        DialogUtils.dismissDialog();
                    }

                    // Shows the list even when it is empty, then toasts when no video was found.
                    @Override
                    public void onComplete() {
                        DialogUtils.dismissDialog();
                        hideEmptyView();
                        YLog.d("onComplete");
                        if (!ListUtils.isValid(videoBeans)) {
                            YToast.shortToast(getContext(), "未找到外部存储的视频");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Depth-first: it recurses into each subfolder and keeps files that pass checkIsVideo, in the
     * order listFiles returns them. An IOException while listing a folder is logged and ends that
     * folder's loop, keeping whatever was collected before it. A non-directory argument gives an
     * empty list.
     */
    private List<UsbFile> getAllVideoFile(final UsbFile folder) {
        YLog.d(TAG, "start getAllVideoFile, " + folder.getAbsolutePath());
        List<UsbFile> files = new ArrayList<>();
        if(folder.isDirectory()){
            try {
                UsbFile[] usbChildDocumentFiles = folder.listFiles();
                for (int i = 0; i < usbChildDocumentFiles.length; i++) {
                    UsbFile file = usbChildDocumentFiles[i];
                    if (file.isDirectory())
                        files.addAll(getAllVideoFile(file));
                    else if(checkIsVideo(file)) {
                        files.add(file);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        YLog.d(TAG, "end getAllVideoFile, " + usbPath);
        return files;
    }

    /**
     * Case-insensitive MP4 check that skips names starting with a dot: "Clip.MP4" passes, while
     * ".clip.mp4" and "clip.mkv" do not.
     */
    private boolean checkIsVideo(UsbFile file) {
        String name = file.getName().toLowerCase();
        return !name.startsWith(".") && name.endsWith(".mp4");
    }

    /**
     * Unregisters the receiver registered in initData and closes the stick the last check opened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(usbReceiver);
        if (massStorageDevice != null) {
            massStorageDevice.close();
        }
    }

    /**
     * Asks before copying the row's file, without opening the player afterwards.
     */
    private void showCopyDialog(int position) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setTitle("复制");
        confirmDialog.setContent("是否复制到内部存储");
        confirmDialog.setCancel("取消", v -> {
        });
        confirmDialog.setConfirm("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one bound to the row, so it picks the matching entries of the
                // two parallel lists.
                copyFile(videoFiles.get(position), videoBeans.get(position), false);
            }
        });
        confirmDialog.show();
    }

    /**
     *
     * @param file usb File
     * @param videoBean  目标文件
     */
    final void copyFile(UsbFile file, VideoBean videoBean, boolean isJump) {
        // Copies the USB file to Constant.USB_FILE_PATH plus the bean's title on an io thread. On
        // the main thread it then points the bean at the local copy, posts it on EventBus and,
        // when isJump is set, opens the player. The input stream is opened inside the chain, so a
        // failure to open also goes to onError.
        DialogUtils.showWaitDialog(getContext(), "加载中...");
        Observable.just(file)
                .map(UsbFileInputStream::new)
                .map(usbFileInputStream -> {
                    String toPath = Constant.USB_FILE_PATH + videoBean.getVideo_detail_title();
                    try {
                        File toFile = new File(toPath);
                        // An existing file of that name is taken as done and is neither compared
                        // nor rewritten; the finally block still closes the stream.
                        if(toFile.exists()) {
                            YLog.d("目的文件已存在");
                            return toPath;
                        }
                        File      toDir     = new File(toPath).getParentFile();
                        // The result of mkdirs is not checked; a directory that could not be made
                        // shows up as an exception when the output opens.
                        if (!toDir.exists()) {
                            toDir.mkdirs();
                        }
                        try (FileOutputStream outputStream = new FileOutputStream(toPath)) {
                            // 设置缓冲区，每次读10KB
                            byte[] buffer = new byte[10240];
                            int    len;
                            // read returns -1 at end of file. Only len bytes of each read are
                            // written, so a short last block, such as 3000 of 10240 bytes, adds no
                            // padding.
                            while ((len = usbFileInputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, len);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A copy cut short is no copy: it goes, so no later play takes it as whole,
                        // and the error ends the chain instead of a path.
                        new File(toPath).delete();
                        throw e;
                    } finally {
                        // The stick's file is let go on every path; failing to close it leaves the
                        // copy as it is.
                        try {
                            usbFileInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    return toPath;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Along with the local path, sets type 2 as loadVideoList did.
                    @Override
                    public void onNext(String s) {
                        YLog.d(TAG, ">>> " + s);
                        videoBean.setVideo_detail_path(s);
                        videoBean.setType(2);
                    }

                    // onComplete does not follow an error, so no event is posted and the player
                    // does not open.
                    @Override
                    public void onError(Throwable e) {
                        DialogUtils.dismissDialog();
                        YToast.shortToast(getContext(), "复制失败");
                    }

                    @Override
                    public void onComplete() {
                        // Posted after onNext has repointed the bean, so subscribers see the local
                        // path.
                        EventBus.getDefault().post(videoBean);
                        DialogUtils.dismissDialog();
                        if (isJump) JumpUtils.jumpVideoPlay(getContext(), videoBean);
                    }
                });
    }

    /**
     * Row holder; each bound row reads videoBeans and videoFiles at the same index, and both click
     * handlers capture that index.
     */
    private class ItemVH extends BaseVH2<ItemUsbFileBinding> {

        public ItemVH(ItemUsbFileBinding viewBinding) {
            super(viewBinding);
        }

        @Override
        public void update(final int position) {
            final VideoBean bean = videoBeans.get(position);
            viewBinding.tvName.setText(bean.getVideo_detail_title());
            viewBinding.tvPath.setText(bean.getVideo_detail_path());
            viewBinding.getRoot().setOnClickListener(view -> {
                // Hands the whole row list and this index to MusicManager with type 5, and the USB
                // file list to UsbFileManager, before copying.
                MusicManager.getInstance().setMusicList(videoBeans);
                MusicManager.getInstance().setCurIndex(position);
                MusicManager.getInstance().setMusicType(5);
                UsbFileManager.getInstance().setUsbFiles(videoFiles);
                copyFile(videoFiles.get(position), bean, true);
            });
            viewBinding.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showCopyDialog(position);
                    // Consumed, so lifting the finger does not also copy the file and open the
                    // player.
                    return true;
                }
            });
            // The size comes from the USB file at the same index, so videoFiles must be at least
            // as long as videoBeans.
            String size = StringUtils.getFormatSize(videoFiles.get(position).getLength());
            viewBinding.tvSize.setText(size);
        }
    }

    private class RAdapter extends RecyclerView.Adapter<ItemVH> {
        @NonNull
        @Override
        public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemVH(ItemUsbFileBinding.inflate(LayoutInflater.from(getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            // The row count follows videoBeans alone; videoFiles has to match it for the bind
            // above.
            return videoBeans == null ? 0 : videoBeans.size();
        }
    }
}
