package com.norbenor.ui;

import static com.norbenor.ui.PuSteps.gallery;
import static com.norbenor.ui.PuSteps.importAs;
import static com.norbenor.ui.PuSteps.localScore;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.norbenor.ui.fragment.PuLocalFragment;
import com.norbenor.widget.MyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import album.ShadowAlbumPicker;
import album.ShadowAlbumWidget;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.yanzhenjie.album", shadows = {ShadowAlbumPicker.class, ShadowAlbumWidget.class})
public class PicSelectDialogTest {

    @Test
    public void galleryImagesBecomeALocalScoreAndATakenNameIsRefused() throws IOException {
        TestServer.get();
        PuActivity activity = PuSteps.openPu();
        MyRecyclerView local = PuSteps.page(activity, PuLocalFragment.class).findViewById(R.id.rv);

        importAs(activity, "一张谱", gallery(120));
        assertTrue(localScore("一张谱").isFile());
        importAs(activity, "三张谱", gallery(100, 200, 300));
        assertEquals(3, localScore("三张谱").list().length);
        assertEquals(2, local.getAdapter().getItemCount());

        importAs(activity, "一张谱", gallery(50));
        assertEquals("已下载同名图片，请重新命名", ShadowToast.getTextOfLatestToast());
        assertEquals(2, local.getAdapter().getItemCount());
    }
}
