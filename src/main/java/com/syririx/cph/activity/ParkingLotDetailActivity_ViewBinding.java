/*
 * Connects ParkingLotDetailActivity to its layout. The constructor looks up and type-checks each
 * required view and stores it on the activity. It forwards clicks on the navigation button and on
 * the error-report text to onViewClicked, and it loads the three format strings from resources.
 * unbind nulls all view fields, removes both click listeners and then calls the superclass.
 */
package com.syririx.cph.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;

public class ParkingLotDetailActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ParkingLotDetailActivity target;

  private View btnNaviView;
  private View btnSubmitErrorView;

  @UiThread
  public ParkingLotDetailActivity_ViewBinding(ParkingLotDetailActivity target) {
    // Without an explicit root, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingLotDetailActivity_ViewBinding(ParkingLotDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // the wrong type.
    target.textParkingName = Utils.findRequiredViewAsType(source, R.id.text_parking_name, "field 'textParkingName'", TextView.class);
    target.textDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'textDistance'", TextView.class);
    target.textRemainLots = Utils.findRequiredViewAsType(source, R.id.text_remain_lots, "field 'textRemainLots'", TextView.class);
    target.textTips = Utils.findRequiredViewAsType(source, R.id.text_short_tip, "field 'textTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_navi, "field 'btnNavi' and method 'onViewClicked'");
    target.btnNavi = Utils.castView(view, R.id.btn_navi, "field 'btnNavi'", Button.class);
    btnNaviView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'textAddress'", TextView.class);
    target.textFreeTime = Utils.findRequiredViewAsType(source, R.id.text_free_time, "field 'textFreeTime'", TextView.class);
    target.textMaxCostPerDay = Utils.findRequiredViewAsType(source, R.id.text_max_cost_per_day, "field 'textMaxCostPerDay'", TextView.class);
    target.textTimePeriod = Utils.findRequiredViewAsType(source, R.id.text_time_period, "field 'textTimePeriod'", TextView.class);
    target.textStartingFare = Utils.findRequiredViewAsType(source, R.id.text_starting_fare, "field 'textStartingFare'", TextView.class);
    target.textCostPerHour = Utils.findRequiredViewAsType(source, R.id.text_cost_per_hour, "field 'textCostPerHour'", TextView.class);
    // The error-report control is a TextView but is still bound as clickable; it shares
    // onViewClicked with the navigation button, which tells the two apart by view id.
    view = Utils.findRequiredView(source, R.id.text_error_submit, "field 'btnSubmitError' and method 'onViewClicked'");
    target.btnSubmitError = Utils.castView(view, R.id.text_error_submit, "field 'btnSubmitError'", TextView.class);
    btnSubmitErrorView = view;
    // Debouncing drops another click that arrives before the main thread re-enables clicks, so a
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // Strings are read once from the source view's resources at bind time; the activity later
    // fills them with String.format, so their placeholders must match the arguments passed there.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strRemainLots = res.getString(R.string.remain_lots);
    target.strPriceFormat = res.getString(R.string.price_format);
    target.strDistanceToYou = res.getString(R.string.distance_to_you);
  }

  @Override
  public void unbind() {
    ParkingLotDetailActivity target = this.target;
    // This guard stops a second unbind from running the clearing steps again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textParkingName = null;
    target.textDistance = null;
    target.textRemainLots = null;
    target.textTips = null;
    target.btnNavi = null;
    target.textAddress = null;
    target.textFreeTime = null;
    target.textMaxCostPerDay = null;
    target.textTimePeriod = null;
    target.textStartingFare = null;
    target.textCostPerHour = null;
    target.btnSubmitError = null;

    // Removing the listeners releases the anonymous classes that capture target.
    btnNaviView.setOnClickListener(null);
    btnNaviView = null;
    btnSubmitErrorView.setOnClickListener(null);
    btnSubmitErrorView = null;

    super.unbind();
  }
}
