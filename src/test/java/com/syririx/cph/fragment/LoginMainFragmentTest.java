package com.syririx.cph.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.activity.LoginActivity;
import com.syririx.cph.activity.MainActivity;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.Util;
import com.syririx.stub.backend.CphServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginMainFragmentTest {

    @Test
    public void smsCodeSignsTheMemberInAndOpensTheMainScreen() throws Exception {
        CphServer server = Backend.restart();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.goLogin(host);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        ((EditText) login.findViewById(R.id.mobile_edit)).setText(Backend.MEMBER_MOBILE);
        login.findViewById(R.id.quick_login_btn).performClick();
        Backend.await(() -> login.getSupportFragmentManager().findFragmentById(R.id.container) instanceof LoginFinishFragment);
        assertTrue(((TextView) login.findViewById(R.id.tv_smscode_tip)).getText().toString().endsWith("138 1234 5678"));

        ((EditText) login.findViewById(R.id.sms_code)).setText(server.lastSmsCode(Backend.MEMBER_MOBILE, "login"));
        login.findViewById(R.id.finish_btn).performClick();
        Backend.await(Util::isLogin);
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("from_login", false));
    }
}
