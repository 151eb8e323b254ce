/*
 * Looks up SplashActivity's ad image, skip button and root layout, and routes skip-button clicks
 * to onSkipBtn. The button view is kept in its own field so unbind can detach the listener after
 * the activity's fields are nulled; a second unbind throws.
 */
package com.syririx.cph.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept after construction only so unbind can remove the click listener.
   */
  private View btnSkipView;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.img_ad, "field 'imgAd'", ImageView.class);
    // The required lookup fails with this message text if the layout has no btn_skip; the view is
    // then cast separately so the same view serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onSkipBtn'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    btnSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipBtn(p0);
      }
    });
    target.splashWithAdRootview = Utils.findRequiredViewAsType(source, R.id.splash_with_ad_rootview, "field 'splashWithAdRootview'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAd = null;
    target.btnSkip = null;
    target.splashWithAdRootview = null;

    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
