/*
 * Robolectric tests of behaviour that several screens share: the toolbar title and back button,
 * the token added to H5 page URLs, fetching and caching the app config, and the restart prompt
 * after a loaded patch. Each test builds its activities directly and idles the main looper by
 * hand, so posted work has run before anything is asserted. Backend controls whether a server
 * answers. The DBHelper singleton holds the sessions and config that the screens read.
 */
package com.syririx.cph.activity;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syririx.cph.Backend;
import com.syririx.cph.Constants;
import com.syririx.cph.R;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.AppConfig;
import com.syririx.cph.dao.entity.UserSession;
import com.syririx.cph.utils.Util;
import com.taobao.sophix.SophixManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Date;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Test
    public void toolbarShowsTheScreensTitleAndBackFinishes() {
        ChangePhoneChoose activity = Robolectric.buildActivity(ChangePhoneChoose.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_toolbar_title);
        assertEquals("更换手机号", title.getText().toString());

        // The back control is found as an ImageButton child of the toolbar, not by id, so every
        // such child is clicked. The finishing check then shows that this click closes the screen.
        android.view.ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void h5PageOfTheAppsHostGetsTheTokenAndOtherHostsDoNot() {
        // Other sessions are logged out first, so the session inserted below, with token tk1, is
        // the active one the H5 screen reads.
        DBHelper.getInstance().logoutAllUserSession();
        UserSession session = new UserSession();
        session.setId(1L);
        session.setToken("tk1");
        session.setIsActive(true);
        DBHelper.getInstance().insertUserSession(session);

        // For a bare path the token is joined with "?". When the URL already has a query, as in
        // the second case, it is joined with "&". A URL outside H5_APP_BASE_URL loads unchanged,
        // with no token.
        assertEquals(Constants.H5_APP_BASE_URL + "about/help/?access_token=tk1", loadedUrl(Constants.H5_APP_BASE_URL + "about/help/"));
        assertEquals(Constants.H5_APP_BASE_URL + "car/traffic_violation?car_plate_no=A&access_token=tk1",
                loadedUrl(Constants.H5_APP_BASE_URL + "car/traffic_violation?car_plate_no=A"));
        assertEquals("https://other.example/page", loadedUrl("https://other.example/page"));
    }

    /**
     * Opens H5AppActivity for the given URL and returns what its WebView was last told to load, as
     * recorded by the WebView shadow.
     */
    private String loadedUrl(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5AppActivity.class).putExtra(H5AppActivity.ARG_PAGE_URL, url);
        H5AppActivity activity = Robolectric.buildActivity(H5AppActivity.class, intent).setup().get();
        return shadowOf((android.webkit.WebView) activity.findViewById(R.id.baseweb_webview)).getLastLoadedUrl();
    }

    @Test
    public void screensAskTheConfigWhenNoneIsStoredOrItIsADayOldAndKeepTheServicePhone() {
        // each request runs when it is made, so its answer is in once the main looper idles
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            DBHelper db = DBHelper.getInstance();
            // A backend that is restarted and then stopped answers nothing. The first screen
            // therefore stores no config, and the service phone stays empty.
            Backend.restart().stop();
            openAScreen();
            assertEquals("", Util.getServicePhone());
            assertNull(db.getAppConfig());

            // With the backend running, opening a screen fetches the config, stores it and makes
            // its service phone current.
            Backend.restart();
            openAScreen();
            assertEquals("0512-12345678", Util.getServicePhone());

            AppConfig config = db.getAppConfig();
            config.setServicePhone("0512-00000000");
            // The stored config is changed locally and is still fresh. The edited phone shows, so
            // no new request has replaced it.
            db.updateAppConfig(config);
            openAScreen();
            assertEquals("0512-00000000", Util.getServicePhone());

            // 25 hours back is past one day, so the next screen asks the server again and its
            // phone replaces the edited one.
            config.setUpdateTime(new Date(System.currentTimeMillis() - 25 * 3600 * 1000L));
            db.updateAppConfig(config);
            openAScreen();
            assertEquals("0512-12345678", Util.getServicePhone());
        } finally {
            // Resetting restores the real io scheduler for later tests, even when an assertion
            // above fails.
            RxJavaPlugins.reset();
        }
    }

    /**
     * Any screen serves. The main looper is idled so the config answer, already produced on the
     * trampoline, is handled before the caller asserts.
     */
    private static void openAScreen() {
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadedPatchAsksForARestartWhoseAlarmStartsTheAppAgainOrLaterCloses() {
        Application app = RuntimeEnvironment.getApplication();
        // Marking a patch as pending makes MainActivity's creation start RestartActivity.
        // nextStarted skips any other screens started on the way.
        SophixManager.setPendingPatch(2);
        Robolectric.buildActivity(MainActivity.class).create();
        Intent started = nextStarted(RestartActivity.class);

        Robolectric.buildActivity(RestartActivity.class, started).setup();
        Dialog prompt = ShadowDialog.getLatestDialog();
        TextView content = prompt.findViewById(R.id.text_content);
        assertTrue(content.getText().toString().startsWith("数据已升级"));
        Button restart = prompt.findViewById(R.id.btn_dialog_ok);
        assertEquals("重启", restart.getText().toString());
        // The time is read just before the click so the alarm can be checked exactly: it must fire
        // at this moment plus 2000 ms of elapsed realtime.
        long now = SystemClock.elapsedRealtime();
        restart.performClick();
        // Clicking 重启 kills the process and schedules the alarm. Firing that alarm by hand and
        // idling delivers it, and the delivery starts SplashActivity.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(now + 2000, alarm.getTriggerAtMs());
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A second RestartActivity, built from the same intent, checks the other button: 下次 just
        // finishes the screen.
        RestartActivity later = Robolectric.buildActivity(RestartActivity.class, started).setup().get();
        View cancel = ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel);
        assertEquals("下次", ((TextView) cancel).getText().toString());
        cancel.performClick();
        assertTrue(later.isFinishing());
    }

    /** The next started screen of this class (other screens started on the way are passed over). */
    static Intent nextStarted(Class<?> screen) {
        // Consumes started intents in order until one names the requested class; intents without a
        // component are skipped. The caller must know such a screen was started, because once the
        // queue runs out the loop fails instead of returning.
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }
}
