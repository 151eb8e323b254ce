package com.syririx.cph;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syririx.cph.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import android.os.Looper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app started in its host as a device starts it: CphApp from the manifest, then the
 * manifest's launcher, on a later run (the guide was seen), through to MainActivity, against the
 * backend replacement. Prints what the main screen shows. `mvn -B test -Dtest=LaunchTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void laterRunOpensTheMainScreenAfterTwoSeconds() {
        Backend.restart();
        Context app = RuntimeEnvironment.getApplication();
        // the guide was shown on an earlier run of this version
        app.getSharedPreferences("cph", Context.MODE_PRIVATE).edit().putInt("run_time", 1).putInt("ver_code", 1).commit();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(resolve(launch), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity screen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StringBuilder shown = new StringBuilder();
        collect(screen.getWindow().getDecorView(), shown);
        System.out.println("MainActivity shows:" + shown);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent launch) {
        try {
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
