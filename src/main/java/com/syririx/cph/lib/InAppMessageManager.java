/*
 * Decides whether an in-app message may be shown under its daily or total display limits, keeping
 * per-message counters in the DBHelper singleton. It also turns incoming JSON into stored messages
 * that are pushed to registered callbacks. Callers register a splash or card callback through the
 * get methods. Each registration and each successfully parsed JSON message runs dispatchMessage,
 * which reads the current splash message from the database and hands it to the splash callback.
 */
package com.syririx.cph.lib;

import android.app.Activity;
import android.content.Context;

import com.syririx.cph.bean.InAppMessage;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.InAppMessageEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class InAppMessageManager {
    private static final int SPLASH_MSG_TYPE = 0;
    private static final int CARD_MSG_TYPE = 1;

    private static final int PERIOD_SHOW_TYPE = 0;
    private static final int EVERYDAY_SHOW_TYPE = 0;

    private Context context;
    private DBHelper dbHelper;
    private CallBack splashCallBack;
    private CallBack cardCallBack;

    public InAppMessageManager(Context context) {
        this.context = context;
        this.dbHelper = DBHelper.getInstance();
    }

    /**
     * Returns true when the message may be shown now, and records that showing. When both limits
     * are zero it shows without touching the database; when both are positive, only the daily
     * limit is applied.
     */
    public boolean handleMessage(InAppMessage msg) {
        boolean canShow = false;
        if (msg.getEverydayTimes() == 0 && msg.getTotalTimes() == 0) {
            //不限次数正常显示
            canShow = true;
        } else {
            InAppMessageEntity entity = dbHelper.queryInAppMessageById(msg.getMsgId());
            // The first time a limited message is seen, it is shown and stored with a count of 1,
            // so a limit of 2 allows exactly one more showing.
            if (entity == null) {
                entity = new InAppMessageEntity();
                entity.setId(msg.getMsgId());
                if (msg.getEverydayTimes() > 0) {
                    //每日有限次数
                    entity.setEveryDayCount(1);
                    entity.setLastShowTime(new Date());
                    entity.setTotalCount(0);
                } else if (msg.getTotalTimes() > 0) {
                    //总体有限次数
                    entity.setEveryDayCount(0);
                    entity.setTotalCount(1);
                }
                canShow = true;
                dbHelper.insertInAppMessage(entity);
            } else {
                if (msg.getEverydayTimes() > 0) {
                    //每日有限次数
                    Integer count = entity.getCountInDay();
                    // With a daily limit of 3, stored counts 1 and 2 pass and are raised to 2 and
                    // 3; at 3 the check fails and canShow stays false.
                    if (count < msg.getEverydayTimes()) {
                        //每日次数未超出限制
                        count++;
                        entity.setEveryDayCount(count);
                        entity.setLastShowTime(new Date());
                        canShow = true;
                    }
                } else if (msg.getTotalTimes() > 0) {
                    //总体有限次数
                    Integer count = entity.getTotalCount();
                    if (count < msg.getTotalTimes()) {
                        //总体次数未超出限制
                        count++;
                        entity.setTotalCount(count);
                        canShow = true;
                    }
                }
                // The entity is written back even when the limit was reached, in which case its
                // counters are unchanged.
                dbHelper.updateInAppMessage(entity);
            }
        }
        return canShow;
    }

    /**
     * Every listed key must be present and end_time must match yyyy-MM-dd HH:mm:ss; otherwise the
     * thrown exception is printed and nothing is stored or dispatched.
     */
    public void handleMessage(String msgJson) {
        try {
            JSONObject jsonObject = new JSONObject(msgJson);
            jsonObject.getInt("msg_type");
            String img_path = jsonObject.getString("img_path");
            String action = jsonObject.getString("action");
            String web_url = jsonObject.getString("web_url");
            String app_url = jsonObject.getString("app_url");
            int times = jsonObject.getInt("times");
            String show_type = jsonObject.getString("show_type");
            jsonObject.getString("start_time");
            String end_time = jsonObject.getString("end_time");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            InAppMessageEntity msg = new InAppMessageEntity();
            msg.setImgPath(img_path);
            msg.setAction(action);
            msg.setWebUrl(web_url);
            msg.setAppUrl(app_url);
            msg.setTimes(times);
            msg.setShowType(show_type);
            Date end = dateFormat.parse(end_time);
            msg.setEndTime(end);
            DBHelper.getInstance().insertInAppMessage(msg);
            dispatchMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dispatchMessage() {
        if (splashCallBack != null) {
            InAppMessageEntity msg = dbHelper.queryInAppSplashMessage();
            if (msg != null) {
                splashCallBack.onMessage(msg);
            }
        }

        if (cardCallBack != null) {

        }
    }


    /**
     * Only one callback of each kind is kept, and a later call replaces it. Dispatch runs at once,
     * so a splash message that is already stored reaches the callback during this call.
     */
    public void getSplashMessage(CallBack callBack) {
        splashCallBack = callBack;
        dispatchMessage();
    }

    public void getCardMessage(CallBack callBack) {
        cardCallBack = callBack;
        dispatchMessage();
    }

    public void showCardMessage(Activity activity) {

    }

    public interface CallBack {
        void onMessage(InAppMessageEntity msg);
    }
}
