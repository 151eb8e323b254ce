/*
 * Common base for these activities that fixes the order of setup in onCreate: push agent start,
 * the subclass's init hook, layout inflation, view binding, the subclass's setUpViews, and a check
 * of the cached app config. Subclasses supply the layout id and setUpViews, and may override init
 * for work needed before the layout exists. onResume and onPause report session time to the
 * analytics agent, and onDestroy releases the view bindings and the loading bar. The app config is
 * fetched from the server when no cached row exists or the row is more than a day old.
 */
package com.syririx.cph.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.bean.AppConfigBO;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.AppConfig;
import com.syririx.cph.utils.MessageTipUtil;
import com.syririx.cph.utils.ScreenUtil;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;
import com.dyhdyh.widget.loading.bar.LoadingBar;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.Date;

public abstract class TBaseActivity extends RxAppCompatActivity {

    /**
     * Holds the application context, set in onCreate; the toast helpers use mActivity instead.
     */
    public Context mContext;
    protected Activity mActivity;
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getApplicationContext();
        mActivity = TBaseActivity.this;
        initUm();
        // init runs before setContentView, so it may read Intent extras but must not touch bound
        // views.
        init(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView so the views exist, and setUpViews follows binding so
        // the annotated fields are set.
        bind = ButterKnife.bind(this);
        setUpViews(savedInstanceState);
        checkAppConfig();
    }

    private void initUm() {
        //获取消息推送代理实例
        PushAgent mPushAgent = PushAgent.getInstance(mContext);
        mPushAgent.onAppStart();
    }

    /**
     * On Lollipop and later the status bar is coloured directly and the layout is drawn behind it;
     * on KitKat the bar is made translucent and, for a non-zero colour, a coloured view of
     * status-bar height is added to the content.
     */
    protected void initWindow(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(color);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (color != 0) {
                ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
                View view = new View(this);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtil.getStatusHeight(this)));
                view.setBackgroundColor(color);
                contentView.addView(view);
            }
        }
    }


    public abstract int getLayoutId();

    protected void init(Bundle savedInstanceState) {

    }

    protected abstract void setUpViews(Bundle savedInstanceState);


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the view fields and click listeners set by the generated binding.
        bind.unbind();
        LoadingBar.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void closeActivityTrack() {
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * Unchecked cast: the type the caller assigns to decides T, and a mismatch shows up as a
     * ClassCastException at that assignment.
     */
    protected <T extends View> T $(int resourceId) {
        return (T) super.findViewById(resourceId);
    }


    private void checkAppConfig() {
        DBHelper db = DBHelper.getInstance();
        AppConfig appConfig = db.getAppConfig();
        if (appConfig == null) {
            updateAppConfig();
        } else {
            Date lastUpdate = appConfig.getUpdateTime();
            long now = new Date().getTime();
            // 1000*60*60*24 is 86,400,000 ms; a row updated 25 hours ago triggers a refresh, while
            // one updated 23 hours ago does not.
            if (now - lastUpdate.getTime() > 1000 * 60 * 60 * 24) {
                updateAppConfig();
            }
        }

    }

    private void updateAppConfig() {
        ApiFactory.getCphAPI().getAppConfig("")
                .compose(this.bindToLifecycle())
                .compose(RxUtils.<AppConfigBO>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<AppConfigBO>() {
                    @Override
                    public void _onSuccess(AppConfigBO data) {
                        DBHelper db = DBHelper.getInstance();
                        // Re-reads the row on success and creates a new one only when none exists;
                        // only the service phone and the update time are written.
                        AppConfig appConfig = db.getAppConfig();
                        if(appConfig==null){
                            appConfig=new AppConfig();
                        }
                        appConfig.setServicePhone(data.getService().getTel());
                        appConfig.setUpdateTime(new Date());
                        DBHelper.getInstance().updateAppConfig(appConfig);
                    }

                    // Failures are ignored, so the stale or missing config stays and the check
                    // runs again the next time an activity is created.
                    @Override
                    public void _onError(Throwable e) {
                    }
                });
    }

    /**
     * Both toast helpers pass the activity rather than the application context.
     */
    protected void showErrorToast(String title,String content){
        MessageTipUtil.shortError(mActivity,title,content);
    }

    protected void showSuccessToast(String title,String content){
        MessageTipUtil.shortSuccess(mActivity,title,content);
    }


}
