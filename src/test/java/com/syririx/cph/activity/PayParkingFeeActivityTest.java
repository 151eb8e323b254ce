/*
 * Tests the parking-fee payment screen and the payment plumbing behind it, against a fresh stub
 * server with the seed member logged in. The screen is opened as the app's buttons open it, with
 * or without a plate. Tests then switch cars through the plate dialog, refresh by pulling, and pay
 * by WeChat, Alipay or parking card. Payment answers are injected as the payment apps would give
 * them: weChatAnswers() launches WXPayEntryActivity with a WeChat response intent, and
 * aliPayAnswers() calls PayManager's Alipay callback from a worker thread. Both paths end in
 * PayEvent, whose observers sdkAnswersReachPayEvent() checks directly.
 */
package com.syririx.cph.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.syririx.cph.Backend;
import com.syririx.cph.R;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.wxapi.WXPayEntryActivity;
import com.syririx.stub.backend.CphServer;
import com.syririx.thirdpay.PayManager;
import com.syririx.thirdpay.observer.PayEvent;
import com.syririx.thirdpay.observer.PayObserver;
import com.syririx.thirdpay.pay.AliPayCallback;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.syririx.cph.Screens.back;
import static com.syririx.cph.Screens.click;
import static com.syririx.cph.Screens.open;
import static com.syririx.cph.Screens.pull;
import static com.syririx.cph.Screens.text;
import static com.syririx.cph.Screens.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayParkingFeeActivityTest {
    private CphServer server;
    private Activity caller;

    @Before
    public void setUp() {
        server = Backend.restart();
        Backend.loginSeedMember();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The pay screen as the map button (no plate), a bubble or the parking detail open it. */
    private PayParkingFeeActivity payScreen(String plate) throws Exception {
        // An empty plate is how the map button opens the screen. The screen then picks the
        // member's first parked car itself.
        ActivityUtil.goPayParkingFee(caller, plate);
        return open(PayParkingFeeActivity.class, caller);
    }

    private static void pickOtherPlate(PayParkingFeeActivity pay, int which) throws Exception {
        click(pay, R.id.tv_other_platenum);
        // The dialog is shown once the member's cars have been fetched, so the test polls for it
        // instead of reading it straight after the click.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, dialog.getListView().getCount()); // the member's cars
        // Selects the car at index which. The view argument can be null because the click is
        // driven through the list.
        dialog.getListView().performItemClick(null, which, which);
    }

    @Test
    public void showsTheFeeOfTheFirstParkedCarOrOfAnotherChosenOne() throws Exception {
        final PayParkingFeeActivity pay = payScreen("");
        // The pay button is enabled only once a fee greater than zero has been loaded, so it marks
        // the answer's arrival.
        Backend.await(() -> pay.findViewById(R.id.btn_pay).isEnabled());
        assertEquals("观前街停车场", text(pay, R.id.text_parking_name));
        long entered = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(text(pay, R.id.tv_parking_intime)).getTime();
        // The entry time is compared in seconds with 130 minutes (7800 s), with 60 s of slack for
        // the time the test takes.
        assertEquals(130 * 60, (System.currentTimeMillis() - entered) / 1000, 60);
        assertTrue(text(pay, R.id.tv_parking_during).startsWith("02:10:"));
        // 130 min less 15 free: two started hours at ¥5
        assertEquals("=¥10.00", text(pay, R.id.tv_total_price));

        // 苏E66666 is not parked: the server's refusal, and nothing to pay
        pickOtherPlate(pay, 1);
        Backend.await(() -> tip("没有在场的停车记录"));
        // A refused query resets the lot name to "-" and leaves nothing payable.
        assertEquals("-", text(pay, R.id.text_parking_name));
        assertFalse(pay.findViewById(R.id.btn_pay).isEnabled());

        // it parks now; pulling the screen down asks again
        server.park("苏E66666", 3, 20, null, 0);
        pull(pay.findViewById(R.id.layout_refresh));
        Backend.await(() -> pay.findViewById(R.id.btn_pay).isEnabled());
        assertEquals("金鸡湖东停车场", text(pay, R.id.text_parking_name));
        // The refreshed answer now has 苏E66666 parked at another lot, with a fee of ¥3.00.
        assertEquals("=¥3.00", text(pay, R.id.tv_total_price));

        // 苏EA1234 parks where its month card holds: nothing to pay
        server.park("苏EA1234", 2, 40, null, 0);
        pickOtherPlate(pay, 2);
        Backend.await(() -> tip("当前停车费0元，无需支付"));
        assertEquals("苏州中心地下停车场", text(pay, R.id.text_parking_name));
        // A zero fee shows the lot but keeps the button disabled, with a tip instead of a payment.
        assertFalse(pay.findViewById(R.id.btn_pay).isEnabled());

        // ticking "new energy" leaves the plate a cell short: no plate, and a pull asks nothing
        click(pay, R.id.cb_new_energy_car);
        assertEquals("-", text(pay, R.id.text_parking_name));
        // Counting shown dialogs makes any refresh request visible: a request would put up a
        // loading or error dialog, so an unchanged count means the pull asked nothing.
        int dialogs = ShadowDialog.getShownDialogs().size();
        pull(pay.findViewById(R.id.layout_refresh));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void weChatPaysNothingHereAlipaysAnswerOpensTheResult() throws Exception {
        final PayParkingFeeActivity pay = payScreen("苏E12345");
        Backend.await(() -> pay.findViewById(R.id.btn_pay).isEnabled());
        // the pay view made anew, as on coming back from the back stack: the answers still reach it
        Fragment fragment = pay.getSupportFragmentManager().findFragmentById(R.id.container);
        // Detaching and reattaching with commitNow destroys and rebuilds the fragment's view at
        // once. The later answers must still reach the new views.
        pay.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        pay.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        Backend.await(() -> pay.findViewById(R.id.btn_pay).isEnabled());
        // the Alipay SDK answers 5000 (a repeat) to a first payment within 3 s of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // WeChat Pay (checked first): the bill goes to the WeChat SDK, which finds no WeChat app
        click(pay, R.id.btn_pay);
        Backend.await(() -> pay.findViewById(R.id.btn_pay).isEnabled());
        // With no WeChat app available, nothing is started and the button is enabled again, as
        // after an abandoned payment.
        assertNull(shadowOf(pay).peekNextStartedActivity());

        // Alipay: the served SDK answers 4000, unpaid
        click(pay, R.id.rb_alipay);
        click(pay, R.id.btn_pay);
        // The stub's Alipay answer arrives and the result screen opens from pay, built by open()
        // from pay's recorded starts.
        PayResultActivity failed = open(PayResultActivity.class, pay);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.text_pay_failed).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.text_pay_success).getVisibility());
        assertEquals("苏E12345", text(failed, R.id.text_platenum));
        assertEquals("观前街停车场", text(failed, R.id.text_parking_name));
        assertEquals("¥10.00", text(failed, R.id.text_price));
        assertEquals("支付宝", text(failed, R.id.text_pay_method));
        back(failed);
        // Leaving the result screen with back goes to the main screen rather than back to the pay
        // screen.
        assertEquals(MainActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());

        // a paid answer, as only a test can give here
        aliPayAnswers("9000");
        PayResultActivity paid = open(PayResultActivity.class, pay);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.text_pay_success).getVisibility());
        assertEquals("支付宝", text(paid, R.id.text_pay_method));
        // A successful payment is written to the local payment history, and the newest entry has
        // the paid plate.
        assertEquals("苏E12345", DBHelper.getInstance().queryPaymentHistory(1).get(0).getPlateNum());
        click(paid, R.id.btn_go_records);
        assertEquals(ParkingListActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        aliPayAnswers("6001");
        assertTrue(tip("取消支付"));
        // A canceled payment shows a tip and opens no result screen.
        assertNull(shadowOf(pay).peekNextStartedActivity());
    }

    @Test
    public void theParkingCardPaysTheFeeWithACoupon() throws Exception {
        final PayParkingFeeActivity pay = payScreen("苏E12345");
        Backend.await(() -> pay.findViewById(R.id.btn_pay).isEnabled());
        click(pay, R.id.rb_parking_card);
        click(pay, R.id.btn_pay);
        Backend.await(() -> pay.findViewById(R.id.btn_pay).isEnabled());
        // The coupon payment is sent to the server with the plate under "car_plate_no". The server
        // records the last parameters for each path.
        assertEquals("苏E12345", server.lastParams("ticket/app_pay_auth").get("car_plate_no"));
        pull(pay.findViewById(R.id.layout_refresh));
        // Once the coupon has paid, the server reports no fee for the car, so a refresh shows the
        // zero-fee tip.
        Backend.await(() -> tip("当前停车费0元，无需支付"));
    }

    @Test
    public void sdkAnswersReachPayEvent() throws Exception {
        // Records each observer call in order, with the platform number, so the sequence can be
        // compared at the end.
        final List<String> heard = new ArrayList<>();
        // one that leaves once it has its answer does not keep the answer from the next
        PayEvent.getDefault().register(new PayObserver() {
            // Removing itself inside the callback happens while PayEvent is notifying observers.
            // The second observer must still be reached for the same answer.
            public void paySuccess(int platform) { PayEvent.getDefault().unregister(this); }
            public void payFailed(int platform) { }
            public void payCanceled(int platform) { }
        });
        PayEvent.getDefault().register(new PayObserver() {
            public void paySuccess(int platform) { heard.add("success " + platform); }
            public void payFailed(int platform) { heard.add("failed " + platform); }
            public void payCanceled(int platform) { heard.add("canceled " + platform); }
        });
        // WeChat error codes 0, -2 and -1 come out as success, canceled and failed, each reported
        // with platform 1.
        for (int errCode : new int[]{0, -2, -1}) {
            weChatAnswers(errCode);
        }
        aliPayAnswers(null); // no answer at all counts as failed
        // The Alipay answer is reported with platform 0, distinct from WeChat's 1.
        assertEquals(Arrays.asList("success 1", "canceled 1", "failed 1", "failed 0"), heard);
    }

    /** WeChat's answer as the WeChat app hands it to WXPayEntryActivity. */
    private static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle answer = new Bundle();
        // The response fields are written into the bundle the way the WeChat SDK reads them back
        // in WXPayEntryActivity.
        resp.toBundle(answer);
        String content = "weixin://sendresp", wx = "com.tencent.mm";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.VERSION.SDK_INT).putExtra("_mmessage_appPackage", wx)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.VERSION.SDK_INT, wx));
        // The entry screen is expected to pass the answer on and finish immediately, without
        // showing anything.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get().isFinishing());
    }

    /** Hands PayManager's Alipay callback an answer on a worker thread, as the Alipay SDK does. */
    private static void aliPayAnswers(String status) throws Exception {
        // The Alipay callback PayManager uses is its first anonymous inner class. Its constructor
        // takes the enclosing PayManager, so reflection can build one bound to the singleton.
        Constructor<?> made = Class.forName(PayManager.class.getName() + "$1").getDeclaredConstructor(PayManager.class);
        made.setAccessible(true);
        final AliPayCallback callback = (AliPayCallback) made.newInstance(PayManager.getInstance());
        // A null status passes a null map, which PayManager reports as failed rather than
        // throwing.
        Thread sdk = new Thread(() -> callback.payResult(status == null ? null : Collections.singletonMap("resultStatus", status)));
        sdk.start();
        // join waits for the callback to return. Anything it posted to the main looper is then
        // delivered by the idle that follows.
        sdk.join();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
