/*
 * Fades a Toolbar's background in as a NestedScrollView scrolls. CoordinatorLayout pairs the two
 * through layoutDependsOn. On the first onDependentViewChanged call, the behavior strips the alpha
 * from the primary colour, sets the toolbar fully transparent and adds a scroll listener. That
 * listener raises the alpha in step with scrollY. The toolbar becomes opaque once scrollY reaches
 * 400 pixels. The nested-scroll callbacks below mostly log and return false, and onNestedPreScroll
 * repeats the fade with a different colour.
 */
package com.syririx.cph.module.monthcard;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.syririx.cph.R;
import com.syririx.cph.utils.LogUtil;

public class AlphaBehavior extends CoordinatorLayout.Behavior<Toolbar> {
    private int toolBarBgColor;
    private Context mContext;
    /**
     * Guards the one-time setup, because CoordinatorLayout calls onDependentViewChanged again each
     * time the dependency changes, and repeating the setup would reset the colour and replace the
     * listener.
     */
    private boolean isFirstInit = true;


    public AlphaBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, Toolbar child, View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, final Toolbar child, View dependency) {
        if (isFirstInit) {
            isFirstInit = false;
            // Masking with 0x00ffffff clears the alpha byte and keeps only RGB, so the toolbar
            // starts fully transparent and the listener can OR in a new alpha each time.
            toolBarBgColor = mContext.getResources().getColor(R.color.colorPrimary) & 0x00ffffff;
            child.setBackgroundColor(toolBarBgColor);
            NestedScrollView nestedScrollView = (NestedScrollView) dependency;
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Example: scrollY 200 gives 0.5, then alpha (int)(0.5*255) = 127, shifted to
                    // 0x7F000000, which is about half opaque.
                    float scrollRatio = (float) scrollY / 400;
                    // The clamp keeps the alpha at 255 or less, so the shifted value fits the top
                    // byte; without it, scrolling to 800 would give 510 and corrupt the colour.
                    scrollRatio = (scrollRatio > 1) ? 1 : scrollRatio;
                    int alpha =  ((int) (scrollRatio * 255)) << 24;
                    int backgroundColor = alpha | toolBarBgColor;
                    child.setBackgroundColor(backgroundColor);
                }
            });
        }

        // Returns false because the behavior only recolours the toolbar and never moves or resizes
        // it.
        return false;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, Toolbar child, View directTargetChild, View target, int nestedScrollAxes) {
        LogUtil.e("@@@@", "onStartNestedScroll");
        // Returning false declines the nested scroll for this child.
        return false;
    }

    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, Toolbar child, View directTargetChild, View target, int nestedScrollAxes) {
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);

    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, Toolbar child, View target) {

    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, Toolbar child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, Toolbar child, View target, float velocityX, float velocityY, boolean consumed) {
        LogUtil.e("@@@@", "onNestedFling");
        return false;
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, Toolbar child, View target, float velocityX, float velocityY) {

        LogUtil.e("@@@@", "onNestedPreFling");
        return false;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, Toolbar child, View target, int dx, int dy, int[] consumed) {
        // Uses the scrolled view's getScrollY with the same 400-pixel ramp and clamp, but reads
        // blue2 on each call instead of the cached primary colour.
        float scrollRatio = (float) target.getScrollY() / 400;
        scrollRatio = (scrollRatio > 1) ? 1 : scrollRatio;
        int color = mContext.getResources().getColor(R.color.blue2);
        int alpha =  ((int) (scrollRatio * 255)) << 24;
        LogUtil.e("@@@@ _a=",""+Integer.toHexString(alpha));
        int backgroundColor = alpha | (color & 0x00ffffff);
        child.setBackgroundColor(backgroundColor);

    }

}
