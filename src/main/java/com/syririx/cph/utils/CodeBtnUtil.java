/*
 * Runs a resend countdown on a verification code button. startCountDown disables the button and,
 * through a Handler, ticks once a second until the count reaches zero; it then restores the resend
 * text and enables the button. setButton must come before startCountDown, which does nothing
 * without a button.
 */
package com.syririx.cph.utils;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;

/**
 * 验证码倒计时
 */
public class CodeBtnUtil {

    private static int duration = 60;
    private Button button;
    private Handler handler = new Handler();
    private int time;
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the first tick shows 59s后重发 after one second; the 60th tick
            // reaches 0, resets time to 60 and stops reposting.
            time--;
            String text;
            if (time > 0) {
                text = String.format("%ss后重发", time);
                handler.postDelayed(this, 1000);
            } else {
                text = "重发验证码";
                time = duration;
                button.setEnabled(true);
            }
            button.setVisibility(View.VISIBLE);
            button.setText(text);
        }
    };

    public void setButton(@NonNull Button button) {
        this.button = button;
    }

    public void startCountDown() {

        if (button != null) {
            time = duration;
            button.setEnabled(false);
            handler.postDelayed(runnable, 1000);
        }
    }

    public void stop() {
        handler.removeCallbacks(runnable);
    }
}
