/*
 * Connects BindCarActivity's plate picker, plate keyboard and OK button to the layout and routes
 * OK taps to onOkBtn. Unbind undoes all of it.
 */
package com.syririx.cph.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.PlatenumKeyboardView;
import com.syririx.cph.view.PlatenumPickerView;

public class BindCarActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private BindCarActivity target;

  /**
   * Kept so that unbind can remove the click listener installed on the OK button.
   */
  private View view2131689617;

  @UiThread
  public BindCarActivity_ViewBinding(BindCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindCarActivity_ViewBinding(final BindCarActivity target, View source) {
    super(target, source);

    this.target = target;

    target.platenoPicker = Utils.findRequiredViewAsType(source, R.id.plateno_picker, "field 'platenoPicker'", PlatenumPickerView.class);
    target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", PlatenumKeyboardView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkBtn'");
    view2131689617 = view;
    // A debouncing listener ignores a tap that follows the previous one too quickly, which guards
    // against submitting the plate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindCarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.platenoPicker = null;
    target.keyboard = null;

    // Removing the listener drops the anonymous class's reference to target.
    view2131689617.setOnClickListener(null);
    view2131689617 = null;

    super.unbind();
  }
}
