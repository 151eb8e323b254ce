/*
 * Binds ValidOriginPhoneActivity's tip text, code input and two buttons from a root view, and
 * hooks the send and next buttons to onSendBtn and onNextBtn. It also loads the tip format string
 * from resources. unbind clears the four view fields and detaches both listeners.
 */
package com.syririx.cph.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.ClearEditText;

public class ValidOriginPhoneActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ValidOriginPhoneActivity target;

  private View sendCodeClickView;
  private View nextClickView;

  @UiThread
  public ValidOriginPhoneActivity_ViewBinding(ValidOriginPhoneActivity target) {
    // The decor-view form needs the activity's content to be set already, since every lookup here
    // is required.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidOriginPhoneActivity_ViewBinding(final ValidOriginPhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.textSmsTip = Utils.findRequiredViewAsType(source, R.id.text_sms_tip, "field 'textSmsTip'", TextView.class);
    target.editSmsCode = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'editSmsCode'", ClearEditText.class);
    // A required lookup: a missing id throws at bind time, and the message names both the field
    // and the method.
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'btnSendCode' and method 'onSendBtn'");
    target.btnSendCode = Utils.castView(view, R.id.btn_send_code, "field 'btnSendCode'", Button.class);
    sendCodeClickView = view;
    // Debounced so that a rapid double tap sends one SMS request, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendBtn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnNextStep' and method 'onNextBtn'");
    target.btnNextStep = Utils.castView(view, R.id.btn_ok, "field 'btnNextStep'", Button.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtn(p0);
      }
    });

    // The string is read through the root view's context at bind time. unbind leaves strSmsTip in
    // place because it holds no view.
    Context context = source.getContext();
    target.strSmsTip = context.getResources().getString(R.string.valid_phone_send_sms_tip);
  }

  @Override
  public void unbind() {
    ValidOriginPhoneActivity target = this.target;
    // target is nulled before cleanup, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSmsTip = null;
    target.editSmsCode = null;
    target.btnSendCode = null;
    target.btnNextStep = null;

    sendCodeClickView.setOnClickListener(null);
    sendCodeClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;

    super.unbind();
  }
}
