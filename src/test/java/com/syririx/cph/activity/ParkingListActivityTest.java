package com.syririx.cph.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.fragment.ParkedListFragment;
import com.syririx.cph.fragment.ParkingListFragment;
import com.syririx.cph.fragment.PayFragment;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.Util;
import com.syririx.thirdpay.observer.PayEvent;
import com.syririx.thirdpay.platform.PayPlatform;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParkingListActivityTest {
    private ParkingListActivity activity;

    @Before
    public void openFromGoParkingList() {
        Backend.restart();
        Backend.loginSeedMember();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.goParkingList(caller);
        activity = open(ParkingListActivity.class, caller);
        assertEquals("我的停车", text(activity, R.id.tv_toolbar_title));
    }

    @Test
    public void ongoingTabShowsTheParkedCarOnToDetailPayAndResult() throws Exception {
        View row = row(ParkingListFragment.class, 0);
        assertEquals("苏E 12345", text(row, R.id.text_platenum));
        assertEquals("待支付", text(row, R.id.text_status));

        row.performClick();
        final ParkingDetailActivity detail = open(ParkingDetailActivity.class, activity);
        Backend.await(() -> "停车中".equals(text(detail, R.id.text_status)));
        assertEquals("苏E12345", text(detail, R.id.text_platenum));
        assertEquals("观前街停车场", text(detail, R.id.text_parking_name));

        detail.findViewById(R.id.btn_action).performClick();
        final PayParkingFeeActivity pay = open(PayParkingFeeActivity.class, detail);
        Backend.await(() -> pay.findViewById(R.id.btn_pay).isEnabled());
        assertEquals("观前街停车场", text(pay, R.id.text_parking_name));
        String total = text(pay, R.id.tv_total_price);

        // WeChat Pay (checked by default) gets its bill; no WeChat app here, so the test gives the
        // answer WXPayEntryActivity would pass on: failed
        pay.findViewById(R.id.btn_pay).performClick();
        Backend.await(() -> pay.findViewById(R.id.btn_pay).isEnabled());
        PayFragment fragment = (PayFragment) pay.getSupportFragmentManager().findFragmentById(R.id.container);
        PayEvent.getDefault().payFailed(PayPlatform.PLATFORM_WX);
        PayEvent.getDefault().unregister(fragment); // later tests' payments must not reach it
        PayResultActivity result = open(PayResultActivity.class, pay);
        assertEquals(View.VISIBLE, result.findViewById(R.id.text_pay_failed).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.text_pay_success).getVisibility());
        assertEquals("苏E12345", text(result, R.id.text_platenum));
        assertEquals("观前街停车场", text(result, R.id.text_parking_name));
        assertEquals(total, "=" + text(result, R.id.text_price));

        result.findViewById(R.id.btn_go_records).performClick();
        assertEquals(ParkingListActivity.class.getName(),
                shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordsTabShowsFinishedRecordsNewestFirstAndOpensOne() throws Exception {
        activity.tabLayout.getTabAt(1).select();
        View row = row(ParkedListFragment.class, 0);
        // R1004 left most recently; the four records fit one page, so the last row says no more
        assertEquals("苏E12345", text(row, R.id.text_platenum));
        assertEquals("已结束", text(row, R.id.text_status));
        assertEquals(5, list(ParkedListFragment.class).getAdapter().getItemCount());

        row.performClick();
        final ParkedDetailActivity detail = open(ParkedDetailActivity.class, activity);
        Backend.await(() -> "石路步行街停车场".equals(text(detail, R.id.text_parking_name)));
        assertEquals("苏E 12345", text(detail, R.id.text_platenum));
        assertTrue(text(detail, R.id.text_price).startsWith("¥"));

        // the service button dials the phone that the screens' config request stored
        Backend.await(() -> !Util.getServicePhone().isEmpty());
        detail.findViewById(R.id.btn_dial_custom).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0512-12345678", dial.getDataString());
    }

    /** Starts the activity that caller asked for last, checking it is the expected one. */
    private static <T extends Activity> T open(Class<T> type, Activity caller) {
        Intent started = null;
        for (Intent next; (next = shadowOf(caller).getNextStartedActivity()) != null; ) {
            started = next;
        }
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    private RecyclerView list(Class<? extends Fragment> tab) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.list_parking_records);
            }
        }
        return null;
    }

    /** The row at position of the tab's list, once the tab's request has filled it. */
    private View row(final Class<? extends Fragment> tab, final int position) throws Exception {
        Backend.await(() -> list(tab) != null && list(tab).findViewHolderForAdapterPosition(position) != null);
        return list(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
