/*
 * Checks that DestinationActivity, opened without a start position, keeps its own-address row
 * hidden until fine location permission is granted, and then shows the address from the AMap
 * location client. A test location is set on the client before the screen starts and cleared at
 * the end.
 */
package com.syririx.cph.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.syririx.cph.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The search from the map is MainActivityTest.pickedDestinationIsRememberedAndTheMapMovesThere. */
@RunWith(RobolectricTestRunner.class)
public class DestinationActivityTest {

    @Test
    public void withoutStartPositionTheGrantedPermissionLocatesTheDevice() {
        AMapLocationClient.setTestLocation(31.3125, 120.6653, 30f, "苏州工业园区星港街金鸡湖西岸", "苏州市", "0512");
        DestinationActivity activity = Robolectric.buildActivity(DestinationActivity.class).setup().get();
        // Idling runs the screen's posted start-up work, so the hidden row reflects the state
        // before any permission is granted.
        ShadowLooper.idleMainLooper();
        View myAddress = activity.findViewById(R.id.layout_my_address);
        assertEquals(View.GONE, myAddress.getVisibility());

        // Granting the permission makes later permission checks pass. Because no system dialog
        // appears under Robolectric, the result callback is then called directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, myAddress.getVisibility());
        assertEquals("苏州工业园区星港街金鸡湖西岸", ((TextView) activity.findViewById(R.id.text_my_address)).getText().toString());
        // Clearing the location keeps it from being seen by later tests.
        AMapLocationClient.clearTestLocation();
    }
}
