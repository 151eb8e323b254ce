package com.syririx.cph.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.UserSession;
import com.syririx.cph.fragment.ParkedListFragment;
import com.syririx.cph.fragment.ParkingListFragment;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.view.StickyRecyclerView;
import com.syririx.stub.backend.CphServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.syririx.cph.Screens.open;
import static com.syririx.cph.Screens.pull;
import static com.syririx.cph.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ParkingListActivityTest {
    private CphServer server;
    private ParkingListActivity activity;

    @Before
    public void openFromGoParkingList() throws Exception {
        server = Backend.restart();
        Backend.loginSeedMember();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.show(caller, "cph://parking_list");
        activity = open(ParkingListActivity.class, caller);
        // Confirms the link reached this screen before any tab is examined.
        assertEquals("我的停车", text(activity, R.id.tv_toolbar_title));
    }

    @Test
    public void ongoingTabListsTheParkedCarsAndOpensOne() throws Exception {
        View row = row(ParkingListFragment.class, 0);
        assertEquals("苏E 12345", text(row, R.id.text_platenum));
        assertEquals("待支付", text(row, R.id.text_status));
        // The seed car has been parked for 2 h 10 min, so the running duration text begins with
        // "02时10分".
        assertTrue(text(row, R.id.text_duration_now).startsWith("02时10分"));

        // 苏EA1234 parks where its month card holds and pays: pulling down shows it
        server.park("苏EA1234", 2, 60, "wxpayapp", 5);
        // The tab keeps its earlier answer until pulled. The refresh is what makes it ask the
        // server again.
        pull(tab(ParkingListFragment.class).getView().findViewById(R.id.refresh_layout));
        row = row(ParkingListFragment.class, 1);
        assertEquals("苏E A1234", text(row, R.id.text_platenum));
        assertEquals("待离场", text(row, R.id.text_status));
        assertEquals(View.VISIBLE, row.findViewById(R.id.text_month_card).getVisibility());

        row.performClick();
        // The list shows the plate with a space, but the extra passes it without one, as the
        // server stores it.
        assertEquals("苏EA1234", shadowOf(activity).getNextStartedActivity().getStringExtra("plate_number"));

        // a member with no parked car
        UserSession session = DBHelper.getInstance().getCurrentUserSession();
        // Swapping the stored token for one issued to another mobile makes the next request answer
        // for that member, who has no parked car.
        session.setToken(server.issueToken("13900000000"));
        DBHelper.getInstance().updateUserSession(session);
        pull(tab(ParkingListFragment.class).getView().findViewById(R.id.refresh_layout));
        // The list may still hold the old rows until the answer arrives, so the test waits for the
        // adapter to empty before checking the empty view.
        Backend.await(() -> list(ParkingListFragment.class).getAdapter().getItemCount() == 0);
        assertEquals("暂无在场车辆", text(tab(ParkingListFragment.class).getView(), R.id.text_empty_view_main));
    }

    @Test
    public void recordsTabPagesTheRecordsUnderTheirDaysAndOpensOne() throws Exception {
        // 12 records, two a day back from yesterday: a page of 10, then 2
        for (int i = 0; i < 8; i++) {
            // With i / 2 the eight added records fall two a day on days -3 to -6. Together with
            // the seed records on days -1 and -2, that makes the 12.
            server.addRecord("R20" + i, "苏E12345", 1, -3 - i / 2, "10:00:00", "11:00:00");
        }
        activity.tabLayout.getTabAt(1).select();
        pull(tab(ParkedListFragment.class).getView().findViewById(R.id.refresh_layout));
        RecyclerView list = list(ParkedListFragment.class);
        // 11 is a first page of 10 records plus the footer row. Position 12 later turns out to be
        // that footer.
        Backend.await(() -> list.getAdapter().getItemCount() == 11);
        View row = row(ParkedListFragment.class, 0);
        assertEquals("苏E12345", text(row, R.id.text_platenum));
        assertEquals("已结束", text(row, R.id.text_status));

        // Scrolling to the footer makes the list ask for the next page, which brings the last 2
        // records: 12 rows plus the footer gives 13.
        list.scrollToPosition(10);
        Backend.await(() -> list.getAdapter().getItemCount() == 13);
        list.scrollToPosition(12);
        row = row(ParkedListFragment.class, 12);
        assertEquals("没有更多了", text(row, R.id.text_load_more));
        StickyRecyclerView.StickyAdapter<?> days = (StickyRecyclerView.StickyAdapter<?>) list.getAdapter();
        for (int i = 0; i < 12; i++) {
            // Positions 0 and 1 fall under day -1, 2 and 3 under day -2, and so on up to 10 and 11
            // under day -6. Only the first row of each day gets a header.
            assertEquals(day(-1 - i / 2), days.getItemViewTitle(i));
            assertEquals(i % 2 == 0, days.needTitle(i));
        }

        row(ParkedListFragment.class, 11).performClick();
        // Position 11 is the last record, added with i = 7, so it carries R207.
        assertEquals("R207", shadowOf(activity).getNextStartedActivity().getStringExtra("recordId"));
    }

    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        // Locale.ROOT keeps the digits and format independent of the device locale, so the text
        // matches the adapter's day titles.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    private Fragment tab(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A tab not yet shown has no view, and it is skipped so callers get null rather than a
            // fragment whose views cannot be searched.
            if (type.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        Fragment tab = tab(type);
        // Null while the tab is missing, which lets row()'s polling condition keep waiting instead
        // of throwing.
        return tab == null ? null : (RecyclerView) tab.getView().findViewById(R.id.list_parking_records);
    }

    /** The row at position of the tab's list, once the tab's request has filled it. */
    private View row(final Class<? extends Fragment> tab, final int position) throws Exception {
        // findViewHolderForAdapterPosition is null until the row is laid out, so the lookup is
        // retried until the data and layout have caught up.
        Backend.await(() -> list(tab) != null && list(tab).findViewHolderForAdapterPosition(position) != null);
        return list(tab).findViewHolderForAdapterPosition(position).itemView;
    }
}
