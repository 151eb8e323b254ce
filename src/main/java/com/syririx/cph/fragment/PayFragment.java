/*
 * Shows the parking fee for one plate number and lets the user pay it. The plate comes from the
 * fragment arguments, the first car in the server's parking-car list, the history dialog or the
 * plate picker. Each of these routes ends in getPrice, which fetches the fee, fills the text
 * fields and enables the pay button only for a non-zero fee. A pay click asks the server for a
 * bill for the chosen method and plate and hands its parameters to PayManager. The result comes
 * back through the PayObserver callbacks, which save a successful payment locally and open
 * PayResultActivity, reading price, paidPlateNum, payMethod and parkingName set by the earlier
 * steps.
 */
package com.syririx.cph.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.syririx.cph.AppSession;
import com.syririx.cph.R;
import com.syririx.cph.activity.PayResultActivity;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.api.ListData;
import com.syririx.cph.bean.MyCar;
import com.syririx.cph.bean.ParkingCar;
import com.syririx.cph.bean.ParkingFee;
import com.syririx.cph.bean.PayParams;
import com.syririx.cph.bean.PayResult;
import com.syririx.cph.dao.DBHelper;
import com.syririx.cph.dao.entity.PaymentHistory;
import com.syririx.cph.dao.entity.UserSession;
import com.syririx.cph.utils.MessageTipUtil;
import com.syririx.cph.utils.ValidatorUtil;
import com.syririx.cph.view.PlatenumKeyboardView;
import com.syririx.cph.view.PlatenumPickerView;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;
import com.syririx.thirdpay.PayManager;
import com.syririx.thirdpay.bean.WxPayBean;
import com.syririx.thirdpay.observer.PayEvent;
import com.syririx.thirdpay.observer.PayObserver;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * @describe 停车缴费
 */

public class PayFragment extends BaseFragment implements PayObserver {
    /**
     * Bundle key under which newInstance stores the plate and onCreate reads it back.
     */
    private static final String ARG_PLATE_NUM = "plate_num";

    @BindView(R.id.text_parking_name)
    TextView parkingNameText;
    @BindView(R.id.tv_parking_intime)
    TextView entryTimeText;
    @BindView(R.id.tv_parking_during)
    TextView parkingDuringText;
    @BindView(R.id.rb_wxpay)
    RadioButton rbWxpay;
    @BindView(R.id.rb_parking_card)
    RadioButton rbParkingCard;
    @BindView(R.id.tv_parking_coupon)
    TextView tvParkingCoupon;
    @BindView(R.id.tv_pay_price)
    TextView payPriceText;
    @BindView(R.id.tv_calc_price)
    TextView calcPriceText;
    @BindView(R.id.tv_total_price)
    TextView totalPriceText;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.tv_other_platenum)
    TextView tvOtherPlatenum;
    @BindView(R.id.platenum_picker)
    PlatenumPickerView platenoPicker;
    @BindView(R.id.keyboard)
    PlatenumKeyboardView keyboard;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.loading_container)
    View loadingContainer;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    /**
     * Format strings filled by String.format with a float amount; initPriceBar passes 0.00 and
     * getPrice passes price / 100.0f.
     */
    @BindString(R.string.pay_price)
    String payPrice;
    @BindString(R.string.calc_price)
    String calcPrice;
    @BindString(R.string.sum_price)
    String sumPrice;
    @BindString(R.string.no_history_platenum)
    String noHistoryPlatenum;

    private Context context;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; after that the
     * bound view fields are null, so no view may be touched once the view is destroyed.
     */
    private Unbinder unbinder;
    // 传递的车牌号
    String argPlateNum;
    // 停车应缴费
    int price;

    // 缴费的车牌号
    String paidPlateNum;
    // 支付方式：wx/alipay
    String payMethod;
    // 停车场名称
    String parkingName;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        if (getArguments() != null) {
            // An empty default is used when the key is absent, so initViews falls back to the
            // server's parking-car list.
            argPlateNum = getArguments().getString(ARG_PLATE_NUM, "");
        }
    }

    /**
     * Stores plateNo in the arguments so it is available again when the fragment is re-created; a
     * null or empty plate makes initViews use the first car of the parking-car list instead.
     */
    public static PayFragment newInstance(String plateNo) {
        PayFragment fragment = new PayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PLATE_NUM, plateNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; the unbinder throws if it is called a
        // second time.
        unbinder.unbind();
        // Pairs with the register in onCreateView, so pay results stop reaching a fragment that no
        // longer has views.
        PayEvent.getDefault().unregister(this);
    }

    /**
     * Uses the bound views, so it must run after ButterKnife.bind; onCreateView calls it right
     * after binding.
     */
    private void initViews() {
        platenoPicker.setKeyBoardView(keyboard);
        platenoPicker.setPlateNumPickerListener(new PlatenumPickerView.OnPlateNumPickerListener() {
            @Override
            public void onFinish(String plateNum) {
                // A null plate from the picker means invalid input. The three text fields and the
                // price bar are reset, which disables the pay button.
                if (plateNum != null) {
                    getCarBill(plateNum);
                    getPrice(plateNum);
                } else {
                    // 车牌号无效
                    initText();
                    initPriceBar();
                }
            }
        });
        // wx is checked by default, so a pay click with no other choice sends "wx".
        rbWxpay.setChecked(true);

        // Placeholders and a disabled pay button stay in place until a fee arrives.
        initText();
        initPriceBar();
        if (!TextUtils.isEmpty(argPlateNum)) {
            showInfo(argPlateNum);
        } else {
            // 取在场车辆列表的第一辆车
            showParkingCarInfo();
        }

        layoutRefresh.setColorSchemeColors(0xFF3B93EB);
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh re-fetches the fee for whatever plate the picker holds now;
                // getPrice stops the spinner itself, also when the plate is invalid.
                String plateNum = platenoPicker.getPlateNum();
                getPrice(plateNum);
            }
        });
    }

    /**
     * 显示车主在场车辆信息
     */
    private void showParkingCarInfo() {
        ApiFactory.getCphAPI().listParkingCar("")
                .compose(bindToLifecycle())
                .compose(RxUtils.<ListData<ParkingCar>>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<ListData<ParkingCar>>() {
                    @Override
                    public void _onSuccess(ListData<ParkingCar> data) {
                        List<ParkingCar> list = data.getList();
                        // An empty list leaves the placeholder texts and the disabled pay button
                        // from initViews in place.
                        if (list.size() > 0) {
                            ParkingCar parkingCar = list.get(0);
                            showInfo(parkingCar.getPlateNum());
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        showErrorToast(e.getMessage(), null);
                    }
                });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initText() {
        parkingNameText.setText("-");
        entryTimeText.setText("-");
        parkingDuringText.setText("-");
    }

    /**
     * Zero prices, a hidden total and a disabled pay button form the "no valid fee" state; the
     * picker's invalid-plate case and getPrice's error path both return here.
     */
    private void initPriceBar() {
        payPriceText.setText(String.format(payPrice, 0.00));
        calcPriceText.setText(String.format(calcPrice, 0.00));

        totalPriceText.setVisibility(View.GONE);
        btnPay.setEnabled(false);
    }

    private void getCarBill(String plateNum) {
    }

    /**
     * 获取车辆应缴费等信息
     */
    private void getPrice(String plateNum) {
        // Checked before any request, so an invalid plate never opens the loading dialog; the
        // refresh spinner still has to be stopped on this path.
        if (!ValidatorUtil.isPlateNumber(plateNum)) {
            // 车牌号无效，不调用接口
            layoutRefresh.setRefreshing(false);
            return;
        }
        LoadingDialog.make(mActivity).show();

        ApiFactory.getCphAPI().getParkingFee(plateNum)
                .compose(bindToLifecycle())
                .compose(RxUtils.<ParkingFee>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<ParkingFee>() {
                    @Override
                    public void _onSuccess(ParkingFee data) {
                        // price is kept as the server's integer and divided by 100 only for
                        // display, e.g. 1250 passes 12.5 to both format strings; the undivided
                        // value is what getPayResult reports later.
                        price = data.getShould();
                        // A zero fee leaves the pay button disabled, so no bill can be requested
                        // for nothing.
                        if (price == 0) {
                            btnPay.setEnabled(false);
                            MessageTipUtil.shortInfo(mContext, "当前停车费0元，无需支付", null);
                        } else {
                            btnPay.setEnabled(true);
                        }

                        // Kept in a field because getPayResult puts it on the result page after
                        // payment.
                        parkingName = data.getParkingName();
                        parkingNameText.setText(parkingName);
                        entryTimeText.setText(data.getEnterTime());
                        parkingDuringText.setText(ValidatorUtil.humanTime(data.getDuration()));

                        payPriceText.setText(String.format(payPrice, price / 100.0f));
                        calcPriceText.setText(String.format(calcPrice, price / 100.0f));

                        totalPriceText.setText("=" + ValidatorUtil.formatRMB(price));
                        totalPriceText.setVisibility(View.VISIBLE);

                        layoutRefresh.setRefreshing(false);
                        LoadingDialog.make(mActivity).cancelDialog();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // The screen goes back to its placeholder state, so a fee shown for an
                        // earlier plate cannot be paid after a failed fetch.
                        showErrorToast(e.getMessage(), null);

                        initText();
                        initPriceBar();

                        layoutRefresh.setRefreshing(false);
                        LoadingDialog.cancel();
                    }
                });
    }

    /**
     * 首次显示，有车牌显示车牌信息
     */
    private void showInfo(String plateNum) {
        // Setting the picker first makes getPlateNum return this plate for later refreshes and pay
        // clicks.
        platenoPicker.setPlateNum(plateNum);
        getCarBill(plateNum);
        getPrice(plateNum);
    }

    /**
     * 显示历史车牌
     */
    private void showHistoryList() {
        // Not cancelable, so the user waits for the list before a plate can be chosen.
        LoadingDialog.make(mActivity).setCancelable(false).show();
        ApiFactory.getCphAPI().listMyCar("")
                .compose(bindToLifecycle())
                .compose(RxUtils.<ListData<MyCar>>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<ListData<MyCar>>() {
                    @Override
                    public void _onSuccess(ListData<MyCar> myCarListData) {
                        List<MyCar> list = myCarListData.getList();
                        int size = list.size();

                        if (size == 0) {
                            showErrorToast(noHistoryPlatenum, null);
                        } else {
                            // Plates are copied into an array for setItems; the clicked index
                            // "which" maps straight back into this same array.
                            final String[] plateNoHistory = new String[size];
                            for (int i = 0; i < size; i++) {
                                plateNoHistory[i] = list.get(i).getPlateNum();
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setItems(plateNoHistory, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String plateNo = plateNoHistory[which];
                                    showInfo(plateNo);
                                }
                            });
                            builder.show();
                        }
                        LoadingDialog.cancel();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        LoadingDialog.cancel();
                        showErrorToast(e.getMessage(), null);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payparking, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Pay results from PayManager reach this fragment through PayEvent, so it must be
        // registered before any payment starts. onDestroyView unregisters it with each view.
        PayEvent.getDefault().register(this);

        // Runs after binding and registering, because initViews may already start fee requests
        // whose results touch the views.
        initViews();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * One handler for all bound clicks; the three radio buttons are checked and unchecked by hand
     * here, so exactly one of wx, alipay and parking card stays checked.
     */
    @OnClick({R.id.rb_wxpay, R.id.rb_parking_card, R.id.tv_other_platenum,
            R.id.container, R.id.btn_pay, R.id.rb_alipay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_wxpay:
                rbParkingCard.setChecked(false);
                rbAlipay.setChecked(false);
                rbWxpay.setChecked(true);
                break;

            case R.id.rb_alipay:
                rbParkingCard.setChecked(false);
                rbWxpay.setChecked(false);
                rbAlipay.setChecked(true);
                break;

            case R.id.btn_pay:
                // The disabled button and non-cancelable dialog block a second bill request while
                // one is pending.
                LoadingDialog.make(mActivity).setCancelable(false).show();
                btnPay.setEnabled(false);

                // paidPlateNum and payMethod are stored before the request because the pay
                // callbacks and getPayResult read them after the payment returns.
                paidPlateNum = platenoPicker.getPlateNum();
                // The parking card (停车券) is paid with a coupon, "ticket".
                payMethod = (rbWxpay.isChecked()) ? "wx" : (rbAlipay.isChecked()) ? "alipay" : "ticket";
                ApiFactory.getCphAPI().getParkingFeeBill(payMethod, paidPlateNum)
                        .compose(bindToLifecycle())
                        .compose(RxUtils.<PayParams>defaultSchedulers_single())
                        .subscribe(new HttpResultSubscriber<PayParams>() {
                            @Override
                            public void _onSuccess(PayParams data) {
                                String params = data.getPayParams();
                                // For wx the bill is a JSON object whose seven keys are copied
                                // into a WxPayBean; a missing key throws a JSONException, which is
                                // caught and printed, and then no payment is started.
                                if (TextUtils.equals(payMethod, "wx")) {
                                    try {
                                        JSONObject json = new JSONObject(params);
                                        WxPayBean wxPayBean = new WxPayBean();
                                        wxPayBean.setAppId(json.getString("appid"));
                                        wxPayBean.setPartnerId(json.getString("partnerid"));
                                        wxPayBean.setPrepayId(json.getString("prepayid"));
                                        wxPayBean.setNoncestr(json.getString("noncestr"));
                                        wxPayBean.setTimestamp(json.getString("timestamp"));
                                        wxPayBean.setPackageValue(json.getString("package"));
                                        wxPayBean.setSign(json.getString("sign"));

                                        PayManager.getInstance().wxPay(wxPayBean);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (TextUtils.equals(payMethod, "alipay")) {
                                    PayManager.getInstance().aliPay(getActivity(), params);
                                }

                                // The button is re-enabled once the payment is handed to
                                // PayManager, not when the payment finishes.
                                btnPay.setEnabled(true);
                                LoadingDialog.cancel();
                            }

                            @Override
                            public void _onError(Throwable e) {
                                btnPay.setEnabled(true);
                                showErrorToast(e.getMessage(), null);
                                LoadingDialog.cancel();
                            }
                        });
                break;

            case R.id.tv_other_platenum:
                showHistoryList();
                break;

            case R.id.rb_parking_card:
                rbWxpay.setChecked(false);
                rbAlipay.setChecked(false);
                rbParkingCard.setChecked(true);
                break;

            case R.id.container:
            default:
                // Taps on the container, or on any other id, close the plate keyboard.
                keyboard.close();
                break;
        }
    }

    @Override
    public void paySuccess(int payPlatform) {
        // 保存缴费记录
        UserSession user = AppSession.getInstance().getUser();
        DBHelper dbHelper = DBHelper.getInstance();
        PaymentHistory paymentHistory = new PaymentHistory(null, user.getId(), paidPlateNum, new Date());
        dbHelper.insertPaymentHistory(paymentHistory);

        // 跳到缴费结果页（成功）
        Intent intent = new Intent(getActivity(), PayResultActivity.class);
        intent.putExtra("pay_result", getPayResult(true));
        startActivity(intent);
    }

    @Override
    public void payFailed(int payPlatform) {
        // 跳到缴费结果页（失败）
        Intent intent = new Intent(getActivity(), PayResultActivity.class);
        intent.putExtra("pay_result", getPayResult(false));
        startActivity(intent);
    }

    /**
     * Cancellation only shows a toast; no record is saved and no result page opens.
     */
    @Override
    public void payCanceled(int payPlatform) {
        MessageTipUtil.shortInfo(mContext, "取消支付", null);
    }

    /**
     * Packs the state left by the last fee fetch and pay click; success is stored as 1, failure as
     * 0.
     */
    private PayResult getPayResult(boolean success) {
        PayResult payResult = new PayResult();
        payResult.setParkingName(parkingName);
        payResult.setPlateNum(paidPlateNum);
        payResult.setPayMethod(payMethod);
        payResult.setPrice(price);
        payResult.setPayResult((success) ? 1 : 0);
        return payResult;
    }
}
