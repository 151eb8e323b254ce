/*
 * Binds ValidUserinfoActivity's frame-number field, next button, plate picker and keyboard from a
 * root view. It wires three callbacks: a focus change on the frame field, a click on the next
 * button and a click on the container. unbind clears the four view fields and removes all three
 * listeners.
 */
package com.syririx.cph.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.ClearEditText;
import com.syririx.cph.view.PlatenumKeyboardView;
import com.syririx.cph.view.PlatenumPickerView;

public class ValidUserinfoActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ValidUserinfoActivity target;

  /**
   * Kept so that unbind can remove the focus listener, which uses a different setter from the
   * click listeners.
   */
  private View frameNumberFocusView;
  private View nextClickView;
  private View blankClickView;

  @UiThread
  public ValidUserinfoActivity_ViewBinding(ValidUserinfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidUserinfoActivity_ViewBinding(final ValidUserinfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_frame_number, "field 'editFrameNumber' and method 'onFocusChange'");
    target.editFrameNumber = Utils.castView(view, R.id.edit_frame_number, "field 'editFrameNumber'", ClearEditText.class);
    frameNumberFocusView = view;
    // A plain focus listener with no debouncing: every gain and loss of focus is forwarded with
    // its flag.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChange(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnNextStep' and method 'onNextStep'");
    target.btnNextStep = Utils.castView(view, R.id.btn_ok, "field 'btnNextStep'", Button.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextStep(p0);
      }
    });
    // The picker and keyboard get fields only, with no listeners.
    target.carNumberPicker = Utils.findRequiredViewAsType(source, R.id.car_number_picker, "field 'carNumberPicker'", PlatenumPickerView.class);
    target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", PlatenumKeyboardView.class);
    // The container is looked up only for its click handler and has no activity field, so unbind
    // clears just this listener reference.
    view = Utils.findRequiredView(source, R.id.container, "method 'onBlank'");
    blankClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlank(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ValidUserinfoActivity target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editFrameNumber = null;
    target.btnNextStep = null;
    target.carNumberPicker = null;
    target.keyboard = null;

    // Each listener is removed with the setter that attached it.
    frameNumberFocusView.setOnFocusChangeListener(null);
    frameNumberFocusView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    blankClickView.setOnClickListener(null);
    blankClickView = null;

    super.unbind();
  }
}
