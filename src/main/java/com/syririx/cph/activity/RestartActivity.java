/*
 * Asks the user to restart the app after a data upgrade, using a dialog that can be closed only
 * through its buttons. Choosing restart schedules a broadcast two seconds ahead and then kills the
 * app's own process; choosing later just closes this screen.
 */
package com.syririx.cph.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.syririx.cph.R;
import com.syririx.cph.view.PopupDialog;

public class RestartActivity extends TBaseActivity {
    /**
     * Action set on the broadcast Intent that the alarm delivers after the process is gone.
     */
    private static final String BC_ACTION="com.syririx.cph.action.RESTART";
    @Override
    public int getLayoutId() {
        return R.layout.activity_restart;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cancelable(false) keeps the back key and outside taps from closing the dialog, so the
        // user must pick one of the two buttons.
        new PopupDialog(this).setContent("数据已升级，需重启APP后才能生效，建议马上重启APP")
                .setPositiveButton("重启", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlarmManager am=(AlarmManager)getSystemService(ALARM_SERVICE);
                        Intent intent=new Intent();
                              intent.setAction(BC_ACTION);
                              PendingIntent pi = PendingIntent.getBroadcast(RestartActivity.this, 0,intent,0);
                              // ELAPSED_REALTIME counts from boot and does not wake the device;
                              // the alarm fires 2000 ms after the tap. It has to be set before
                              // killProcess, because that call ends this code.
                              am.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 2000, pi);
                              // Kills the current process at once; nothing after this line runs.
                              android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).setNegativeButton("下次", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).cancelable(false).show();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
