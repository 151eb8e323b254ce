/*
 * Robolectric tests of changing the member's mobile. The member proves ownership by a code sent to
 * the old phone, or by the plate and frame number of an own car, then binds a new number with a
 * second code. The checks each screen makes before any request are tested too. Each test restarts
 * the backend and logs in the seed member. The server's lastSmsCode lets a test read the code the
 * app asked it to send, and Tips.last reads the tip that a refused step shows. Screens are chained
 * by building the activity each one started.
 */
package com.syririx.cph.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.syririx.cph.AppSession;
import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.Tips;
import com.syririx.stub.backend.CphServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {

    /**
     * An 11-digit number that the screens accept. The 10-digit form typed in the last test is
     * refused as malformed.
     */
    private static final String NEW_MOBILE = "13900001111";
    private CphServer server;

    @Before
    public void setUp() {
        server = Backend.restart();
        Backend.loginSeedMember();
    }

    private static void click(Activity activity, int id) {
        // Idling after the click runs the handlers and posted work the click started.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Opens the screen that `from` started last, which must be of this type. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Consumes from's next started intent. If a different class was started, the assertion
        // fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Types the plate on the plate keyboard, key by key. */
    private static void typePlate(Activity activity, String plate) {
        // Opening the picker shows the plate keyboard. Each character is matched by key text, and
        // only a key that is currently shown is pressed. A character with no shown key is skipped
        // without failing.
        click(activity, R.id.tv_picker1);
        for (char c : plate.toCharArray()) {
            ArrayList<View> keys = new ArrayList<>();
            activity.findViewById(R.id.keyboard).findViewsWithText(keys, String.valueOf(c), View.FIND_VIEWS_WITH_TEXT);
            for (View key : keys) {
                if (key.isShown()) {
                    key.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    break;
                }
            }
        }
    }

    /** Wrong, then right: the code the server sent for this mobile and type. */
    private void enterCode(Activity activity, int field, String mobile, String type) throws Exception {
        // The code request reaches the server asynchronously, so the test waits until one is
        // recorded for this mobile and type.
        Backend.await(() -> server.lastSmsCode(mobile, type) != null);
        String code = server.lastSmsCode(mobile, type);
        // The wrong code differs only in its first digit: one starting with 0 becomes 1…, and any
        // other becomes 0…. OK must then show 验证码错误 before the real code is typed.
        type(activity, field, code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1));
        click(activity, R.id.btn_ok);
        Backend.await(() -> "验证码错误".equals(Tips.last()));
        type(activity, field, code);
        click(activity, R.id.btn_ok);
    }

    @Test
    public void oldPhoneCodeThenNewPhoneCodeBindsTheNewNumber() throws Exception {
        // Kept as a controller so that the screen can be paused and resumed later to reload the
        // profile.
        ActivityController<UserInfoActivity> userInfo = Robolectric.buildActivity(UserInfoActivity.class).setup();
        TextView mobile = userInfo.get().findViewById(R.id.text_mobile);
        Backend.await(() -> Backend.MEMBER_MOBILE.equals(mobile.getText().toString()));
        click(userInfo.get(), R.id.mobile_rootview);
        ChangePhoneChoose choose = next(userInfo.get(), ChangePhoneChoose.class);
        click(choose, R.id.layout_use_origin_phone_rootview);

        ValidOriginPhoneActivity origin = next(choose, ValidOriginPhoneActivity.class);
        assertEquals("验证码将发送至" + Backend.MEMBER_MOBILE, ((TextView) origin.findViewById(R.id.text_sms_tip)).getText().toString());
        // The old phone's code is requested with type "check". The new phone's code, below, uses
        // "bind".
        enterCode(origin, R.id.edit_sms_code, Backend.MEMBER_MOBILE, "check");
        // After the right code, the next screen starts asynchronously, so the test waits for it
        // before next() consumes it.
        Backend.await(() -> shadowOf(origin).peekNextStartedActivity() != null);

        PhoneAdminActivity admin = next(origin, PhoneAdminActivity.class);
        type(admin, R.id.edit_phone, NEW_MOBILE);
        click(admin, R.id.btn_send_code);
        enterCode(admin, R.id.edit_code, NEW_MOBILE, "bind");
        Backend.await(admin::isFinishing);

        // Coming back to the profile reloads it. The new number must show there and also be held
        // by AppSession.
        userInfo.pause().resume();
        Backend.await(() -> NEW_MOBILE.equals(mobile.getText().toString()));
        assertEquals(NEW_MOBILE, AppSession.getInstance().getUser().getMobile());
    }

    @Test
    public void plateAndChassisNumberOfAnOwnCarOpenTheNewPhoneScreen() throws Exception {
        ChangePhoneChoose choose = open(ChangePhoneChoose.class);
        click(choose, R.id.layout_use_userinfo_rootview);
        ValidUserinfoActivity valid = next(choose, ValidUserinfoActivity.class);
        typePlate(valid, "苏E12345");
        type(valid, R.id.edit_frame_number, "LSVAB4187E2000000");
        click(valid, R.id.btn_ok);
        // With a frame number that does not match, the screen shows the mismatch tip and starts
        // nothing. The matching one opens PhoneAdminActivity.
        Backend.await(() -> "车辆信息不匹配".equals(Tips.last()));
        assertNull(shadowOf(valid).peekNextStartedActivity());

        type(valid, R.id.edit_frame_number, "LSVAB4187E2123456");
        click(valid, R.id.btn_ok);
        Backend.await(() -> shadowOf(valid).peekNextStartedActivity() != null);
        next(valid, PhoneAdminActivity.class);
    }

    /** Clicks the button, sees the tip, and lets the tip go. */
    private static void refused(Activity activity, int button, String tip) {
        click(activity, button);
        assertEquals(tip, Tips.last());
        // Advances the main-looper clock by one second, so the tip's delayed work runs before the
        // next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** What the three screens refuse before they ask the server. */
    @Test
    public void emptyOrMalformedInputIsRefusedBeforeTheServer() {
        ValidUserinfoActivity valid = open(ValidUserinfoActivity.class);
        // ValidUserinfoActivity checks the plate first, and the frame number only once a plate is
        // typed.
        refused(valid, R.id.btn_ok, "车牌号为空");
        typePlate(valid, "苏E12345");
        refused(valid, R.id.btn_ok, "车架号为空");
        assertNull(shadowOf(valid).peekNextStartedActivity());

        refused(open(ValidOriginPhoneActivity.class), R.id.btn_ok, "验证码为空");

        PhoneAdminActivity admin = open(PhoneAdminActivity.class);
        refused(admin, R.id.btn_send_code, "手机号为空");
        refused(admin, R.id.btn_ok, "手机号为空");
        // With ten digits, both buttons report a malformed number. With no digits, they both
        // report an empty one.
        type(admin, R.id.edit_phone, "1390000111");
        refused(admin, R.id.btn_send_code, "手机号不正确");
        refused(admin, R.id.btn_ok, "手机号不正确");
        type(admin, R.id.edit_phone, NEW_MOBILE);
        refused(admin, R.id.btn_ok, "验证码为空");
        // Neither a bind code was requested nor the screen finished, so every refusal happened
        // before the server was asked.
        assertTrue(!admin.isFinishing() && server.lastSmsCode(NEW_MOBILE, "bind") == null);
    }
}
