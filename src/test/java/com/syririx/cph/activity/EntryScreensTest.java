/*
 * Tests the routes a user takes into the app. A first run goes from splash through the guide to
 * login. A run of a new version shows the guide once, and then skip opens main at once. The about
 * screen opens from the main menu. State between runs lives in the "cph" shared preferences, where
 * the splash reads run_time and ver_code; the second test seeds them before starting the splash.
 * Each screen is built from the intent the previous one started.
 */
package com.syririx.cph.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syririx.cph.R;
import com.syririx.cph.view.BackgroundVV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    @Test
    public void firstRunGoesFromSplashThroughTheGuideToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        // The splash finishes itself once the guide is started, so back does not return to it.
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        // the looping background video: the raw resource, playing, restarted by the guide on completion
        ShadowVideoView video = shadowOf((BackgroundVV) guide.findViewById(R.id.videoView));
        assertEquals("android.resource://com.syririx.cph/2131230720", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The guide is the completion listener, which is how the video restarts when it ends.
        assertSame(guide, video.getOnCompletionListener());
        // three pages, one dot each, the current one filled
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        ViewGroup content = guide.findViewById(android.R.id.content);
        // The dots are not looked up by id. They are taken as the last child of the content frame,
        // so a view added after them would change what this finds.
        ViewGroup dots = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(3, dots.getChildCount());
        // Selecting index 2, the third page, fills its dot with the accent color and leaves the
        // first dot white.
        pager.setCurrentItem(2);
        assertEquals(Color.parseColor("#26d399"), dotColor(dots, 2));
        assertEquals(Color.WHITE, dotColor(dots, 0));
        guide.findViewById(R.id.btn_go_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent loginIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        assertTrue(login.findViewById(R.id.mobile_edit).isShown());
        // With the mobile field empty, the quick login button starts disabled.
        assertFalse(login.findViewById(R.id.quick_login_btn).isEnabled());
    }

    @Test
    public void newVersionShowsTheGuideOnceThenSkipOpensMainAtOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes the preferences synchronously, so the splash built next already reads
        // these values and starts the guide.
        app.getSharedPreferences("cph", Context.MODE_PRIVATE).edit().putInt("run_time", 4).putInt("ver_code", 99).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        // ARG_SHOW_LOGIN set to false leaves the login button invisible, so only the main route
        // remains.
        guideIntent.putExtra(GuideActivity.ARG_SHOW_LOGIN, false);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        assertEquals(View.INVISIBLE, guide.findViewById(R.id.btn_go_login).getVisibility());
        guide.findViewById(R.id.btn_go_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // the next run of this version waits on the splash; "skip" does not wait
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On this run the splash starts nothing by itself during setup. The skip click starts
        // MainActivity and finishes the splash with no looper idle.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        splash.findViewById(R.id.btn_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static int dotColor(ViewGroup dots, int i) {
        return ((GradientDrawable) dots.getChildAt(i).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void aboutFromTheMainMenuShowsNameAndVersion() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_about).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Other screens started from the main screen are passed over, up to the one for
        // AboutUsActivity.
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
        } while (!AboutUsActivity.class.getName().equals(intent.getComponent().getClassName()));

        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("CPH", ((TextView) about.findViewById(R.id.text_app_name)).getText().toString());
        // The name and version label come from the app's resources and build settings, not from
        // the server.
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.text_version)).getText().toString());
    }
}
