/*
 * Connects a CarMgtActivity to its layout. The constructor finds the car list, the empty view and
 * the loading container by id and stores them in the activity's fields. It sends clicks on the
 * add-car button through a debounced listener to onAddCarBtn, and copies colors, a warning
 * drawable and several strings from resources into the activity. unbind may run only once: it
 * clears the view fields and the click listener, then calls the parent binding so the toolbar
 * views are released too.
 */
package com.syririx.cph.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.EmptyView;

public class CarMgtActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Set until unbind runs; null means the bindings have already been cleared.
   */
  private CarMgtActivity target;

  /**
   * Kept only so unbind can detach the listener from the add-car button.
   */
  private View view2131689621;

  @UiThread
  public CarMgtActivity_ViewBinding(CarMgtActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarMgtActivity_ViewBinding(final CarMgtActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a layout mismatch fails here rather than as a later null.
    target.recyclerMyCar = Utils.findRequiredViewAsType(source, R.id.my_car_recycler, "field 'recyclerMyCar'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    target.loadingContainer = Utils.findRequiredViewAsType(source, R.id.loading_container, "field 'loadingContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_car, "method 'onAddCarBtn'");
    view2131689621 = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, so a quick double tap calls onAddCarBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddCarBtn(p0);
      }
    });

    // Resource values are read once, at bind time; unbind leaves these fields set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.greenColor = ContextCompat.getColor(context, R.color.green);
    target.greyColor = ContextCompat.getColor(context, R.color.grey_666);
    target.greyD8 = ContextCompat.getColor(context, R.color.grey_d8);
    target.redColor = ContextCompat.getColor(context, R.color.red);
    target.warningDrawable = ContextCompat.getDrawable(context, R.drawable.ic_warning);
    target.strCarPending = res.getString(R.string.car_pending);
    target.strVerifyOk = res.getString(R.string.car_verify_ok);
    target.strVerifyFailed = res.getString(R.string.car_verify_failed);
    target.strVerifyWait = res.getString(R.string.car_verify_wait);
    target.strBind = res.getString(R.string.cer_bind_text);
    target.strUnBind = res.getString(R.string.cer_unbind_text);
    target.strUpload = res.getString(R.string.cer_upload_text);
    target.strNowQuery = res.getString(R.string.now_query);
    target.strLastQuery = res.getString(R.string.last_query);
  }

  @Override
  public void unbind() {
    CarMgtActivity target = this.target;
    // A second unbind fails fast here instead of working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerMyCar = null;
    target.emptyView = null;
    target.loadingContainer = null;

    view2131689621.setOnClickListener(null);
    view2131689621 = null;

    super.unbind();
  }
}
