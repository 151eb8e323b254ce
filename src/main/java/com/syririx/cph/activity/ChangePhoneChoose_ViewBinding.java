/*
 * Binds ChangePhoneChoose. Each option row is found once, stored in the activity's field, and
 * given a debounced click listener that calls the handler for the same view. unbind may run only
 * once: it clears both row fields and their listeners, then calls the parent unbind.
 */
package com.syririx.cph.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;

public class ChangePhoneChoose_ViewBinding extends ToolbarActivity_ViewBinding {
  private ChangePhoneChoose target;

  /**
   * Kept so unbind can reach the rows again to remove their listeners.
   */
  private View view2131689638;

  private View view2131689639;

  @UiThread
  public ChangePhoneChoose_ViewBinding(ChangePhoneChoose target) {
    // Uses the decor view as root, so the activity's layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneChoose_ViewBinding(final ChangePhoneChoose target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView followed by castView lets one lookup serve both the field and the click
    // binding; castView throws if the row is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.layout_use_origin_phone_rootview, "field 'layoutUseOriginPhoneRootview' and method 'onUseOriginPhone'");
    target.layoutUseOriginPhoneRootview = Utils.castView(view, R.id.layout_use_origin_phone_rootview, "field 'layoutUseOriginPhoneRootview'", LinearLayout.class);
    view2131689638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseOriginPhone(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_use_userinfo_rootview, "field 'layoutUseUserinfoRootview' and method 'onUseUserinfo'");
    target.layoutUseUserinfoRootview = Utils.castView(view, R.id.layout_use_userinfo_rootview, "field 'layoutUseUserinfoRootview'", LinearLayout.class);
    view2131689639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseUserinfo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneChoose target = this.target;
    // A second call throws instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutUseOriginPhoneRootview = null;
    target.layoutUseUserinfoRootview = null;

    view2131689638.setOnClickListener(null);
    view2131689638 = null;
    view2131689639.setOnClickListener(null);
    view2131689639 = null;

    super.unbind();
  }
}
