package com.syririx.cph.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.utils.ActivityUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Test
    public void showsTheMemberAndSavesThePickedRegion() throws Exception {
        Backend.restart();
        Backend.loginSeedMember();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.goUserInfo(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();

        final TextView mobile = activity.findViewById(R.id.text_mobile);
        final TextView position = activity.findViewById(R.id.text_position);
        Backend.await(() -> Backend.MEMBER_MOBILE.equals(mobile.getText().toString()));
        assertEquals("车主", ((TextView) activity.findViewById(R.id.text_nickname)).getText().toString());
        assertEquals("男", ((TextView) activity.findViewById(R.id.text_gender)).getText().toString());
        assertEquals("江苏省 苏州市 姑苏区", position.getText().toString());

        // 地区: 江苏省 / 苏州市(第3个) / 吴中区(第3个)
        activity.findViewById(R.id.position_rootview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collectPickers(picker.getWindow().getDecorView(), wheels);
        wheels.get(1).setValue(2);
        wheels.get(2).setValue(2);
        picker.getWindow().getDecorView().findViewWithTag("确定").performClick();
        Backend.await(() -> "江苏省 苏州市 吴中区".equals(position.getText().toString()));
    }

    private static void collectPickers(View view, List<NumberPicker> into) {
        if (view instanceof NumberPicker) {
            into.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
