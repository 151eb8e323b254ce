/*
 * Binds the activity's recycler field. It first lets the toolbar base binding bind the base
 * class's fields. unbind reverses this in the opposite order.
 */
package com.syririx.cph.module.monthcard;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.activity.ToolbarActivity_ViewBinding;

public class SelectTopupParkingLotActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private SelectTopupParkingLotActivity target;

  @UiThread
  public SelectTopupParkingLotActivity_ViewBinding(SelectTopupParkingLotActivity target) {
    // With no source view given, the window's decor view is the root that ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTopupParkingLotActivity_ViewBinding(SelectTopupParkingLotActivity target, View source) {
    // The base binding runs first, so inherited toolbar fields are set before this class's own
    // field.
    super(target, source);

    this.target = target;

    target.parkingLotRecycler = Utils.findRequiredViewAsType(source, R.id.parking_lot_recycler, "field 'parkingLotRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectTopupParkingLotActivity target = this.target;
    // A second unbind throws here because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.parkingLotRecycler = null;

    // The base fields are cleared after this class's own field, the reverse of the binding order.
    super.unbind();
  }
}
