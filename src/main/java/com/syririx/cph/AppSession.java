/*
 * A single, eagerly created instance hands out the current user session. It keeps no state of its
 * own, so getUser returns whatever DBHelper reports at the moment of the call.
 */
package com.syririx.cph;

import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.UserSession;

/**
 * 当前登录的会话。Util.login/logout 只写数据库, 所以每次都从数据库读取当前有效的会话。
 */
public class AppSession {

    private static final AppSession instance = new AppSession();

    public static AppSession getInstance() {
        return instance;
    }

    private AppSession() {
    }

    /**
     * 当前登录的用户, 未登录为null
     */
    public UserSession getUser() {
        return DBHelper.getInstance().getCurrentUserSession();
    }
}
