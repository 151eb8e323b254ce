package com.syririx.cph.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.syririx.cph.AppSession;
import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.Tips;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.utils.ActivityUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    private UserInfoActivity activity;

    /**
     * The backend is restarted and the seed member signed in before anything opens, so the screen
     * loads that member. ActivityUtil.show runs on a plain host, and the intent it started is read
     * back from the host's shadow to build UserInfoActivity, so the route is resolved as well.
     */
    @Before
    public void open() {
        Backend.restart();
        Backend.loginSeedMember();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.show(host, "cph://user_info");
        activity = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks a row and returns the dialog it opened. */
    private Dialog open(int row) {
        activity.findViewById(row).performClick();
        // Idling runs the work the click posted, so the dialog exists before getLatestDialog reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Types into the first EditText in the dialog's window, then presses the positive button and
     * idles, so any tip or request from the save has already started on return.
     */
    private void editNickname(String nickname) {
        AlertDialog dialog = (AlertDialog) open(R.id.nickname_rootview);
        views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(nickname);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheMemberAndSavesWhatIsEdited() throws Exception {
        // The profile arrives asynchronously, so the test waits for the mobile number first and
        // only then asserts the other fields.
        Backend.await(() -> Backend.MEMBER_MOBILE.equals(text(R.id.text_mobile)));
        assertEquals("车主", text(R.id.text_nickname));
        assertEquals("男", text(R.id.text_gender));
        assertEquals("江苏省 苏州市 姑苏区", text(R.id.text_position));

        // A nickname of only spaces is refused with the empty-nickname tip. The next edit goes
        // through, and the session's user must carry it too.
        editNickname("  ");
        assertEquals("昵称不能为空", Tips.last());
        editNickname("老王");
        Backend.await(() -> "老王".equals(text(R.id.text_nickname)));
        assertEquals("老王", AppSession.getInstance().getUser().getNickName());

        ((AlertDialog) open(R.id.gender_rootview)).getListView().performItemClick(null, 1, 1);
        Backend.await(() -> "女".equals(text(R.id.text_gender)));

        // 地区: 北京市 / 北京市 / 朝阳区(第3个)
        Dialog picker = open(R.id.position_rootview);
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        // Only the third wheel is moved, to index 2. The expected text shows the first two wheels
        // keeping their starting values.
        wheels.get(2).setValue(2);
        // The confirm button is found by its tag, not by id.
        picker.getWindow().getDecorView().findViewWithTag("确定").performClick();
        Backend.await(() -> "北京市 北京市 朝阳区".equals(text(R.id.text_position)));

        // 头像: the gallery's answer is uploaded under the overlay, then saved as head_img_url
        activity.findViewById(R.id.avater_rootview).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A real 8×8 PNG is written to the cache directory, so the returned file Uri points at a
        // decodable image.
        File image = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Right after the result comes back, the overlay holds exactly one child while the upload
        // runs. The wait then needs the overlay empty and a Glide drawable in the avatar view.
        ViewGroup overlay = activity.findViewById(R.id.loading_avatar);
        assertEquals(1, overlay.getChildCount());
        ImageView avatar = activity.findViewById(R.id.avater_circle);
        Backend.await(() -> overlay.getChildCount() == 0 && avatar.getDrawable() instanceof GlideDrawable);
        // The backend is queried directly, so the URL is checked both where it was stored and in
        // the session.
        String url = ApiFactory.getCphAPI().getUserInfo("").blockingGet().getData().getAvatar();
        assertTrue(url, url.endsWith("/files/1"));
        assertEquals(url, AppSession.getInstance().getUser().getAvatar());
    }

    /**
     * Depth-first search that collects views in layout order, so get(0) is the first match. The
     * children of a matching view are not searched. A non-matching leaf gives an empty list.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        List<T> into = new ArrayList<>();
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                into.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return into;
    }
}
