/*
 * Builds a cast panel inside a given ViewGroup that lists DLNA devices, connects to the one the
 * user taps and pushes a local video to it. The constructor inflates the panel and starts the DLNA
 * service; once that service reports connected, initDlna creates the player and a registry
 * listener that keeps DevicesAdapter in step with discovered devices. Tapping a row calls connect,
 * and a successful onConnect stores the device and calls startPush, which sends the current
 * filePath. initCastFile sets that file and may start a background copy that swaps filePath later.
 * Toasts and list updates go through a main-looper Handler, and release() on ON_DESTROY clears it
 * and drops the activity.
 */
package com.gardelia;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norbenor.utils.YLog;
import com.gardelia.databinding.LayoutCastBinding;
import com.gardelia.dlna.DLNAManager;
import com.gardelia.dlna.DLNAPlayer;
import com.gardelia.dlna.RealtimeUpdatePositionInfo;
import com.gardelia.dlna.bean.DeviceInfo;
import com.gardelia.dlna.bean.MediaInfo;
import com.gardelia.dlna.listener.DLNAControlCallback;
import com.gardelia.dlna.listener.DLNADeviceConnectListener;
import com.gardelia.dlna.listener.DLNARegistryListener;
import com.gardelia.dlna.listener.DLNAStateCallback;
import com.gardelia.dlna.utils.LogUtil;

import java.io.File;
import java.util.List;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.registry.Registry;

public class CastHelper implements LifecycleEventObserver, DLNADeviceConnectListener {
    private static final String TAG = "CastHelper";
    private static final int MSG_WHAT_LIST = 1002;
    private static final int MSG_WHAT_TOAST = 1001; //Toast
    private ViewGroup rootView;
    private AppCompatActivity activity;
    private LayoutCastBinding viewBinding;
    /**
     * Volatile because the copy thread in checkDecodeFile writes it while startPush reads it on
     * another thread.
     */
    private volatile String filePath;
    private String fileName;
    /**
     * Bound to the main looper, so toasts and list updates sent from DLNA callback threads reach
     * views on the UI thread; activity and adapter are read when the message is handled, not when
     * it is sent.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_TOAST:
                    if (activity != null) {
                        Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_WHAT_LIST:
                    // msg.obj goes to update as a raw List; the messages built here carry a
                    // List<Device>.
                    if (adapter != null) {
                        //更新设备列表
                        adapter.update((List) msg.obj);
                    }
                    break;
            }
        }
    };

    private NetworkReceiver mNetworkReceiver;
    private DLNAPlayer mDLNAPlayer;
    private DeviceInfo mDeviceInfo;
    private DLNARegistryListener mDLNARegistryListener;
    DevicesAdapter adapter;

    /**
     * initUI runs before initSDK so the adapter used by the registry callbacks is already set;
     * release() only runs once this helper is observing the activity's lifecycle.
     */
    public CastHelper(AppCompatActivity activity, ViewGroup viewGroup) {
        this.activity = activity;
        this.rootView = viewGroup;
        initUI();
        initSDK();
    }

    private void initSDK() {
        // init dlna service
        DLNAManager.getInstance().init(activity, new DLNAStateCallback() {
            @Override
            public void onConnected() {
                Log.d(TAG, "DLNAManager ,onConnected");
                // mDLNAPlayer and the registry listener are created only in this callback, so both
                // stay null until the DLNA service connects.
                initDlna();
            }

            @Override
            public void onDisconnected() {
                Log.d(TAG, "DLNAManager ,onDisconnected");
            }
        });
    }

    private void initDlna() {
        mDLNAPlayer = new DLNAPlayer(activity.getApplicationContext());
        mDLNAPlayer.setConnectListener(this);
        mDLNARegistryListener = new DLNARegistryListener() {
            @Override
            public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
                //开始搜索
                YLog.d(TAG, "搜索状态：开始搜索");
            }

            @Override
            public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
                //结束搜索
                YLog.d("搜索状态：搜索结束");
            }

            @Override
            public void afterShutdown() {
                super.afterShutdown();
                //关闭搜索
                YLog.d("搜索状态：关闭");
            }

            @Override
            public void onDeviceChanged(List<DeviceInfo> deviceList) {
                // Replaces the whole list, whereas the added, removed and updated callbacks below
                // edit it one device at a time.
                adapter.setList(deviceList);
            }

            @Override
            public void onDeviceAdded(Registry registry, Device device) {
                super.onDeviceAdded(registry, device);
                adapter.add(device);
            }

            @Override
            public void onDeviceRemoved(Registry registry, Device device) {
                super.onDeviceRemoved(registry, device);
                adapter.remove(device);
            }

            @Override
            public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
                super.remoteDeviceUpdated(registry, device);
                // A position of 0 or more means the device is already listed and its row is
                // replaced; a negative one means it is not, so a device first seen through an
                // update is appended.
                int position = adapter.getPosition(device);
                if (position >= 0) {
                    adapter.replace(device, position);
                } else {
                    adapter.add(device);
                }
            }
        };
        DLNAManager.getInstance().registerListener(mDLNARegistryListener);
    }

    /**
     * 搜索dlna设备
     */
    final void searchDevices() {
        // The list is emptied and redrawn before browsing, so only devices reported by this search
        // fill it again through the registry callbacks.
        adapter.getDatas().clear();
        adapter.notifyDataSetChanged();
        DLNAManager.getInstance().startBrowser();
    }


    // 开始播放视频
    private void startPush() {
        // connectDeviceInfo is set only by a successful onConnect and cleared by onDisconnect.
        if (connectDeviceInfo == null) {
            toast("请选择接设备");
            return;
        }
        String mediaUrl = this.filePath;
        // A non-null path that is not yet the cached copy ends here with no toast: "/sdcard/a.mp4"
        // returns, ".../a_d.mp4" goes on; a null path passes this test and is caught by the empty
        // check next.
        if (mediaUrl != null && !mediaUrl.endsWith("_d.mp4")){
            return;
        }
        if (TextUtils.isEmpty(mediaUrl)) {
            toast("请输入投屏地址");
            return;
        }
        String name = new File(mediaUrl).getName();

        MediaInfo mediaInfo = new MediaInfo();
        mediaInfo.setMediaName(name);
        if (!TextUtils.isEmpty(mediaUrl)) {
            // The media id is the path's bytes in the default charset as Base64, kept on one line
            // by NO_WRAP, so the same path always gives the same id.
            mediaInfo.setMediaId(Base64.encodeToString(mediaUrl.getBytes(),
                    Base64.NO_WRAP));
            mediaInfo.setUri(mediaUrl);
        }
        mediaInfo.setMediaType(curItemType);
        mDLNAPlayer.setDataSource(mediaInfo, false, mediaUrl);

        // The outcome arrives later through this callback; the "start" toast below is queued at
        // once, before success or failure is known.
        mDLNAPlayer.start(new DLNAControlCallback() {
            @Override
            public void onSuccess(ActionInvocation actionInvocation) {
                toast("投屏成功");
                LogUtil.d(TAG, "DLNAControlCallback onSuccess " + actionInvocation.toString());
            }

            @Override
            public void onReceived(ActionInvocation actionInvocation, Object... obj) {
                LogUtil.d(TAG, "DLNAControlCallback onReceived " + actionInvocation.toString());
            }

            @Override
            public void onFailure(ActionInvocation actionInvocation, int errorCode, String errorMsg) {
                toast("投屏失败");
                LogUtil.d(TAG, "DLNAControlCallback onFailure errorCode = " + errorCode + " , errorMsg = " + errorMsg);
            }
        });

        toast("开始投屏" + fileName);
        Logger.i(TAG, "startPlay startPlayMedia end:");
    }


    private void toast(String string) {
        Message m = new Message();
        m.obj = string;
        m.what = MSG_WHAT_TOAST;
        // Dropping any toast still waiting means a burst of calls shows only the latest message
        // not yet handled.
        handler.removeMessages(MSG_WHAT_TOAST);
        handler.sendMessage(m);
    }


    private synchronized void updateBrowseAdapter(List<Device> devices) {
        Log.d(TAG, "updateBrowseAdapter");
        handler.removeMessages(MSG_WHAT_LIST);
        Message message = new Message();
        message.what = MSG_WHAT_LIST;
        message.obj = devices;
        handler.sendMessage(message);
    }

    private String getString(int strid) {
        return activity.getResources().getString(strid);
    }

    public void initUI() {
        viewBinding = LayoutCastBinding.inflate(LayoutInflater.from(activity));
        rootView.addView(viewBinding.getRoot());
        // Both click listeners keep this helper as their owner and act on it from there.
        viewBinding.tvRefresh.setOnClickListener(new RefreshClickListener(this));
        viewBinding.rv.setLayoutManager(new LinearLayoutManager(activity));
        // adapter is assigned in the same statement that attaches it to the RecyclerView.
        viewBinding.rv.setAdapter(adapter = new DevicesAdapter(LayoutInflater.from(activity)));
        adapter.setItemClickListener(new DevicesAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // position indexes getDatas(), so it only matches the right device while that list
                // is the one shown.
                connect(new DeviceInfo(adapter.getDatas().get(position)));
            }
        });
        viewBinding.tvClose.setOnClickListener(new CloseClickListener(this));
    }

    private void connect(DeviceInfo deviceInfo) {
        mDLNAPlayer.connect(deviceInfo);

    }

    public void switchVisible() {
        // Only GONE counts as hidden; INVISIBLE is treated as shown and switches to GONE.
        if (viewBinding.getRoot().getVisibility() == View.GONE) {
            viewBinding.getRoot().setVisibility(View.VISIBLE);
        } else {
            viewBinding.getRoot().setVisibility(View.GONE);
        }
    }

    public void hide() {
        viewBinding.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            release();
        }
    }

    private void release() {
        // Pending messages are cleared before the activity is nulled, and the control point and
        // the TV let go of this panel.
        handler.removeCallbacksAndMessages(null);
        DLNAManager.getInstance().unregisterListener(mDLNARegistryListener);
        if (mDLNAPlayer != null) {
            mDLNAPlayer.destroy();
        }
        activity.getLifecycle().removeObserver(this);
        // With activity null, the handler's toast branch skips any message sent after release.
        activity = null;
    }

    public void initCastFile(String name, String path) {
        this.fileName = name;
        this.filePath = path;
        // fileName must be set before this call, because checkDecodeFile builds the copy's name
        // from it.
        checkDecodeFile();
    }

    /**
     * Copies an existing file into the cache as fileName + "_d.mp4" unless its path already ends
     * in "_d.mp4". For example, fileName "clip" gives <cache>/MVVCursor/video_d/clip_d.mp4.
     * filePath changes only after the background copy ends, and until then startPush() still sees
     * the old path.
     */
    private void checkDecodeFile() {
        // A path to a missing file stays in filePath unchanged, so startPush stops at its "_d.mp4"
        // test unless the path already ends that way.
        File file = new File(filePath);
        if (file.exists()) {
            if (filePath.endsWith("_d.mp4")) {
                return;
            }
            String dirPath = activity.getCacheDir() + File.separator + "MVVCursor" + File.separator + "video_d" + File.separator;
            File dirFile = new File(dirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            final String newPath = dirPath + fileName + "_d.mp4";
            File newFile = new File(newPath);
            // A copy already in the cache under the same fileName is reused without copying again.
            if (newFile.exists()) {
                filePath = newPath;
                return;
            }
            // The copy is handed on only if it is whole and no other file was given meanwhile.
            final String oldPath = filePath;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (FileUtils.copyFile(oldPath, newPath) && oldPath.equals(filePath)) {
                        filePath = newPath;
                    }
                }
            }).start();
        }
    }

    private int curItemType = 2;
    private DeviceInfo connectDeviceInfo;
    private RealtimeUpdatePositionInfo realtimeUpdatePositionInfo;

    // DLNADeviceConnectListener
    @Override
    public void onConnect(DeviceInfo deviceInfo, int errorCode) {
        LogUtil.d(TAG,
                "onConnect deviceInfo = " + deviceInfo.toString() + " , errorCode = " + errorCode);

        // Only DLNAPlayer.CONNECT_SUCCESS counts as connected. Other codes are only logged.
        if (errorCode == DLNAPlayer.CONNECT_SUCCESS) {
            // Both fields hold the device, but onDisconnect clears only connectDeviceInfo.
            mDeviceInfo = deviceInfo;
            adapter.setSelectedDevice(deviceInfo.getDevice());
            toast("连接设备成功");
            connectDeviceInfo = deviceInfo;
            // Pushing follows the connection straight away, so the file must already be set and
            // copied by then, or startPush returns without sending.
            startPush();
        }
    }

    @Override
    public void onDisconnect(DeviceInfo deviceInfo, int type, int errorCode) {
        // With this cleared, the next startPush asks for a device again.
        connectDeviceInfo = null;
        LogUtil.d(TAG,
                "onDisconnect deviceInfo = " + deviceInfo.toString() + " , errorCode = " + errorCode);
        // Through the handler, which drops it once release() has run.
        toast("连接断开连接");
    }
}
