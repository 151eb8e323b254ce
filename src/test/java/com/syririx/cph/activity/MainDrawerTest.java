/*
 * Tests the main screen's drawer against a fresh stub server: what it shows when logged out, after
 * a login, when the server is unreachable or forgets the token, and after logging out from the
 * user-info screen. login() signs in through the real API client and stores the session, and
 * resume() opens or re-resumes MainActivity, then drains the main looper so the refreshed answer
 * is drawn. The controller field links these helpers: resume() must run before text(),
 * assertLoggedOut() or drawableRes(), which all read views of controller.get(). setUp runs Rx io
 * work on the calling thread, and tearDown undoes that.
 */
package com.syririx.cph.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.syririx.cph.AppSession;
import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.Tips;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.bean.User;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.UserSession;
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

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {

    /**
     * Replaced by each setUp. The second test restarts the backend without reassigning this field.
     */
    private CphServer server;
    /**
     * JUnit makes a new test instance for each test method, so this starts null in every test, and
     * the first resume() builds the screen.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server = Backend.restart();
        // Clears any stored session so every test begins logged out, whatever an earlier test left
        // in the database.
        DBHelper.getInstance().logoutAllUserSession();
        // each request runs when it is made; its answer waits for the main looper
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Puts back the default Rx schedulers so the trampoline override does not leak into other
        // test classes.
        RxJavaPlugins.reset();
    }

    /** Comes back to the main screen (or opens it), as after another screen closes. */
    private MainActivity resume() {
        // A pause and resume runs the screen's onResume again, which is where the drawer is
        // refreshed, like coming back from another screen.
        if (controller == null) controller = Robolectric.buildActivity(MainActivity.class).setup();
        else controller.pause().resume();
        // The answers were posted to the main looper by the trampolined requests. Idling delivers
        // them before the caller reads the views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Signs the seed member in through the server, and stores the session as the login screen does. */
    private void login() {
        // blockingGet works here because io work runs on this thread, so the code exists on the
        // server before it is read back.
        ApiFactory.getCphAPI().sendSmsCode(Backend.MEMBER_MOBILE, "login").blockingGet();
        User user = ApiFactory.getCphAPI().loginByMobile(Backend.MEMBER_MOBILE,
                server.lastSmsCode(Backend.MEMBER_MOBILE, "login")).blockingGet().getData();
        // Stores the session locally. Nothing is drawn until the next resume().
        Util.login(RuntimeEnvironment.getApplication(), user);
    }

    private String text(int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    private void assertLoggedOut() {
        // "-" is the placeholder each counter shows when no one is logged in.
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.btn_login_now).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.text_nickname).getVisibility());
        assertEquals("-", text(R.id.text_income));
        assertEquals("-", text(R.id.text_parking_card));
        assertEquals("-", text(R.id.text_oid_card));
    }

    private int drawableRes(int id) {
        Drawable d = ((ImageView) controller.get().findViewById(id)).getDrawable();
        // Robolectric records the resource a drawable was inflated from, so the icon can be
        // compared with an R.drawable id.
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void drawerShowsTheMemberAndTheServersCounters() throws Exception {
        resume();
        assertLoggedOut();

        // The screen is already open, so login() alone changes nothing visible. The following
        // resume() is what makes it fetch and show the member.
        login();
        resume();
        assertEquals(View.GONE, controller.get().findViewById(R.id.btn_login_now).getVisibility());
        assertEquals("车主", text(R.id.text_nickname));
        assertEquals("普通会员", text(R.id.text_level));
        assertEquals(R.drawable.level_chefu, drawableRes(R.id.imgLevelIcon));
        assertEquals(R.drawable.default_avatar, drawableRes(R.id.img_avatar));
        // The session holds the balance in fen: 1280 / 100 gives the 12.80 shown.
        assertEquals("12.80", text(R.id.text_income));
        assertEquals("2", text(R.id.text_parking_card));
        assertEquals("1", text(R.id.text_oid_card));
        UserSession session = AppSession.getInstance().getUser();
        assertEquals(1280, session.getBalance());
        assertEquals(2, session.getParkingCouponNum());
        assertEquals(1, session.getOilCouponNum());

        // no nickname: the mobile; an avatar address: its image
        session.setNickName(null);
        session.setAvatar(server.baseUrl() + "img/avatar.png");
        // The drawer reads the stored session, so the edited copy must be written back before
        // resume() for it to show.
        DBHelper.getInstance().updateUserSession(session);
        resume();
        assertEquals(Backend.MEMBER_MOBILE, text(R.id.text_nickname));
        ImageView avatar = controller.get().findViewById(R.id.img_avatar);
        // Glide loads the image off the main thread, so this polls until its drawable replaces the
        // default avatar.
        Backend.await(() -> avatar.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void expiredTokenLogsOutAndOtherErrorsKeepTheData() {
        login();
        resume();
        // Stopping the server makes the refresh fail. The drawer keeps showing the counters
        // already stored in the session.
        server.stop();                 // no answer: still logged in, the kept counters show
        resume();
        assertTrue(Util.isLogin());
        assertEquals("车主", text(R.id.text_nickname));
        assertEquals("12.80", text(R.id.text_income));
        assertEquals("2", text(R.id.text_parking_card));

        // The stored token belongs to the stopped server, so the fresh one rejects it. That
        // rejection alone clears the login, unlike the connection failure above.
        Backend.restart();             // a new server knows no token: "10000"
        resume();
        assertEquals("登录已过期，请重新登录", Tips.last());
        assertFalse(Util.isLogin());
        assertLoggedOut();
    }

    @Test
    public void logoutReturnsToALoggedOutMainScreenWhoseMemberScreensAskForLogin() {
        login();
        MainActivity main = resume();
        // Clicking the avatar while logged in starts UserInfoActivity. Robolectric only records
        // the intent, so the test builds that screen from it.
        main.findViewById(R.id.img_avatar).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        UserInfoActivity userInfo = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        userInfo.findViewById(R.id.btn_logout).performClick();
        assertTrue(userInfo.isFinishing());
        intent = shadowOf(userInfo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());

        // The same MainActivity instance is resumed, as when the back stack returns to it after
        // logout.
        resume();
        assertLoggedOut();
        // Lets any work posted by the resume finish before the menu click is checked.
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().findViewById(R.id.btn_menu_1).performClick();
        // main is the instance held by controller, so its recorded starts include this click on a
        // member-only menu entry.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
