/*
 * Looks up the four TextViews of a ParkingRecordsAdapter.ViewHolder by id in its item view and
 * assigns them to the holder's fields, then clears them again in unbind. The constructor does
 * every lookup, and unbind can succeed only once.
 */
package com.syririx.cph.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syririx.cph.R;

public class ParkingRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParkingRecordsAdapter.ViewHolder target;

  @UiThread
  public ParkingRecordsAdapter$ViewHolder_ViewBinding(ParkingRecordsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type; the quoted text
    // names the field in that error. textPrice is looked up from text_duration_now.
    target.textPlatenum = Utils.findRequiredViewAsType(source, R.id.text_platenum, "field 'textPlatenum'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_duration_now, "field 'textPrice'", TextView.class);
    target.textEnterTime = Utils.findRequiredViewAsType(source, R.id.text_enter_time, "field 'textEnterTime'", TextView.class);
    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ParkingRecordsAdapter.ViewHolder target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPlatenum = null;
    target.textPrice = null;
    target.textEnterTime = null;
    target.textStatus = null;
  }
}
