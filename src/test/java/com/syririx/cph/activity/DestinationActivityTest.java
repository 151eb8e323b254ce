package com.syririx.cph.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.syririx.cph.R;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.lib.PositionEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DestinationActivityTest {

    @Before
    public void noDeviceFix() {
        AMapLocationClient.clearTestLocation();
    }

    private static DestinationActivity open(PositionEntity start) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DestinationActivity.class);
        if (start != null) intent.putExtra(DestinationActivity.ARG_POSITION, start);
        return Robolectric.buildActivity(DestinationActivity.class, intent).setup().get();
    }

    private static List<String> rows(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_name);
            names.add(name == null ? "header" : name.getText().toString());
        }
        return names;
    }

    @Test
    public void typedKeywordShowsTipsAndTheChosenPlaceIsReturnedAndRemembered() {
        PositionEntity start = new PositionEntity(31.3178, 120.6712, "");
        start.address = "苏州工业园区星港街188号";
        start.cityCode = "0512";
        DestinationActivity activity = open(start);
        assertEquals("苏州工业园区星港街188号", ((TextView) activity.findViewById(R.id.text_my_address)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_destination)).setText("金鸡湖");
        RecyclerView result = activity.findViewById(R.id.list_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(Arrays.asList("金鸡湖", "金鸡湖景区", "月光码头"), rows(result));

        // the pure keyword tip has no point: tapping it searches the POIs instead
        result.getChildAt(0).performClick();
        assertEquals(Arrays.asList("金鸡湖景区", "月光码头"), rows(result));
        result.getChildAt(1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        PositionEntity chosen = (PositionEntity) shadowOf(activity).getResultIntent()
                .getSerializableExtra(DestinationActivity.ARG_POSITION);
        assertEquals("月光码头", chosen.name);
        assertEquals("0512", chosen.cityCode);
        assertNotNull(DBHelper.getInstance().querySearchPosition("月光码头", chosen.address));

        // the next visit lists it under the history header
        assertEquals(Arrays.asList("header", "月光码头"), rows((RecyclerView) open(start).findViewById(R.id.list_history)));
    }

    @Test
    public void withoutStartPositionTheGrantedPermissionLocatesTheDevice() {
        AMapLocationClient.setTestLocation(31.3125, 120.6653, 30f, "苏州工业园区星港街金鸡湖西岸", "苏州市", "0512");
        DestinationActivity activity = open(null);
        ShadowLooper.idleMainLooper();
        View myAddress = activity.findViewById(R.id.layout_my_address);
        assertEquals(View.GONE, myAddress.getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, myAddress.getVisibility());
        assertEquals("苏州工业园区星港街金鸡湖西岸", ((TextView) activity.findViewById(R.id.text_my_address)).getText().toString());
    }
}
