/*
 * Walks the VIP purchase path from the home screen through the user centre, the activation dialog
 * and the VIP package list to the order screen. It then checks that neither Alipay nor WeChat
 * turns the user into a VIP. Each test records the size of the shared TestServer request log
 * before tapping pay, and sentSince confirms that the expected vip API call followed. WeChat's
 * reply is delivered to WXPayEntryActivity by weChatAnswers. Every test ends with the order screen
 * still open and the user not VIP.
 */
package com.norbenor.ui;

import static com.norbenor.ui.LoginActivityTest.click;
import static com.norbenor.ui.LoginActivityTest.next;
import static com.norbenor.ui.UserCenterActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.AlipayAnswer;
import com.example.huoying.MainActivity;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.example.huoying.wxapi.WXPayEntryActivity;
import com.norbenor.manager.UserManager;
import com.norbenor.ui.dialog.SelActivationDialog;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Job 5: buying VIP from the user centre; the billing stand-ins and the server leave it unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {

    /**
     * Each test logs in with this number after logging out, so every test starts from the same
     * fresh session.
     */
    private static final String PHONE = "13900004444";
    private MainActivity home;

    @Before
    public void setUp() {
        TestServer.get();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Logging out first means login() never runs on top of a session, possibly a VIP one, left
        // by an earlier test.
        UserManager.getInstance().logout();
        login(home, PHONE);
    }

    // 首页 → 个人中心 → 会员激活 → 购买会员 → 选第二个套餐 → 立即开通
    private PayOrderActivity openPayOrder() {
        click(home, R.id.ivUserCenter);
        UserCenterActivity center = next(home, UserCenterActivity.class);
        click(center, R.id.llPay);
        Dialog sel = ShadowDialog.getLatestDialog();
        assertTrue(sel instanceof SelActivationDialog);
        sel.findViewById(R.id.tvOk).performClick();
        VipListActivity vips = next(center, VipListActivity.class);
        RecyclerView rv = vips.findViewById(R.id.rv);
        // The package list loads from the server asynchronously, so the test waits until all three
        // rows are laid out before clicking the second one.
        TestServer.waitFor(() -> rv.getChildCount() == 3);
        rv.getChildAt(1).performClick();
        // Running the main looper applies the selection, so tvPrice already shows the chosen
        // package's price when it is read.
        ShadowLooper.idleMainLooper();
        assertEquals("198", vips.viewBinding.tvPrice.getText().toString());
        click(vips, R.id.tvOK);
        return next(vips, PayOrderActivity.class);
    }

    /**
     * Only log entries from index from onward are searched, so requests from earlier steps cannot
     * satisfy the check. Example: with from = 10 and a log of 14 lines, entries 10 to 13 are
     * tested. The match is a prefix match, so any query string after the request name is allowed.
     */
    private static boolean sentSince(int from, String request) {
        List<String> log = TestServer.get().getLog();
        return log.subList(from, log.size()).stream().anyMatch(l -> l.startsWith("GET /api/base/vip/" + request));
    }

    @Test
    public void buyingVipByAlipayOrWeChatDoesNotGoThrough() {
        PayOrderActivity pay = openPayOrder();
        assertEquals("￥198", ((TextView) pay.findViewById(R.id.tvPrices)).getText().toString());

        // 点已选中的支付宝一行仍是支付宝
        pay.findViewById(R.id.llZFB).performClick();
        // The log size is taken before the tap, so sentSince sees only requests caused by this
        // payment.
        int from = TestServer.get().getLog().size();
        click(pay, R.id.tvOK);
        // With the answer Alipay gives by default here, the screen shows the cancel-payment toast.
        TestServer.waitFor(() -> "取消支付".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sentSince(from, "getAliOrderInfo"));

        pay.findViewById(R.id.llWX).performClick();
        from = TestServer.get().getLog().size();
        click(pay, R.id.tvOK);
        // The WeChat order is still requested from the server, and only afterwards does the screen
        // ask for the WeChat client to be installed.
        TestServer.waitFor(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sentSince(from, "getWechatOrderInfo"));
        // After both attempts the order screen stays open and VIP status is unchanged.
        assertFalse(pay.isFinishing());
        assertFalse(UserManager.getInstance().isVip());
    }

    @Test
    public void alipaySayingPaidIsNotEnoughWhenServerFindsOrderUnpaid() {
        PayOrderActivity pay = openPayOrder();
        // Alipay is made to report success, so only the server's order check stands between this
        // payment and VIP.
        AlipayAnswer.set("9000");
        int from = TestServer.get().getLog().size();
        try {
            click(pay, R.id.tvOK);
            // Even with Alipay's success answer, the toast is payment failed, because the server
            // reports the order unpaid.
            TestServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Resetting the answer in finally keeps the success answer from leaking into later
            // tests, even if the wait above fails.
            AlipayAnswer.set("6001");
        }
        assertTrue(sentSince(from, "checkOrderInfo"));
        assertFalse(pay.isFinishing());
        assertFalse(UserManager.getInstance().isVip());
    }

    // WeChat's part: its answer to the pay request, sent through the SDK's channel to the app's entry
    private void weChatAnswers(int errCode) {
        // Builds a WeChat PayResp with the given errCode and serialises it into a Bundle, in the
        // form the SDK's channel carries.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = home.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // The SDK's send starts an activity from home. The next line builds WXPayEntryActivity
        // from that started intent, and the test expects it to finish itself after handing the
        // answer on.
        MMessageActV2.send(home, args);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(entry.isFinishing());
    }

    /**
     * A pay request is made first, so the answers that follow arrive while the order screen is
     * waiting on a WeChat payment.
     */
    @Test
    public void weChatsAnswerReachesThePayScreenAndAPaidAnswerStillNeedsTheServer() {
        PayOrderActivity pay = openPayOrder();
        pay.findViewById(R.id.llWX).performClick();
        click(pay, R.id.tvOK);
        TestServer.waitFor(() -> "请安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

        // errCode -2 produces the cancel toast and -1 the failure toast, with no server round trip
        // needed for either.
        weChatAnswers(-2);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        weChatAnswers(-1);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // Clearing toasts stops the failure toast from the -1 answer from satisfying the wait
        // after errCode 0.
        ShadowToast.reset();
        int from = TestServer.get().getLog().size();
        weChatAnswers(0);
        // A success code from WeChat still leads to a checkOrderInfo request, and because the
        // server finds the order unpaid, the result is payment failed.
        TestServer.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(sentSince(from, "checkOrderInfo"));
        assertFalse(pay.isFinishing());
        assertFalse(UserManager.getInstance().isVip());
    }
}
