/*
 * Lists installed non-system apps in a six-column grid and launches the one tapped. initData shows
 * a wait dialog and posts message 1, which reaches the main-thread handler after 300 ms and starts
 * getList. getList scans packages on a new thread, assigns listDatas and sends message 0, which
 * dismisses the dialog and refreshes the adapter. The adapter and view holders read listDatas
 * directly, so the item count stays 0 until the scan finishes.
 */
package com.norbenor.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbenor.base.BaseActivity;
import com.norbenor.base.BaseVH2;
import com.norbenor.utils.DensityUtil;
import com.norbenor.utils.DialogUtils;
import com.example.huoying.R;
import com.example.huoying.databinding.ActivityAppsBinding;
import com.example.huoying.databinding.ItemAppBinding;

import java.util.ArrayList;
import java.util.List;

public class AppsActivity extends BaseActivity<ActivityAppsBinding> {

    private RAdapter adapter;

    @Override
    protected void initView() {
        viewBinding.title.tvTitle.setText("应用列表");
        viewBinding.title.ivStart.setOnClickListener(v -> finish());


        // Pixels for 1dp, computed once and captured by the decoration below.
        int dp1 = DensityUtil.dp2px(getContext(), 1f);
        viewBinding.rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every cell gets 4dp on each side, so neighbouring cells end up 8dp apart.
                outRect.top = 4*dp1;
                outRect.left = 4*dp1;
                outRect.bottom = 4*dp1;
                outRect.right = 4*dp1;

            }
        });
        viewBinding.rv.setLayoutManager(new GridLayoutManager(getContext(), 6));
        viewBinding.rv.setAdapter(adapter = new RAdapter());
    }

    @Override
    protected void initData() {
        DialogUtils.showWaitDialog(this,"加载中...");
        // The dialog stays up until message 0 arrives after the scan.
        handler.sendEmptyMessageDelayed(1,300);

    }

    private void getList() {
        // Loading labels and icons for every package runs off the main thread; only the notify
        // step goes back through the handler.
        new Thread(() -> {

            listDatas = getInstallApps(this);
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    private List<AppInfo> listDatas = new ArrayList<>();

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive once the activity is finishing or destroyed, or before the
            // adapter exists, are dropped so no view work touches a dead screen.
            if (isFinishing() || isDestroyed() || adapter == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    DialogUtils.dismissDialog();

                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    getList();
                    break;
            }

        }
    };

    /**
     * Builds an AppInfo for every installed package but keeps only those without FLAG_SYSTEM; for
     * example, a package whose flags include FLAG_SYSTEM is marked isSystem and left out.
     */
    private List<AppInfo> getInstallApps(Context context) {
        List<AppInfo> list = new ArrayList<>();
        PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            AppInfo app = new AppInfo();
            app.icon = packageInfo.applicationInfo.loadIcon(pm);
            app.name = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
            app.packageName = packageInfo.applicationInfo.packageName;
            // 判断系统/非系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                app.isSystem = true;
            } else {
                app.isSystem = false;
                list.add(app);
            }
            // Set after list.add, but the list holds the same object so the entry still gets it;
            // getLaunchIntentForPackage returns null for packages with no launcher activity.
            app.intent = pm.getLaunchIntentForPackage(app.packageName);
        }
        return list;
    }

    @Override
    public int getStatusBarColor() {
        return R.color.baseColor;
    }


    /**
     * Holds the icon, label, package and launch intent shown for one app in the grid.
     */
    private class AppInfo {

        private String mainName; // 组件名
        private Drawable icon;
        private String name;
        private String packageName; // 包名
        private Intent intent; // 意图
        private boolean isSystem; // 是否是系统应用

        public AppInfo() {
        }


        /**
         * Fills the entry from a resolved activity and builds an explicit intent to that
         * component; if the package lookup throws NameNotFoundException, name stays unset.
         */
        public AppInfo setAppInfo(ResolveInfo info, PackageManager manager) {
            mainName = info.activityInfo.name;
            packageName = info.activityInfo.packageName;
            icon = info.loadIcon(manager);

            intent = new Intent();
            intent.setComponent(new ComponentName(packageName, mainName));

            if ((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                isSystem = false;
            } else {
                isSystem = true;
            }

            try {
                name = (String) manager.getApplicationLabel(manager.getApplicationInfo(packageName, 0));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return this;
        }
    }


    private class RAdapter extends RecyclerView.Adapter<ItemVH> {

        @NonNull
        @Override
        public ItemVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemVH(ItemAppBinding.inflate(LayoutInflater.from(getContext())));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemVH holder, int position) {
            holder.update(position);
        }

        @Override
        public int getItemCount() {
            // Sized from the shared listDatas, which getList replaces from its background thread.
            return listDatas.size();
        }
    }

    private class ItemVH extends BaseVH2<ItemAppBinding> {

        public ItemVH(ItemAppBinding root) {
            super(root);
        }

        @Override
        public void update(int position) {
            // Binds icon and name from the list entry, and a tap launches its intent; any
            // exception thrown while launching is caught and printed rather than crashing the
            // screen.
            AppInfo ap = listDatas.get(position);
            viewBinding.ivLogo.setImageDrawable(ap.icon);
            viewBinding.tvName.setText(ap.name);
            viewBinding.getRoot().setOnClickListener(v -> {
                try {
                    JumpUtils.startActivity(v.getContext(),ap.intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
}
