package com.syririx.cph.utils;

import android.app.Activity;
import android.content.Intent;

import com.syririx.cph.activity.CarMgtActivity;
import com.syririx.cph.activity.H5AppActivity;
import com.syririx.cph.activity.LoginActivity;
import com.syririx.cph.activity.ParkedDetailActivity;
import com.syririx.cph.activity.ParkingDetailActivity;
import com.syririx.cph.activity.ParkingListActivity;
import com.syririx.cph.activity.UserInfoActivity;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityUtilTest {

    /**
     * Built again for each test method, because JUnit makes a new instance per test, so every test
     * starts with an empty started-activity queue.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void appUrlsOpenTheScreenOfTheirHostBehindTheLoginOtherUrlsAWebPageAndUnknownHostsNothing() {
        // With no active session, an app URL opens the login screen instead; the assertNull after
        // it proves no second screen was queued behind the login.
        DBHelper.getInstance().logoutAllUserSession();
        assertEquals(LoginActivity.class.getName(), opened("cph://car_mgt").getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After an active session with a token is stored, app URLs open their own screens rather
        // than the login.
        UserSession session = new UserSession();
        session.setId(1L);
        session.setToken("tk");
        session.setIsActive(true);
        DBHelper.getInstance().insertUserSession(session);

        assertEquals(LoginActivity.class.getName(), opened("cph://login").getComponent().getClassName());
        assertEquals(CarMgtActivity.class.getName(), opened("cph://car_mgt").getComponent().getClassName());
        assertEquals(UserInfoActivity.class.getName(), opened("cph://user_info").getComponent().getClassName());
        assertEquals(ParkingListActivity.class.getName(), opened("cph://parking_list").getComponent().getClassName());
        // The plate_num value is percent-encoded UTF-8 and comes out decoded under a different
        // extra name, plate_number.
        Intent detail = opened("cph://parking_detail?plate_num=%E8%8B%8FE12345");
        assertEquals(ParkingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("苏E12345", detail.getStringExtra("plate_number"));
        Intent parked = opened("cph://parked_detail?id=R1001");
        assertEquals(ParkedDetailActivity.class.getName(), parked.getComponent().getClassName());
        assertEquals("R1001", parked.getStringExtra(ParkedDetailActivity.ARG_PARKING_RECORD_ID));
        // An https URL goes whole, query included, to the web page screen.
        Intent web = opened("https://other.example/activity?id=3");
        assertEquals(H5AppActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://other.example/activity?id=3", web.getStringExtra(H5AppActivity.ARG_PAGE_URL));

        // An unknown cph host starts nothing, so opened returns null.
        assertNull(opened("cph://no_such_screen"));
    }

    /**
     * Calls show and returns the Intent it started, or null when it started none; taking the
     * Intent removes it, so it cannot be read again by a later check.
     */
    private Intent opened(String url) {
        ActivityUtil.show(activity, url);
        return shadowOf(activity).getNextStartedActivity();
    }
}
