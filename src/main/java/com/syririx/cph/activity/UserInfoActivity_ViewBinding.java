/*
 * Looks up the user-info screen's views in a given root view, stores them in the activity's
 * package-visible fields, and wires the six clickable views to the activity's handlers; unbind
 * undoes both steps. The constructor runs the toolbar binding first, so those views are bound
 * before these. unbind releases this screen's bindings before delegating upward. Each clickable
 * view is also kept in a private field so that unbind can later detach its listener. A second
 * unbind on the same instance throws.
 */
package com.syririx.cph.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.widget.CircleImageView;

public class UserInfoActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Non-null from construction until unbind, which relies on null here to detect a repeated call.
   */
  private UserInfoActivity target;

  private View avaterRootClickView;
  private View mobileRootClickView;
  private View nicknameRootClickView;
  private View genderRootClickView;
  private View positionRootClickView;
  private View logoutClickView;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // absent, so a layout missing any of these ids fails at bind time rather than later with a
    // null field.
    view = Utils.findRequiredView(source, R.id.avater_rootview, "field 'avaterRootview' and method 'onViewClicked'");
    target.avaterRootview = Utils.castView(view, R.id.avater_rootview, "field 'avaterRootview'", RelativeLayout.class);
    avaterRootClickView = view;
    // DebouncingOnClickListener drops extra clicks that arrive before the current one is handled,
    // so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Avatar, nickname, gender and logout all go to the same onViewClicked, which receives the
        // clicked view so the activity can tell them apart.
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only, with no listener attached.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.avater_circle, "field 'imageAvatar'", CircleImageView.class);
    target.textMobile = Utils.findRequiredViewAsType(source, R.id.text_mobile, "field 'textMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mobile_rootview, "field 'mobileRootview' and method 'onPhone'");
    target.mobileRootview = Utils.castView(view, R.id.mobile_rootview, "field 'mobileRootview'", LinearLayout.class);
    mobileRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhone(p0);
      }
    });
    target.textNickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'textNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nickname_rootview, "field 'nicknameRootview' and method 'onViewClicked'");
    target.nicknameRootview = Utils.castView(view, R.id.nickname_rootview, "field 'nicknameRootview'", LinearLayout.class);
    nicknameRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textGender = Utils.findRequiredViewAsType(source, R.id.text_gender, "field 'textGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gender_rootview, "field 'genderRootview' and method 'onViewClicked'");
    target.genderRootview = Utils.castView(view, R.id.gender_rootview, "field 'genderRootview'", LinearLayout.class);
    genderRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textPosition = Utils.findRequiredViewAsType(source, R.id.text_position, "field 'textPosition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.position_rootview, "field 'positionRootview' and method 'ShowPickerView'");
    target.positionRootview = Utils.castView(view, R.id.position_rootview, "field 'positionRootview'", LinearLayout.class);
    positionRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, ShowPickerView takes no argument, so the clicked view is not
        // passed on.
        target.ShowPickerView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = Utils.castView(view, R.id.btn_logout, "field 'btnLogout'", Button.class);
    logoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loadingAvatar = Utils.findRequiredViewAsType(source, R.id.loading_avatar, "field 'loadingAvatar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // Clearing target before anything else makes a second unbind fail here instead of
    // dereferencing listener fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avaterRootview = null;
    target.imageAvatar = null;
    target.textMobile = null;
    target.mobileRootview = null;
    target.textNickname = null;
    target.nicknameRootview = null;
    target.textGender = null;
    target.genderRootview = null;
    target.textPosition = null;
    target.positionRootview = null;
    target.btnLogout = null;
    target.loadingAvatar = null;

    // Listeners are removed as well as fields cleared, because each anonymous listener holds the
    // activity and would keep it reachable through a view that outlives it.
    avaterRootClickView.setOnClickListener(null);
    avaterRootClickView = null;
    mobileRootClickView.setOnClickListener(null);
    mobileRootClickView = null;
    nicknameRootClickView.setOnClickListener(null);
    nicknameRootClickView = null;
    genderRootClickView.setOnClickListener(null);
    genderRootClickView = null;
    positionRootClickView.setOnClickListener(null);
    positionRootClickView = null;
    logoutClickView.setOnClickListener(null);
    logoutClickView = null;

    // Called last, so the toolbar bindings are released after this screen's.
    super.unbind();
  }
}
