/*
 * Robolectric tests of RequestAty, the request screen opened from the home screen. Each test
 * starts with a built MainActivity and a logged-out user. login() signs in a new phone number with
 * the SMS code that TestServer hands back. openFromHome() clicks fl5 and builds RequestAty from
 * the intent that click starts. list() finds a tab's RecyclerView by the "type" argument of its
 * RequestFragment, cell() reads a laid-out row, click() lets the click guard pass first, and
 * shown() finds a visible dialog by class.
 */
package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.huoying.MainActivity;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.google.gson.JsonObject;
import com.norbenor.manager.UserManager;
import com.norbenor.net.HttpCallBack;
import com.norbenor.net.MusicApi;
import com.norbenor.net.bean.BaseBean;
import com.norbenor.net.bean.BaseStringBean;
import com.norbenor.net.vm.ApiVM;
import com.norbenor.net2.IHttpCallBack;
import com.norbenor.ui.dialog.MyRequestAddDialog;
import com.norbenor.ui.dialog.MyRequestDialog;
import com.norbenor.ui.fragment.RequestFragment;
import com.norbenor.widget.MyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;

/**
 * The sheet-music request screens, opened from the home screen's 求谱 tile, against the stand-in
 * content server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestAtyTest {

    // a new user for each login, so likes and own requests start empty
    private static final AtomicInteger PHONES = new AtomicInteger();
    private MainActivity home;

    @Before
    public void setUp() {
        TestServer.get();
        // The home screen is built before logout so that login() has an activity to bind the view
        // model to and to observe with.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserManager.getInstance().logout();
    }

    private void login() {
        // The number is 1390008 plus the counter padded to four digits, so the first call gives
        // 13900080001; past 9999 the number gains a digit.
        String phone = String.format("1390008%04d", PHONES.incrementAndGet());
        // A one-element array lets the callback set the flag that the wait reads.
        boolean[] sent = {false};
        home.bindViewModel(ApiVM.class).sendShortMessage(phone, "2").observe(home, new HttpCallBack<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                sent[0] = true;
            }
        });
        TestServer.waitFor(() -> sent[0]);
        // TestServer.smsCode is asked only after the send has succeeded, which is why that wait
        // comes first; loginBySMS finishes asynchronously, hence the second wait.
        UserManager.getInstance().loginBySMS(home, phone, TestServer.smsCode(phone));
        TestServer.waitFor(() -> UserManager.getInstance().isLogin());
    }

    private RequestAty openFromHome() {
        home.findViewById(R.id.fl5).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Checking the target first makes a change of tile fail here, before the screen is built.
        assertEquals(RequestAty.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(RequestAty.class, intent).setup().get();
    }

    // the list on the tab of this type ("heat" or "new")
    private static MyRecyclerView list(RequestAty aty, String type) {
        // Idling first lets pending fragment transactions commit, so both tabs' fragments are
        // listed.
        ShadowLooper.idleMainLooper();
        for (Fragment f : aty.getSupportFragmentManager().getFragments()) {
            if (f instanceof RequestFragment && type.equals(f.getArguments().getString("type"))) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // There is no wait here, so the holder must exist after this one layout pass, or reading
        // itemView fails on null.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String cell(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position).findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    private static void click(View v) {
        // past the 650 ms guard against a second click on the same view
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        v.performClick();
    }

    private static <D extends Dialog> D shown(Class<D> type) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also holds dialogs already dismissed, so only a dialog still showing
            // is returned, and null when there is none.
            if (type.isInstance(d) && d.isShowing()) {
                return type.cast(d);
            }
        }
        return null;
    }

    @Test
    public void rankingListsBothTabsAndLoadsTheNextPage() {
        RequestAty aty = openFromHome();
        MyRecyclerView heat = list(aty, "heat");
        TestServer.waitFor(() -> count(heat) == 20);
        // the list of requests takes the whole page
        View page = (View) heat.getParent();
        assertEquals(((View) page.getParent()).getHeight(), page.getHeight());
        for (int i = 1; i < 20; i++) {
            // Heat counts may tie, so each row only has to be no larger than the row before it.
            assertTrue(Integer.parseInt(cell(heat, i - 1, R.id.tv_hot)) >= Integer.parseInt(cell(heat, i, R.id.tv_hot)));
        }

        click(aty.findViewById(R.id.ll2));
        assertEquals("最新求谱榜", ((TextView) aty.findViewById(R.id.tvTitle)).getText().toString());
        MyRecyclerView newest = list(aty, "new");
        TestServer.waitFor(() -> count(newest) == 20);
        for (int i = 1; i < 20; i++) {
            assertTrue(Integer.parseInt(cell(newest, i - 1, R.id.tv_num)) > Integer.parseInt(cell(newest, i, R.id.tv_num)));
        }
        // The last number of page one is kept; going to the top and then scrolling far asks for
        // page two, whose first row, position 20, must be lower.
        String last = cell(newest, 19, R.id.tv_num);
        newest.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        newest.scrollBy(0, 100000);
        TestServer.waitFor(() -> count(newest) > 20);
        assertTrue(Integer.parseInt(last) > Integer.parseInt(cell(newest, 20, R.id.tv_num)));
    }

    @Test
    public void tappingARowLikesItOncePerUser() {
        login();
        RequestAty aty = openFromHome();
        MyRecyclerView heat = list(aty, "heat");
        TestServer.waitFor(() -> count(heat) > 0);
        int before = Integer.parseInt(cell(heat, 0, R.id.tv_hot));

        row(heat, 0).performClick();
        TestServer.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row shows the raised count without the screen being reopened.
        assertEquals(before + 1, Integer.parseInt(cell(heat, 0, R.id.tv_hot)));

        // a second like by the same user is refused with the server's reason, the count stays
        row(heat, 0).performClick();
        TestServer.waitFor(() -> "已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, Integer.parseInt(cell(heat, 0, R.id.tv_hot)));
    }

    @Test
    public void postedRequestNeedsEachFieldAndShowsInMineAndNewest() {
        login();
        RequestAty aty = openFromHome();
        click(aty.findViewById(R.id.ll3));
        MyRequestAddDialog add = shown(MyRequestAddDialog.class);
        View confirm = add.findViewById(R.id.tv_confirm);
        // nanoTime makes the name differ from every other post, so the first row of the newest tab
        // can be matched to this one.
        String name = "求谱" + System.nanoTime();
        String[][] fields = {{"请输入曲谱类型", "简谱"}, {"请输入歌曲名称", name}, {"请输入原唱/作者", "佚名"}, {"请输入调式类型", "C调"}};
        int[] ids = {R.id.et_type, R.id.et_name, R.id.et_author, R.id.et_mode};
        // Each pass clicks confirm with fields 0 to i-1 filled and field i empty, so the toast
        // names field i; et_reward is never filled and is not required.
        for (int i = 0; i < ids.length; i++) {
            click(confirm);
            assertEquals(fields[i][0], ShadowToast.getTextOfLatestToast());
            ((EditText) add.findViewById(ids[i])).setText(fields[i][1]);
        }
        click(confirm);
        TestServer.waitFor(() -> "登记成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isShowing());

        click(aty.findViewById(R.id.ll4));
        MyRequestDialog mine = shown(MyRequestDialog.class);
        MyRecyclerView rv = mine.findViewById(R.id.rv);
        TestServer.waitFor(() -> count(rv) == 1);
        assertEquals(name, cell(rv, 0, R.id.tv_name));
        // The reward reads 0 because its field was left empty.
        assertEquals("0", cell(rv, 0, R.id.tv_reward));

        click(mine.findViewById(R.id.ivCancle));
        assertFalse(mine.isShowing());

        click(aty.findViewById(R.id.ll2));
        MyRecyclerView newest = list(aty, "new");
        TestServer.waitFor(() -> count(newest) > 0);
        assertEquals(name, cell(newest, 0, R.id.tv_name));
    }

    @Test
    public void myRequestsArePagedAndHoldOnlyTheUsersOwn() {
        login();
        int[] posted = {0};
        // The 21 requests are posted straight through MusicApi as the logged-in user; failures are
        // not counted, so the wait ends only once all 21 have succeeded.
        for (int i = 0; i < 21; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", "我的" + i);
            map.put("singer", "佚名");
            map.put("transfer", "C调");
            map.put("type", "简谱");
            map.put("integral", "5");
            MusicApi.getRequestAdd(home, map, new IHttpCallBack<BaseBean>() {
                @Override
                public void onFail(Call call, Exception e) {
                }

                @Override
                public void onSuccess(Call call, BaseBean bean) {
                    posted[0]++;
                }
            });
        }
        TestServer.waitFor(() -> posted[0] == 21);

        RequestAty aty = openFromHome();
        click(aty.findViewById(R.id.ll4));
        MyRecyclerView rv = shown(MyRequestDialog.class).findViewById(R.id.rv);
        // A page holds 20, so the scroll must fetch the 21st; a fresh user has posted nothing
        // else, so each row starting with 我的 shows that only the user's own requests are listed.
        TestServer.waitFor(() -> count(rv) == 20);
        rv.scrollBy(0, 100000);
        TestServer.waitFor(() -> count(rv) == 21);
        for (int i = 0; i < 21; i++) {
            assertTrue(cell(rv, i, R.id.tv_name).startsWith("我的"));
        }
    }

    // ---- rules the request screens rest on ----

    @Test
    public void loggedOutPostAndMyRequestsAskForLoginInstead() {
        RequestAty aty = openFromHome();
        for (int id : new int[]{R.id.ll3, R.id.ll4}) {
            // The toasts are reset for each id so that the toast read below comes from this click.
            ShadowToast.reset();
            click(aty.findViewById(id));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        }
        assertNull(shown(MyRequestAddDialog.class));
        assertNull(shown(MyRequestDialog.class));
    }

    @Test
    public void resetClearsEveryFieldSoNothingIsPosted() {
        login();
        RequestAty aty = openFromHome();
        click(aty.findViewById(R.id.ll3));
        MyRequestAddDialog add = shown(MyRequestAddDialog.class);
        int[] ids = {R.id.et_type, R.id.et_name, R.id.et_author, R.id.et_mode, R.id.et_reward};
        // Text goes into all five fields, reward included, so the reset has to clear each one.
        for (int id : ids) {
            ((EditText) add.findViewById(id)).setText("1");
        }
        click(add.findViewById(R.id.tv_reset));
        for (int id : ids) {
            assertEquals("", ((EditText) add.findViewById(id)).getText().toString());
        }
        click(add.findViewById(R.id.tv_confirm));
        // With every field cleared, confirm stops at the first required field and the dialog stays
        // open.
        assertEquals("请输入曲谱类型", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
    }

    @Test
    public void returningToATabLoadsItAgainFromPageOne() {
        RequestAty aty = openFromHome();
        MyRecyclerView heat = list(aty, "heat");
        TestServer.waitFor(() -> count(heat) == 20);
        String first = cell(heat, 0, R.id.tv_num);
        heat.scrollBy(0, 100000);
        TestServer.waitFor(() -> count(heat) > 20);

        click(aty.findViewById(R.id.ll2));
        click(aty.findViewById(R.id.ll1));
        // Back on the heat tab there are exactly 20 rows again with the same first row, so the tab
        // was loaded from page one, not appended to.
        TestServer.waitFor(() -> count(heat) == 20);
        assertEquals(first, cell(heat, 0, R.id.tv_num));
    }

    @Test
    public void aTabWhoseRequestsAreGoneOnReturnShowsItsEmptyPage() {
        RequestAty aty = openFromHome();
        MyRecyclerView heat = list(aty, "heat");
        TestServer.waitFor(() -> count(heat) == 20);

        // the server has no requests left by the time the tab shows again
        List<JsonObject> requests = ReflectionHelpers.getField(TestServer.get(), "requests");
        // requests is TestServer's own list, reached by reflection; a copy is kept and put back in
        // finally so that later tests still find requests.
        List<JsonObject> kept = new ArrayList<>(requests);
        requests.clear();
        try {
            click(aty.findViewById(R.id.ll2));
            click(aty.findViewById(R.id.ll1));
            // With no rows returned, the list is hidden and the emptyLayout beside it is shown.
            TestServer.waitFor(() -> heat.getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, ((View) heat.getParent()).findViewById(R.id.emptyLayout).getVisibility());
        } finally {
            requests.addAll(kept);
        }
    }
}
