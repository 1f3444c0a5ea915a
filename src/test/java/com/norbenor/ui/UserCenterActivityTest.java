/*
 * Tests the user centre, reached by clicking the home screen's user icon, with each test starting
 * logged out against TestServer. login() runs the app's real SMS path, and openCenter() clicks the
 * icon and takes the started activity using the helpers from LoginActivityTest. The tests check
 * the user row, a refresh with a mismatched device id, activation-code validation, the upgrade
 * download and install intent, feedback validation, the about screen, the installed-apps grid and
 * the support row that needs a particular package. The nested ListingThread shadow records which
 * thread lists installed packages, so the grid test can check that the listing runs off the main
 * thread.
 */
package com.norbenor.ui;

import static com.norbenor.ui.LoginActivityTest.click;
import static com.norbenor.ui.LoginActivityTest.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.MainActivity;
import com.example.huoying.MyApplication;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.norbenor.manager.UserManager;
import com.norbenor.net.HttpCallBack;
import com.norbenor.net.bean.BaseStringBean;
import com.norbenor.net.vm.ApiVM;
import com.norbenor.ui.dialog.CDKDialog;
import com.norbenor.ui.dialog.SelActivationDialog;
import com.norbenor.ui.dialog.UpgradeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 4 and 6-11: the user centre's rows, each reached from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {

    /**
     * Used both for login and to look up the SMS code the server logged for this number.
     */
    private static final String PHONE = "13900003333";
    private MainActivity home;

    @Before
    public void setUp() {
        TestServer.get();
        // Home is built first and then UserManager's shared login is cleared, so no test inherits
        // a session from an earlier one.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserManager.getInstance().logout();
    }

    /**
     * Logs in through the app's own SMS path with the code the server's SMS gateway logged.
     */
    public static void login(MainActivity owner, String phone) {
        // A one-element array lets the anonymous callback set a flag that the waiting lambda
        // reads.
        boolean[] sent = {false};
        owner.bindViewModel(ApiVM.class).sendShortMessage(phone, "2").observe(owner, new HttpCallBack<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                sent[0] = true;
            }
        });
        // The code is read only after the send request has succeeded.
        TestServer.waitFor(() -> sent[0]);
        UserManager.getInstance().loginBySMS(owner, phone, TestServer.smsCode(phone));
        // loginBySMS completes asynchronously, so the helper returns only once UserManager reports
        // a login.
        TestServer.waitFor(() -> UserManager.getInstance().isLogin());
    }

    private UserCenterActivity openCenter() {
        click(home, R.id.ivUserCenter);
        return next(home, UserCenterActivity.class);
    }

    /**
     * Casts the view found under root to TextView; an id on any other view type fails with
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void userCentreShowsPhoneAndNotActivated() {
        login(home, PHONE);
        UserCenterActivity center = openCenter();
        // The user row is filled after the centre's refresh reply, so the test waits for text
        // before comparing it.
        TestServer.waitFor(() -> text(center.getWindow().getDecorView(), R.id.tvUser).length() > 0);
        assertEquals(PHONE + "（未激活）", text(center.getWindow().getDecorView(), R.id.tvUser));
    }

    @Test
    public void refreshFromAnotherDeviceIdIsRefusedAndLogsOut() {
        login(home, PHONE);
        // Changing deviceId in the shared header map makes later requests carry a different device
        // id, so the refresh that opening the centre triggers is refused.
        MyApplication.getInstance().getHeaderMap().put("deviceId", "another-device");
        openCenter();
        TestServer.waitFor(() -> !UserManager.getInstance().isLogin());
        assertEquals("设备号不匹配", ShadowToast.getTextOfLatestToast());
        // After the forced logout the home screen's user description is empty.
        assertEquals("", text(home.getWindow().getDecorView(), R.id.tvUserDes));
    }

    @Test
    public void activationCodeEmptyIsRefusedAndServerRefusalIsShown() {
        login(home, PHONE);
        UserCenterActivity center = openCenter();
        // The pay row first opens a selection dialog; its cancel button leads on to the code
        // dialog, and both steps are checked by class.
        click(center, R.id.llPay);
        Dialog sel = ShadowDialog.getLatestDialog();
        assertTrue(sel instanceof SelActivationDialog);
        sel.findViewById(R.id.tvCancel).performClick();
        Dialog cdk = ShadowDialog.getLatestDialog();
        assertTrue(cdk instanceof CDKDialog);

        // An empty code is refused locally; the non-empty one is refused by the server, the dialog
        // stays open and the user does not become VIP.
        cdk.findViewById(R.id.tvOk).performClick();
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        ((EditText) cdk.findViewById(R.id.etContent)).setText("VIP-2024-0001");
        cdk.findViewById(R.id.tvOk).performClick();
        TestServer.waitFor(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(cdk.isShowing());
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void upgradeShowsServerVersionAndDownloadsTheApk() throws Exception {
        // The version check needs no login.
        UserCenterActivity center = openCenter();
        click(center, R.id.llCheckVersion);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        // The version text comes from the server's reply.
        assertEquals("最新版本：2", text(upgrade.getWindow().getDecorView(), R.id.tvVersion));

        upgrade.findViewById(R.id.confirm).performClick();
        // The array lets the waiting lambda store the intent it polled, because the install intent
        // appears only after the download finishes.
        Intent[] install = {null};
        TestServer.waitFor(() -> (install[0] = shadowOf(center).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The install intent must view the file with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "MusicPractice/MusicPractice.apk");
        // The file saved on external storage must equal, byte for byte, the stub file the server
        // sends, read relative to the working directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/app.apk").toPath()), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void feedbackNeedsLoginContentAndContactThenReachesServer() {
        UserCenterActivity center = openCenter();
        click(center, R.id.llFeedback);
        // Logged out, feedback only toasts and starts LoginActivity; next() takes that intent so
        // it is not mistaken for a later start.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        next(center, LoginActivity.class);

        // Logs in on the home screen while the centre stays open, then feedback is clicked again.
        login(home, PHONE);
        click(center, R.id.llFeedback);
        HelpActivity help = next(center, HelpActivity.class);
        EditText content = help.findViewById(R.id.etContent);
        EditText contact = help.findViewById(R.id.etPhone);
        // The contact field is prefilled with the logged-in phone.
        assertEquals(PHONE, contact.getText().toString());

        // Content is checked before contact, so each toast appears only once the earlier field is
        // filled.
        click(help, R.id.tvOK);
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        content.setText("节拍器声音太小");
        contact.setText("");
        click(help, R.id.tvOK);
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        contact.setText("qq 12345");
        click(help, R.id.tvOK);
        TestServer.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server log must show the feedback request carrying both entered values.
        assertTrue(TestServer.get().getLog().stream().anyMatch(l -> l.startsWith("POST /api/base/feedback")
                && l.contains("content=节拍器声音太小") && l.contains("contact=qq 12345")));
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        UserCenterActivity center = openCenter();
        click(center, R.id.llAbout);
        AboutActivity about = next(center, AboutActivity.class);
        assertEquals("音乐练习 v1.0", text(about.getWindow().getDecorView(), R.id.tvAppName));
    }

    /**
     * The package manager, noting the thread that lists the installed packages.
     */
    @Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
    public static class ListingThread extends ShadowApplicationPackageManager {
        static Thread thread;

        @Implementation
        @Override
        public List<PackageInfo> getInstalledPackages(int flags) {
            // Records the calling thread and then delegates, so the listing the app gets is
            // unchanged.
            thread = Thread.currentThread();
            return super.getInstalledPackages(flags);
        }
    }

    @Test
    @Config(shadows = ListingThread.class)
    public void installedAppsGridListsUserAppsAndLaunchesOne() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // One ordinary app and one carrying FLAG_SYSTEM; the grid must show the first and leave
        // out the second.
        installApp(pm, "org.example.tuner", "调音器", 0);
        installApp(pm, "android.example.system", "系统设置", ApplicationInfo.FLAG_SYSTEM);

        UserCenterActivity center = openCenter();
        click(center, R.id.llApps);
        AppsActivity apps = next(center, AppsActivity.class);
        // Lets the new activity run what it has posted before the wait dialog is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the apps are listed off the main thread; the wait dialog closes once they are in
        Dialog wait = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !wait.isShowing());
        // The listing must not have run on the main looper's thread.
        assertNotSame(Looper.getMainLooper().getThread(), ListingThread.thread);
        // Idles again so results posted back to the main thread reach the adapter and are laid
        // out.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView rv = apps.findViewById(R.id.rv);
        View tuner = null;
        // Every laid-out row is checked against the system app; if the tuner row is missing, tuner
        // stays null and the click fails.
        for (int i = 0; i < rv.getChildCount(); i++) {
            String name = text(rv.getChildAt(i), R.id.tvName);
            assertFalse(name.equals("系统设置"));
            if (name.equals("调音器")) {
                tuner = rv.getChildAt(i);
            }
        }
        tuner.performClick();
        Intent launched = shadowOf(apps).getNextStartedActivity();
        // The launch intent targets the launcher activity that installApp registered.
        assertEquals(new ComponentName("org.example.tuner", "org.example.tuner.Main"), launched.getComponent());
    }

    @Test
    public void weChatSupportSaysNotInstalledElseOpensWeChat() throws Exception {
        UserCenterActivity center = openCenter();
        // Before the package is installed, the row only toasts and starts nothing.
        click(center, R.id.llWX);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(center).getNextStartedActivity());

        // After registering the package the row searches for, the same click starts that package's
        // launcher activity.
        installApp(center.getPackageManager(), "com.tencent.mm", "微信", 0);
        click(center, R.id.llWX);
        Intent launched = shadowOf(center).getNextStartedActivity();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.Main"), launched.getComponent());
    }

    /**
     * Registers pkg with the shadow package manager and adds a pkg.Main activity with a MAIN and
     * LAUNCHER filter, so launch lookups for the package resolve to it; flags decide whether it
     * counts as a system app.
     */
    private static void installApp(PackageManager pm, String pkg, String label, int flags) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }
}
