/*
 * Routes the app's screen changes through static methods that each build an explicit Intent and
 * start it from the given Context. Screens tied to an account first pass checkLogin, which opens
 * the login screen instead and makes the caller return, so a logged-out user never reaches the
 * target. Web pages go through getH5Url and goH5, which hand a full address to the in-app web
 * screen under the page_url extra. show() sends a cph: address to a native screen and any other
 * address to that web screen.
 */
package com.syririx.cph.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.amap.api.navi.model.NaviLatLng;
import com.syririx.cph.Constants;
import com.syririx.cph.activity.CarMgtActivity;
import com.syririx.cph.activity.H5AppActivity;
import com.syririx.cph.activity.LoginActivity;
import com.syririx.cph.activity.MainActivity;
import com.syririx.cph.activity.ParkedDetailActivity;
import com.syririx.cph.activity.ParkingDetailActivity;
import com.syririx.cph.activity.ParkingListActivity;
import com.syririx.cph.activity.ParkingLotDetailActivity;
import com.syririx.cph.activity.ParkingNaviActivity;
import com.syririx.cph.activity.PayParkingFeeActivity;
import com.syririx.cph.activity.UserInfoActivity;
import com.syririx.cph.bean.ParkingLot;
import com.syririx.cph.module.monthcard.SelectTopupParkingLotActivity;
import com.syririx.cph.module.monthcard.TopupMonthCardActivity;
import com.syririx.cph.module.monthcard.TopupRecordActivity;

/**
 * 跳转Activity统一出口
 */
public class ActivityUtil {

    /**
     * 检查登录
     */
    private static boolean checkLogin(Context context) {
        // Util.isLogin() decides the result; when it is false the login screen is already started
        // here, so callers only need to stop on false.
        if (!Util.isLogin()) {
            goLogin(context);
            return false;
        }
        return true;
    }

    public static void show(Context context, String url) {

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();

        if (TextUtils.equals("cph", scheme)) {
            String host = uri.getHost();
            // A "cph" URL with no host, such as "cph:login", gives a null host, which is ignored
            // like the hosts not listed here.
            switch (host == null ? "" : host) {
                case "login":
                    goLogin(context);
                    break;
                case "car_mgt":
                    goCarMgt(context);
                    break;
                case "user_info":
                    goUserInfo(context);
                    break;
                case "parking_list":
                    goParkingList(context);
                    break;
                case "parking_detail":
                    // A missing plate_num query parameter is passed on as a null plate.
                    String plateNum = uri.getQueryParameter("plate_num");
                    goParkingRecord(context, plateNum);
                    break;
                case "parked_detail":
                    String id = uri.getQueryParameter("id");
                    goParkedRecord(context, id);
                    break;
                // Unknown hosts do nothing, with no fallback to the web screen.
                default:
                    break;
            }
        } else {
            goH5(context, url);
        }
    }

    public static void showH5(Context context, String pagePath) {

        // pagePath must be non-null, since a switch on a null String throws NullPointerException.
        // The listed pages need a logged-in user; once the check passes, control falls through
        // into default because there is no break, so every path, listed or not, opens with no
        // query string.
        switch (pagePath) {
            case "car/traffic_violation":
            case "stop_driving/income":
            case "stop_driving/refund":
            case "ticket/fuel":
            case "ticket/parking":
            case "about/message":
                if (!checkLogin(context)) return;
            default:
                String url = getH5Url(pagePath, null);
                goH5(context, url);
                break;
        }
    }

    /**
     * No separator is added, so params must carry its own leading ?; path car/traffic_violation
     * with ?car_plate_no=X gives the base URL followed by car/traffic_violation?car_plate_no=X.
     * Null or empty params gives just the base plus the path.
     */
    private static String getH5Url(@NonNull String path, String params) {

        if (!TextUtils.isEmpty(params)) {
            return Constants.H5_APP_BASE_URL + path + params;
        } else {
            return Constants.H5_APP_BASE_URL + path;
        }
    }

    private static void goH5(Context context, String url) {

        Intent intent = new Intent(context, H5AppActivity.class);
        intent.putExtra("page_url", url);

        context.startActivity(intent);
    }

    /**
     * 查询违章
     */
    public static void goTrafficViolationH5(Context context, @NonNull String plateNo, String lastQueryDate) {

        if (!checkLogin(context)) return;

        // Only the plate is URL-encoded; lastQueryDate is appended as given, after an & because
        // the ? is already there.
        String params = "?car_plate_no=" + Util.urlEncode(plateNo);
        if (!TextUtils.isEmpty(lastQueryDate)) {
            params += ("&last_query_time=" + lastQueryDate);
        }
        String url = getH5Url("car/traffic_violation", params);

        goH5(context, url);
    }

    /**
     * 去登录
     */
    public static void goLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 车辆管理
     */
    public static void goCarMgt(Context context) {

        if (!checkLogin(context)) return;

        Intent intent = new Intent(context, CarMgtActivity.class);
        context.startActivity(intent);
    }

    /**
     * 用户信息
     */
    public static void goUserInfo(Context context) {

        if (!checkLogin(context)) return;

        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 缴费
     */
    public static void goPayParkingFee(Context context, String plateNum) {

        if (!checkLogin(context)) return;

        Intent intent = new Intent(context, PayParkingFeeActivity.class);
        // Each screen reads the plate under its own key: plate_no here, plate_number for the
        // parking record and plateno for the month card top-up.
        intent.putExtra("plate_no", plateNum);
        context.startActivity(intent);
    }

    /**
     * 停车列表
     */
    public static void goParkingList(Context context) {

        if (!checkLogin(context)) return;

        Intent intent = new Intent(context, ParkingListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 停车记录
     */
    public static void goParkingRecord(Context context, String plateNum) {

        if (!checkLogin(context)) return;

        Intent intent = new Intent(context, ParkingDetailActivity.class);
        intent.putExtra("plate_number", plateNum);
        context.startActivity(intent);
    }

    /**
     * 离场详情
     */
    public static void goParkedRecord(Context context, String id) {

        if (!checkLogin(context)) return;

        Intent intent = new Intent(context, ParkedDetailActivity.class);
        intent.putExtra("recordId", id);
        context.startActivity(intent);
    }

    /**
     * 停车场详情
     */
    public static void goParkingLotDetail(Context context, ParkingLot parkingLot, NaviLatLng fromStart) {

        // There is no login check here, as with the navigation, home and parking lot selection
        // screens.
        Intent intent = new Intent(context, ParkingLotDetailActivity.class);
        intent.putExtra("parkingLot", parkingLot);
        intent.putExtra("naviStart", fromStart);
        context.startActivity(intent);
    }

    /**
     * 导航
     */
    public static void goParkingNavi(Context context, NaviLatLng start, NaviLatLng end) {

        Intent intent = new Intent(context, ParkingNaviActivity.class);
        intent.putExtra("start", start);
        intent.putExtra("end", end);
        context.startActivity(intent);
    }

    /**
     * 首页
     */
    public static void goMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 调起系统电话
     */
    public static void goSystemDial(Context context, String mobile) {

        // ACTION_DIAL opens the dialer with the number filled in but places no call; NEW_TASK lets
        // this start even when context is not an Activity.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
        dial.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dial);
    }


    /**
     * 月卡充值记录
     */
    public static void goMonthCardTopupRecord(Context context) {
        if (!checkLogin(context)) return;
        Intent intent = new Intent(context, TopupRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 月卡充值
     */
    public static void goMonthCardTopup(Context context, String plateno) {
        if (!checkLogin(context)) return;
        Intent intent = new Intent(context, TopupMonthCardActivity.class);
        intent.putExtra("plateno", plateno);
        context.startActivity(intent);
    }

    /**
     * 选择车库
     */
    public static void goMonthCardTopupSelectParkingLot(Context context) {

        Intent intent = new Intent(context, SelectTopupParkingLotActivity.class);
        context.startActivity(intent);
    }
}
