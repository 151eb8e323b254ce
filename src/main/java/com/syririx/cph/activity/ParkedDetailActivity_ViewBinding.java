/*
 * Connects ParkedDetailActivity to its layout. The constructor looks up each required view under
 * source, casts it to the field's type and stores it on the activity, and wires the dial button to
 * onViewClicked through a debouncing click listener. unbind reverses this by clearing the fields
 * and the listener, and it may run only once per binding.
 */
package com.syririx.cph.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;

public class ParkedDetailActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ParkedDetailActivity target;

  private View btnDialCustomView;

  @UiThread
  public ParkedDetailActivity_ViewBinding(ParkedDetailActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkedDetailActivity_ViewBinding(ParkedDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // layout edits must keep these ids and types.
    target.textPlatenum = Utils.findRequiredViewAsType(source, R.id.text_platenum, "field 'textPlatenum'", TextView.class);
    target.textEnterTime = Utils.findRequiredViewAsType(source, R.id.text_enter_time, "field 'textEnterTime'", TextView.class);
    target.textExitTime = Utils.findRequiredViewAsType(source, R.id.text_exit_time, "field 'textExitTime'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.textDuration = Utils.findRequiredViewAsType(source, R.id.text_duration, "field 'textDuration'", TextView.class);
    target.textParkingName = Utils.findRequiredViewAsType(source, R.id.text_parking_name, "field 'textParkingName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_dial_custom, "field 'btnDialCustom' and method 'onViewClicked'");
    target.btnDialCustom = Utils.castView(view, R.id.btn_dial_custom, "field 'btnDialCustom'", Button.class);
    btnDialCustomView = view;
    // The debouncing listener drops further clicks until the main thread re-enables it, so a quick
    // double tap on dial opens the dialer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ParkedDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPlatenum = null;
    target.textEnterTime = null;
    target.textExitTime = null;
    target.textPrice = null;
    target.textDuration = null;
    target.textParkingName = null;
    target.btnDialCustom = null;

    // Detaching the listener drops its reference to target, so the button can no longer call into
    // the cleared activity.
    btnDialCustomView.setOnClickListener(null);
    btnDialCustomView = null;

    super.unbind();
  }
}
