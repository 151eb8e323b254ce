/*
 * Wires ParkingNaviActivity's navigation map view and remaining-distance text from the activity's
 * view tree, on top of the toolbar bindings the parent class makes. The constructor lets the
 * parent bind first, and unbind clears this class's fields before handing over to the parent's
 * unbind.
 */
package com.syririx.cph.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.amap.api.navi.AMapNaviView;
import com.syririx.cph.R;

public class ParkingNaviActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ParkingNaviActivity target;

  @UiThread
  public ParkingNaviActivity_ViewBinding(ParkingNaviActivity target) {
    // Uses the window's decor view as root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingNaviActivity_ViewBinding(ParkingNaviActivity target, View source) {
    super(target, source);

    this.target = target;

    target.naviView = Utils.findRequiredViewAsType(source, R.id.navi_view, "field 'naviView'", AMapNaviView.class);
    target.textRemainDistance = Utils.findRequiredViewAsType(source, R.id.text_remain_distance, "field 'textRemainDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkingNaviActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.naviView = null;
    target.textRemainDistance = null;

    super.unbind();
  }
}
