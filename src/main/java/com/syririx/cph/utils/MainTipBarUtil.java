/*
 * Shows a tip bar in the main activity's layout, either as a brief slide in and out or held on
 * screen until hide(). Both flags are static and so shared by every instance. canShow, set false
 * by foreverShow, makes show() do nothing until hide() sets it back; tipBarShowing marks a brief
 * tip whose animation is still running.
 */
package com.syririx.cph.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.syririx.cph.R;
import com.syririx.cph.activity.MainActivity;

/**
 * 首页信息提示条
 */

public class MainTipBarUtil {

    private static boolean tipBarShowing = false, canShow = true;
    private View root;
    private TextView content;
    private MainActivity activity;

    public MainTipBarUtil(MainActivity activity) {
        this.activity = activity;
        // The activity's layout must contain main_tip_rootview holding text_tip_content; otherwise
        // root is null and the next lookup throws.
        root = activity.findViewById(R.id.main_tip_rootview);

        content = (TextView) root.findViewById(R.id.text_tip_content);
    }

    /**
     * 持续显示提示条，直至调用 hide
     */
    public void foreverShow(int icon, String msg) {
        // A brief tip that is still animating is hidden before the lasting one starts.
        if (tipBarShowing) {
            root.setVisibility(View.GONE);
        }
        canShow = false;

        Drawable drawable = activity.getResources().getDrawable(icon);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        content.setCompoundDrawables(drawable, null, null, null);
        content.setText(msg);

        Animation in = AnimationUtils.loadAnimation(activity, R.anim.tipbar_in);
        root.startAnimation(in);
        root.setVisibility(View.VISIBLE);
    }

    /**
     * 显示提示条
     *
     * @param icon 图标
     * @param msg  内容
     */
    public void show(int icon, String msg) {

        if (!canShow) return;

        // Hiding first lets a new tip replace one still on screen instead of waiting for it to
        // finish.
        if (tipBarShowing) {
            root.setVisibility(View.GONE);
        }
        tipBarShowing = true;

        Drawable drawable = activity.getResources().getDrawable(icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        content.setCompoundDrawables(drawable, null, null, null);
        content.setText(msg);

        Animation inout = AnimationUtils.loadAnimation(activity, R.anim.tipbar_in_out);
        inout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag when the in-out animation finishes lets the next show() skip
                // the hide step.
                tipBarShowing = false;
                root.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        root.startAnimation(inout);
        root.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏提示条，并允许再次显示
     */
    public void hide() {
        root.setVisibility(View.GONE);
        canShow = true;
    }
}
