/*
 * Robolectric tests of SearchActivity, built from the intent that a click on the home screen's flK
 * tile starts. assertOpensPageFor() checks that a search starts MusicHtmlActivity with the keyword
 * as title and Api2.searchMusic followed by the keyword as htmlurl.
 */
package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.example.huoying.MainActivity;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.norbenor.net.api.Api2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The search screen, opened from the home screen's 搜索 tile.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity search;

    @Before
    public void openFromHome() {
        TestServer.get();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.flK).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private void assertOpensPageFor(String keyword) {
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(MusicHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(keyword, page.getStringExtra("title"));
        assertEquals(Api2.searchMusic + keyword, page.getStringExtra("htmlurl"));
    }

    @Test
    public void typedKeywordIsSearchedByButtonAndKeyboard() {
        EditText et = search.findViewById(R.id.et);
        // The spaces around the keyword are trimmed, so the page opens for 送别 alone.
        et.setText(" 送别 ");
        search.findViewById(R.id.btn).performClick();
        assertOpensPageFor("送别");

        et.setText("茉莉花");
        // The keyboard's search action opens the page just as the button does.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertOpensPageFor("茉莉花");
    }

    @Test
    public void blankKeywordOnlyAsksForOneAndCancelCloses() {
        ((EditText) search.findViewById(R.id.et)).setText("  ");
        search.findViewById(R.id.btn).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        // A blank keyword only toasts and starts no activity.
        assertNull(shadowOf(search).getNextStartedActivity());

        // btn2 finishes the screen.
        search.findViewById(R.id.btn2).performClick();
        assertTrue(search.isFinishing());
    }
}
