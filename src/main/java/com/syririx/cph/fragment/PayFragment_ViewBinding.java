/*
 * Fills PayFragment's view and string fields from its inflated layout and sends clicks on six of
 * those views to PayFragment.onClick. The constructor looks up each id in the source view, checks
 * it against the field's type and reads four strings from the resources. unbind clears those
 * fields and removes the listeners, and may run only once.
 */
package com.syririx.cph.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syririx.cph.R;
import com.syririx.cph.view.PlatenumKeyboardView;
import com.syririx.cph.view.PlatenumPickerView;

public class PayFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private PayFragment target;

    /**
     * Each view that gets a click listener is kept here so unbind can remove that listener again.
     */
    private View rbWxpayView;
    private View rbParkingCardView;
    private View btnPayView;
    private View tvOtherPlatenumView;
    private View containerView;
    private View rbAlipayView;

    @UiThread
    public PayFragment_ViewBinding(final PayFragment target, View source) {
        this.target = target;

        target.parkingNameText = Utils.findRequiredViewAsType(source, R.id.text_parking_name, "field 'parkingNameText'", TextView.class);
        target.entryTimeText = Utils.findRequiredViewAsType(source, R.id.tv_parking_intime, "field 'entryTimeText'", TextView.class);
        target.parkingDuringText = Utils.findRequiredViewAsType(source, R.id.tv_parking_during, "field 'parkingDuringText'", TextView.class);
        // Click targets are looked up as a plain View first so the listener can be set on it and
        // the same reference saved for unbind; castView then checks the field type.
        View view = Utils.findRequiredView(source, R.id.rb_wxpay, "field 'rbWxpay' and method 'onClick'");
        target.rbWxpay = Utils.castView(view, R.id.rb_wxpay, "field 'rbWxpay'", RadioButton.class);
        rbWxpayView = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks before they reach onClick,
        // which limits double taps such as a second pay request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_parking_card, "field 'rbParkingCard' and method 'onClick'");
        target.rbParkingCard = Utils.castView(view, R.id.rb_parking_card, "field 'rbParkingCard'", RadioButton.class);
        rbParkingCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvParkingCoupon = Utils.findRequiredViewAsType(source, R.id.tv_parking_coupon, "field 'tvParkingCoupon'", TextView.class);
        target.payPriceText = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'payPriceText'", TextView.class);
        target.calcPriceText = Utils.findRequiredViewAsType(source, R.id.tv_calc_price, "field 'calcPriceText'", TextView.class);
        target.totalPriceText = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'totalPriceText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_other_platenum, "field 'tvOtherPlatenum' and method 'onClick'");
        target.tvOtherPlatenum = Utils.castView(view, R.id.tv_other_platenum, "field 'tvOtherPlatenum'", TextView.class);
        tvOtherPlatenumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.platenoPicker = Utils.findRequiredViewAsType(source, R.id.platenum_picker, "field 'platenoPicker'", PlatenumPickerView.class);
        target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", PlatenumKeyboardView.class);
        view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onClick'");
        // No cast is needed because the container field is declared as a plain View.
        target.container = view;
        containerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.loadingContainer = Utils.findRequiredView(source, R.id.loading_container, "field 'loadingContainer'");
        view = Utils.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay' and method 'onClick'");
        target.rbAlipay = Utils.castView(view, R.id.rb_alipay, "field 'rbAlipay'", RadioButton.class);
        rbAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.layoutRefresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layoutRefresh'", SwipeRefreshLayout.class);

        // The strings come from the source view's resources, so they follow that context's
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.payPrice = res.getString(R.string.pay_price);
        target.calcPrice = res.getString(R.string.calc_price);
        target.sumPrice = res.getString(R.string.sum_price);
        target.noHistoryPlatenum = res.getString(R.string.no_history_platenum);
    }

    @Override
    @CallSuper
    public void unbind() {
        PayFragment target = this.target;
        // Throws on a second call because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding on to the old view tree after
        // onDestroyView.
        target.parkingNameText = null;
        target.entryTimeText = null;
        target.parkingDuringText = null;
        target.rbWxpay = null;
        target.rbParkingCard = null;
        target.tvParkingCoupon = null;
        target.payPriceText = null;
        target.calcPriceText = null;
        target.totalPriceText = null;
        target.btnPay = null;
        target.tvPayTitle = null;
        target.tvOtherPlatenum = null;
        target.platenoPicker = null;
        target.keyboard = null;
        target.container = null;
        target.loadingContainer = null;
        target.rbAlipay = null;
        target.layoutRefresh = null;

        // Removing the listeners stops the detached views from reaching the fragment through the
        // click callbacks.
        rbWxpayView.setOnClickListener(null);
        rbWxpayView = null;
        rbParkingCardView.setOnClickListener(null);
        rbParkingCardView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        tvOtherPlatenumView.setOnClickListener(null);
        tvOtherPlatenumView = null;
        containerView.setOnClickListener(null);
        containerView = null;
        rbAlipayView.setOnClickListener(null);
        rbAlipayView = null;
    }
}
