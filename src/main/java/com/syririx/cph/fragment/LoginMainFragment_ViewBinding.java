/*
 * Connects LoginMainFragment to its inflated layout. The constructor finds each view by id and
 * stores it in the fragment's field. For the quick login, close, Alipay and oauth_wx views it also
 * installs a debouncing listener that forwards clicks to the fragment's onClick. unbind reverses
 * all of this and may run only once.
 */
package com.syririx.cph.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.TextViewButton;

public class LoginMainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private LoginMainFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners; mobileEdit gets no listener,
   * so it has no such field.
   */
  private View quickLoginBtnView;
  private View closeBtnView;
  private View oauthAlipayView;
  private View oauthWxView;

  @UiThread
  public LoginMainFragment_ViewBinding(final LoginMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // becomes part of that error message.
    view = Utils.findRequiredView(source, R.id.quick_login_btn, "field 'quickLoginBtn' and method 'onClick'");
    target.quickLoginBtn = Utils.castView(view, R.id.quick_login_btn, "field 'quickLoginBtn'", Button.class);
    quickLoginBtnView = view;
    // DebouncingOnClickListener drops clicks on any debounced view until the first click has been
    // handled and the main thread has run again, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile_edit, "field 'mobileEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = view;
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oauth_alipay, "field 'oauthAlipay' and method 'onClick'");
    target.oauthAlipay = Utils.castView(view, R.id.oauth_alipay, "field 'oauthAlipay'", TextViewButton.class);
    oauthAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oauth_wx, "field 'oauthWx' and method 'onClick'");
    target.oauthWx = Utils.castView(view, R.id.oauth_wx, "field 'oauthWx'", TextViewButton.class);
    oauthWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginMainFragment target = this.target;
    // A second unbind call fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quickLoginBtn = null;
    target.mobileEdit = null;
    target.closeBtn = null;
    target.oauthAlipay = null;
    target.oauthWx = null;

    // Removing the listeners drops their references to the fragment, so the views no longer call
    // into it.
    quickLoginBtnView.setOnClickListener(null);
    quickLoginBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    oauthAlipayView.setOnClickListener(null);
    oauthAlipayView = null;
    oauthWxView.setOnClickListener(null);
    oauthWxView = null;
  }
}
