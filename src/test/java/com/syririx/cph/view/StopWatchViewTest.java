/*
 * Checks StopWatchView's text format and its once-a-second tick by idling Robolectric's main
 * looper. setTime takes a count of seconds, and the text shows hours, minutes and seconds with
 * Chinese unit characters.
 */
package com.syririx.cph.view;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StopWatchViewTest {

    @Test
    public void showsHoursMinutesSecondsAndTicksEverySecond() {
        StopWatchView view = new StopWatchView(RuntimeEnvironment.getApplication());
        // 3725 s is 1 h 2 min 5 s, hence 01时02分05秒.
        view.setTime(3725);
        assertEquals("01时02分05秒", view.getText().toString());

        // Two seconds of main-looper time move the shown time on by two seconds, from 05 to 07.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("01时02分07秒", view.getText().toString());

        // 小时不按天折算, 超过两位照写
        view.setTime(360000);
        // 360000 s is exactly 100 hours.
        assertEquals("100时00分00秒", view.getText().toString());
    }

    /** A row that scrolls out and back in is set again, and ticks again. */
    @Test
    public void ticksAgainWhenSetAfterBeingDetached() {
        FrameLayout row = new FrameLayout(RuntimeEnvironment.getApplication());
        StopWatchView view = new StopWatchView(RuntimeEnvironment.getApplication());
        row.addView(view);
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(row);
        // Removing and re-adding the view detaches it and attaches it again before setTime; after
        // one second it must read 6, which shows the tick runs again.
        row.removeView(view);
        row.addView(view);
        view.setTime(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00时00分06秒", view.getText().toString());
    }
}
