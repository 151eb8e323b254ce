/*
 * Connects LoginFinishFragment to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and assigns it, and installs a click listener on each of the
 * three buttons that forwards to the fragment's onClick. It also loads the tip string from
 * resources. unbind reverses this by nulling the fragment's view fields and removing the
 * listeners, and it throws if called a second time.
 */
package com.syririx.cph.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;

public class LoginFinishFragment_ViewBinding implements Unbinder {
  private LoginFinishFragment target;

  private View finishBtnView;
  private View smsResendBtnView;
  private View backBtnView;

  @UiThread
  public LoginFinishFragment_ViewBinding(final LoginFinishFragment target, View source) {
    this.target = target;

    View view;
    // findRequired lookups throw when the id is missing from the layout, naming the field in the
    // message.
    target.smsCodeEdit = Utils.findRequiredViewAsType(source, R.id.sms_code, "field 'smsCodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.finish_btn, "field 'quickLoginBtn' and method 'onClick'");
    target.quickLoginBtn = Utils.castView(view, R.id.finish_btn, "field 'quickLoginBtn'", Button.class);
    // Kept so unbind can remove the listener after the fragment's field has been nulled.
    finishBtnView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks, so a double tap does not send
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sms_code_resend, "field 'smsResendBtn' and method 'onClick'");
    target.smsResendBtn = Utils.castView(view, R.id.sms_code_resend, "field 'smsResendBtn'", Button.class);
    smsResendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tipText = Utils.findRequiredViewAsType(source, R.id.tv_smscode_tip, "field 'tipText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = view;
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read from the source view's resources here rather than by the fragment itself.
    target.smsCodeTip = res.getString(R.string.sms_send_tip);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    target.smsCodeEdit = null;
    target.quickLoginBtn = null;
    target.smsResendBtn = null;
    target.tipText = null;
    target.backBtn = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous listeners.
    finishBtnView.setOnClickListener(null);
    finishBtnView = null;
    smsResendBtnView.setOnClickListener(null);
    smsResendBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
