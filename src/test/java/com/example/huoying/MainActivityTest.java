/*
 * Robolectric tests of the home screen. They cover the date label, the notice loaded over the
 * network, the agreement dialog flow, and clicks on a feature tile and the user icon. Each test
 * gets TestServer before any activity is built.
 */
package com.example.huoying;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.norbenor.ui.UserCenterActivity;
import com.norbenor.ui.dialog.AgreementDialog;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void server() {
        TestServer.get();
    }

    @Test
    public void appStartsOnHomeScreenShowingToday() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is taken from the manifest's launch intent rather than named, so the
        // test follows whichever activity is declared as the launcher.
        Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(home, launch).setup().get();

        TextView date = activity.findViewById(R.id.tcYear);
        // The label must show today's date in the yyyy年MM月dd日 pattern, formatted with
        // Locale.CHINA.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date()), date.getText().toString());
    }

    @Test
    public void homeScreenShowsTheServersNotice() throws Exception {
        String notice;
        // The expected text is the "notice" field of stubs/server/data.json.
        try (FileReader data = new FileReader("stubs/server/data.json")) {
            notice = JsonParser.parseReader(data).getAsJsonObject().get("notice").getAsString();
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        TextView gonggao = activity.findViewById(R.id.tv_gonggao);
        // The notice arrives asynchronously, so the test polls until the label is non-empty before
        // comparing.
        TestServer.waitFor(() -> gonggao.getText().length() > 0);
        assertEquals(notice, gonggao.getText().toString());
    }

    /**
     * Returns the first AgreementDialog that is still showing, or null. The isShowing check skips
     * dialogs that were shown earlier and then dismissed.
     */
    private static AgreementDialog agreement() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AgreementDialog && d.isShowing()) {
                return (AgreementDialog) d;
            }
        }
        return null;
    }

    @Test
    public void agreementShowsUntilAgreedAndDisagreeClosesTheApp() {
        // Three launches in one test share app state: the first declines, the second agrees, and
        // the third must not ask again, so the agreement has to be remembered across activities.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(agreement().viewBinding.tvContent.getText().toString().contains("《隐私政策》"));
        // Disagreeing must finish the activity.
        agreement().viewBinding.cancel.performClick();
        assertTrue(first.isFinishing());

        Robolectric.buildActivity(MainActivity.class).setup();
        agreement().viewBinding.confirm.performClick();
        // Confirming must dismiss the dialog.
        assertNull(agreement());

        Robolectric.buildActivity(MainActivity.class).setup();
        // Once the user has agreed, a new launch must show no agreement dialog.
        assertNull(agreement());
    }

    @Test
    public void tileWithoutVipOnlyToastsAndUserIconOpensUserCentre() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Without activation, clicking fl0 must only show the "请先激活" toast and start no activity.
        activity.findViewById(R.id.fl0).performClick();
        assertEquals("请先激活", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The user icon must start UserCenterActivity.
        activity.findViewById(R.id.ivUserCenter).performClick();
        assertEquals(UserCenterActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
