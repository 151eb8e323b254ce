/*
 * Binds H5AppActivity's progress web view, the view with id baseweb_webview, on top of the toolbar
 * bindings. Unbind clears it before the superclass releases its own bindings.
 */
package com.syririx.cph.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.ProgressWebView;

public class H5AppActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private H5AppActivity target;

  @UiThread
  public H5AppActivity_ViewBinding(H5AppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5AppActivity_ViewBinding(H5AppActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.baseweb_webview, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    H5AppActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;

    super.unbind();
  }
}
