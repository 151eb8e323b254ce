/*
 * Connects PayResultActivity's annotated fields to views in its layout and routes the records
 * button's clicks to its onClick. The constructor first lets the parent binding bind the toolbar
 * fields, then looks up each required view by id. unbind reverses that work before letting the
 * parent clear its own bindings, and a binding instance can be unbound only once.
 */
package com.syririx.cph.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;

public class PayResultActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private PayResultActivity target;

  /**
   * Keeps the records button so unbind can detach its click listener.
   */
  private View view2131689701;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    // Uses the window's decor view as the search root, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and the fields must stay in step.
    target.textPlatenum = Utils.findRequiredViewAsType(source, R.id.text_platenum, "field 'textPlatenum'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textPayMethod = Utils.findRequiredViewAsType(source, R.id.text_pay_method, "field 'textPayMethod'", TextView.class);
    target.textPayFailed = Utils.findRequiredViewAsType(source, R.id.text_pay_failed, "field 'textPayFailed'", TextView.class);
    target.textPaySuccess = Utils.findRequiredViewAsType(source, R.id.text_pay_success, "field 'textPaySuccess'", TextView.class);
    target.textParkingName = Utils.findRequiredViewAsType(source, R.id.text_parking_name, "field 'textParkingName'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btn_go_records, "field 'btnGoRecords' and method 'onClick'");
    target.btnGoRecords = Utils.castView(view, R.id.btn_go_records, "field 'btnGoRecords'", Button.class);
    view2131689701 = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap opens
    // the list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayResultActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPlatenum = null;
    target.textPrice = null;
    target.textPayMethod = null;
    target.textPayFailed = null;
    target.textPaySuccess = null;
    target.textParkingName = null;
    target.btnGoRecords = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view2131689701.setOnClickListener(null);
    view2131689701 = null;

    super.unbind();
  }
}
