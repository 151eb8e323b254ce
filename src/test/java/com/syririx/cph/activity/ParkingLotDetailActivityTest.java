/*
 * Tests the parking-lot detail screen: it takes a lot as returned by the map's lot search, opens
 * the detail through ActivityUtil, and checks the name, distance, free spaces and prices. It then
 * checks that the navigation button passes the same start point and the lot's coordinates to
 * ParkingNaviActivity. Finally, it reopens the detail for a lot with no hourly or daily price.
 */
package com.syririx.cph.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.bean.ParkingLot;
import com.syririx.cph.utils.ActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParkingLotDetailActivityTest {

    @Test
    public void lotShowsItsPricesInYuanAndItsButtonNavigatesThere() {
        Backend.restart();
        // the lot as the map gets it: 观前街停车场 seen from 200 m south-west
        ParkingLot lot = ApiFactory.getCphAPI().listParkingLot("120.6275,31.3105", "120.62,120.64", "31.30,31.32")
                .blockingGet().getData().getList().get(0);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // NaviLatLng takes latitude first, so this is the same point as the search origin above.
        NaviLatLng start = new NaviLatLng(31.3105, 120.6275);
        ActivityUtil.goParkingLotDetail(caller, lot, start);
        ParkingLotDetailActivity activity = Robolectric.buildActivity(ParkingLotDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertEquals("观前街停车场", text(activity, R.id.text_parking_name));
        // The distance text is whatever the search answer gave, prefixed, so the test reads it
        // back from the lot rather than fixing it.
        assertEquals("距您" + lot.getDistance(), text(activity, R.id.text_distance));
        assertEquals("空位199", text(activity, R.id.text_remain_lots));
        assertEquals("15分钟免费 | 5.00元每小时", text(activity, R.id.text_short_tip));
        // cost_per_hour 500 and max_cost_per_day 4000 are fen, as on the map's cards
        assertEquals("5.00元", text(activity, R.id.text_cost_per_hour));
        assertEquals("40.00元", text(activity, R.id.text_max_cost_per_day));
        assertEquals("5元", text(activity, R.id.text_starting_fare));

        activity.findViewById(R.id.btn_navi).performClick();
        // The navigation start is posted rather than made during the click, so the looper is
        // drained before the intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingNaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(start, navi.getParcelableExtra(ParkingNaviActivity.ARG_START));
        // The end point is built from the lot's own coordinates, in NaviLatLng's
        // latitude-then-longitude order.
        assertEquals(new NaviLatLng(lot.getLatitude(), lot.getLongitude()), navi.getParcelableExtra(ParkingNaviActivity.ARG_END));

        // a lot whose answer gives no hourly or daily price
        lot.setCostPerHour(null);
        lot.setMaxCostPerDay(null);
        ActivityUtil.goParkingLotDetail(caller, lot, start);
        activity = Robolectric.buildActivity(ParkingLotDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("15分钟免费", text(activity, R.id.text_short_tip));
        assertEquals("--", text(activity, R.id.text_cost_per_hour));
        assertEquals("--", text(activity, R.id.text_max_cost_per_day));
    }

    /**
     * Reads a TextView's text. A non-TextView id throws ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
