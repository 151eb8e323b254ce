/*
 * Robolectric tests that drive the map screen the way a user would, checking what it shows, what
 * it asks the backend and which screens it starts. Each test starts from a freshly restarted
 * CphServer with every session logged out, RxJava io work run on the calling thread, and a fixed
 * test location reported by AMapLocationClient. Tests open MainActivity through open or
 * openLocated, then act through the touch and click helpers, which dispatch events and advance the
 * main looper so the screen settles before each assertion. Assertions read the map camera, the
 * on-screen markers sorted by their MarkerBag type, dialogs, started intents and the parameters of
 * the server's last "parking/park" request. tearDown undoes the global location and scheduler
 * settings, so one test's state does not leak into the next.
 */
package com.syririx.cph.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.StandInData;
import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.bean.ParkingLot;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.lib.MarkerBag;
import com.syririx.cph.lib.MarkerTask;
import com.syririx.cph.lib.RouteTask;
import com.syririx.stub.backend.CphServer;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.webkit.WebView;
import com.syririx.cph.Constants;
import com.syririx.cph.utils.Util;
import com.syririx.cph.view.CardDialog;
import java.net.URL;
import java.util.Scanner;
import static org.junit.Assert.assertSame;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** The device's fix: 200 m south-west of 观前街停车场 (31.312, 120.629). */
    private static final LatLng FIX = new LatLng(31.3105, 120.6275);
    /**
     * Granted together by open(true); answer() gives the same result to every permission the
     * activity requested.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Rebuilt for every test by setUp; tests read its last request parameters and seed extra
     * parked cars through it.
     */
    private CphServer server;
    /**
     * Set by open(); tests that build the activity themselves assign it directly or keep their own
     * local.
     */
    private MainActivity activity;
    private AMap map;

    /**
     * Runs before every test, so each test begins logged out and with the fix at FIX, unless it
     * clears or replaces them.
     */
    @Before
    public void setUp() {
        server = Backend.restart();
        // Without this, a member logged in by an earlier test would put the map straight into
        // parking mode.
        DBHelper.getInstance().logoutAllUserSession();
        // each request runs when it is made, so the answers come back in the order the map asked
        // (the first camera report is still at the map's default centre, far from Suzhou)
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // The 30 m accuracy becomes the radius of the location circle, which the tests check.
        AMapLocationClient.setTestLocation(FIX.latitude, FIX.longitude, 30f, "", "", "");
    }

    /**
     * Both settings are process-wide, so skipping this would hand the fix and the synchronous io
     * scheduler to unrelated tests.
     */
    @After
    public void tearDown() {
        AMapLocationClient.clearTestLocation();
        RxJavaPlugins.reset();
    }

    /**
     * With granted false no permission is set beforehand, so the activity has to ask and a test
     * answers through answer().
     */
    private void open(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // setup() takes the activity through create, start and resume, so the map view exists
        // before its map is read.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        map = activity.mapView.getMap();
    }

    /** Starts the map screen with the permissions granted, until the lots around the fix show. */
    private void openLocated() throws Exception {
        open(true);
        // The first lot marker appearing shows that the fix arrived, the camera moved and the lots
        // request came back.
        Backend.await(() -> !lotMarkers().isEmpty());
    }

    @Test
    public void permissionAnswersLocateAskAgainOrSendToTheSettings() throws Exception {
        // With a rationale to show, a denial is answered with the dialog that asks again instead
        // of the one leading to the settings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        open(false);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("我们需要获取权限，才能为您提供服务", dialogText(R.id.text_content));
        assertEquals("申请权限", dialogText(R.id.btn_dialog_ok));
        // The OK button asks for the permissions again; granting them first lets the second answer
        // locate the device.
        clickDialog(R.id.btn_dialog_ok);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        answer(PackageManager.PERMISSION_GRANTED);
        // The activity stores the reported fix once location starts after the grant.
        Backend.await(() -> FIX.equals(activity.mLocPosition));

        // denied again without a rationale: "never ask again"
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false);
        // A new activity, so the denial below is its first answer, now with no rationale to show.
        open(false);
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("我们需要获取存储和位置权限，才能为您提供服务", dialogText(R.id.text_content));
        clickDialog(R.id.btn_dialog_ok);
        // With no rationale the OK button opens this app's system settings page, and the dialog
        // stays up with a new button label.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals("设置完成", dialogText(R.id.btn_dialog_ok));
        clickDialog(R.id.btn_dialog_cancel);
        // Cancelling that dialog closes the screen without ever locating.
        assertTrue(activity.isFinishing());
        assertNull(activity.mLocPosition);
    }

    @Test
    public void locationFixCentresTheMapOnceAndShowsTheLotsOfTheVisibleRegion() throws Exception {
        openLocated();
        assertEquals(FIX, map.getCameraPosition().target);
        // The first fix moves the camera to it at zoom 16.
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
        assertEquals("苏州市", text(activity.findViewById(R.id.text_loc_city_name)));
        // Read through reflection because the location marker and circle are private fields of the
        // activity.
        Marker loc = field(activity, "mLocMarker");
        Circle circle = field(activity, "mCircle");
        assertEquals(FIX, loc.getPosition());
        assertEquals(FIX, circle.getCenter());
        assertEquals(30, circle.getRadius(), 0);

        // parking/park was asked for what the screen shows: "lng,lat", "west,east", "south,north"
        Map<String, String> asked = server.lastParams("parking/park");
        assertEquals("120.6275,31.3105", asked.get("location"));
        LatLngBounds shown = map.getProjection().getVisibleRegion().latLngBounds;
        // Each scope parameter is a "low,high" pair; parsed back to doubles, it has to equal the
        // edges of the region the map showed when it asked.
        assertEquals(Arrays.asList(shown.southwest.longitude, shown.northeast.longitude), numbers(asked.get("scope_lng")));
        assertEquals(Arrays.asList(shown.southwest.latitude, shown.northeast.latitude), numbers(asked.get("scope_lat")));
        List<Marker> lots = lotMarkers();
        assertEquals(1, lots.size());
        ParkingLot lot = ((MarkerBag) lots.get(0).getObject()).getParkingLot();
        assertEquals("观前街停车场", lot.getName());
        assertEquals(199, lot.getRemainParkingLotsNum()); // 200 spaces, one car parked

        // a later fix moves the marker and circle, not the map
        AMapLocationClient.setTestLocation(31.3205, 120.6375, 50f, "", "", "");
        // Idling the main looper delivers the new fix to the activity's listener.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new LatLng(31.3205, 120.6375), loc.getPosition());
        assertEquals(new LatLng(31.3205, 120.6375), circle.getCenter());
        assertEquals(50, circle.getRadius(), 0);
        // Only the first fix moves the camera; later ones just move the marker and resize the
        // circle.
        assertEquals(FIX, map.getCameraPosition().target);
    }

    @Test
    public void lotsReloadOnlyWhenTheCentreMovesMoreThan0_002DegreesAndNoCardShows() throws Exception {
        // The first drag moves the centre about 0.0013 degrees, under the threshold, so the last
        // request still carries the fix; the second brings the total to about 0.0026, which
        // triggers a request at the new centre.
        openLocated();
        // 60 px at zoom 16 is about 0.0013 degrees
        drag(-60, 0);
        assertEquals("120.6275,31.3105", server.lastParams("parking/park").get("location"));
        drag(-60, 0);
        LatLng moved = map.getCameraPosition().target;
        assertEquals(moved.longitude + "," + moved.latitude, server.lastParams("parking/park").get("location"));

        Backend.await(() -> lotMarkers().size() == 1);
        // Selecting a lot opens its card, and while the card shows even a 200 px drag does not
        // reload.
        tap(lotMarkers().get(0));
        drag(0, 200);
        assertEquals(moved.longitude + "," + moved.latitude, server.lastParams("parking/park").get("location"));
        // Tapping the map hides the card, and the centre the map has moved to is then requested.
        tapEmptyMap();
        assertEquals(View.INVISIBLE, activity.dragLayout.getVisibility());
        LatLng now = map.getCameraPosition().target;
        assertEquals(now.longitude + "," + now.latitude, server.lastParams("parking/park").get("location"));
    }

    @Test
    public void tappedLotGetsItsRouteCardsSwitchLotsAndTheCardNavigatesThere() throws Exception {
        openLocated();
        // the user zooms out (the stand-in map has no pinch) and drags the map up: 观前街, 石路 and
        // 火车站 lots show, above the centre pin
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.zoomTo(13f));
        drag(0, -60);
        Backend.await(() -> lotMarkers().size() == 3);
        Marker first = lotMarkers().get(0);
        ParkingLot lot = ((MarkerBag) first.getObject()).getParkingLot();
        // The pin is the marker with z-index 3; it shows while no lot is selected.
        assertTrue(pinShown());
        tap(first);
        // The selected marker is raised to z-index 2 and the pin is hidden.
        assertEquals(2f, first.getZIndex(), 0f);
        assertFalse(pinShown());
        assertEquals(View.VISIBLE, activity.dragLayout.getVisibility());
        // Child 1 of the drag layout holds the card of the selected lot.
        final View card = activity.dragLayout.getChildAt(1);
        assertEquals(lot.getName(), text(card.findViewById(R.id.text_parking_name)));
        // the driving route from the fix (the stand-in: 1.3 x the straight line, at 30 km/h)
        double metres = StandInData.distance(FIX.latitude, FIX.longitude, lot.getLatitude(), lot.getLongitude()) * 1.3;
        Backend.await(() -> text(card.findViewById(R.id.text_distance)).equals("距您" + lot.getDistance()));
        // A fresh ParkingLot formats the expected metres exactly as the app formats the lot's own
        // distance, so the two strings can be compared.
        ParkingLot routed = new ParkingLot();
        routed.setDistance((float) metres);
        assertEquals(routed.getDistance(), lot.getDistance());
        // Seconds at 30 km/h (8.33 m/s), rounded, then whole minutes by integer division: 1300 m
        // gives 156 s and so "2分钟".
        assertEquals(Math.round(metres / (30000 / 3600.0)) / 60 + "分钟", lot.getDuration());

        // a swipe to the next card selects its marker
        swipeCards();
        // After the swipe the card at child 2 is the one in the centre.
        View center = activity.dragLayout.getChildAt(2);
        ParkingLot next = ((MarkerBag) lotMarkers().get(1).getObject()).getParkingLot();
        assertEquals(next.getName(), text(center.findViewById(R.id.text_parking_name)));
        // Switching cards moves the raised z-index from the first marker to the second.
        assertEquals(0f, first.getZIndex(), 0f);
        assertEquals(2f, lotMarkers().get(1).getZIndex(), 0f);

        center.findViewById(R.id.layout_btn_go_rootview).performClick();
        Intent navi = shadowOf(activity).getNextStartedActivity();
        assertEquals(ParkingNaviActivity.class.getName(), navi.getComponent().getClassName());
        // Navigation starts at the stored fix and ends at the lot on the centred card.
        assertEquals(new NaviLatLng(FIX.latitude, FIX.longitude), navi.getParcelableExtra(ParkingNaviActivity.ARG_START));
        assertEquals(new NaviLatLng(next.getLatitude(), next.getLongitude()), navi.getParcelableExtra(ParkingNaviActivity.ARG_END));
        ActivityController<ParkingNaviActivity> naviController = Robolectric.buildActivity(ParkingNaviActivity.class, navi).setup();
        final TextView remain = naviController.get().findViewById(R.id.text_remain_distance);
        // The navigation screen shows a remaining distance once its route is calculated.
        Backend.await(() -> text(remain).startsWith("剩余 "));
        // Three simulated minutes are enough for navigation to reach the lot and close its screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("已到达目的地", text(remain));
        assertTrue(naviController.get().isFinishing());
        // Destroying the controller stops the navigation screen before the map screen is exercised
        // again.
        naviController.pause().stop().destroy();

        // a tap on the map clears the selection; traffic toggles; the location button recentres
        tapEmptyMap();
        assertEquals(View.INVISIBLE, activity.dragLayout.getVisibility());
        // No marker keeps the selected z-index once the selection is cleared.
        for (Marker m : lotMarkers()) assertNotEquals(2f, m.getZIndex(), 0f);
        assertTrue(pinShown());
        click(R.id.btn_traffic);
        // The map's traffic layer and the button's selected state switch on and off together.
        assertTrue(map.isTrafficEnabled() && activity.findViewById(R.id.btn_traffic).isSelected());
        click(R.id.btn_traffic);
        assertFalse(map.isTrafficEnabled() || activity.findViewById(R.id.btn_traffic).isSelected());
        // With a fix known, the location button returns the camera to it at zoom 16, hiding the
        // pin.
        click(R.id.btn_location);
        assertEquals(FIX, map.getCameraPosition().target);
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
        assertFalse(pinShown());
    }

    @Test
    public void beforeTheFirstFixLocatingDoesNothingAndALotCardShowsWithoutARoute() throws Exception {
        // No fix at all, so the location button has nothing to move the camera to.
        AMapLocationClient.clearTestLocation();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        map = activity.mapView.getMap();
        shadowOf(Looper.getMainLooper()).idle();
        LatLng centre = map.getCameraPosition().target;
        click(R.id.btn_location);
        assertEquals(centre, map.getCameraPosition().target);

        // Moving the camera by hand still loads the lots of the new region, even without a fix.
        map.moveCamera(com.amap.api.maps.CameraUpdateFactory.newLatLngZoom(FIX, 16f));
        Backend.await(() -> lotMarkers().size() == 1);
        tap(lotMarkers().get(0));
        // The card opens without a fix; no route is checked here.
        assertEquals(View.VISIBLE, activity.dragLayout.getVisibility());

        // a screen that is gone hears no more routes
        controller.pause().stop().destroy();
        List<?> listeners = field(RouteTask.getInstance(activity), "mListeners");
        assertFalse(listeners.contains(activity));
    }

    @Test
    public void anUnpaidCarKeepsTheLotsHiddenUntilTheMapIsTapped() throws Exception {
        // The seed member has an unpaid car parked, which puts the map into parking mode.
        Backend.loginSeedMember();
        open(true);
        Backend.await(() -> markers(true).size() == 1);
        Marker car = markers(true).get(0);
        assertTrue(car.isInfoWindowShown());
        assertEquals("观前街停车场", text(activity.mapView.findViewById(R.id.text_parking_name)));
        // In parking mode the camera centres on the car, and the lots are requested around the car
        // rather than the fix.
        assertEquals(car.getPosition(), map.getCameraPosition().target);
        assertEquals(car.getPosition().longitude + "," + car.getPosition().latitude, server.lastParams("parking/park").get("location"));
        // No lot markers and no pin are shown while the car's info window is open.
        assertTrue(lotMarkers().isEmpty());
        assertFalse(pinShown());

        // Tapping the map leaves parking mode: the window closes, the lot appears and the car
        // marker stays.
        tapEmptyMap();
        assertFalse(car.isInfoWindowShown());
        assertEquals(1, lotMarkers().size());
        assertTrue(car.isVisible());
    }

    @Test
    public void pickedDestinationIsRememberedAndTheMapMovesThere() throws Exception {
        openLocated();
        click(R.id.btn_search);
        // The search button starts the destination screen for a result, and the same intent is
        // reused below.
        Intent search = shadowOf(activity).getNextStartedActivityForResult().intent;
        DestinationActivity destination = Robolectric.buildActivity(DestinationActivity.class, search).setup().get();
        // The destination screen shows the address of the fix.
        assertEquals("江苏省苏州市姑苏区观前街", text(destination.findViewById(R.id.text_my_address)));
        // With no destination picked yet, the history list is hidden.
        assertEquals(View.GONE, destination.findViewById(R.id.list_history).getVisibility());
        ((EditText) destination.findViewById(R.id.edit_destination)).setText("金鸡湖");
        RecyclerView result = destination.findViewById(R.id.list_result);
        assertEquals(Arrays.asList("金鸡湖", "金鸡湖景区", "月光码头"), rows(result));
        // the pure keyword tip has no point: tapping it searches the POIs instead
        result.getChildAt(0).performClick();
        assertEquals(Arrays.asList("金鸡湖景区", "月光码头"), rows(result));
        // Index 1 of the refreshed list, the second POI.
        result.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(destination).getResultCode());
        // Hands the destination's result back to the map screen as the system would.
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, shadowOf(destination).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The map centres on the picked point and asks for the lots there.
        assertEquals(new LatLng(31.3287, 120.6764), map.getCameraPosition().target);
        assertEquals("120.6764,31.3287", server.lastParams("parking/park").get("location"));

        // the next search lists it while the field is empty; 搜索 searches the words; the arrow goes back
        destination = Robolectric.buildActivity(DestinationActivity.class, search).setup().get();
        // The history now holds a header row and the destination picked above.
        assertEquals(Arrays.asList("header", "月光码头"), rows(destination.findViewById(R.id.list_history)));
        ((EditText) destination.findViewById(R.id.edit_destination)).setText("金鸡湖");
        // The search button runs a POI search for the typed words, which returns the same two POIs
        // as the tip tap.
        destination.findViewById(R.id.destination_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("金鸡湖景区", "月光码头"), rows(destination.findViewById(R.id.list_result)));
        destination.findViewById(R.id.destination_back).performClick();
        assertTrue(destination.isFinishing());
    }

    /**
     * Idles first so the RecyclerView lays out its rows; rows are read in child order, and a child
     * without a name view is reported as "header".
     */
    private static List<String> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.text_name);
            names.add(name == null ? "header" : name.getText().toString());
        }
        return names;
    }

    // ---- the user's hands ----

    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads from the most recently shown dialog, so the dialog in question has to be the last one
     * opened.
     */
    private static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /**
     * Idles after the click so whatever the button starts, another request or an activity, has run
     * before the test goes on.
     */
    private static void clickDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidCarsInTwoLotsAreFocusedInTurnAndAFocusStillDueIsDroppedWhenTheyLeave() throws Exception {
        Backend.loginSeedMember();
        // A second unpaid car in another lot, added before the screen opens.
        server.park("苏E66666", 3, 20, null, 0);
        open(true);
        // The activity's private MarkerTask, read through reflection so the focusing can be driven
        // directly.
        MarkerTask task = field(activity, "markerTask");
        // The screen counts both unpaid cars once their markers are built.
        Backend.await(() -> task.getParkingCarNotPaidNum() == 2);
        // Two calls focus the two cars in turn; two seconds later the camera is still on the
        // second, so the earlier focus did not come back.
        task.moveToNextParkingMarker();
        LatLng first = map.getCameraPosition().target;
        task.moveToNextParkingMarker();
        LatLng second = map.getCameraPosition().target;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(first, second);
        assertEquals(second, map.getCameraPosition().target);

        // both paid within the second after the parking mode asked to focus the first
        task.setParkingMode();
        LatLng both = map.getCameraPosition().target;
        task.handleParkingCarMarker(new ArrayList<>());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(both, map.getCameraPosition().target);
    }

    /**
     * Idles after the click so handlers posted by it have run before the assertions.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible lot markers on the screen, in the order of the server's list. */
    private List<Marker> lotMarkers() {
        return markers(false);
    }

    /** The visible lot (or parked car) markers. */
    private List<Marker> markers(boolean cars) {
        // Markers without a MarkerBag, such as the location marker and the pin, are skipped; false
        // selects every bag that is not a parked car.
        List<Marker> found = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            if (m.getObject() instanceof MarkerBag && ((MarkerBag) m.getObject()).isParkingCarType() == cars) found.add(m);
        }
        return found;
    }

    /** The centre pin (the marker drawn on top of all, z-index 3). */
    private boolean pinShown() {
        // Compares the z-index exactly; false when no on-screen marker has it.
        for (Marker m : map.getMapScreenMarkers()) if (m.getZIndex() == 3f) return true;
        return false;
    }

    /** A finger tap just above the marker's point (its icon stands on that point). */
    private void tap(Marker marker) {
        // Converts the marker's map point to screen pixels through the current projection.
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        // Start and end are the same point, so touch() sends only a down and an up, 50 ms apart.
        touch(activity.mapView, p.x, p.y - 4, p.x, p.y - 4, 50);
    }

    private void tapEmptyMap() {
        // Taps the top-left corner, where the tests' maps have no marker, so the map itself gets
        // the tap.
        touch(activity.mapView, 3, 3, 3, 3, 50);
    }

    private void drag(int dx, int dy) {
        // Drags start at the centre of the map view and end dx and dy pixels away, over 500 ms.
        int x = activity.mapView.getWidth() / 2, y = activity.mapView.getHeight() / 2;
        touch(activity.mapView, x, y, x + dx, y + dy, 500);
    }

    /** A quick swipe to the left over the cards, then the frames that scroll them (Robolectric draws none). */
    private void swipeCards() {
        View cards = activity.dragLayout, screen = activity.getWindow().getDecorView();
        // Swipes from three quarters to one quarter of the card strip's width, 40 px from its top,
        // in 100 ms.
        touch(cards, cards.getWidth() * 3 / 4, 40, cards.getWidth() / 4, 40, 100);
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 frames of 16 ms, about 640 ms in all; drawing each frame lets the card scrolling
        // advance.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    /**
     * Sends a down, up to five evenly spaced moves when the start and end differ, then an up at t
     * + ms, and finally idles one second so animations and delayed handlers finish.
     */
    private static void touch(View view, float x0, float y0, float x1, float y1, long ms) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Example: x0 = 240, x1 = 180 and ms = 500 give moves at 228, 216, 204, 192 and 180, 100
        // ms apart.
        for (int i = 1; i <= 5 && (x0 != x1 || y0 != y1); i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms * i / 5, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /**
     * Splits a "low,high" parameter into two doubles; any further parts are ignored.
     */
    private static List<Double> numbers(String pair) {
        String[] parts = pair.split(",");
        return Arrays.asList(Double.valueOf(parts[0]), Double.valueOf(parts[1]));
    }

    /**
     * Looks only at fields declared by the runtime class of target; a field declared in a
     * superclass throws NoSuchFieldException.
     */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(target);
    }

    /**
     * Throws ClassCastException if the view is not a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void grantedStartShowsTheCardMessageOnceADayWhoseTapOpensItsScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Backend.loginSeedMember();
        // On a logged-in start the card dialog appears once the looper has idled.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof CardDialog && card.isShowing());
        // the seed's card: shown once a day, its action cph://car_mgt
        card.findViewById(R.id.image_card).performClick();
        // The card's tap has to start the car management screen.
        BaseScreensTest.nextStarted(CarMgtActivity.class);

        card.dismiss();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // A second start the same day shows no new dialog, so the latest dialog is still the first
        // one.
        assertSame(card, ShadowDialog.getLatestDialog());
    }

    @Test
    public void drawerItemsOpenTheirWebPagesBehindTheLoginCheck() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each expected page URL is this base followed by the item's path.
        String base = Constants.H5_APP_BASE_URL;
        assertEquals(base + "about/help/", click(main, R.id.btn_menu_4).getStringExtra(H5AppActivity.ARG_PAGE_URL));
        // Without a login, an item that needs one starts the login screen instead of its page.
        assertEquals(LoginActivity.class.getName(), click(main, R.id.income_rootview).getComponent().getClassName());

        Backend.loginSeedMember();
        // items and pages are parallel arrays; each item has to open base plus the path at the
        // same index.
        int[] items = {R.id.income_rootview, R.id.parking_card_rootview, R.id.oil_card_rootview, R.id.btn_menu_3, R.id.btn_bell};
        String[] pages = {"stop_driving/income", "ticket/parking", "ticket/fuel", "stop_driving/refund", "about/message"};
        Intent page = null;
        for (int i = 0; i < items.length; i++) {
            // After the loop, page holds the intent of the last item, the bell.
            page = click(main, items[i]);
            assertEquals(base + pages[i], page.getStringExtra(H5AppActivity.ARG_PAGE_URL));
        }

        // the bell's page, fetched as the web view would: the server knows its token; its title shows
        H5AppActivity h5 = Robolectric.buildActivity(H5AppActivity.class, page).setup().get();
        WebView web = h5.findViewById(R.id.baseweb_webview);
        // Opens the URL the web view loaded and reads the whole response; the "\\A" delimiter
        // makes next() return everything.
        String html = new Scanner(new URL(shadowOf(web).getLastLoadedUrl()).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.contains("access_token: present (valid)"));
        // Passes the text between the title tags to the chrome client, as a web view would after
        // loading.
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

    @Test
    public void offlineShowsTheLastingNetworkBarUntilBackOnline() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The active network and its info are saved so they can be restored after going offline.
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkInfo info = cm.getNetworkInfo(network);
        shadowOf(cm).clearAllNetworks();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Ten simulated seconds show that the bar stays up, not just briefly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        View bar = main.findViewById(R.id.main_tip_rootview);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("网络异常，请检查网络", text(bar.findViewById(R.id.text_tip_content)));

        // Restoring the saved network and broadcasting again hides the bar.
        shadowOf(cm).addNetwork(network, info);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void parkedCarsBecomeMarkersByLotWhoseBubbleOpensTheFee() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // Restarted again so this test holds its own server handle for the park calls below.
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
        // Closing the bubble removes it and brings back the lot markers.
        activity.mapView.findViewById(R.id.btn_bubble_close).performClick();
        assertNull(activity.mapView.findViewById(R.id.btn_bubble_close));
        assertEquals(1, lotMarkers(map).size());

        // two more: one unpaid in the same lot, one paid (the badge counts it, it has no marker)
        server.park("苏E66666", 1, 30, null, 0);
        server.park("苏EA1234", 3, 60, "wxpayapp", 5);
        // Pausing and resuming makes the screen fetch the parked cars again.
        controller.pause().resume();
        Backend.await(() -> activity.mapView.findViewById(R.id.in_parking_list) != null);
        // The badge counts the paid car, which gets no marker.
        assertEquals("1", text(activity.badgeRecord));
        // The two unpaid cars share one lot, so they get one marker, with the list of cars in its
        // bubble.
        assertEquals(1, carMarkers(map).size());
        final RecyclerView cars = activity.mapView.findViewById(R.id.in_parking_list);
        // Waits until the list has laid out its second row.
        Backend.await(() -> cars.findViewHolderForAdapterPosition(1) != null);
        assertEquals("苏E 66666", text(cars.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text_platenum)));
        cars.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("苏E66666", shadowOf(activity).getNextStartedActivity().getStringExtra("plate_no"));

        // Logging out hides the badge and removes every car marker.
        Util.logout(activity);
        assertEquals(View.GONE, activity.badgeRecord.getVisibility());
        assertTrue(carMarkers(map).isEmpty());
    }


    /**
     * Returns the next activity the click started, or null when it started none.
     */
    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** The visible parked-car markers. */
    private static List<Marker> carMarkers(AMap map) {
        List<Marker> cars = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            // Unlike the instance markers(), this takes its map as an argument, for tests that use
            // a local map.
            if (m.getObject() instanceof MarkerBag && ((MarkerBag) m.getObject()).isParkingCarType()) cars.add(m);
        }
        return cars;
    }

    /** The visible lot markers on the screen. */
    private static List<Marker> lotMarkers(AMap map) {
        List<Marker> lots = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            // Keeps only bags whose type is a parking lot.
            if (m.getObject() instanceof MarkerBag && ((MarkerBag) m.getObject()).isParkingLotType()) lots.add(m);
        }
        return lots;
    }

}
