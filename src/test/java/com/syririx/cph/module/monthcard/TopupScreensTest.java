/*
 * Covers the monthly-card renewal flow, starting from TopupMonthCardActivity opened as from the
 * drawer with no plate, against a restarted backend with the seed member signed in. The tests
 * enter or choose a plate and wait for its lots, pick a card type on a wheel, and tap a range in a
 * month grid dialog to get a total. They also follow the lot picker's result and the records
 * screen reached from the menu. The helpers click ids in turn, idling after each, and build the
 * activity a caller started last after checking its class.
 */
package com.syririx.cph.module.monthcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.utils.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopupScreensTest {

    private TopupMonthCardActivity topup;

    /** Opens 月卡续费 as the drawer's item does (no plate yet). */
    @Before
    public void openFromTheDrawer() {
        Backend.restart();
        Backend.loginSeedMember();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A null plate opens the screen empty, as the drawer item does.
        ActivityUtil.goMonthCardTopup(host, null);
        topup = open(TopupMonthCardActivity.class, host);
    }

    @Test
    public void plateFindsItsLotsAndTheTypeAndMonthsGiveTheTotal() throws Exception {
        // Province key, letter and five digits make a plate with nothing to renew, so the tip
        // dialog appears.
        click(topup, R.id.tv_picker1, R.id.key_province_14, R.id.key_e, R.id.key_1, R.id.key_2, R.id.key_3,
                R.id.key_4, R.id.key_5);
        Backend.await(() -> latestDialogText(R.id.text_content).equals("该车牌暂无可续费的月卡"));

        choosePlate(2, "苏EA1234");
        assertEquals("苏州中心地下停车场", text(topup, R.id.tv_parking_name));
        // Index 2 of the compound drawables is the right-hand one. It is absent for this plate and
        // present for 苏E66666, whose lot row opens the lot picker.
        assertNull(((TextView) topup.findViewById(R.id.tv_parking_name)).getCompoundDrawables()[2]);
        assertEquals("标准月卡", text(topup, R.id.tv_parking_type));
        assertEquals("300.00元/月", text(topup, R.id.tv_parking_price));
        // Wheel index 1 is the second card type, priced at 150.00 a month.
        pickType(1);
        assertEquals("夜间月卡", text(topup, R.id.tv_parking_type));
        assertEquals("150.00元/月", text(topup, R.id.tv_parking_price));

        // 24 months from this one; this month is paid, so the range starts next month
        GridView months = openMonths();
        assertEquals(24, months.getCount());
        assertEquals(month(0), months.getAdapter().getItem(0));
        assertEquals(month(23), months.getAdapter().getItem(23));
        assertFalse(months.getAdapter().isEnabled(0));
        // Tapping cells 1 and 3 picks three months at 150.00 each, giving 450.00 and enabling pay.
        tapMonths(months, 1, 3);
        assertEquals(month(1) + " 至 " + month(3), text(topup, R.id.tv_topup_duration));
        assertEquals("¥450.00", text(topup, R.id.tv_total_price));
        assertTrue(topup.findViewById(R.id.btn_pay).isEnabled());

        // The two payment choices exclude each other.
        click(topup, R.id.rb_alipay);
        assertTrue(((android.widget.RadioButton) topup.findViewById(R.id.rb_alipay)).isChecked());
        assertFalse(((android.widget.RadioButton) topup.findViewById(R.id.rb_wxpay)).isChecked());

        choosePlate(1, "苏E66666");
        assertEquals("观前街停车场", text(topup, R.id.tv_parking_name));
        assertNotNull(((TextView) topup.findViewById(R.id.tv_parking_name)).getCompoundDrawables()[2]);
        click(topup, R.id.select_parking_lot_rootview);
        ShadowActivity.IntentForResult asked = shadowOf(topup).getNextStartedActivityForResult();
        // a device serializes the extras on the way; the lot chosen now stays ticked
        Parcel parcel = Parcel.obtain();
        asked.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SelectTopupParkingLotActivity lots = Robolectric.buildActivity(SelectTopupParkingLotActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        RecyclerView list = lots.findViewById(R.id.parking_lot_recycler);
        // The lot chosen on the renewal screen is at list position 0 and must show the selected
        // drawable.
        ImageView tick = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select_status);
        assertEquals(R.drawable.list_item_selected, shadowOf(tick.getDrawable()).getCreatedFromResId());
        // Tapping the second lot finishes the picker. Its result, fed back to the renewal screen,
        // switches the lot name.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(lots.isFinishing());
        shadowOf(topup).receiveResult(asked.intent, shadowOf(lots).getResultCode(), shadowOf(lots).getResultIntent());
        assertEquals("苏州中心地下停车场", text(topup, R.id.tv_parking_name));
    }

    /** The total is the type's price times the months chosen; a change of type clears the months. */
    @Test
    public void totalFollowsTheMonthCountAndATypeChangeClearsIt() throws Exception {
        choosePlate(2, "苏EA1234");
        // Before any month is chosen the total shows --- and pay stays off.
        assertEquals("---", text(topup, R.id.tv_total_price));
        assertFalse(topup.findViewById(R.id.btn_pay).isEnabled());
        // A single tapped cell is both start and end: one month at the standard 300.00.
        tapMonths(openMonths(), 5);
        assertEquals(month(5), text(topup, R.id.tv_topup_duration));
        assertEquals("¥300.00", text(topup, R.id.tv_total_price));
        pickType(1);
        assertEquals("请选择月份", text(topup, R.id.tv_topup_duration));
        assertEquals("---", text(topup, R.id.tv_total_price));
        assertFalse(topup.findViewById(R.id.btn_pay).isEnabled());

        // a plate with nothing to renew puts the last plate's lot, type and months away
        tapMonths(openMonths(), 5);
        // Entry 0 of the plate list is a plate with nothing to renew. Afterwards the bottom bar
        // and card info are gone, and tapping the lot row starts nothing.
        click(topup, R.id.tv_more_plateno);
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Backend.await(() -> latestDialogText(R.id.text_content).equals("该车牌暂无可续费的月卡"));
        assertEquals(View.GONE, topup.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals(View.GONE, topup.findViewById(R.id.cardview_info).getVisibility());
        click(topup, R.id.select_parking_lot_rootview);
        assertNull(shadowOf(topup).getNextStartedActivity());
    }

    @Test
    public void recordsFromTheMenuArePagedGroupedByDayAndARenewableOneOpensItsRenewal() throws Exception {
        // an app built for API 28+ (or run below API 24) may start activities from a plain context only as a new task
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = 28;
        shadowOf(topup).clickMenuItem(R.id.menu_item_topup_records);
        TopupRecordActivity records = open(TopupRecordActivity.class, topup);
        RecyclerView list = records.findViewById(R.id.topup_record_recycler);
        TopupRecordActivity.TopupAdapter adapter = (TopupRecordActivity.TopupAdapter) list.getAdapter();
        // The first page brings six records. Records 0 and 1 share a day header and record 2
        // starts a new day. Scrolling to the end loads the seventh.
        Backend.await(() -> adapter.getCount() == 6);
        // two renewals three days ago share a day header; the seventh record comes with the next page
        assertTrue(adapter.needTitle(0));
        assertFalse(adapter.needTitle(1));
        assertTrue(adapter.needTitle(2));
        list.scrollToPosition(6);
        Backend.await(() -> adapter.getCount() == 7);

        // Scrolling back and idling binds position 2, the renewable record. Position 3 hides its
        // renew button.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        View renewable = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("苏EA1234", text(renewable, R.id.tv_plateno));
        assertEquals("¥600.00", text(renewable, R.id.tv_paid_price));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3).itemView
                .findViewById(R.id.btn_go_month_card_topup).getVisibility());
        renewable.findViewById(R.id.btn_go_month_card_topup).performClick();
        // The renew button opens a new renewal screen, which must load the record's lot for its
        // plate.
        TopupMonthCardActivity renewal = open(TopupMonthCardActivity.class, records);
        Backend.await(() -> "苏州中心地下停车场".equals(text(renewal, R.id.tv_parking_name)));
    }

    /** Chooses one of the member's plates from "more" and waits for its lots. */
    private void choosePlate(int index, String plate) throws Exception {
        click(topup, R.id.tv_more_plateno);
        // The plate list comes from a request, so the test waits for the list dialog before
        // reading it.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog plates = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(plate, plates.getListView().getAdapter().getItem(index));
        plates.getListView().performItemClick(null, index, index);
        // Waits until the card info is shown and the progress dialog has closed, which means the
        // plate's lots arrived.
        Backend.await(() -> topup.findViewById(R.id.cardview_info).getVisibility() == View.VISIBLE
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Picks a card type on the type picker's wheel. */
    private void pickType(int index) {
        click(topup, R.id.select_parking_lot_type_rootview);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = findWheel(picker.getWindow().getDecorView());
        wheel.setValue(index);
        // Confirms by the button's tag, as the region picker does.
        picker.getWindow().getDecorView().findViewWithTag("确定").performClick();
    }

    /**
     * Returns the first NumberPicker in a depth-first walk, or null if there is none.
     */
    private static NumberPicker findWheel(View view) {
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = findWheel(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private GridView openMonths() {
        click(topup, R.id.select_month_rootview);
        // The month grid is read from the latest dialog, the one the click just opened.
        return (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid_month);
    }

    /** Taps month cells (the start, then the end) and confirms. */
    private static void tapMonths(GridView months, int... cells) {
        for (int cell : cells) {
            // Each cell view is built by the adapter for the click. The first tap sets the start
            // and a second sets the end, before OK confirms.
            months.performItemClick(months.getAdapter().getView(cell, null, months), cell, cell);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
    }

    /**
     * Formats a month offset from the current one as yyyy-MM with Locale.US, e.g. from March
     * month(23) is February two years on.
     */
    private static String month(int fromNow) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, fromNow);
        return new SimpleDateFormat("yyyy-MM", Locale.US).format(calendar.getTime());
    }

    /**
     * Returns "" when there is no dialog or no such view, so a wait can call it before the dialog
     * appears.
     */
    private static String latestDialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog == null ? null : dialog.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** Starts the activity that caller asked for last, checking it is the expected one. */
    private static <T extends Activity> T open(Class<T> type, Activity caller) {
        // Consumes the caller's next started intent, so calling it twice reads two different
        // starts.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private static void click(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            // Idling after each click lets that tap's posted work finish before the next tap.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
