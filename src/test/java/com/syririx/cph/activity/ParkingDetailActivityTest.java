package com.syririx.cph.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.Util;
import com.syririx.stub.backend.CphServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.syririx.cph.Screens.click;
import static com.syririx.cph.Screens.open;
import static com.syririx.cph.Screens.text;
import static com.syririx.cph.Screens.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParkingDetailActivityTest {
    private CphServer server;
    private Activity caller;

    @Before
    public void setUp() {
        server = Backend.restart();
        Backend.loginSeedMember();
        // A plain Activity is enough to start the links from. Its recorded starts are what open()
        // turns into the screen under test.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen a cph:// link (a card message's action) opens, once it has its answer. */
    private <T extends Activity> T link(Class<T> type, String url, final int shown) throws Exception {
        ActivityUtil.show(caller, url);
        final T screen = open(type, caller);
        // An empty view means the answer has not arrived yet. The id passed must be one the screen
        // fills only from that answer.
        Backend.await(() -> !text(screen, shown).isEmpty());
        return screen;
    }

    /** The service phone (from app/config) is dialled. */
    private static void dials(Activity screen) throws Exception {
        // The button dials whatever number is loaded, so the test waits for the config answer
        // before clicking.
        Backend.await(() -> !Util.getServicePhone().isEmpty());
        click(screen, R.id.btn_dial_custom);
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only fills in the dialer, so no call permission is involved.
        assertEquals("tel:0512-12345678", dial.getDataString());
    }

    @Test
    public void parkingDetailShowsTheRunningCarPaysAndDials() throws Exception {
        ParkingDetailActivity detail = link(ParkingDetailActivity.class, "cph://parking_detail?plate_num=苏E12345", R.id.text_status);
        assertEquals("停车中", text(detail, R.id.text_status));
        assertEquals("苏E12345", text(detail, R.id.text_platenum));
        assertEquals("观前街停车场", text(detail, R.id.text_parking_name));
        // Only the format is checked, because the entry time depends on when the stub server
        // started the seed parking.
        assertTrue(text(detail, R.id.text_enter_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        String timer = text(detail, R.id.text_timer);
        assertTrue(timer.startsWith("02时10分"));
        // Advancing the main looper's clock by 2 s lets the screen's periodic update run, so the
        // elapsed-time text must have changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(timer, text(detail, R.id.text_timer));
        // The paid block stays hidden for an unpaid running parking.
        assertEquals(View.GONE, detail.findViewById(R.id.layout_paid).getVisibility());

        click(detail, R.id.btn_action);
        // The action button passes the plate under the extra key "plate_no".
        assertEquals("苏E12345", shadowOf(detail).getNextStartedActivity().getStringExtra("plate_no"));
        dials(detail);
    }

    @Test
    public void stateFollowsThePaymentAndTheTimeLeftToLeave() throws Exception {
        // Each park() adds a running record to the server. The trailing number, per these
        // comments, is minutes since payment.
        server.park("苏E66666", 3, 60, "alipayapp", 5);   // paid 5 min ago: 10 min left to leave
        server.park("苏EA1234", 4, 90, "wxpayapp", 30);   // paid 30 min ago: overdue
        ParkingDetailActivity leaving = link(ParkingDetailActivity.class, "cph://parking_detail?plate_num=苏E66666", R.id.text_status);
        assertEquals("待离场", text(leaving, R.id.text_status));
        // A car that has paid and is still within its leave window has no action to take, so the
        // button is hidden. An overdue one shows a button to pay the difference.
        assertEquals(View.GONE, leaving.findViewById(R.id.btn_action).getVisibility());
        assertEquals("3.00元", text(leaving, R.id.text_price));
        assertEquals("支付宝", text(leaving, R.id.text_pay_method));

        ParkingDetailActivity overdue = link(ParkingDetailActivity.class, "cph://parking_detail?plate_num=苏EA1234", R.id.text_status);
        assertEquals("已超时", text(overdue, R.id.text_status));
        assertEquals("补缴费用", text(overdue, R.id.btn_action));
        assertEquals("5.00元", text(overdue, R.id.text_price));
        assertEquals("微信支付", text(overdue, R.id.text_pay_method));

        // No running record exists for 苏E00000, so the screen gets the server's refusal as a tip
        // rather than a filled status.
        ActivityUtil.show(caller, "cph://parking_detail?plate_num=苏E00000");
        open(ParkingDetailActivity.class, caller);
        Backend.await(() -> tip("没有在场的停车记录"));
    }

    @Test
    public void parkedDetailShowsTheRecordAndDials() throws Exception {
        ParkedDetailActivity record = link(ParkedDetailActivity.class, "cph://parked_detail?id=R1002", R.id.text_parking_name);
        assertEquals("观前街停车场", text(record, R.id.text_parking_name));
        // The record screen shows the plate with a space after its first two characters, unlike
        // the running-parking screen.
        assertEquals("苏E 12345", text(record, R.id.text_platenum));
        assertTrue(text(record, R.id.text_enter_time).endsWith(" 19:05:00"));
        assertTrue(text(record, R.id.text_exit_time).endsWith(" 21:10:00"));
        // 125 min less 15 free: two started hours at ¥5
        assertEquals("¥10.00", text(record, R.id.text_price));
        // From 19:05:00 to 21:10:00 is 125 minutes, which is 02:05:00.
        assertEquals("02:05:00", text(record, R.id.text_duration));
        dials(record);
    }
}
