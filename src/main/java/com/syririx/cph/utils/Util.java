/*
 * Static helpers shared across screens: they map payment codes and level codes to display names
 * and drawables, set up marquee text, URL-encode text and read app configuration. The login and
 * logout helpers tie DBHelper session storage to navigation. login deactivates every stored
 * session, saves the given user as the active session and opens MainActivity. logout deactivates
 * all sessions, then either restarts MainActivity or refreshes it in place. isLogin answers from
 * AppSession, not from the database.
 */
package com.syririx.cph.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.syririx.cph.AppSession;
import com.syririx.cph.R;
import com.syririx.cph.activity.LoginActivity;
import com.syririx.cph.activity.MainActivity;
import com.syririx.cph.bean.User;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.AppConfig;
import com.syririx.cph.dao.entity.UserSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Util {

    /**
     * Returns the first character as a one-character string without changing its case, e.g.
     * "zhang" gives "z"; null or empty input gives null, not an empty string.
     */
    public static String getFirstLetter(String pinyin) {
        return TextUtils.isEmpty(pinyin) ? null : pinyin.substring(0, 1);
    }

    /**
     * 获取支付方式名称
     *
     * @param code code
     */
    public static String getPayMethodName(String code) {
        // Unknown codes match no case and return this empty string; code must be non-null, because
        // a switch on a null String throws NullPointerException.
        String payName = "";
        switch (code) {
            // 微信支付等
            case "wxpayh5":
            case "wxpayapp":
            case "wxpaynative":
            case "wx":
                payName = "微信支付";
                break;
            // 支付宝
            case "alipayapp":
            case "alipay":
                payName = "支付宝";
                break;
            // 优惠券支付
            case "ticket":
                payName = "优惠券";
                break;
            // 余额支付
            case "balance":
                payName = "余额支付";
                break;
            case "bank":
                payName = "银行卡";
                break;
        }
        return payName;
    }

    /**
     * 根据levelCode获取对应的图标的id
     *
     * @param levelCode levelCode
     * @return levelIconResId
     */
    public static int getLevelIconResId(int levelCode) {
        // Level codes 1 to 5 map to a drawable; any other code returns 0, which callers must check
        // before using it as a resource id.
        int levelIconResId = 0;
        switch (levelCode) {
            case 1:
                levelIconResId = R.drawable.level_chefu;
                break;
            case 2:
                levelIconResId = R.drawable.level_chemi;
                break;
            case 3:
                levelIconResId = R.drawable.level_chexia;
                break;
            case 4:
                levelIconResId = R.drawable.level_chewang;
                break;
            case 5:
                levelIconResId = R.drawable.level_cheshen;
                break;
            default:
                break;
        }
        return levelIconResId;
    }

    /**
     * 设置跑马灯的TextView
     *
     * @param textView textView
     */
    public static void setMarqueeTextView(TextView textView) {
        // A marquee only scrolls on a single-line view that is selected or focused, so selection
        // and focusability are set along with the ellipsize mode.
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setSingleLine(true);
        textView.setSelected(true);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
    }

    /**
     * 用户登录
     * @param context context
     * @param user user
     */
    public static void login(Context context,User user) {

        // Every stored session is deactivated first, so that afterwards only this user's session
        // is marked active.
        DBHelper dbHelper = DBHelper.getInstance();
        dbHelper.logoutAllUserSession();

        // An existing row for the user id is reused, so its fields are overwritten with the fresh
        // login data.
        UserSession userSession = dbHelper.getUserSessionById(user.getId());
        if(userSession == null) {
            userSession = new UserSession();
            userSession.setId(user.getId());
        }
        userSession.setToken(user.getToken());
        userSession.setMobile(user.getMobile());
        userSession.setAvatar(user.getAvatar());
        userSession.setNickName(user.getNickname());
        userSession.setLevelName(user.getLevelName());
        userSession.setLevelCode(user.getLevelCode());
        userSession.setIsActive(true);
        dbHelper.insertUserSession(userSession);

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("from_login",true);
        context.startActivity(intent);
    }

    public static void logout(Activity activity) {
        DBHelper dbHelper = DBHelper.getInstance();
        dbHelper.logoutAllUserSession();
        // Outside MainActivity the current screen is finished and MainActivity is started; inside
        // it, refresh redraws the same screen in the logged-out state.
        if(!(activity instanceof MainActivity)) {
            Intent intent = new Intent(activity,MainActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            ((MainActivity)activity).refresh();
        }
    }

    /**
     * 跳转到主页面
     * @param activity activity
     */
    public static void goMainActivity(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到登录页面
     * @param activity activity
     */
    public static void goLoginActivity(Activity activity) {
        Intent intent = new Intent(activity,LoginActivity.class);
        activity.startActivity(intent);
    }


    /**
     * URL编码
     * @param content 需要编码的内容
     */
    public static String urlEncode(String content) {
        String result = null;
        // Spaces become "+" and non-ASCII text becomes UTF-8 percent escapes, e.g. "a b" gives
        // "a+b"; null is returned only if the encoding name is rejected.
        try {
            result = URLEncoder.encode(content, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 判断是否为登录状态
     */
    public static boolean isLogin() {
        UserSession user  = AppSession.getInstance().getUser();
        return user != null;
    }

    public static String getServicePhone() {
        DBHelper db = DBHelper.getInstance();
        AppConfig config = db.getAppConfig();
        // Falls back to an empty string when no AppConfig row is stored.
        String phone = "";
        if(config != null) {
            phone = config.getServicePhone();
        }
        return phone;
    }
}
