/*
 * Logs in by SMS against the test server: ApiVM asks the server to send a code, TestServer.smsCode
 * reads it back from the server's log, and a wrong code must be refused with an error toast while
 * the right one logs in a non-VIP user shown on the home screen. setUp logs out so the test starts
 * signed out.
 */
package com.norbenor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.huoying.MainActivity;
import com.example.huoying.R;
import com.example.huoying.TestServer;
import com.norbenor.net.HttpCallBack;
import com.norbenor.net.bean.BaseStringBean;
import com.norbenor.net.vm.ApiVM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private static final String PHONE = "13800001234";
    private MainActivity activity;

    @Before
    public void setUp() {
        TestServer.get();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserManager.getInstance().logout();
    }

    @Test
    public void wrongSmsCodeIsRefusedAndRightOneLogsIn() {
        List<BaseStringBean> sent = new ArrayList<>();
        // The result is observed with the activity as lifecycle owner; setup has already resumed
        // it, so the callback can run.
        activity.bindViewModel(ApiVM.class).sendShortMessage(PHONE, "2").observe(activity, new HttpCallBack<BaseStringBean>() {
            @Override
            public void onSuccess(BaseStringBean bean) {
                sent.add(bean);
            }
        });
        TestServer.waitFor(() -> !sent.isEmpty());
        String code = TestServer.smsCode(PHONE);
        assertNotNull(code);

        // Picks a code that surely differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        UserManager.getInstance().loginBySMS(activity, PHONE, code.equals("000000") ? "111111" : "000000");
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLogin());

        UserManager.getInstance().loginBySMS(activity, PHONE, code);
        // isLogin turns true only after the server has answered the second request.
        TestServer.waitFor(() -> UserManager.getInstance().isLogin());
        assertEquals(PHONE, UserManager.getInstance().getPhone());
        assertFalse(UserManager.getInstance().isVip());
        TextView userLine = activity.findViewById(R.id.tvUserDes);
        // The home screen's user line is refreshed on login and shows the ordinary-user label.
        assertTrue(userLine.getText().toString().contains("普通用户"));
    }
}
