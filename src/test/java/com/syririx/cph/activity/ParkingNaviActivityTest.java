/*
 * Starts the parking-navigation screen with a null start point and checks that route planning
 * reports failure in the remaining-distance text and that the screen then finishes itself.
 */
package com.syririx.cph.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.utils.ActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParkingNaviActivityTest {

    @Test
    public void withoutAStartPointTheRouteFailsAndTheScreenCloses() {
        Backend.restart();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.goParkingNavi(caller, null, new NaviLatLng(31.312, 120.629));
        Intent started = shadowOf(caller).getNextStartedActivity();
        ActivityController<ParkingNaviActivity> controller = Robolectric.buildActivity(ParkingNaviActivity.class, started).setup();
        ParkingNaviActivity activity = controller.get();
        // The route result comes back through the main looper, so it is drained before the text
        // and finishing state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("路线规划失败", ((TextView) activity.findViewById(R.id.text_remain_distance)).getText().toString());
        assertTrue(activity.isFinishing());
        // Takes the screen through pause, stop and destroy once it has been checked, so its
        // teardown also runs under the test.
        controller.pause().stop().destroy();
    }
}
