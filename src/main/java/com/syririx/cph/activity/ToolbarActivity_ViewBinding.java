/*
 * Finds the toolbar and its title text view in the activity's view tree and stores them in
 * ToolbarActivity's fields; unbind nulls them and clears its own target, so a second unbind throws
 * IllegalStateException. ParkingNaviActivity_ViewBinding calls this constructor first and this
 * unbind last.
 */
package com.syririx.cph.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.cph.R;

public class ToolbarActivity_ViewBinding implements Unbinder {
  private ToolbarActivity target;

  @UiThread
  public ToolbarActivity_ViewBinding(ToolbarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ToolbarActivity_ViewBinding(ToolbarActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.textToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'textToolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToolbarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes repeated unbind calls fail.
    this.target = null;

    target.mToolbar = null;
    target.textToolbarTitle = null;
  }
}
