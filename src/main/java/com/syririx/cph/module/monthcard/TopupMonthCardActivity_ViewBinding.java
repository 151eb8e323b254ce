package com.syririx.cph.module.monthcard;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.activity.ToolbarActivity_ViewBinding;
import com.syririx.cph.view.PlatenumKeyboardView;
import com.syririx.cph.view.PlatenumPickerView;

/**
 * Binds TopupMonthCardActivity's views, its seven click ids (all routed to onClick) and the list
 * indicator drawable. The parent binds ToolbarActivity's own toolbar fields; this class binds the
 * activity's re-declared ones.
 */
public class TopupMonthCardActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private TopupMonthCardActivity target;

  private View rbWxpayClickView;
  private View rbAlipayClickView;
  private View btnPayClickView;
  private View morePlatenoClickView;
  private View parkingLotClickView;
  private View parkingLotTypeClickView;
  private View monthClickView;

  @UiThread
  public TopupMonthCardActivity_ViewBinding(TopupMonthCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopupMonthCardActivity_ViewBinding(final TopupMonthCardActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.platenoPicker = Utils.findRequiredViewAsType(source, R.id.plateno_picker, "field 'platenoPicker'", PlatenumPickerView.class);
    target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", PlatenumKeyboardView.class);
    target.tvParkingName = Utils.findRequiredViewAsType(source, R.id.tv_parking_name, "field 'tvParkingName'", TextView.class);
    target.tvParkingType = Utils.findRequiredViewAsType(source, R.id.tv_parking_type, "field 'tvParkingType'", TextView.class);
    target.tvParkingPrice = Utils.findRequiredViewAsType(source, R.id.tv_parking_price, "field 'tvParkingPrice'", TextView.class);
    target.tvTopupDuration = Utils.findRequiredViewAsType(source, R.id.tv_topup_duration, "field 'tvTopupDuration'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_wxpay, "field 'rbWxpay' and method 'onClick'");
    target.rbWxpay = Utils.castView(view, R.id.rb_wxpay, "field 'rbWxpay'", RadioButton.class);
    rbWxpayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay' and method 'onClick'");
    target.rbAlipay = Utils.castView(view, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
    rbAlipayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
    btnPayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardviewInfo = Utils.findRequiredViewAsType(source, R.id.cardview_info, "field 'cardviewInfo'", CardView.class);
    target.cardviewPayMethod = Utils.findRequiredViewAsType(source, R.id.cardview_pay_method, "field 'cardviewPayMethod'", CardView.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", RelativeLayout.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.textToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'textToolbarTitle'", TextView.class);
    target.guideFlowRootview = Utils.findRequiredViewAsType(source, R.id.guide_flow_rootview, "field 'guideFlowRootview'", LinearLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.cardviewPlatenoInput = Utils.findRequiredViewAsType(source, R.id.cardview_plateno_input, "field 'cardviewPlatenoInput'", CardView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_plateno, "method 'onClick'");
    morePlatenoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_parking_lot_rootview, "method 'onClick'");
    parkingLotClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_parking_lot_type_rootview, "method 'onClick'");
    parkingLotTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_month_rootview, "method 'onClick'");
    monthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Context context = source.getContext();
    target.itemIndicator = ContextCompat.getDrawable(context, R.drawable.list_item_indicator);
  }

  @Override
  public void unbind() {
    TopupMonthCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.platenoPicker = null;
    target.keyboard = null;
    target.tvParkingName = null;
    target.tvParkingType = null;
    target.tvParkingPrice = null;
    target.tvTopupDuration = null;
    target.tvTotalPrice = null;
    target.rbWxpay = null;
    target.rbAlipay = null;
    target.btnPay = null;
    target.cardviewInfo = null;
    target.cardviewPayMethod = null;
    target.bottomBar = null;
    target.scrollview = null;
    target.textToolbarTitle = null;
    target.guideFlowRootview = null;
    target.mToolbar = null;
    target.cardviewPlatenoInput = null;

    rbWxpayClickView.setOnClickListener(null);
    rbWxpayClickView = null;
    rbAlipayClickView.setOnClickListener(null);
    rbAlipayClickView = null;
    btnPayClickView.setOnClickListener(null);
    btnPayClickView = null;
    morePlatenoClickView.setOnClickListener(null);
    morePlatenoClickView = null;
    parkingLotClickView.setOnClickListener(null);
    parkingLotClickView = null;
    parkingLotTypeClickView.setOnClickListener(null);
    parkingLotTypeClickView = null;
    monthClickView.setOnClickListener(null);
    monthClickView = null;

    super.unbind();
  }
}
