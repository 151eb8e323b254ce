/*
 * Decides on launch between the guide screen and a timed hop to the main screen. setUpViews
 * compares the stored version code and run count with the installed version: a fresh install or an
 * upgrade opens the guide and records the version, and otherwise a Handler and Runnable are
 * prepared. onResume posts that Runnable with a 2000 ms delay, onPause removes it, and the skip
 * button cancels it and goes straight on. The location permission callbacks also lead to the main
 * screen, with a toast when the permission is refused.
 */
package com.syririx.cph.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.syririx.cph.R;
import com.syririx.cph.utils.AndroidUtil;
import com.syririx.cph.utils.SharedPreferencesUtil;
import com.syririx.cph.utils.Util;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;

public class SplashActivity extends TBaseActivity {

    @BindView(R.id.img_ad)
    ImageView imgAd;
    @BindView(R.id.btn_skip)
    Button btnSkip;
    @BindView(R.id.splash_with_ad_rootview)
    RelativeLayout splashWithAdRootview;


    private SharedPreferencesUtil spUtil;
    /**
     * Stays null on the guide path, together with showMainRunnable, so onResume, onPause and
     * resetDelayed check both before use.
     */
    private Handler handler;
    private Runnable showMainRunnable;


    @Override
    public int getLayoutId() {

        return R.layout.activity_splash;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
            spUtil=new SharedPreferencesUtil(this);
            // Both values read 0 when nothing has been stored yet.
            int runTime=spUtil.getInt("run_time",0);
            int verCode=spUtil.getInt("ver_code",0);
            int currVerCode= AndroidUtil.getAppVersion(this);
            // On first install this stores the current version, but the local verCode stays 0, so
            // the next check still sees a mismatch and shows the guide.
            if(verCode==0){
                spUtil.putInt("ver_code",currVerCode);
            }
            // Example: a stored code of 3 and an installed code of 4 reset runTime to 0, so an
            // upgrade replays the guide just like a fresh install.
            if(verCode!=currVerCode){
                runTime=0;
            }
            // After the guide path, ver_code equals the installed version and run_time is 1, so
            // the next launch takes the else branch.
            if(runTime==0){
                showGuideActivity();
                spUtil.putInt("ver_code",currVerCode);
                spUtil.putInt("run_time",++runTime);
                finish();
            }else{
                // Prepared but not posted; onResume posts it, so the delay restarts each time the
                // screen comes back.
                handler=new Handler();
                showMainRunnable=new Runnable() {
                    @Override
                    public void run() {
                        showMainActivity();
                    }
                };
            }



    }

    @OnClick(R.id.btn_skip)
    public void onSkipBtn(View view) {
        // Removes the pending post first, so the main screen is not opened a second time when the
        // delay runs out.
        handler.removeCallbacks(showMainRunnable);
        showMainActivity();
    }

    public void showGuideActivity(){
              Intent intent=new Intent(this,GuideActivity.class);
              startActivity(intent);
              finish();
    }
    public void showMainActivity(){
        Util.goMainActivity(this);
        finish();
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    public void getLocationPermission(){
        showMainActivity();
    }
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION})
    public void showDeniedForFineLocation(){
        showMainActivity();
        Toast.makeText(this,"您拒绝了系统定位,将无法提供定位.",Toast.LENGTH_SHORT).show();
    }

    @OnNeverAskAgain({Manifest.permission.ACCESS_FINE_LOCATION})
    public void showNeverAskForFineLocation(){
        showMainActivity();
        Toast.makeText(this,"您拒绝了系统定位权限.",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Restarts the countdown with a new delay; does nothing on the guide path, where the handler
     * is unset.
     */
    private void resetDelayed(long delay){
        if(handler!=null&&showMainRunnable!=null){
            handler.removeCallbacks(showMainRunnable);
            handler.postDelayed(showMainRunnable,delay);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(handler!=null&&showMainRunnable!=null){
            // Two seconds after each resume the main screen opens, unless onPause or the skip
            // button removes the post first.
            handler.postDelayed(showMainRunnable,2000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(handler!=null&&showMainRunnable!=null){
            // Removing the post on pause stops the main screen from opening while the splash is in
            // the background.
            handler.removeCallbacks(showMainRunnable);
        }
    }

}
