/*
 * Exercises the login screen against a restarted stub CphServer, with every stored session logged
 * out, reaching LoginActivity through ActivityUtil.goLogin from a plain host. The tests feed the
 * mobile field one keystroke at a time, as the soft keyboard does, so the fragment's watcher sees
 * each insert. They walk the SMS-code step, the two third-party sign-in buttons, and the 3-4-4
 * digit grouping with its cursor handling. The server is kept so a test can read the code it last
 * sent.
 */
package com.syririx.cph.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.syririx.cph.AppSession;
import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.Tips;
import com.syririx.cph.activity.LoginActivity;
import com.syririx.cph.activity.MainActivity;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.UserSession;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.Util;
import com.syririx.cph.wxapi.WXEntryActivity;
import com.syririx.stub.backend.CphServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginMainFragmentTest {

    private CphServer server;
    private LoginActivity login;

    @Before
    public void openLogin() {
        // restart returns the stub server. Logging out all stored sessions makes the screen start
        // signed out.
        server = Backend.restart();
        DBHelper.getInstance().logoutAllUserSession();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.goLogin(host);
        login = Robolectric.buildActivity(LoginActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private EditText mobile() {
        return login.findViewById(R.id.mobile_edit);
    }

    /** Types each key at the cursor, as the soft keyboard does. */
    private void type(String keys) {
        // Each character is inserted separately at the current selection start, so the watcher
        // reformats and moves the cursor after every key.
        for (char c : keys.toCharArray()) mobile().getText().insert(mobile().getSelectionStart(), String.valueOf(c));
    }

    /** Backspace with the cursor at `at`. */
    private void backspace(int at) {
        // The cursor is placed first, then the single character before it is deleted, as a
        // backspace key does.
        mobile().setSelection(at);
        mobile().getText().delete(at - 1, at);
    }

    private void click(int id) {
        login.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    /**
     * The second step is recognised by the fragment currently in R.id.container.
     */
    private boolean onFinishStep() {
        return login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFinishFragment;
    }

    @Test
    public void smsCodeSignsTheMemberInAndOpensTheMainScreen() throws Exception {
        // Ten digits leave the button off. The eleventh turns it on and shows the number grouped
        // as 3-4-4.
        type("1381234567");
        assertFalse(login.findViewById(R.id.quick_login_btn).isEnabled());
        type("8");
        assertEquals("138 1234 5678", text(R.id.mobile_edit));
        // a number cleared after a valid one leaves the button on: the click is refused with a tip
        mobile().setText("");
        click(R.id.quick_login_btn);
        assertEquals("手机号为空", Tips.last());
        type("13812345678");
        click(R.id.quick_login_btn);
        // The switch to the finish step happens after a reply, so the test waits for it; the tip
        // repeats the grouped number.
        Backend.await(this::onFinishStep);
        assertEquals("验证码已发送至138 1234 5678", text(R.id.tv_smscode_tip));

        // resend: counts down from 60 s, then sends again and counts anew
        TextView resend = login.findViewById(R.id.sms_code_resend);
        // One second in, the button reads 59s; after 59 more, 60 in all, it is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s后重发", resend.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertTrue(resend.isEnabled());
        click(R.id.sms_code_resend);
        Backend.await(() -> !resend.isEnabled());

        String code = server.lastSmsCode(Backend.MEMBER_MOBILE, "login");
        ((EditText) login.findViewById(R.id.sms_code)).setText(code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1));
        click(R.id.finish_btn);
        Backend.await(() -> "验证码错误".equals(Tips.last()));

        // Going back keeps the grouped number and the enabled button, so the code can be requested
        // again.
        click(R.id.btn_back);
        assertFalse(onFinishStep());
        assertEquals("138 1234 5678", text(R.id.mobile_edit));
        assertTrue(login.findViewById(R.id.quick_login_btn).isEnabled());
        click(R.id.quick_login_btn);
        Backend.await(this::onFinishStep);
        ((EditText) login.findViewById(R.id.sms_code)).setText(server.lastSmsCode(Backend.MEMBER_MOBILE, "login"));
        click(R.id.finish_btn);
        Backend.await(Util::isLogin);
        UserSession session = AppSession.getInstance().getUser();
        assertEquals(Backend.MEMBER_MOBILE, session.getMobile());
        assertEquals("车主", session.getNickName());
        assertEquals("普通会员", session.getLevelName());

        // Idling lets the start of MainActivity after sign-in be recorded; the main screen must
        // then show the 登录成功 tip.
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("登录成功", ((TextView) mainActivity.findViewById(R.id.text_tip_content)).getText().toString());
    }

    @Test
    public void weChatAndAlipaySignNobodyIn() throws Exception {
        // The oauth_wx click leaves its loading dialog hidden. The oauth_alipay click shows a new
        // dialog that then closes, with nobody signed in, no activity started and the login screen
        // still open.
        click(R.id.oauth_wx);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertFalse(loading.isShowing());

        click(R.id.oauth_alipay);
        Dialog alipayLoading = ShadowDialog.getLatestDialog();
        assertTrue(alipayLoading != loading && alipayLoading.isShowing());
        Backend.await(() -> !alipayLoading.isShowing());
        assertFalse(Util.isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // WXEntryActivity started with a bare intent finishes right away.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    /** The 3-4-4 grouping of LoginMainFragment's watcher and where it leaves the cursor. */
    @Test
    public void watcherGroupsTheDigitsAndKeepsTheCursorAtTheEdit() {
        type(" ");                                           // a typed space is dropped, first or after the tenth char
        assertEquals("", text(R.id.mobile_edit));
        type("1381");
        assertEquals("138 1", text(R.id.mobile_edit));
        assertEquals(5, mobile().getSelectionStart());      // stepped over the inserted space
        // The digits add the space at index 8 themselves, and the typed trailing space is dropped,
        // so the cursor ends at 10.
        type("2345 ");
        assertEquals("138 1234 5", text(R.id.mobile_edit));
        assertEquals(10, mobile().getSelectionStart());
        type("678");
        assertEquals("138 1234 5678", text(R.id.mobile_edit));
        assertEquals(13, mobile().getSelectionStart());
        assertTrue(login.findViewById(R.id.quick_login_btn).isEnabled());

        // Deleting the '1' at index 4 leaves ten digits, regrouped as 138 2345 678 with the cursor
        // at 4. Ten digits turn the button off.
        backspace(5);                                        // a digit inside: the groups close up
        assertEquals("138 2345 678", text(R.id.mobile_edit));
        assertEquals(4, mobile().getSelectionStart());
        assertFalse(login.findViewById(R.id.quick_login_btn).isEnabled());

        // Deleting the space at index 3 changes no digit, so the regrouping puts the space back
        // and only the cursor moves.
        backspace(4);                                        // a space: it comes back, the cursor steps before it
        assertEquals("138 2345 678", text(R.id.mobile_edit));
        assertEquals(3, mobile().getSelectionStart());

        mobile().setSelection(4);
        // Inserting after "138 " gives the digits 13812345678 again, so the regrouping restores
        // three groups, the cursor sits right after the new digit at 5, and the button is back on.
        type("1");                                           // a digit inside: the groups open up
        assertEquals("138 1234 5678", text(R.id.mobile_edit));
        assertEquals(5, mobile().getSelectionStart());
        assertTrue(login.findViewById(R.id.quick_login_btn).isEnabled());
    }
}
