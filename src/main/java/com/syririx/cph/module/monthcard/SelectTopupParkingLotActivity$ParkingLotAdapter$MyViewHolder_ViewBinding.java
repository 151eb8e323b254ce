/*
 * Looks up the view holder's name text, address text and status image by id inside the item view
 * and stores them in its fields; unbind clears those fields again.
 */
package com.syririx.cph.module.monthcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.cph.R;

public class SelectTopupParkingLotActivity$ParkingLotAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SelectTopupParkingLotActivity.ParkingLotAdapter.MyViewHolder target;

  @UiThread
  public SelectTopupParkingLotActivity$ParkingLotAdapter$MyViewHolder_ViewBinding(SelectTopupParkingLotActivity.ParkingLotAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view has a different
    // type, and the quoted field name appears in that error.
    target.textParkingLotName = Utils.findRequiredViewAsType(source, R.id.tv_parking_lot_name, "field 'textParkingLotName'", TextView.class);
    target.textParkingLotAddress = Utils.findRequiredViewAsType(source, R.id.tv_parking_lot_address, "field 'textParkingLotAddress'", TextView.class);
    target.imageSelectStatus = Utils.findRequiredViewAsType(source, R.id.iv_select_status, "field 'imageSelectStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTopupParkingLotActivity.ParkingLotAdapter.MyViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textParkingLotName = null;
    target.textParkingLotAddress = null;
    target.imageSelectStatus = null;
  }
}
