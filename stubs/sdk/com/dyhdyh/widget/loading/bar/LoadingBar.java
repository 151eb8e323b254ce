// Stand-in for dyhdyh loadingbar's LoadingBar (not served by the registry): puts a spinner
// overlay that fills the parent into a parent ViewGroup, and takes it out again.
package com.dyhdyh.widget.loading.bar;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

public class LoadingBar {
    private static final Object OVERLAY_TAG = new Object();
    private static final Map<View, LoadingBar> SHOWN = new HashMap<>();

    private final ViewGroup parent;

    private LoadingBar(ViewGroup parent) {
        this.parent = parent;
    }

    public static LoadingBar make(View parent) {
        if (!(parent instanceof ViewGroup)) {
            throw new IllegalArgumentException("LoadingBar needs a ViewGroup parent");
        }
        return new LoadingBar((ViewGroup) parent);
    }

    public void show() {
        removeOverlays(parent);
        FrameLayout box = new FrameLayout(parent.getContext());
        box.setTag(OVERLAY_TAG);
        box.setClickable(true); // the overlay takes the touches meant for what it covers
        ProgressBar spinner = new ProgressBar(parent.getContext());
        box.addView(spinner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        parent.addView(box, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        synchronized (SHOWN) {
            SHOWN.put(parent, this);
        }
    }

    public static void cancel(View parent) {
        synchronized (SHOWN) {
            SHOWN.remove(parent);
        }
        if (parent instanceof ViewGroup) {
            removeOverlays((ViewGroup) parent);
        }
    }

    /** Forgets every parent this class holds; overlays still shown stay in their views. */
    public static void release() {
        synchronized (SHOWN) {
            SHOWN.clear();
        }
    }

    private static void removeOverlays(ViewGroup parent) {
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            if (parent.getChildAt(i).getTag() == OVERLAY_TAG) {
                parent.removeViewAt(i);
            }
        }
    }
}
