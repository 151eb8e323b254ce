/*
 * Wires AboutUsActivity's two text fields to their views in the layout and clears them on unbind,
 * adding to the toolbar bindings of its superclass.
 */
package com.syririx.cph.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.syririx.cph.R;

public class AboutUsActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private AboutUsActivity target;

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // Without an explicit root, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUsActivity_ViewBinding(AboutUsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.textAppName = Utils.findRequiredViewAsType(source, R.id.text_app_name, "field 'textAppName'", TextView.class);
    target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAppName = null;
    target.textVersion = null;

    // Its own fields are cleared first, then the superclass releases the toolbar bindings.
    super.unbind();
  }
}
