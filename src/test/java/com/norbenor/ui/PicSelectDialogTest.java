/*
 * Imports gallery images as local scores through Album's picker, using the PuSteps helpers. It
 * checks the picker's tile style and that its images are actually drawn. It also checks that a
 * three-image import keeps the pick order in both the saved files and the download record.
 * Finally, a second import under a name already used is refused, and the local list does not grow.
 */
package com.norbenor.ui;

import static com.norbenor.ui.PuSteps.gallery;
import static com.norbenor.ui.PuSteps.importAs;
import static com.norbenor.ui.PuSteps.localScore;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.google.gson.Gson;
import com.norbenor.net.bean.QupuBean;
import com.norbenor.ui.fragment.PuLocalFragment;
import com.norbenor.widget.MyRecyclerView;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/**
 * Native graphics mode makes drawing a view into a Bitmap produce real pixels, which the
 * centre-pixel check depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicSelectDialogTest {

    @Test
    public void galleryImagesBecomeALocalScoreAndATakenNameIsRefused() throws IOException {
        TestServer.get();
        PuActivity activity = PuSteps.openPu();
        // The local list is captured before any import so its item count can be checked after each
        // one.
        MyRecyclerView local = PuSteps.page(activity, PuLocalFragment.class).findViewById(R.id.rv);

        // This one-page score exists only so that its name can be reused at the end and refused.
        importAs(activity, "一张谱", gallery(120));
        assertTrue(localScore("一张谱").isFile());
        List<File> three = gallery(100, 200, 300);
        AlbumActivity picker = PuSteps.openPicker(activity);
        // its tiles are CardViews, styled through the first commit's androidx.cardview ids
        CardView tile = (CardView) ((RecyclerView) picker.findViewById(com.yanzhenjie.album.R.id.recycler_view)).getChildAt(0);
        // The tile corner radius must be 2dp in pixels; at a density of 1.5 that is 3.0.
        assertEquals(2 * picker.getResources().getDisplayMetrics().density, tile.getRadius(), 0.01);
        // the picker with the media store's four images, drawn through the app's image loader, as target/picker.png
        ImageView image = tile.findViewById(com.yanzhenjie.album.R.id.iv_album_content_image);
        // The image loader fills the tile asynchronously, so the test waits for a drawable before
        // rendering the window.
        TestServer.waitFor(() -> image.getDrawable() != null);
        View root = picker.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/picker.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        int[] at = new int[2];
        image.getLocationInWindow(at);
        // Gallery images are filled with MARK, which has no alpha bits; OR-ing in 0xFF000000 gives
        // the opaque colour, 0xFFFF8800, expected at the tile's centre.
        assertEquals(0xFF000000 | PuSteps.MARK, bitmap.getPixel(at[0] + image.getWidth() / 2, at[1] + image.getHeight() / 2));
        // The subscriber is registered only around the import, so its last event is the one for
        // this score.
        PuSteps.Over saved = new PuSteps.Over();
        EventBus.getDefault().register(saved);
        // The images are picked out of media order (second, third, first) to prove that the pick
        // order, not the gallery order, is kept.
        PuSteps.pick(picker, "三张谱", List.of(three.get(1), three.get(2), three.get(0)));
        EventBus.getDefault().unregister(saved);
        // the record names every picked image and every page
        assertEquals(three.get(1) + "," + three.get(2) + "," + three.get(0) + ",", saved.last.getPath());
        // Page names are the score name followed by the page index, each ending in a comma.
        assertEquals("三张谱0,三张谱1,三张谱2,", new Gson().fromJson(saved.last.getJson(), QupuBean.class).getQupu_detail_singer());
        File score = localScore("三张谱");
        assertEquals(3, score.list().length);
        for (int i = 0; i < 3; i++) {
            // Page i must equal picked image i, which is three.get((i + 1) % 3): i = 0 gives index
            // 1, i = 1 gives 2, and i = 2 gives 0.
            assertArrayEquals("page " + i, Files.readAllBytes(three.get((i + 1) % 3).toPath()), Files.readAllBytes(new File(score, "三张谱" + i).toPath()));
        }
        // Two entries: the one-page score and the three-page score.
        assertEquals(2, local.getAdapter().getItemCount());

        importAs(activity, "一张谱", gallery(50));
        // Reusing a name shows the toast asking for a new name, because a same-named image was
        // already downloaded, and the list keeps its two entries.
        assertEquals("已下载同名图片，请重新命名", ShadowToast.getTextOfLatestToast());
        assertEquals(2, local.getAdapter().getItemCount());
    }
}
