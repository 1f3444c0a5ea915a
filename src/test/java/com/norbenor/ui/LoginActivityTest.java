/*
 * Each test starts on the home screen, signed out, and reaches LoginActivity through the user
 * center's pay row, which for a signed-out user shows a toast and opens login. next builds
 * whatever screen the last action started and checks its class, and click advances the looper a
 * second before clicking. Tests cover the phone check and 60 s countdown for the SMS code, the
 * agreement and code checks before login, the LoginEvent and views updated after it, and the
 * agreement and privacy pages from both the login and about screens.
 */
package com.norbenor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.example.huoying.MainActivity;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.norbenor.event.LoginEvent;
import com.norbenor.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Jobs 1-3: SMS code, login by phone and code, agreement pages; each from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13900002222";
    private MainActivity home;
    /**
     * Set by openLogin and reused after login to check the account line and to open the about
     * screen.
     */
    private UserCenterActivity center;

    @Before
    public void setUp() {
        TestServer.get();
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserManager.getInstance().logout();
    }

    /**
     * Opens the screen the last tap started and checks it is the one expected.
     */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started screen
        // is taken once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from that intent so the screen gets the same extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        // A second of looper time before each click keeps consecutive taps apart.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
    }

    // 未登录时点会员激活：提示请先登录并打开登录页
    private LoginActivity openLogin() {
        click(home, R.id.ivUserCenter);
        center = next(home, UserCenterActivity.class);
        click(center, R.id.llPay);
        // The pay row refuses a signed-out user with a toast before opening login.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        return next(center, LoginActivity.class);
    }

    @Test
    public void smsCodeRefusesShortPhoneThenSendsAndCountsDown() {
        LoginActivity login = openLogin();
        EditText phone = login.findViewById(R.id.etPhone);
        TextView sms = login.findViewById(R.id.tvSMS);

        // A seven-digit number is refused before any request is sent.
        phone.setText("1390000");
        click(login, R.id.tvSMS);
        assertEquals("请检查输入的手机号码", ShadowToast.getTextOfLatestToast());

        phone.setText(PHONE);
        click(login, R.id.tvSMS);
        // The request is asynchronous; the button is disabled once the code has been sent.
        TestServer.waitFor(() -> !sms.isEnabled());
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        assertNotNull(TestServer.smsCode(PHONE));
        // One second in, the button shows the countdown text.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(sms.getText().toString().endsWith("秒后重发"));

        // Sixty more seconds end the countdown: the button is enabled again with the resend text.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(sms.isEnabled());
        assertEquals(login.getString(R.string.reSend), sms.getText().toString());
    }

    @Test
    public void loginNeedsAgreementAndCodeThenShowsTheAccount() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.etPhone)).setText(PHONE);
        click(login, R.id.tvSMS);
        TestServer.waitFor(() -> !login.findViewById(R.id.tvSMS).isEnabled());
        String code = TestServer.smsCode(PHONE);

        // Login checks the agreement box first and the empty code second.
        click(login, R.id.tvLogin);
        assertEquals("请阅读并同意《用户服务协议》&《隐私政策》", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.checkBox).performClick();
        click(login, R.id.tvLogin);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        Seen seen = new Seen();
        // Registered only around the final tap, so posted reflects that login alone.
        EventBus.getDefault().register(seen);
        try {
            ((EditText) login.findViewById(R.id.etCode)).setText(code);
            click(login, R.id.tvLogin);
            // LoginActivity finishes once login succeeds.
            TestServer.waitFor(login::isFinishing);
        } finally {
            EventBus.getDefault().unregister(seen);
        }
        assertTrue(seen.posted);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // Both the home user line and the user center's account line, the phone with the
        // not-activated suffix, are updated.
        assertTrue(((TextView) home.findViewById(R.id.tvUserDes)).getText().toString().contains("普通用户"));
        assertEquals(PHONE + "（未激活）", ((TextView) center.findViewById(R.id.tvUser)).getText().toString());
    }

    @Test
    public void agreementAndPrivacyOpenFromLoginAndAbout() {
        LoginActivity login = openLogin();
        TextView protocol = login.findViewById(R.id.tvLoginProtocol);
        // The protocol text holds two clickable spans, agreement first and privacy second.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The spans are invoked directly rather than by a tap on the text.
        links[0].onClick(protocol);
        assertPage(next(login, WebActivity.class), "用户协议", "file:///android_asset/protocol.html");
        links[1].onClick(protocol);
        assertPage(next(login, WebActivity.class), "隐私政策", "file:///android_asset/private.html");

        // The user center opened by openLogin is still alive and leads to the about screen.
        click(center, R.id.llAbout);
        AboutActivity about = next(center, AboutActivity.class);
        click(about, R.id.llAgreement);
        assertPage(next(about, WebActivity.class), "用户协议", "file:///android_asset/protocol.html");
        click(about, R.id.llPrivate);
        assertPage(next(about, WebActivity.class), "隐私政策", "file:///android_asset/private.html");
    }

    /**
     * Records whether a LoginEvent was posted while registered.
     */
    public static class Seen {
        boolean posted;

        @Subscribe
        public void onEvent(LoginEvent event) {
            posted = true;
        }
    }

    private static void assertPage(WebActivity web, String title, String url) {
        TextView tvTitle = web.findViewById(R.id.tvTitle);
        assertEquals(title, tvTitle.getText().toString());
        // The WebView shadow records the last URL loaded.
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        // The page must stay open after loading.
        assertFalse(web.isFinishing());
    }
}
