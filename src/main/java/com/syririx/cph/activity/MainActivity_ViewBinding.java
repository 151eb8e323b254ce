/*
 * Binds MainActivity's fields to views in its layout with ButterKnife and routes clicks to four
 * handlers. onLeftDrawerOnClick serves the drawer avatar, login button, summary rows and menu
 * entries, and onToolBarClick serves the user, search and bell buttons. onMapBtnClick serves the
 * map controls and the pay-parking button, and onAboutUs serves the about entry. Each clickable
 * view is also kept in a binding field so that unbind can detach its listener after the activity
 * fields have been nulled.
 */
package com.syririx.cph.activity;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.syririx.cph.R;
import com.syririx.cph.view.DragLayout;
import com.syririx.cph.view.IconButton;
import com.syririx.cph.widget.CircleImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to reject a second call.
   */
  private MainActivity target;

  /**
   * One reference for each view that received a click listener, seventeen in all, including the
   * six views that have no matching field on the activity.
   */
  private View imageAvatarView;
  private View btnLoginNowView;
  private View btnUserView;
  private View btnSearchView;
  private View btnBellView;
  private View btnLocationView;
  private View btnTrafficView;
  private View btnRecordView;
  private View incomeRootviewView;
  private View parkingCardRootviewView;
  private View oilCardRootviewView;
  private View btnPayParkingView;
  private View btnMenu1View;
  private View btnMenu3View;
  private View btnMenu2View;
  private View btnMenu4View;
  private View tvAboutView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so every required id must be present in the content
    // that is set before this constructor runs; a missing one throws from the lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is looked up once with findRequiredView, cast
    // with castView to the field's type, and then given a listener. A wrong widget type in the
    // layout fails at the cast, with the field named in the message.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imageAvatar' and method 'onLeftDrawerOnClick'");
    target.imageAvatar = Utils.castView(view, R.id.img_avatar, "field 'imageAvatar'", CircleImageView.class);
    imageAvatarView = view;
    // Debouncing drops a click that arrives while an earlier click is still pending, so a quick
    // double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftDrawerOnClick(p0);
      }
    });
    // Display-only fields are looked up and type-checked in one step and get no listener.
    target.textNickname = Utils.findRequiredViewAsType(source, R.id.text_nickname, "field 'textNickname'", TextView.class);
    target.textLevel = Utils.findRequiredViewAsType(source, R.id.text_level, "field 'textLevel'", TextView.class);
    target.textIncome = Utils.findRequiredViewAsType(source, R.id.text_income, "field 'textIncome'", TextView.class);
    target.textParkingCard = Utils.findRequiredViewAsType(source, R.id.text_parking_card, "field 'textParkingCard'", TextView.class);
    target.textOidCard = Utils.findRequiredViewAsType(source, R.id.text_oid_card, "field 'textOidCard'", TextView.class);
    // The login button shares the drawer handler with the avatar, so onLeftDrawerOnClick has to
    // tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_login_now, "field 'btnLoginNow' and method 'onLeftDrawerOnClick'");
    target.btnLoginNow = Utils.castView(view, R.id.btn_login_now, "field 'btnLoginNow'", Button.class);
    btnLoginNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftDrawerOnClick(p0);
      }
    });
    // The user, search and bell buttons all go to onToolBarClick, which likewise tells them apart
    // by the view it receives.
    view = Utils.findRequiredView(source, R.id.btn_user, "field 'btnUser' and method 'onToolBarClick'");
    target.btnUser = Utils.castView(view, R.id.btn_user, "field 'btnUser'", CircleImageView.class);
    btnUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolBarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onToolBarClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolBarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bell, "field 'btnBell' and method 'onToolBarClick'");
    target.btnBell = Utils.castView(view, R.id.btn_bell, "field 'btnBell'", ImageButton.class);
    btnBellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolBarClick(p0);
      }
    });
    // The bell badge is a separate text view from the bell button and has no click handling of its
    // own.
    target.textBellBadge = Utils.findRequiredViewAsType(source, R.id.text_bell_badge, "field 'textBellBadge'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    // The location, traffic and record buttons, and the pay-parking button further down, share
    // onMapBtnClick.
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onMapBtnClick'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", IconButton.class);
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_traffic, "field 'btnTraffic' and method 'onMapBtnClick'");
    target.btnTraffic = Utils.castView(view, R.id.btn_traffic, "field 'btnTraffic'", IconButton.class);
    btnTrafficView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btnRecord' and method 'onMapBtnClick'");
    target.btnRecord = Utils.castView(view, R.id.btn_record, "field 'btnRecord'", IconButton.class);
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapBtnClick(p0);
      }
    });
    // These drawer widgets are display-only bindings; levelRootview gets no listener, although the
    // income, parking card and oil card rows after it do.
    target.badgeRecord = Utils.findRequiredViewAsType(source, R.id.badge_record, "field 'badgeRecord'", TextView.class);
    target.layoutDrawer = Utils.findRequiredViewAsType(source, R.id.layout_drawer, "field 'layoutDrawer'", DrawerLayout.class);
    target.imgLevelIcon = Utils.findRequiredViewAsType(source, R.id.imgLevelIcon, "field 'imgLevelIcon'", ImageView.class);
    target.levelRootview = Utils.findRequiredViewAsType(source, R.id.level_rootview, "field 'levelRootview'", LinearLayout.class);
    // The three summary rows in the drawer are bound as LinearLayouts and report their clicks to
    // the drawer handler along with the menu entries.
    view = Utils.findRequiredView(source, R.id.income_rootview, "field 'incomeRootview' and method 'onLeftDrawerOnClick'");
    target.incomeRootview = Utils.castView(view, R.id.income_rootview, "field 'incomeRootview'", LinearLayout.class);
    incomeRootviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftDrawerOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.parking_card_rootview, "field 'parkingCardRootview' and method 'onLeftDrawerOnClick'");
    target.parkingCardRootview = Utils.castView(view, R.id.parking_card_rootview, "field 'parkingCardRootview'", LinearLayout.class);
    parkingCardRootviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftDrawerOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.oil_card_rootview, "field 'oilCardRootview' and method 'onLeftDrawerOnClick'");
    target.oilCardRootview = Utils.castView(view, R.id.oil_card_rootview, "field 'oilCardRootview'", LinearLayout.class);
    oilCardRootviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftDrawerOnClick(p0);
      }
    });
    target.textLocCityName = Utils.findRequiredViewAsType(source, R.id.text_loc_city_name, "field 'textLocCityName'", TextView.class);
    // The field dragLayout is filled from the parkinglot_card id, so changing that id in the
    // layout breaks this lookup regardless of the field's name.
    target.dragLayout = Utils.findRequiredViewAsType(source, R.id.parkinglot_card, "field 'dragLayout'", DragLayout.class);
    // From here on, views are bound only for clicks. Their description names just a method and
    // there is no activity field, so the binding's own reference is the only handle unbind has to
    // them.
    view = Utils.findRequiredView(source, R.id.btn_pay_parking, "method 'onMapBtnClick'");
    btnPayParkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapBtnClick(p0);
      }
    });
    // Menu entries are wired in the order 1, 3, 2, 4; the order has no effect, because each entry
    // gets its own listener.
    view = Utils.findRequiredView(source, R.id.btn_menu_1, "method 'onLeftDrawerOnClick'");
    btnMenu1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftDrawerOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_3, "method 'onLeftDrawerOnClick'");
    btnMenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftDrawerOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_2, "method 'onLeftDrawerOnClick'");
    btnMenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftDrawerOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_menu_4, "method 'onLeftDrawerOnClick'");
    btnMenu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftDrawerOnClick(p0);
      }
    });
    // The about entry is the only view routed to onAboutUs.
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onAboutUs'");
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutUs(p0);
      }
    });

    // The bubble text color is resolved once into an int on the activity; being a primitive, it is
    // not reset in unbind.
    Context context = source.getContext();
    target.bubbleTextColor = ContextCompat.getColor(context, R.color.bubbleTextColor);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second call throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled first, so the activity stops holding views. The
    // listener cleanup below therefore has to go through the binding's own view references.
    target.imageAvatar = null;
    target.textNickname = null;
    target.textLevel = null;
    target.textIncome = null;
    target.textParkingCard = null;
    target.textOidCard = null;
    target.btnLoginNow = null;
    target.btnUser = null;
    target.btnSearch = null;
    target.btnBell = null;
    target.textBellBadge = null;
    target.mapView = null;
    target.btnLocation = null;
    target.btnTraffic = null;
    target.btnRecord = null;
    target.badgeRecord = null;
    target.layoutDrawer = null;
    target.imgLevelIcon = null;
    target.levelRootview = null;
    target.incomeRootview = null;
    target.parkingCardRootview = null;
    target.oilCardRootview = null;
    target.textLocCityName = null;
    target.dragLayout = null;

    // Setting each listener to null removes the anonymous listener, which captured the activity,
    // from its view.
    imageAvatarView.setOnClickListener(null);
    imageAvatarView = null;
    btnLoginNowView.setOnClickListener(null);
    btnLoginNowView = null;
    btnUserView.setOnClickListener(null);
    btnUserView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnBellView.setOnClickListener(null);
    btnBellView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    btnTrafficView.setOnClickListener(null);
    btnTrafficView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
    incomeRootviewView.setOnClickListener(null);
    incomeRootviewView = null;
    parkingCardRootviewView.setOnClickListener(null);
    parkingCardRootviewView = null;
    oilCardRootviewView.setOnClickListener(null);
    oilCardRootviewView = null;
    // The six click-only views are cleared the same way; otherwise their listeners would keep
    // pointing at the activity.
    btnPayParkingView.setOnClickListener(null);
    btnPayParkingView = null;
    btnMenu1View.setOnClickListener(null);
    btnMenu1View = null;
    btnMenu3View.setOnClickListener(null);
    btnMenu3View = null;
    btnMenu2View.setOnClickListener(null);
    btnMenu2View = null;
    btnMenu4View.setOnClickListener(null);
    btnMenu4View = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
  }
}
