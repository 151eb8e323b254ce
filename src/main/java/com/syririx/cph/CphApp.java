package com.syririx.cph;

import com.syririx.cph.dao.DBHelper;
import com.syririx.library.MyApp;
import com.syririx.thirdpay.PayManager;

public class CphApp extends MyApp {

    @Override
    public void onCreate() {
        super.onCreate();
        DBHelper.getInstance().init(this);
        PayManager.getInstance().initWx(this, Constants.WX_APP_ID);
    }
}
