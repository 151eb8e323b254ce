/*
 * Binds GuideActivity's pager, background video view and two buttons, and routes the buttons to
 * onGoMainBtn and onGoLoginBtn. It has no binding superclass, so it binds and releases every view
 * itself.
 */
package com.syririx.cph.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.BackgroundVV;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * The raw button views are kept apart from the typed fields, so unbind can still remove the
   * listeners after clearing those fields.
   */
  private View btnGoMainView;
  private View btnGoLoginView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_go_main, "field 'btnGoMain' and method 'onGoMainBtn'");
    // The same view serves as a typed Button field and as the click source, so it is found once
    // and then cast.
    target.btnGoMain = Utils.castView(view, R.id.btn_go_main, "field 'btnGoMain'", Button.class);
    btnGoMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoMainBtn(p0);
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", BackgroundVV.class);
    view = Utils.findRequiredView(source, R.id.btn_go_login, "field 'btnGoLogin' and method 'onGoLoginBtn'");
    target.btnGoLogin = Utils.castView(view, R.id.btn_go_login, "field 'btnGoLogin'", Button.class);
    btnGoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoLoginBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.btnGoMain = null;
    target.videoView = null;
    target.btnGoLogin = null;

    // Removing the listeners drops the anonymous classes' references to target.
    btnGoMainView.setOnClickListener(null);
    btnGoMainView = null;
    btnGoLoginView.setOnClickListener(null);
    btnGoLoginView = null;
  }
}
