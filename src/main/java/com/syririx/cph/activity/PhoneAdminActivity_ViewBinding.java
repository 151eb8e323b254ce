/*
 * Binds PhoneAdminActivity's two input fields and its send button, and routes clicks on the send
 * and OK buttons to onSendCodeBtn and onOkBtn. The OK button only gets a listener, with no field
 * on the activity. unbind clears the fields and both listeners before the parent binding clears
 * the toolbar.
 */
package com.syririx.cph.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.ClearEditText;

public class PhoneAdminActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private PhoneAdminActivity target;

  /**
   * Kept so unbind can detach the send button's listener.
   */
  private View view2131689703;

  /**
   * Kept so unbind can detach the OK button's listener, since the activity holds no field for that
   * button.
   */
  private View view2131689617;

  @UiThread
  public PhoneAdminActivity_ViewBinding(PhoneAdminActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneAdminActivity_ViewBinding(final PhoneAdminActivity target, View source) {
    super(target, source);

    this.target = target;

    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", ClearEditText.class);
    // One local is reused for both clickable views; each is stored in its own field before the
    // local is overwritten.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onSendCodeBtn'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    view2131689703 = view;
    // Debounced so a rapid double tap sends one code request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCodeBtn(p0);
      }
    });
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOkBtn'");
    view2131689617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkBtn(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneAdminActivity target = this.target;
    // Unbinding twice fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.btnSendCode = null;
    target.editCode = null;

    view2131689703.setOnClickListener(null);
    view2131689703 = null;
    view2131689617.setOnClickListener(null);
    view2131689617 = null;

    super.unbind();
  }
}
