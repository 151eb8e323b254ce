package com.syririx.cph.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * <p>ViewPager 的圆点指示器</p>
 * 在 Activity 内容区(android.R.id.content)底部居中加一行圆点, 每页一个,
 * 当前页用 fillColor, 其余用 defaultColor, 跟随翻页更新
 */
public class CircleIndicatorHelper implements ViewPager.OnPageChangeListener {

    // 圆点离屏幕底部的距离(dp), 在底部按钮之上
    private static final int BOTTOM_MARGIN_DP = 120;

    private Activity mActivity;
    private ViewPager mViewPager;
    private LinearLayout mDotsLayout;
    private int mFillColor = Color.WHITE;
    private int mDefaultColor = Color.GRAY;
    // 半径(dp)
    private int mRadius = 3;

    public CircleIndicatorHelper(Activity activity) {
        mActivity = activity;
    }

    public void setViewpager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        if (mDotsLayout == null) {
            mDotsLayout = new LinearLayout(mActivity);
            mDotsLayout.setOrientation(LinearLayout.HORIZONTAL);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = ScreenUtil.dip2px(mActivity, BOTTOM_MARGIN_DP);
            ((ViewGroup) mActivity.findViewById(android.R.id.content)).addView(mDotsLayout, lp);
        }
        updateDots();
    }

    public void setFillColor(String color) {
        mFillColor = Color.parseColor(color);
        updateDots();
    }

    public void setDefaultColor(String color) {
        mDefaultColor = Color.parseColor(color);
        updateDots();
    }

    public void setRadius(int radius) {
        mRadius = radius;
        updateDots();
    }

    private void updateDots() {
        if (mDotsLayout == null || mViewPager.getAdapter() == null) {
            return;
        }
        mDotsLayout.removeAllViews();
        int size = ScreenUtil.dip2px(mActivity, mRadius * 2);
        int count = mViewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == mViewPager.getCurrentItem() ? mFillColor : mDefaultColor);
            View dotView = new View(mActivity);
            dotView.setBackground(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            mDotsLayout.addView(dotView, lp);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateDots();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
