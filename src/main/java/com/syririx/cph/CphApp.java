/*
 * Application class that prepares the local database and WeChat payment when the process starts,
 * and offers a separate hot-patch entry point. initSophix registers the app version and a load
 * listener, then asks for new patches. When a loaded patch needs a relaunch, the listener opens
 * RestartActivity.
 */
package com.syririx.cph;

import android.content.Intent;

import com.syririx.cph.activity.RestartActivity;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.utils.AndroidUtil;
import com.syririx.library.MyApp;
import com.syririx.thirdpay.PayManager;
import com.taobao.sophix.PatchStatus;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;

public class CphApp extends MyApp {

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so AppSession can read the session table
        // from the first screen on.
        DBHelper.getInstance().init(this);
        PayManager.getInstance().initWx(this, Constants.WX_APP_ID);
    }

    /**
     * 热修复: 查询并加载新补丁, 补丁加载后需要重启才能生效时提示用户重启
     */
    public void initSophix() {
        SophixManager.getInstance().setContext(this)
                .setAppVersion(String.valueOf(AndroidUtil.getAppVersion(this)))
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
                        if (code == PatchStatus.CODE_LOAD_RELAUNCH) {
                            Intent intent = new Intent(CphApp.this, RestartActivity.class);
                            // An Application context has no task of its own, so starting an
                            // activity from it requires the new-task flag.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }).initialize();
        // Comes after initialize, which configures the manager this query uses.
        SophixManager.getInstance().queryAndLoadNewPatch();
    }
}
