package com.syririx.cph.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.NaviLatLng;
import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.lib.MarkerBag;
import com.syririx.cph.utils.Util;
import com.syririx.stub.backend.CphServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Backend.restart();
        DBHelper.getInstance().logoutAllUserSession();
        // each request runs when it is made, so the answers come back in the order the map asked
        // (the first camera report is still at the map's default centre, far from Suzhou)
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 200 m south-west of 观前街停车场
        AMapLocationClient.setTestLocation(31.3105, 120.6275, 30f, "", "", "");
    }

    @After
    public void tearDown() {
        AMapLocationClient.clearTestLocation();
        RxJavaPlugins.reset();
    }

    @Test
    public void locationFixShowsTheNearbyLotWhoseCardNavigatesThere() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AMap map = activity.mapView.getMap();
        Backend.await(() -> !lotMarkers(map).isEmpty());
        List<Marker> lots = lotMarkers(map);
        assertEquals(1, lots.size());
        assertEquals("观前街停车场", ((MarkerBag) lots.get(0).getObject()).getParkingLot().getName());
        assertEquals("苏州市", text(activity.findViewById(R.id.text_loc_city_name)));

        tap(activity.mapView, map.getProjection().toScreenLocation(lots.get(0).getPosition()));
        assertEquals(View.VISIBLE, activity.dragLayout.getVisibility());
        final View card = activity.dragLayout.getChildAt(1);
        assertEquals("观前街停车场", text(card.findViewById(R.id.text_parking_name)));
        // the driving route's distance replaces the straight one the server gave
        final String straight = text(card.findViewById(R.id.text_distance));
        Backend.await(() -> !straight.equals(text(card.findViewById(R.id.text_distance))));
        assertTrue(text(card.findViewById(R.id.text_distance)).startsWith("距您"));

        card.findViewById(R.id.layout_btn_go_rootview).performClick();
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingNaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(new NaviLatLng(31.3105, 120.6275), navi.getParcelableExtra(ParkingNaviActivity.ARG_START));
        NaviLatLng end = navi.getParcelableExtra(ParkingNaviActivity.ARG_END);
        assertEquals(31.312, end.getLatitude(), 1e-5);
        assertEquals(120.629, end.getLongitude(), 1e-5);

        ActivityController<ParkingNaviActivity> naviController = Robolectric.buildActivity(ParkingNaviActivity.class, navi).setup();
        final ParkingNaviActivity naviActivity = naviController.get();
        final TextView remain = naviActivity.findViewById(R.id.text_remain_distance);
        Backend.await(() -> text(remain).startsWith("剩余 "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("已到达目的地", text(remain));
        assertTrue(naviActivity.isFinishing());
        naviController.pause().stop().destroy();
    }

    @Test
    public void parkedCarsBecomeMarkersByLotWhoseBubbleOpensTheFee() throws Exception {
        CphServer server = Backend.restart();
        Backend.loginSeedMember();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        final AMap map = activity.mapView.getMap();
        // 苏E12345 is parked unpaid: parking mode, its marker's bubble open
        Backend.await(() -> activity.mapView.findViewById(R.id.btn_bubble_close) != null);
        assertEquals(1, carMarkers(map).size());
        assertEquals("苏E 12345", text(activity.mapView.findViewById(R.id.text_platenum)));
        assertEquals(View.GONE, activity.badgeRecord.getVisibility());
        ((View) activity.mapView.findViewById(R.id.btn_bubble_close).getParent().getParent()).performClick();
        assertEquals("苏E12345", shadowOf(activity).getNextStartedActivity().getStringExtra("plate_no"));
        // closing the bubble returns to the lots
        assertTrue(lotMarkers(map).isEmpty());
        activity.mapView.findViewById(R.id.btn_bubble_close).performClick();
        assertNull(activity.mapView.findViewById(R.id.btn_bubble_close));
        assertEquals(1, lotMarkers(map).size());

        // two more: one unpaid in the same lot, one paid (the badge counts it, it has no marker)
        server.park("苏E66666", 1, 30, null, 0);
        server.park("苏EA1234", 3, 60, "wxpayapp", 5);
        controller.pause().resume();
        Backend.await(() -> activity.mapView.findViewById(R.id.in_parking_list) != null);
        assertEquals("1", text(activity.badgeRecord));
        assertEquals(1, carMarkers(map).size());
        final RecyclerView cars = activity.mapView.findViewById(R.id.in_parking_list);
        Backend.await(() -> cars.findViewHolderForAdapterPosition(1) != null);
        assertEquals("苏E 66666", text(cars.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_platenum)));
        cars.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("苏E66666", shadowOf(activity).getNextStartedActivity().getStringExtra("plate_no"));

        Util.logout(activity);
        assertEquals(View.GONE, activity.badgeRecord.getVisibility());
        assertTrue(carMarkers(map).isEmpty());
    }

    /** The visible parked-car markers. */
    private static List<Marker> carMarkers(AMap map) {
        List<Marker> cars = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() instanceof MarkerBag && ((MarkerBag) m.getObject()).isParkingCarType()) cars.add(m);
        }
        return cars;
    }

    /** The visible lot markers on the screen. */
    private static List<Marker> lotMarkers(AMap map) {
        List<Marker> lots = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() instanceof MarkerBag && ((MarkerBag) m.getObject()).isParkingLotType()) lots.add(m);
        }
        return lots;
    }

    /** A finger tap just above the marker's point (its icon stands on that point). */
    private static void tap(View mapView, Point p) {
        long t = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 4, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
