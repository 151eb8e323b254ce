/*
 * Fills the view fields of a topup record row holder by finding each view by id in the row's view
 * and casting it to its widget type, then sets those fields back to null on unbind. The binding
 * keeps the holder in target, and unbind clears target first, so the fields are cleared only once
 * and a second unbind throws.
 */
package com.syririx.cph.module.monthcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.cph.R;

public class TopupRecordActivity$TopupAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private TopupRecordActivity.TopupAdapter.MyViewHolder target;

  @UiThread
  public TopupRecordActivity$TopupAdapter$MyViewHolder_ViewBinding(TopupRecordActivity.TopupAdapter.MyViewHolder target,
                                                                   View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent or the view is of
    // another type, so the row layout must contain all seven views with these ids and types.
    target.tvPlateno = Utils.findRequiredViewAsType(source, R.id.tv_plateno, "field 'tvPlateno'", TextView.class);
    target.tvParkingLotName = Utils.findRequiredViewAsType(source, R.id.tv_parking_lot_name, "field 'tvParkingLotName'", TextView.class);
    target.tvSn = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSn'", TextView.class);
    target.tvValidity = Utils.findRequiredViewAsType(source, R.id.tv_validity, "field 'tvValidity'", TextView.class);
    target.tvPaidPrice = Utils.findRequiredViewAsType(source, R.id.tv_paid_price, "field 'tvPaidPrice'", TextView.class);
    target.btnGoMonthCardTopup = Utils.findRequiredViewAsType(source, R.id.btn_go_month_card_topup, "field 'btnGoMonthCardTopup'", Button.class);
    target.imageStatus = Utils.findRequiredViewAsType(source, R.id.image_status, "field 'imageStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopupRecordActivity.TopupAdapter.MyViewHolder target = this.target;
    // The null check is what makes unbind one-shot: a second call finds target already cleared and
    // throws instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlateno = null;
    target.tvParkingLotName = null;
    target.tvSn = null;
    target.tvValidity = null;
    target.tvPaidPrice = null;
    target.btnGoMonthCardTopup = null;
    target.imageStatus = null;
  }
}
