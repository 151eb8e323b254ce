package com.syririx.cph.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syririx.cph.Constants;
import com.syririx.cph.CphApp;
import com.syririx.cph.R;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.UserSession;
import com.taobao.sophix.SophixManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    @Test
    public void toolbarShowsTheScreensTitleAndBackFinishes() {
        ChangePhoneChoose activity = Robolectric.buildActivity(ChangePhoneChoose.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_toolbar_title);
        assertEquals("更换手机号", title.getText().toString());

        android.view.ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void h5PageOfTheAppsHostGetsTheTokenAndOtherHostsDoNot() {
        DBHelper.getInstance().logoutAllUserSession();
        UserSession session = new UserSession();
        session.setId(1L);
        session.setToken("tk1");
        session.setIsActive(true);
        DBHelper.getInstance().insertUserSession(session);

        assertEquals(Constants.H5_APP_BASE_URL + "about/help/?access_token=tk1", loadedUrl(Constants.H5_APP_BASE_URL + "about/help/"));
        assertEquals(Constants.H5_APP_BASE_URL + "car/traffic_violation?car_plate_no=A&access_token=tk1",
                loadedUrl(Constants.H5_APP_BASE_URL + "car/traffic_violation?car_plate_no=A"));
        assertEquals("https://other.example/page", loadedUrl("https://other.example/page"));
    }

    private String loadedUrl(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5AppActivity.class).putExtra(H5AppActivity.ARG_PAGE_URL, url);
        H5AppActivity activity = Robolectric.buildActivity(H5AppActivity.class, intent).setup().get();
        return shadowOf((android.webkit.WebView) activity.findViewById(R.id.baseweb_webview)).getLastLoadedUrl();
    }

    @Test
    public void loadedPatchOpensRestartPromptAndLaterCloses() {
        CphApp app = (CphApp) RuntimeEnvironment.getApplication();
        SophixManager.setPendingPatch(2);
        app.initSophix();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), started.getComponent().getClassName());

        RestartActivity activity = Robolectric.buildActivity(RestartActivity.class, started).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        TextView content = prompt.findViewById(R.id.text_content);
        assertTrue(content.getText().toString().startsWith("数据已升级"));
        View later = prompt.findViewById(R.id.btn_dialog_cancel);
        assertEquals("下次", ((TextView) later).getText().toString());
        later.performClick();
        assertTrue(activity.isFinishing());
    }
}
