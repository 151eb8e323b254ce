/*
 * Binds ParkingListActivity's tab layout and view pager. Unbind clears both before the superclass
 * releases the toolbar bindings.
 */
package com.syririx.cph.activity;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.syririx.cph.R;

public class ParkingListActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ParkingListActivity target;

  @UiThread
  public ParkingListActivity_ViewBinding(ParkingListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingListActivity_ViewBinding(ParkingListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ParkingListActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}
