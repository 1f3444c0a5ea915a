/*
 * Tests the local tab of the video hub: its folder list, which holds the downloaded folders plus a
 * USB cache entry and a create-folder entry, the video list of the selected folder, search, play,
 * and the long-press menu that renames, moves and deletes folders and files. setUp starts
 * MainActivity and empties the USB cache directory. open() opens the hub, takes the local
 * fragment's two lists, and waits for the expected folder count and for the reload to finish.
 * loaded() waits for the reload's progress dialog to close, and results are checked both on screen
 * and on disk through videoDir.
 */
package com.norbenor.ui;

import static com.norbenor.ui.VideoScreens.dialog;
import static com.norbenor.ui.VideoScreens.download;
import static com.norbenor.ui.VideoScreens.names;
import static com.norbenor.ui.VideoScreens.openHub;
import static com.norbenor.ui.VideoScreens.row;
import static com.norbenor.ui.VideoScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.MainActivity;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.download.Constant;
import com.example.huoying.download.CreateFileUtil;
import com.norbenor.manager.MusicManager;
import com.norbenor.net.bean.VideoBean;
import com.norbenor.ui.dialog.DelVideoDialog;
import com.norbenor.ui.dialog.MoveVideoFileDialog;
import com.norbenor.ui.dialog.SelectSetFileDialog;
import com.norbenor.ui.dialog.VideoLocFileSaveDialog;
import com.norbenor.ui.fragment.VideoLocalFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoLocalFragmentTest {

    private MainActivity main;
    private VideoLocalFragment local;
    private RecyclerView folders;
    private RecyclerView videos;

    @Before
    public void setUp() {
        TestServer.get();
        main = VideoScreens.start(MainActivity.class, null);
        // USB copies left by other tests in this sandbox would join the local list
        File[] usb = new File(Constant.USB_FILE_PATH).listFiles();
        // listFiles returns null when the directory does not exist, which the loop guard covers.
        for (int i = 0; usb != null && i < usb.length; i++) {
            usb[i].delete();
        }
    }

    @After
    public void tearDown() {
        VideoScreens.closeAll();
    }

    /**
     * folderCount includes the two fixed entries, so open(2) means no downloaded folder and
     * open(4) means two.
     */
    private VideoActivity open(int folderCount) {
        VideoActivity hub = openHub(main);
        local = VideoScreens.fragment(hub, VideoLocalFragment.class);
        folders = local.viewBinding.localRv;
        videos = local.viewBinding.netRv;
        TestServer.waitFor(() -> folders.getAdapter().getItemCount() == folderCount);
        loaded();
        return hub;
    }

    // 等本地列表重新加载完（加载时显示等待框）
    private static void loaded() {
        // Passes when the latest dialog is not a ProgressDialog or has closed, so any other newer
        // dialog also ends the wait.
        TestServer.waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return !(latest instanceof ProgressDialog) || !latest.isShowing();
        });
    }

    /**
     * Long-clicks the named row in the given list and returns the dialog that opens as the menu.
     */
    private SelectSetFileDialog menu(String folderOrVideo, RecyclerView list) {
        row(list, folderOrVideo).performLongClick();
        return dialog();
    }

    /**
     * The directory a folder maps to on disk, under the root path's first folder and video
     * subfolder.
     */
    private static File videoDir(String folder) {
        return new File(Constant.getRootPath() + "/" + CreateFileUtil.FirstFolder + "/" + CreateFileUtil.SecondVideoFolder, folder);
    }

    @Test
    public void localTabShowsFoldersSearchesAndPlaysTheShownList() {
        // Three downloads over two albums give four entries: the two folders, the USB entry and
        // the create entry.
        download(main, "认识键盘", "正确的坐姿与手型", "茉莉花 演奏示范");
        VideoActivity hub = open(4);

        assertEquals("数量：2", text(row(folders, "入门教程"), R.id.tv_num));
        assertEquals("数量：1", text(row(folders, "演奏示范"), R.id.tv_num));
        // The create entry shows the number of other entries, three here, not a count of files.
        assertEquals("已创建: 3", text(row(folders, "新建文件夹"), R.id.tv_num));
        // The total counts videos across all folders.
        assertEquals("共3首", local.viewBinding.tvNum.getText().toString());

        // Selecting a folder sets the hub title and shows only that folder's videos.
        row(folders, "演奏示范").performClick();
        assertEquals("本地乐谱-演奏示范", hub.viewBinding.title.tvTitle.getText().toString());
        assertEquals(Arrays.asList("茉莉花 演奏示范"), names(videos));

        // Search covers every local video: it finds one from another folder while a different
        // folder is selected.
        local.viewBinding.et.setText("键盘");
        local.viewBinding.btn.performClick();
        assertEquals(Arrays.asList("认识键盘"), names(videos));

        // The list shown is recorded so the play call can be compared with exactly what was on
        // screen.
        row(folders, "入门教程").performClick();
        List<String> shown = names(videos);
        row(videos, "正确的坐姿与手型").performClick();
        Intent play = shadowOf(hub).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Local play sets music type 2 and hands MusicManager the whole shown list, with the
        // clicked video current.
        assertEquals(2, MusicManager.getInstance().getMusicType());
        assertEquals(shown.size(), MusicManager.getInstance().getList().size());
        assertEquals("正确的坐姿与手型", ((VideoBean) MusicManager.getInstance().getCurItem()).getVideo_detail_title());

        VideoPlayerActivity player = VideoScreens.start(VideoPlayerActivity.class, play);
        VideoScreens.idle(1000);
        assertEquals("正确的坐姿与手型", text(player.getWindow().getDecorView(), R.id.tv_play_title));
        // The player shows the clicked title and the total time once it has idled for a second.
        assertEquals("01:00", text(player.getWindow().getDecorView(), R.id.tv_total_time));
    }

    @Test
    public void foldersAreCreatedRenamedAndDeletedOnlyWhenEmpty() {
        open(2);
        // Clicking the create entry opens the naming dialog rather than a folder.
        row(folders, "新建文件夹").performClick();
        VideoLocFileSaveDialog create = dialog();
        assertEquals("新建文件夹", create.viewBinding.tvTitle.getText().toString());
        create.viewBinding.et.setText("古典");
        create.viewBinding.tvOk.performClick();
        assertEquals("文件夹已创建", ShadowToast.getTextOfLatestToast());
        // Each change reloads the list behind a progress dialog, so rows are read only after
        // loaded().
        loaded();
        assertEquals("数量：0", text(row(folders, "古典"), R.id.tv_num));

        menu("古典", folders).viewBinding.tv0.performClick();
        VideoLocFileSaveDialog rename = dialog();
        assertEquals("文件夹重命名", rename.viewBinding.tvTitle.getText().toString());
        rename.viewBinding.et.setText("经典");
        rename.viewBinding.tvOk.performClick();
        assertEquals("重命名成功", ShadowToast.getTextOfLatestToast());
        loaded();
        // The rename is checked on disk, with the old name gone from the list.
        assertTrue(videoDir("经典").isDirectory());
        assertFalse(names(folders).contains("古典"));

        // 下载完成后本地页自己刷新出新的文件夹
        download(main, "认识键盘");
        // Four entries: the renamed folder, the downloaded one and the two fixed entries.
        TestServer.waitFor(() -> folders.getAdapter().getItemCount() == 4);
        // A folder that still holds videos is refused and stays on disk.
        menu("入门教程", folders).viewBinding.tv2.performClick();
        DelVideoDialog refuse = dialog();
        assertEquals("是否删除入门教程文件夹?", refuse.viewBinding.tvContent.getText().toString());
        refuse.viewBinding.tvOk.performClick();
        assertEquals("请先清空文件夹中的内容", ShadowToast.getTextOfLatestToast());
        assertTrue(videoDir("入门教程").isDirectory());

        // An empty folder is deleted from disk and the list keeps its fixed order: folders first,
        // then the USB and create entries.
        menu("经典", folders).viewBinding.tv2.performClick();
        ((DelVideoDialog) dialog()).viewBinding.tvOk.performClick();
        assertEquals("删除文件夹成功！", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> folders.getAdapter().getItemCount() == 3);
        assertFalse(videoDir("经典").exists());
        assertEquals(Arrays.asList("入门教程", "USB缓存文件", "新建文件夹"), names(folders));
    }

    @Test
    public void videosAreRenamedMovedAndDeleted() {
        download(main, "认识键盘", "正确的坐姿与手型", "茉莉花 演奏示范");
        open(4);
        row(folders, "入门教程").performClick();

        // For a downloaded video the move item is visible.
        SelectSetFileDialog menu = menu("认识键盘", videos);
        assertEquals(View.VISIBLE, menu.viewBinding.tv1.getVisibility());
        menu.viewBinding.tv0.performClick();
        VideoLocFileSaveDialog rename = dialog();
        assertEquals("文件重命名", rename.viewBinding.tvTitle.getText().toString());
        rename.viewBinding.et.setText("键盘入门");
        rename.viewBinding.tvOk.performClick();
        assertEquals("重命名成功", ShadowToast.getTextOfLatestToast());
        loaded();
        assertTrue(new File(videoDir("入门教程"), "键盘入门").exists());
        // The folder is selected again so the video list is reloaded from disk.
        row(folders, "入门教程").performClick();
        assertTrue(names(videos).contains("键盘入门"));

        // Moving through the dialog's folder list puts the file under the target folder and raises
        // that folder's count.
        menu("键盘入门", videos).viewBinding.tv1.performClick();
        MoveVideoFileDialog move = dialog();
        row(move.viewBinding.localRv, "演奏示范").performClick();
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        loaded();
        assertTrue(new File(videoDir("演奏示范"), "键盘入门").exists());
        assertEquals("数量：2", text(row(folders, "演奏示范"), R.id.tv_num));
        row(folders, "演奏示范").performClick();
        assertTrue(names(videos).contains("键盘入门"));

        menu("键盘入门", videos).viewBinding.tv2.performClick();
        DelVideoDialog delete = dialog();
        assertEquals("是否删除键盘入门?", delete.viewBinding.tvContent.getText().toString());
        // Deleting a video updates the list and the folder count without waiting for a reload.
        delete.viewBinding.tvOk.performClick();
        assertEquals(Arrays.asList("茉莉花 演奏示范"), names(videos));
        assertEquals("数量：1", text(row(folders, "演奏示范"), R.id.tv_num));
        assertFalse(new File(videoDir("演奏示范"), "键盘入门").exists());
    }

    @Test
    public void deletingTheOnlyFolderLeavesJustTheFixedEntries() {
        open(2);
        row(folders, "新建文件夹").performClick();
        VideoLocFileSaveDialog create = dialog();
        create.viewBinding.et.setText("古典");
        create.viewBinding.tvOk.performClick();
        loaded();

        // Deleting the only folder leaves just the USB and create entries.
        menu("古典", folders).viewBinding.tv2.performClick();
        ((DelVideoDialog) dialog()).viewBinding.tvOk.performClick();
        TestServer.waitFor(() -> !names(folders).contains("古典"));
        loaded();
        assertEquals(Arrays.asList("USB缓存文件", "新建文件夹"), names(folders));
    }

    @Test
    public void fileMenuMovesOnlyDownloadsAndLeavesTheFolderListWhole() throws Exception {
        download(main, "认识键盘");
        // A 16-byte file written straight into the USB directory before open() is listed under the
        // USB entry.
        File usbCopy = new File(Constant.USB_FILE_PATH, "u.mp4");
        usbCopy.getParentFile().mkdirs();
        Files.write(usbCopy.toPath(), new byte[16]);
        open(3);

        row(folders, "USB缓存文件").performClick();
        // A USB file's menu hides the move item.
        assertEquals(View.GONE, menu("u.mp4", videos).viewBinding.tv1.getVisibility());

        row(folders, "入门教程").performClick();
        menu("认识键盘", videos).viewBinding.tv1.performClick();
        MoveVideoFileDialog move = dialog();
        // Move targets are the folder entries and the USB entry, never the create entry.
        assertEquals(Arrays.asList("入门教程", "USB缓存文件"), names(move.viewBinding.localRv));
        move.viewBinding.tvCancel.performClick();
        // Cancelling the move leaves the folder list and the create entry's count untouched.
        assertEquals(3, folders.getAdapter().getItemCount());
        assertEquals("已创建: 2", text(row(folders, "新建文件夹"), R.id.tv_num));
    }

    @Test
    public void renamingOntoAnExistingNameIsRefused() {
        download(main, "认识键盘", "正确的坐姿与手型", "茉莉花 演奏示范");
        open(4);

        // A folder renamed to an existing folder's name is refused and keeps its directory.
        menu("演奏示范", folders).viewBinding.tv0.performClick();
        VideoLocFileSaveDialog folder = dialog();
        folder.viewBinding.et.setText("入门教程");
        folder.viewBinding.tvOk.performClick();
        assertEquals("文件夹已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(videoDir("演奏示范").isDirectory());

        row(folders, "入门教程").performClick();
        menu("认识键盘", videos).viewBinding.tv0.performClick();
        VideoLocFileSaveDialog file = dialog();
        // A file renamed to a name already used in the same folder is refused and keeps its old
        // name.
        file.viewBinding.et.setText("正确的坐姿与手型");
        file.viewBinding.tvOk.performClick();
        assertEquals("文件已存在", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(videoDir("入门教程"), "认识键盘").exists());
    }

    @Test
    public void deletedVideosAndFoldersLeaveTheRestWorkingAndHoldingAVideoOpensOnlyItsMenu() {
        download(main, "认识键盘", "正确的坐姿与手型", "茉莉花 演奏示范");
        VideoActivity hub = open(4);
        // the video after a deleted one still plays as itself
        row(folders, "入门教程").performClick();
        List<String> shown = names(videos);
        // The first shown video is deleted; the next click must still play the one clicked, not
        // the one now at its old position.
        menu(shown.get(0), videos).viewBinding.tv2.performClick();
        ((DelVideoDialog) dialog()).viewBinding.tvOk.performClick();
        row(videos, shown.get(1)).performClick();
        assertEquals(shown.get(1), ((VideoBean) MusicManager.getInstance().getCurItem()).getVideo_detail_title());
        // Takes the player intent so the later null check sees only new starts.
        shadowOf(hub).getNextStartedActivity();

        row(folders, "演奏示范").performClick();

        // Holding a row opens only its menu and starts no player.
        VideoScreens.hold(row(videos, "茉莉花 演奏示范"));
        SelectSetFileDialog menu = dialog();
        assertNull(shadowOf(hub).getNextStartedActivity());

        menu.viewBinding.tv2.performClick();
        ((DelVideoDialog) dialog()).viewBinding.tvOk.performClick();
        // Deleting the folder's last video also removes that folder from the list.
        assertEquals(Arrays.asList("入门教程", "USB缓存文件", "新建文件夹"), names(folders));
        row(folders, "新建文件夹").performClick();
        // The create entry still opens its naming dialog after all the deletions.
        assertEquals("新建文件夹", ((VideoLocFileSaveDialog) dialog()).viewBinding.tvTitle.getText().toString());
    }
}
