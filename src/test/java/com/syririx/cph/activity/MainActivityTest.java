package com.syririx.cph.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.NaviLatLng;
import com.syririx.cph.Backend;
import com.syririx.cph.Constants;
import com.syririx.cph.R;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.lib.MarkerBag;
import com.syririx.cph.view.CardDialog;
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
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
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
    public void grantedStartShowsTheCardMessageOnceADayWhoseTapOpensItsScreen() {
        Backend.loginSeedMember();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof CardDialog && card.isShowing());
        // the seed's card: shown once a day, its action cph://car_mgt
        card.findViewById(R.id.image_card).performClick();
        BaseScreensTest.nextStarted(CarMgtActivity.class);

        card.dismiss();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(card, ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerItemsOpenTheirWebPagesBehindTheLoginCheck() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String base = Constants.H5_APP_BASE_URL;
        assertEquals(base + "about/help/", click(main, R.id.btn_menu_4).getStringExtra(H5AppActivity.ARG_PAGE_URL));
        assertEquals(LoginActivity.class.getName(), click(main, R.id.income_rootview).getComponent().getClassName());

        Backend.loginSeedMember();
        int[] items = {R.id.income_rootview, R.id.parking_card_rootview, R.id.oil_card_rootview, R.id.btn_menu_3, R.id.btn_bell};
        String[] pages = {"stop_driving/income", "ticket/parking", "ticket/fuel", "stop_driving/refund", "about/message"};
        Intent page = null;
        for (int i = 0; i < items.length; i++) {
            page = click(main, items[i]);
            assertEquals(base + pages[i], page.getStringExtra(H5AppActivity.ARG_PAGE_URL));
        }

        // the bell's page, fetched as the web view would: the server knows its token; its title shows
        H5AppActivity h5 = Robolectric.buildActivity(H5AppActivity.class, page).setup().get();
        WebView web = h5.findViewById(R.id.baseweb_webview);
        String html = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("access_token: present (valid)"));
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, html.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        assertEquals("about/message", text(h5.findViewById(R.id.tv_toolbar_title)));
        // a link followed in the page: back returns to the page, then closes
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(base + "about/help/");
        h5.onBackPressed();
        assertFalse(h5.isFinishing());
        h5.onBackPressed();
        assertTrue(h5.isFinishing());
    }

    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void offlineShowsTheLastingNetworkBarUntilBackOnline() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkInfo info = cm.getNetworkInfo(network);
        shadowOf(cm).clearAllNetworks();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        View bar = main.findViewById(R.id.main_tip_rootview);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("网络异常，请检查网络", text(bar.findViewById(R.id.text_tip_content)));

        shadowOf(cm).addNetwork(network, info);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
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
