/*
 * Lets the user type or pick a licence plate, loads that plate's month-card renewal options, and
 * walks them through choosing a parking lot, a card type and the months to pay for while showing a
 * running total. Data moves in one direction: loading fills the list, then setParkingLotInfo,
 * setParkingLotType, setTopupYearMonth and calcPrice each run the next step. As a result, changing
 * the lot resets the type and months, and changing the type resets the months. The selection
 * fields are shared with the click handlers, which read them to decide whether a picker may open
 * and what it preselects.
 */
package com.syririx.cph.module.monthcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.syririx.cph.R;
import com.syririx.cph.activity.ToolbarActivity;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.api.ListData;
import com.syririx.cph.bean.MonthCardTopupInfo;
import com.syririx.cph.bean.MonthCardTopupInfoList;
import com.syririx.cph.bean.MyCar;
import com.syririx.cph.bean.ParkingLotType;
import com.syririx.cph.bean.ParkingLotTypeBean;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.MessageDialogUtil;
import com.syririx.cph.utils.ScreenUtil;
import com.syririx.cph.view.PlatenumKeyboardView;
import com.syririx.cph.view.PlatenumPickerView;
import com.syririx.cph.view.SelectYearMonthDialog;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月卡续费页面
 */
public class TopupMonthCardActivity extends ToolbarActivity {

    /**
     * When this extra holds a non-empty plate, setUpViews fills the picker with it and starts
     * loading at once, so the user skips typing.
     */
    public static final String ARG_PLATENO = "plateno";
    /**
     * Key under which the lot-selection screen returns its chosen index; onActivityResult reads it
     * as an Integer and ignores -1.
     */
    public static final String ARG_PARKING_LOT_INDEX = "parking_lot_index";

    @BindView(R.id.plateno_picker)
    PlatenumPickerView platenoPicker;
    @BindView(R.id.keyboard)
    PlatenumKeyboardView keyboard;
    @BindView(R.id.tv_parking_name)
    TextView tvParkingName;
    @BindView(R.id.tv_parking_type)
    TextView tvParkingType;
    @BindView(R.id.tv_parking_price)
    TextView tvParkingPrice;
    @BindView(R.id.tv_topup_duration)
    TextView tvTopupDuration;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rb_wxpay)
    RadioButton rbWxpay;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.cardview_info)
    CardView cardviewInfo;
    @BindView(R.id.cardview_pay_method)
    CardView cardviewPayMethod;
    @BindView(R.id.bottom_bar)
    RelativeLayout bottomBar;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;
    @BindView(R.id.tv_toolbar_title)
    TextView textToolbarTitle;
    @BindView(R.id.guide_flow_rootview)
    LinearLayout guideFlowRootview;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Used as a right-hand arrow on the lot and type rows; setUpViews gives it bounds because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    @BindDrawable(R.drawable.list_item_indicator)
    Drawable itemIndicator;
    @BindView(R.id.cardview_plateno_input)
    CardView cardviewPlatenoInput;

    String defaultPlateno;

    private static final int REQUEST_CODE_PARKING_LOT = 0;

    /**
     * Primary colour with its alpha byte cleared, so the scroll handler can OR in any alpha
     * without mixing it with the stored value.
     */
    int toolBarBgColor;
    /**
     * Renewal options for the plate loaded last, replaced on each successful load; the
     * lot-selection screen receives this list and returns an index into it, so order matters.
     */
    ArrayList<MonthCardTopupInfo> list;

    /**
     * Number of months chosen, which calcPrice multiplies by the type price; 0 means nothing is
     * chosen and keeps the pay button disabled.
     */
    private int selectedTopupCount = 0;
    /**
     * Start and end months are handed back to the month dialog so it reopens showing the current
     * choice.
     */
    private String startTopupDate;
    private String endTopupDate;
    private String selectedTopupDates;
    /**
     * Null until a plate with at least one option is loaded, and set back to null when a plate has
     * none; the lot and type click handlers check it first.
     */
    private MonthCardTopupInfo selectedParkingLot;
    private ParkingLotType selectedParkingLotType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topup_month_card;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        // Masking with 0x00FFFFFF keeps only the RGB bits, for example a colour of 0xFF3F51B5
        // becomes 0x003F51B5.
        toolBarBgColor = mContext.getResources().getColor(R.color.colorPrimary) & 0x00FFFFFF;
        // Starts fully transparent to match a scroll offset of 0, before any scroll event arrives.
        mToolbar.setBackgroundColor(Color.TRANSPARENT);
        scrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The toolbar fades from transparent at the top to fully opaque after 100dp of
                // scroll, e.g. half that distance gives scrollRatio = 0.5, alpha 127, colour 0x7F3F51B5.
                float scrollRatio = (float) scrollY / ScreenUtil.dip2px(mActivity, 100.0f);
                // Capping at 1 keeps 255 * ratio within one byte, so the shift below cannot carry
                // into or wrap past the colour bits once the page scrolls beyond 100dp.
                if (scrollRatio > 1.0f) scrollRatio = 1.0f;
                int alpha = ((int) (255 * scrollRatio)) << 24;
                int backgroundColor = toolBarBgColor | alpha;
                mToolbar.setBackgroundColor(backgroundColor);
            }
        });
        // The picker needs the keyboard view attached before the user can enter characters through
        // it.
        platenoPicker.setKeyBoardView(keyboard);
        platenoPicker.setPlateNumPickerListener(new PlatenumPickerView.OnPlateNumPickerListener() {
            @Override
            public void onFinish(String plateNum) {
                // An empty result starts no request, so the cards stay as they were.
                if (!TextUtils.isEmpty(plateNum)) {
                    loading(plateNum);
                }
            }
        });
        // Bounds are the drawable's minimum size, the size shown beside the lot and type names.
        itemIndicator.setBounds(0, 0, itemIndicator.getMinimumWidth(),
                itemIndicator.getMinimumHeight());
        // The info card, payment card and bottom bar stay hidden until setParkingLotInfo has a lot
        // to show.
        cardviewInfo.setVisibility(View.GONE);
        cardviewPayMethod.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);
        defaultPlateno = getIntent().getStringExtra(ARG_PLATENO);
        if (!TextUtils.isEmpty(defaultPlateno)) {
            platenoPicker.setPlateNum(defaultPlateno);
            loading(defaultPlateno);
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.topup_monthcard_title);
    }


    @Override
    public void setUpToolbar() {
        super.setUpToolbar();
    }

    /**
     * 加载月卡续费信息
     *
     * @param plateno 车牌号
     */
    private void loading(String plateno) {
        // The dialog opens before the request and is cancelled on both the success and the error
        // path.
        LoadingDialog.make(mActivity).show();
        // bindToLifecycle ties the subscription to this activity, so its callbacks are not
        // delivered to views of an activity that has ended.
        ApiFactory.getCphAPI().getMonthCardTopupInfo(plateno).compose(bindToLifecycle()).compose(RxUtils.defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<MonthCardTopupInfoList>() {
                    @Override
                    public void _onSuccess(MonthCardTopupInfoList data) {
                        // Kept as an ArrayList because the lot click handler passes it whole as an
                        // Intent extra.
                        list = (ArrayList<MonthCardTopupInfo>) data.getList();
                        if (list.size() > 0) {//车牌号可续费
                            // The first lot is selected by default; the user can switch through
                            // the lot-selection screen.
                            setParkingLotInfo(0);
                        } else {//车牌号不可续费
                            // The last plate's lot, type and months are put away with its cards.
                            selectedParkingLot = null;
                            guideFlowRootview.setVisibility(View.VISIBLE);
                            cardviewInfo.setVisibility(View.GONE);
                            cardviewPayMethod.setVisibility(View.GONE);
                            bottomBar.setVisibility(View.GONE);
                            MessageDialogUtil.info(mActivity,
                                    getString(R.string.plateno_no_topup_title),
                                    getString(R.string.plateno_no_topup));
                        }
                        LoadingDialog.cancel();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        showErrorToast(e.getMessage(), null);
                        LoadingDialog.cancel();
                    }
                });
    }

    /**
     * 设置停车场信息
     *
     * @param index 列表索引
     */
    public void setParkingLotInfo(int index) {
        MonthCardTopupInfo currSelected = list.get(index);
        // Choosing the lot that is already selected does nothing, which keeps the type and months
        // the user picked.
        if (selectedParkingLot == null || !selectedParkingLot.equals(currSelected)) {
            selectedParkingLot = currSelected;
            // Every item's flag is rewritten, so exactly the lot that equals the selection is
            // marked when the list goes to the selection screen.
            for (MonthCardTopupInfo parkingLot : list) {
                parkingLot.setSelected(parkingLot.equals(selectedParkingLot));
            }
            // The arrow is hidden for a single lot, matching the click handler, which refuses to
            // open the chooser when there is one entry.
            if (list.size() == 1) {//1个停车场不显示右箭头
                tvParkingName.setCompoundDrawables(null, null, null, null);
            } else {
                tvParkingName.setCompoundDrawables(null, null, itemIndicator, null);
            }
            tvParkingName.setText(selectedParkingLot.getName());
            // A new lot starts at its first type, which in turn clears the chosen months.
            setParkingLotType(0);
            guideFlowRootview.setVisibility(View.GONE);
            cardviewInfo.setVisibility(View.VISIBLE);
            cardviewPayMethod.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置月卡类型
     *
     * @param index 列表索引
     */
    public void setParkingLotType(int index) {
        List<ParkingLotType> typeList = selectedParkingLot.getParkingLotTypes();
        // With no types, the row shows "无" and the type becomes null, so calcPrice shows "---" and
        // disables payment.
        if (typeList.size() > 0) {
            ParkingLotType currSelected = typeList.get(index);
            // As with lots, reselecting an equal type leaves the months untouched.
            if (selectedParkingLotType == null || !selectedParkingLotType.equals(currSelected)) {
                selectedParkingLotType = currSelected;
                if (typeList.size() == 1) {//1个月卡类型不显示右箭头
                    tvParkingType.setCompoundDrawables(null, null, null, null);
                } else {
                    tvParkingType.setCompoundDrawables(null, null, itemIndicator, null);
                }
                tvParkingType.setText(selectedParkingLotType.getName());
                // The price is divided by 100 for display, e.g. a stored 15000 shows as 150.0 per
                // month.
                tvParkingPrice.setText(getString(R.string.price_per_month, selectedParkingLotType.getPrice() / 100f));
                // A type change clears the months, since they were chosen against another price
                // and paid-month set.
                setTopupYearMonth(null, null, null, 0);
            }
        } else {//没有月卡类型
            selectedParkingLotType = null;
            tvParkingType.setText("无");
            setTopupYearMonth(null, null, null, 0);
        }
    }

    /**
     * 设置续费日期
     *
     * @param startDate     开始月份
     * @param endDate       结束月份
     * @param selectedDates 选中的日期
     * @param selectedCount 选中的日期数（计算费用用）
     */
    private void setTopupYearMonth(String startDate, String endDate, String selectedDates, int selectedCount) {
        // All four fields are stored before calcPrice runs, because it reads selectedTopupCount.
        startTopupDate = startDate;
        endTopupDate = endDate;
        selectedTopupDates = selectedDates;
        selectedTopupCount = selectedCount;

        // A start with no end shows one month, and both show a range. Anything else, including an
        // end without a start, shows the prompt.
        if (!TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {//只选中一个月
            tvTopupDuration.setText(startDate);
        } else if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {//选中一段月份
            tvTopupDuration.setText(getString(R.string.topup_date_format, startDate, endDate));
        } else {//未选
            tvTopupDuration.setText(R.string.choose_year_month);
        }
        calcPrice();
    }

    /**
     * 计算总价
     */
    private void calcPrice() {
        if (selectedParkingLotType != null) {
            if (selectedTopupCount > 0) {
                // Total is price × months / 100, e.g. a price of 15000 for 3 months gives 450000 /
                // 100 = 4500.0.
                tvTotalPrice.setText(getString(R.string.rmb_format, (selectedParkingLotType.getPrice() * (float) selectedTopupCount) / 100f));
                btnPay.setEnabled(true);
            } else {
                tvTotalPrice.setText("---");
                btnPay.setEnabled(false);
            }
        } else {//没有月卡类型，不显示金额，按钮不可用
            tvTotalPrice.setText("---");
            btnPay.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the lot chooser with RESULT_OK is handled; a cancel returns without
        // changing the selection.
        if (requestCode == REQUEST_CODE_PARKING_LOT && resultCode == RESULT_OK) {
            // Unboxed directly, so the result Intent must carry this extra as an Integer.
            int index = (Integer) data.getSerializableExtra(ARG_PARKING_LOT_INDEX);
            if (index != -1) {
                setParkingLotInfo(index);
            }
        }
    }

    private void showMorePlateno() {
        // Not cancelable, so the user cannot dismiss it while the car list request is pending.
        LoadingDialog.make(mActivity).setCancelable(false).show();
        ApiFactory.getCphAPI().listMyCar("").compose(this.bindToLifecycle()).compose(RxUtils.defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<ListData<MyCar>>() {
                    @Override
                    public void _onSuccess(ListData<MyCar> myCarListData) {
                        // This local list shadows the field, leaving the loaded renewal options
                        // untouched.
                        List<MyCar> list = myCarListData.getList();
                        int size = list.size();
                        if (size == 0) {
                            showErrorToast(getString(R.string.plateno_no_more), null);
                        } else {
                            // Plates are copied into an array in server order for the dialog;
                            // picking one fills the picker and reloads, just as typing it would.
                            String[] plateNoHistory = new String[size];
                            for (int i = 0; i < size; i++) {
                                plateNoHistory[i] = list.get(i).getPlateNum();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setItems(plateNoHistory, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String plateNo = plateNoHistory[which];
                                    platenoPicker.setPlateNum(plateNo);
                                    loading(plateNo);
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

    @OnClick({R.id.tv_more_plateno, R.id.select_parking_lot_rootview, R.id.select_parking_lot_type_rootview, R.id.select_month_rootview,
            R.id.rb_wxpay, R.id.rb_alipay, R.id.btn_pay})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_plateno://更多车牌号
                showMorePlateno();
                break;
            case R.id.select_parking_lot_rootview://选择停车场
                // Nothing happens until a lot is loaded, or when only one lot exists, since there
                // is nothing to switch to.
                if (selectedParkingLot != null && list.size() != 1) {//1个停车场时不能点击
                    Intent intent = new Intent(TopupMonthCardActivity.this, SelectTopupParkingLotActivity.class);
                    intent.putExtra("parking_lot_list", list);
                    // The answer arrives in onActivityResult under REQUEST_CODE_PARKING_LOT.
                    startActivityForResult(intent, REQUEST_CODE_PARKING_LOT);
                }
                break;
            case R.id.select_parking_lot_type_rootview:
                if (selectedParkingLot != null && selectedParkingLot.getParkingLotTypes().size() != 1) {//1个月卡类型时不能点击
                    List<ParkingLotType> typeList = selectedParkingLot.getParkingLotTypes();
                    // The wheel opens on the current type; indexOf matches by equals, and the
                    // wheel falls back to the first entry when no type is set.
                    int selected = 0;
                    if (selectedParkingLotType != null) {
                        selected = typeList.indexOf(selectedParkingLotType);
                    }
                    // One id/name bean per type, in typeList order, so the options1 index from the
                    // wheel maps straight back into setParkingLotType.
                    ArrayList<ParkingLotTypeBean> items = new ArrayList<>();
                    ParkingLotTypeBean option1;
                    for(ParkingLotType type : typeList) {
                        option1 = new ParkingLotTypeBean(type.getId(), type.getName());
                        items.add(option1);
                    }
                    //条件选择器
                    OptionsPickerView pvOptions = new OptionsPickerView.Builder(mActivity, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            setParkingLotType(options1);
                        }
                    })
                            //分割线颜色
                            .setDividerColor(Color.BLACK)
                            //文字的颜色
                            .setTextColorCenter(Color.BLACK)
                            .setContentTextSize(20)//设置滚轮文字大小
                            .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                            .setSelectOptions(selected)
                            .build();
                    pvOptions.setPicker(items);
                    pvOptions.show();
                }
                break;
            case R.id.select_month_rootview://选择年月
                // Months can only be chosen once a type exists, because the price and the reset
                // chain depend on it.
                if (selectedParkingLotType == null) {
                    showErrorToast("请先选缴费类型", null);
                    return;
                }
                // Calendar.MONTH is zero-based, hence the +1 below; adding 23 months gives a
                // 24-month window, e.g. from month 3 of a year to month 2 two years later.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                calendar.add(Calendar.MONTH, 23);
                int endYear = calendar.get(Calendar.YEAR);
                int endMonth = calendar.get(Calendar.MONTH);
                // Months the lot reports as already paid are disabled, and the previous start and
                // end are restored in the dialog.
                SelectYearMonthDialog dialog = new SelectYearMonthDialog(mActivity)
                        .setRangeDate(year, month + 1, endYear, endMonth + 1)
                        .setDisabledMonth(selectedParkingLot.getPaidMonths())
                        .setSelectedMonth(startTopupDate, endTopupDate)
                        .setOKClickListener(new SelectYearMonthDialog.OkClickListener() {
                            @Override
                            public void onClick(String startDate, String endDate, String selectedDates, int selectedCount) {
                                // The dialog's choice goes through setTopupYearMonth, which
                                // updates the duration text and the total.
                                setTopupYearMonth(startDate, endDate, selectedDates, selectedCount);
                            }
                        });
                dialog.show();
                break;
            // Each payment button checks itself and unchecks the other, so after either tap
            // exactly one method is marked.
            case R.id.rb_wxpay:
                rbWxpay.setChecked(true);
                rbAlipay.setChecked(false);
                break;
            case R.id.rb_alipay:
                rbWxpay.setChecked(false);
                rbAlipay.setChecked(true);
                break;
            case R.id.btn_pay:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu, including the top-up records item, show in the
        // toolbar.
        getMenuInflater().inflate(R.menu.menu_month_card, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        // The records item opens the renewal history; every other item goes to the parent's
        // handling.
        if (item.getItemId() == R.id.menu_item_topup_records) {
            ActivityUtil.goMonthCardTopupRecord(mActivity);
            res = true;
        } else {
            res = super.onOptionsItemSelected(item);
        }
        return res;
    }
}
