/*
 * Process-wide access point to the greenDAO database core.db: a lazily created singleton holds one
 * DaoSession and the DAOs taken from it. init must run before any query or write, because until
 * then the session, database and DAO fields are null. Callers use getInstance, then the typed
 * methods, which wrap greenDAO query builders for user sessions, payment history, searched places,
 * in-app messages and one app config row. Logout instead goes straight through SQL on the raw
 * database.
 */
package com.syririx.cph.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syririx.cph.dao.entity.AppConfig;
import com.syririx.cph.dao.entity.InAppMessageEntity;
import com.syririx.cph.dao.entity.PaymentHistory;
import com.syririx.cph.dao.entity.SearchPosition;
import com.syririx.cph.dao.entity.UserSession;
import com.syririx.cph.dao.gen.AppConfigDao;
import com.syririx.cph.dao.gen.DaoMaster;
import com.syririx.cph.dao.gen.DaoSession;
import com.syririx.cph.dao.gen.InAppMessageEntityDao;
import com.syririx.cph.dao.gen.PaymentHistoryDao;
import com.syririx.cph.dao.gen.SearchPositionDao;
import com.syririx.cph.dao.gen.UserSessionDao;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelper {

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly built
     * object.
     */
    private static volatile DBHelper dbHelper = null;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;
    private UserSessionDao userSessionDao;
    private PaymentHistoryDao paymentHistoryDao;
    private SearchPositionDao searchPositionDao;
    private InAppMessageEntityDao inAppMessageEntityDao;
    private AppConfigDao appConfigDao;

    private DBHelper() {

    }

    /**
     * The unsynchronized first check skips locking once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static DBHelper getInstance() {
        if (dbHelper == null) {
            synchronized (DBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new DBHelper();
                }
            }
        }
        return dbHelper;
    }

    /**
     * Calling it again opens a new helper and replaces the session and every DAO field, so a
     * DaoSession obtained earlier keeps pointing at the old one.
     */
    public void init(Context context) {
        ProdOpenHelper openHelper = new ProdOpenHelper(context, "core.db", null);
        db = openHelper.getWritableDatabase();
        DaoMaster mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
        userSessionDao = mDaoSession.getUserSessionDao();
        paymentHistoryDao = mDaoSession.getPaymentHistoryDao();
        searchPositionDao = mDaoSession.getSearchPositionDao();
        inAppMessageEntityDao = mDaoSession.getInAppMessageEntityDao();
        appConfigDao = mDaoSession.getAppConfigDao();
    }

    /**
     * Sets static greenDAO flags, so logging of SQL and bound values changes for every query
     * builder in the process, not just this helper's.
     */
    public void setDebug(boolean debug) {
        QueryBuilder.LOG_SQL = debug;
        QueryBuilder.LOG_VALUES = debug;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }

    /**
     * unique returns null when no row matches.
     */
    public UserSession getUserSessionById(long id) {
        return userSessionDao.queryBuilder().where(UserSessionDao.Properties.Id.eq(id)).unique();
    }

    public long insertUserSession(UserSession entity) {
        return userSessionDao.insertOrReplace(entity);
    }

    public void updateUserSession(UserSession entity) {
        userSessionDao.update(entity);
    }

    public void deleteUserSessionById(long id) {
        userSessionDao.deleteByKey(id);
    }

    /**
     * Returns null when nobody is active; if more than one row has IsActive true, greenDAO's
     * unique throws instead of picking one.
     */
    public UserSession getCurrentUserSession() {
        return userSessionDao.queryBuilder().where(UserSessionDao.Properties.IsActive.eq(true)).unique();
    }

    /**
     * Updates every row of user_session in one SQL statement with a null selection, bypassing the
     * DAO; the column names here must match the generated schema.
     */
    public void logoutAllUserSession() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_active", false);
        contentValues.put("token", "");
        contentValues.put("h5_token", "");
        db.update("user_session", contentValues, null, null);
    }

    public long insertPaymentHistory(PaymentHistory entity) {
        return paymentHistoryDao.insertOrReplace(entity);
    }

    /**
     * Needs an active session: with none, getCurrentUserSession returns null and getId throws a
     * NullPointerException. Returns at most limit entries for that user, newest AddTime first.
     */
    public List<PaymentHistory> queryPaymentHistory(int limit) {
        UserSession userSession = DBHelper.getInstance().getCurrentUserSession();
        return paymentHistoryDao.queryBuilder().where(PaymentHistoryDao.Properties.Uid.eq(userSession.getId())).orderDesc(PaymentHistoryDao.Properties.AddTime).limit(limit).list();
    }

    public long insertSearchPosition(SearchPosition entity) {
        return searchPositionDao.insertOrReplace(entity);
    }

    /**
     * No user filter; returns at most limit rows, newest UpdateTime first.
     */
    public List<SearchPosition> querySearchPosition(int limit) {
        return searchPositionDao.queryBuilder().orderDesc(SearchPositionDao.Properties.UpdateTime).limit(limit).list();
    }

    /**
     * Matches name and address exactly; returns null if no row matches.
     */
    public SearchPosition querySearchPosition(String poiName, String address) {
        return searchPositionDao.queryBuilder()
                .where(SearchPositionDao.Properties.Name.eq(poiName), SearchPositionDao.Properties.Address.eq(address))
                .unique();
    }

    public long insertInAppMessage(InAppMessageEntity entity) {
        return inAppMessageEntityDao.insertOrReplace(entity);
    }

    public InAppMessageEntity queryInAppMessageById(Long msgId) {
        return inAppMessageEntityDao.queryBuilder().where(InAppMessageEntityDao.Properties.Id.eq(msgId)).unique();
    }

    /**
     * Only messages whose end time has not passed. Returns null if none is current, and the newest
     * (highest id) if several are current.
     */
    public InAppMessageEntity queryInAppSplashMessage() {
        // 消息类型 0: 闪屏
        return inAppMessageEntityDao.queryBuilder()
                .where(InAppMessageEntityDao.Properties.MsgType.eq(0), InAppMessageEntityDao.Properties.EndTime.ge(new Date()))
                .orderDesc(InAppMessageEntityDao.Properties.Id)
                .limit(1)
                .unique();
    }

    /**
     * Same rule as the splash query, but for type 1. limit(1) keeps unique from failing when
     * several cards are current; for example, live ids 3 and 7 give 7.
     */
    public InAppMessageEntity queryInAppCardMessage() {
        // 消息类型 1: 卡片
        return inAppMessageEntityDao.queryBuilder()
                .where(InAppMessageEntityDao.Properties.MsgType.eq(1), InAppMessageEntityDao.Properties.EndTime.ge(new Date()))
                .orderDesc(InAppMessageEntityDao.Properties.Id)
                .limit(1)
                .unique();
    }

    public void updateInAppMessage(InAppMessageEntity entity) {
        inAppMessageEntityDao.update(entity);
    }

    /**
     * No filter, so the table is expected to hold at most one row; more rows would make unique
     * throw, and none gives null.
     */
    public AppConfig getAppConfig() {
        return appConfigDao.queryBuilder().unique();
    }

    /**
     * insertOrReplace also creates the row when it is absent, so this also serves for the first
     * save.
     */
    public void updateAppConfig(AppConfig entity) {
        appConfigDao.insertOrReplace(entity);
    }

}
