/*
 * Connects ParkingDetailActivity to its layout. The constructor finds each required view under
 * source and stores it on the activity with its declared type, including the StopWatchView. It
 * attaches debouncing click listeners that forward both the action and dial buttons to
 * onViewClicked, and it resolves the green and red colour resources into the activity's int
 * fields. unbind clears every view field, removes both listeners and then lets the superclass
 * release its part.
 */
package com.syririx.cph.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.StopWatchView;

public class ParkingDetailActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ParkingDetailActivity target;

  private View btnGoPayView;
  private View btnDialCustomView;

  @UiThread
  public ParkingDetailActivity_ViewBinding(ParkingDetailActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingDetailActivity_ViewBinding(ParkingDetailActivity target, View source) {
    // The superclass constructor runs first with the same target and source, before this class
    // sets the subclass fields.
    super(target, source);

    this.target = target;

    target.textStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'textStatus'", TextView.class);
    target.textTimer = Utils.findRequiredViewAsType(source, R.id.text_timer, "field 'textTimer'", StopWatchView.class);
    target.textPlatenum = Utils.findRequiredViewAsType(source, R.id.text_platenum, "field 'textPlatenum'", TextView.class);
    View view;
    // The field is named btnGoPay but its id is btn_action, so both this lookup and the click
    // switch in the activity use R.id.btn_action.
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnGoPay' and method 'onViewClicked'");
    target.btnGoPay = Utils.castView(view, R.id.btn_action, "field 'btnGoPay'", Button.class);
    // The raw view is kept separately so that unbind can still detach its listener after the field
    // on the activity has been cleared.
    btnGoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textEnterTime = Utils.findRequiredViewAsType(source, R.id.text_enter_time, "field 'textEnterTime'", TextView.class);
    target.layoutEnterTime = Utils.findRequiredViewAsType(source, R.id.layout_enter_time, "field 'layoutEnterTime'", LinearLayout.class);
    target.textPriceTitle = Utils.findRequiredViewAsType(source, R.id.text_price_title, "field 'textPriceTitle'", TextView.class);
    target.textPayMethod = Utils.findRequiredViewAsType(source, R.id.text_pay_method, "field 'textPayMethod'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TextView.class);
    target.layoutPaid = Utils.findRequiredViewAsType(source, R.id.layout_paid, "field 'layoutPaid'", LinearLayout.class);
    target.textParkingName = Utils.findRequiredViewAsType(source, R.id.text_parking_name, "field 'textParkingName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_dial_custom, "field 'btnDialCustom' and method 'onViewClicked'");
    target.btnDialCustom = Utils.castView(view, R.id.btn_dial_custom, "field 'btnDialCustom'", Button.class);
    btnDialCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Colours are resolved through ContextCompat with the source view's context, and the activity
    // then reads them as plain ints when setting status text colours.
    Context context = source.getContext();
    target.colorGreen = ContextCompat.getColor(context, R.color.green1);
    target.colorRed = ContextCompat.getColor(context, R.color.red);
  }

  @Override
  public void unbind() {
    ParkingDetailActivity target = this.target;
    // Calling unbind twice throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textStatus = null;
    target.textTimer = null;
    target.textPlatenum = null;
    target.btnGoPay = null;
    target.textEnterTime = null;
    target.layoutEnterTime = null;
    target.textPriceTitle = null;
    target.textPayMethod = null;
    target.textPrice = null;
    target.layoutPaid = null;
    target.textParkingName = null;
    target.btnDialCustom = null;

    // Listeners are removed through the stored views rather than the activity fields, which are
    // already null at this point.
    btnGoPayView.setOnClickListener(null);
    btnGoPayView = null;
    btnDialCustomView.setOnClickListener(null);
    btnDialCustomView = null;

    super.unbind();
  }
}
