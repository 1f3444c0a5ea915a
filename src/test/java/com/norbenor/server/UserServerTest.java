/*
 * Walks the kick-out path in order: the home screen starts UserServer, the user logs in, the
 * service's first check re-queues message 1, a pause and resume queues it again, a posted
 * KickOutEvent logs out and shows a dialog whose OK button opens LoginActivity, and a second login
 * succeeds. The service is destroyed in a finally block, after which no message 1 may remain.
 */
package com.norbenor.server;

import static com.norbenor.ui.UserCenterActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.huoying.MainActivity;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.norbenor.event.KickOutEvent;
import com.norbenor.manager.UserManager;
import com.norbenor.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

/**
 * Job 12: the home screen starts UserServer, which keeps its re-check timer running while logged
 * in, and asks it for a re-check each time it comes to the front; its KickOutEvent logs the user
 * out on the home screen. No test grants VIP: the server never
 * does, so the event is posted here the way UserServer.showLogoutDialog posts it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserServerTest {

    private static final String PHONE = "13900005555";

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void kickOutLogsOutOnTheHomeScreenAndTheUserCanLogInAgain() {
        ActivityController<MainActivity> homeScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = homeScreen.get();
        UserManager.getInstance().logout();
        // Robolectric only records the start; the service is created from this intent further
        // down.
        Intent started = shadowOf(home).getNextStartedService();
        assertEquals(UserServer.class.getName(), started.getComponent().getClassName());
        // The login helper comes from UserCenterActivityTest and runs before the service exists,
        // so UserServer is created with a user already logged in.
        login(home, PHONE);
        ServiceController<UserServer> service = Robolectric.buildService(UserServer.class, started).create();
        try {
            // Lets the first check fall due; message 1 queued afterwards shows the timer keeps
            // running while logged in.
            ShadowLooper.idleMainLooper(UserServer.Delay_check, TimeUnit.MILLISECONDS);
            assertTrue(UserManager.getInstance().isLogin());
            assertTrue(service.get().handler.hasMessages(1));
            // Removed so the next assertion proves the resume, not the old timer, queued the
            // check.
            service.get().handler.removeMessages(1);
            homeScreen.pause().resume();
            assertTrue(service.get().handler.hasMessages(1));

            EventBus.getDefault().post(new KickOutEvent());
            // Runs anything the event put on the main looper before the checks.
            ShadowLooper.idleMainLooper();
            assertFalse(UserManager.getInstance().isLogin());
            Dialog kick = ShadowDialog.getLatestDialog();
            assertEquals("会员已失效，请重新登录", ((TextView) kick.findViewById(R.id.tvContent)).getText().toString());
            kick.findViewById(R.id.tvOk).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

            login(home, PHONE);
            ShadowLooper.idleMainLooper();
            assertTrue(UserManager.getInstance().isLogin());
        } finally {
            // In finally so a failed assertion still destroys the service and its handler.
            service.destroy();
        }
        assertFalse(service.get().handler.hasMessages(1));
    }
}
