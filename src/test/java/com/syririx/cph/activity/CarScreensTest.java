package com.syririx.cph.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.syririx.cph.Backend;
import com.syririx.cph.Constants;
import com.syririx.cph.R;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.bean.MyCar;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.stub.backend.CphServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarScreensTest {

    /**
     * Decoded once. The same bytes are served as the content of every photo picked in submitPaper.
     */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFklE"
            + "QVR42mPw7ftPEmIY1TCqYfhqAABLi9oQhSyMdQAAAABJRU5ErkJggg==");
    private CphServer server;
    /**
     * Kept so that reload() can pause and resume the same list screen.
     */
    private ActivityController<CarMgtActivity> controller;
    private CarMgtActivity carMgt;

    /** Opens 车辆管理 as the card message's link cph://car_mgt does, and waits for the list. */
    @Before
    public void openCarMgt() throws Exception {
        server = Backend.restart();
        Backend.loginSeedMember();
        // ActivityUtil.show needs an activity to start from. The plain host's next started intent
        // is the one the link resolved to, and CarMgtActivity is built from it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.show(host, "cph://car_mgt");
        controller = Robolectric.buildActivity(CarMgtActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        carMgt = controller.get();
        // The list loads asynchronously. Waiting for the first seeded plate ensures the server's
        // answer is bound before a test reads any rows.
        Backend.await(() -> row("苏E 12345") != null);
    }

    @Test
    public void listPutsTheDefaultFirstMovesTheDefaultDeletesToEmptyAndShowsAnError() throws Exception {
        // Plates are read as the list shows them, with a space after the province and letter. The
        // seeded default car leads.
        assertEquals(Arrays.asList("苏E 12345", "苏E 66666", "苏E A1234"), plates());
        // The click moves the selected default mark at once. The row order only changes after a
        // reload, so the order comes from the fetched list, not from the click.
        click(row("苏E 66666").findViewById(R.id.btn_default_car));
        Backend.await(() -> row("苏E 66666").findViewById(R.id.btn_default_car).isSelected());
        assertFalse(row("苏E 12345").findViewById(R.id.btn_default_car).isSelected());
        reload();
        Backend.await(() -> plates().get(0).equals("苏E 66666"));

        // plates() is evaluated once before the loop, so removing rows does not disturb the
        // iteration. Each delete goes through the 确定删除？ dialog and waits until its row has left
        // the list.
        for (String plate : plates()) {
            click(row(plate).findViewById(R.id.btn_delete_car));
            Dialog confirm = ShadowDialog.getLatestDialog();
            assertEquals("确定删除？", text(confirm.findViewById(R.id.text_content)));
            assertEquals("确定", text(confirm.findViewById(R.id.btn_dialog_ok)));
            click(confirm.findViewById(R.id.btn_dialog_ok));
            Backend.await(() -> row(plate) == null);
        }
        assertEquals(View.VISIBLE, carMgt.findViewById(R.id.empty_view).getVisibility());
        assertEquals("您还没有添加车辆", text(carMgt.findViewById(R.id.text_empty_view_main)));

        // Once the server expires the tokens, the next reload shows the expired-login message in
        // the same empty view instead of the no-car text.
        server.expireTokens();
        reload();
        Backend.await(() -> "登录已过期，请重新登录".equals(text(carMgt.findViewById(R.id.text_empty_view_main))));
    }

    @Test
    public void plateTypedOnTheKeyboardIsBoundAndListedAndAnIncompleteOneIsRefused() throws Exception {
        // The key sequence opens the plate keyboard, picks province key 14 and E, then types four
        // 8s. OK is refused with the plate tip because one character is missing. Adding 9 binds 苏E
        // 88889, which the list shows after a reload.
        click(carMgt.findViewById(R.id.btn_add_car));
        BindCarActivity bindCar = open(BindCarActivity.class, "添加车辆");
        click(bindCar, R.id.tv_picker1, R.id.key_province_14, R.id.key_e, R.id.key_8, R.id.key_8, R.id.key_8,
                R.id.key_8, R.id.btn_ok);
        assertEquals("请输入正确的车牌号", lastTip());
        click(bindCar, R.id.key_9, R.id.btn_ok);
        Backend.await(bindCar::isFinishing);
        reload();
        Backend.await(() -> row("苏E 88889") != null);
    }

    @Test
    public void refusedRemarksShowAndPapersArePickedUploadedTypedAndSubmitted() throws Exception {
        // The seeded 苏E 66666 has a refused licence. Clicking its status shows the server's remark
        // in a dialog.
        View refused = row("苏E 66666");
        assertEquals("审核未通过", text(refused.findViewById(R.id.text_car_status)));
        click(refused.findViewById(R.id.text_car_status));
        assertEquals("行驶证照片模糊，请重新上传", text(ShadowDialog.getLatestDialog().findViewById(R.id.text_content)));

        // The licence area of the refused row opens the upload screen. Both photos are picked,
        // then the owner, plate, frame and engine number are filled. OK is refused while the
        // engine number is empty.
        click(refused.findViewById(R.id.layout_driving_license_rootview));
        CarVerifyVehicleLicenseActivity licence = open(CarVerifyVehicleLicenseActivity.class, "上传行驶证");
        submitPaper(licence, R.id.btn_upload_driving_card_front, R.id.btn_upload_driving_card_back, "请填写发动机号",
                R.id.edit_own_name, "王明", R.id.edit_car_number, "苏E66666", R.id.edit_frame_number,
                "LFV2A21K6D4066666", R.id.edit_engine_number, "E666666");

        // A car is added straight through the API, so a row exists whose ID card area still opens
        // the upload screen.
        ApiFactory.getCphAPI().addCar("苏E88888").blockingGet();
        reload();
        // After the licence upload, the row reports that paper as uploaded and the car as under
        // review.
        Backend.await(() -> "审核中".equals(text(row("苏E 66666").findViewById(R.id.text_car_status))));
        assertEquals("已上传", text(row("苏E 66666").findViewById(R.id.text_drving_license_status)));
        click(row("苏E 88888").findViewById(R.id.layout_id_card_rootview));
        CarVerifyIdCardActivity idCard = open(CarVerifyIdCardActivity.class, "上传身份证");
        submitPaper(idCard, R.id.btn_upload_id_card_front, R.id.btn_upload_id_card_back, "请填写身份证号",
                R.id.edit_id_card_name, "李华", R.id.edit_id_number, "320508199202021234");
        reload();
        Backend.await(() -> "已上传".equals(text(row("苏E 88888").findViewById(R.id.text_id_card_status))));
        // With only the ID card uploaded, the new car's status is 待认证.
        assertEquals("待认证", text(row("苏E 88888").findViewById(R.id.text_car_status)));
    }

    @Test
    public void violationPageOpensOnlyForAnUploadedLicenceWithThePlateAndLastQueryTime() throws Exception {
        // A row without an uploaded licence shows a tip and starts no screen.
        click(row("苏E 66666").findViewById(R.id.traffic_violation_rootview));
        assertEquals("请先上传行驶证", lastTip());
        assertNull(shadowOf(carMgt).getNextStartedActivity());

        assertEquals("立即查询", text(row("苏E 12345").findViewById(R.id.text_query_status)));
        click(row("苏E 12345").findViewById(R.id.traffic_violation_rootview));
        Intent page = shadowOf(carMgt).getNextStartedActivity();
        // The plate goes into car_plate_no percent-encoded as UTF-8, without the space the list
        // shows.
        assertEquals(Constants.H5_APP_BASE_URL + "car/traffic_violation?car_plate_no=%E8%8B%8FE12345",
                page.getStringExtra(H5AppActivity.ARG_PAGE_URL));
        // the page is loaded (with the member's token) as the web view would; the server notes the query
        H5AppActivity h5 = Robolectric.buildActivity(H5AppActivity.class, page).setup().get();
        // Opening the last loaded URL makes the same HTTP request the web view would, token
        // included, so the server records a query time for the plate.
        new URL(shadowOf((android.webkit.WebView) h5.findViewById(R.id.baseweb_webview)).getLastLoadedUrl()).openStream().close();

        reload();
        Backend.await(() -> text(row("苏E 12345").findViewById(R.id.text_query_status)).startsWith("上次查询："));
        // The day shown after 上次查询： must come back as last_query_time, appended after
        // car_plate_no, on the next page URL.
        String day = text(row("苏E 12345").findViewById(R.id.text_query_status)).substring("上次查询：".length());
        click(row("苏E 12345").findViewById(R.id.traffic_violation_rootview));
        assertTrue(shadowOf(carMgt).getNextStartedActivity().getStringExtra(H5AppActivity.ARG_PAGE_URL)
                .endsWith("?car_plate_no=%E8%8B%8FE12345&last_query_time=" + day));
    }

    /** {id card, licence} audit states -> car state, id card and licence labels, which areas open upload. */
    @Test
    public void rowStatesFollowTheAdaptersBranchOrder() {
        // Each case reads {ID card state, licence state, car label, ID card label, licence label,
        // ID card area clickable, licence area clickable}. The rows are filled without the server,
        // so only the adapter's binding is exercised.
        Object[][] cases = {
                {2, 2, "已认证", "已绑定", "已绑定", false, false},
                {2, 3, "审核未通过", "已绑定", "未上传", false, true},
                {3, 0, "审核未通过", "未上传", "已绑定", true, false},   // a refusal is checked before an unbound paper
                {0, 1, "待认证", "未上传", "已上传", true, false},
                {1, 2, "审核中", "已上传", "已上传", false, false},
        };
        ArrayList<MyCar> cars = new ArrayList<>();
        for (int i = 0; i < cases.length; i++) {
            MyCar car = new MyCar();
            // Plates are stored without a space, but the row shows one after the letter, so the
            // lookup below uses 苏E 1000 followed by the case index.
            car.setPlateNum("苏E1000" + i);
            car.setIdCardAuditStatus((Integer) cases[i][0]);
            car.setDrivingLicenseAuditStatus((Integer) cases[i][1]);
            cars.add(car);
        }
        carMgt.myCarAdapter.setDatas(cars);
        for (int i = 0; i < cases.length; i++) {
            View row = row("苏E 1000" + i);
            String at = "case " + i;
            assertEquals(at, cases[i][2], text(row.findViewById(R.id.text_car_status)));
            assertEquals(at, cases[i][3], text(row.findViewById(R.id.text_id_card_status)));
            assertEquals(at, cases[i][4], text(row.findViewById(R.id.text_drving_license_status)));
            // A click listener on an area is what makes it open the upload screen, so
            // hasOnClickListeners stands for "opens upload".
            assertEquals(at, cases[i][5], row.findViewById(R.id.layout_id_card_rootview).hasOnClickListeners());
            assertEquals(at, cases[i][6], row.findViewById(R.id.layout_driving_license_rootview).hasOnClickListeners());
        }
    }

    /**
     * Picks both photos from the gallery (each is uploaded, the front also goes to the OCR stand-in,
     * whose error shows as a tip), types the fields, is refused with the last one empty, then submits.
     */
    private void submitPaper(Activity screen, int front, int back, String emptyTip, Object... fields) throws Exception {
        // For each button: click it, take the gallery intent started for a result, and register
        // the PNG under a content URI that is unique per button id. Then return RESULT_OK with
        // that URI and wait until the latest dialog is no longer showing.
        for (int button : new int[]{front, back}) {
            click(screen, button);
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            Uri photo = Uri.parse("content://media/external/images/" + button);
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStream(photo, new ByteArrayInputStream(PNG));
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
            Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
        // After the photos, the recognition failure tip must appear before any field is typed.
        Backend.await(() -> "识别失败，请手动填写".equals(lastTip()));
        // fields holds id and text pairs. Every field gets its text except the last, which is set
        // empty so OK is refused with emptyTip. With 8 entries, i = 6 gives i + 2 = 8, which is
        // not below 8, so the fourth field is cleared; the line after the first OK then fills it.
        for (int i = 0; i < fields.length; i += 2) {
            ((TextView) screen.findViewById((Integer) fields[i])).setText(i + 2 < fields.length ? (String) fields[i + 1] : "");
        }
        click(screen, R.id.btn_ok);
        assertEquals(emptyTip, lastTip());
        ((TextView) screen.findViewById((Integer) fields[fields.length - 2])).setText((String) fields[fields.length - 1]);
        click(screen, R.id.btn_ok);
        Backend.await(screen::isFinishing);
    }

    /** Coming back to the list (it reloads on resume). */
    private void reload() {
        // Pausing and then resuming fires onResume, which makes the list fetch again.
        controller.pause().resume();
    }

    /** Opens the screen that CarMgtActivity started last, and checks its toolbar title. */
    private <T extends ToolbarActivity> T open(Class<T> type, String title) {
        // Only CarMgtActivity's started intents are read, so the screen must have been started
        // from the list. A wrong class fails the assertion.
        Intent started = shadowOf(carMgt).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, started).setup().get();
        assertEquals(title, text(activity.findViewById(R.id.tv_toolbar_title)));
        return activity;
    }

    private static void click(View view) {
        view.performClick();
        // Idling after the click runs posted main-thread work, such as dialogs, tips and started
        // screens, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int... ids) {
        for (int id : ids) click(activity.findViewById(id));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The title of the last MessageTip (the app's toast window). */
    private static String lastTip() {
        // The windows are walked oldest first, and the last match overwrites earlier ones, so the
        // newest MessageTip title is returned. Views without window layout params are skipped, and
        // the result is null when no tip is attached.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(WindowManager.class));
        String last = null;
        for (View view : windows.getViews()) {
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && "MessageTipUtil".contentEquals(((WindowManager.LayoutParams) view.getLayoutParams()).getTitle())) {
                last = text(view.findViewById(R.id.text_title));
            }
        }
        return last;
    }

    private List<String> plates() {
        List<String> plates = new ArrayList<>();
        for (View row : rows()) plates.add(text(row.findViewById(R.id.text_platenum)));
        return plates;
    }

    /** The row showing this plate, or null. */
    private View row(String shownPlate) {
        for (View row : rows()) {
            if (shownPlate.equals(text(row.findViewById(R.id.text_platenum)))) return row;
        }
        return null;
    }

    /** Lays the car list out and returns its rows. */
    private List<View> rows() {
        // The RecyclerView binds no rows until it is laid out, so every call measures and lays it
        // out at 1080 by 6000 px. Only rows that fit in that height are returned.
        RecyclerView recycler = carMgt.findViewById(R.id.my_car_recycler);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) rows.add(recycler.getChildAt(i));
        return rows;
    }
}
