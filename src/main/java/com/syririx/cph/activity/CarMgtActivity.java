/*
 * Shows the user's cars in a list and lets the user pick a default car, delete a car, open
 * document-upload screens and open a traffic-violation page for each car. On every onResume the
 * list is fetched from the API, the car flagged default is moved to the top, and the list is
 * handed to MyCarAdapter; the empty view shows either a no-data state or the error text.
 * MyCarAdapter.onBind derives each row's status label and two document badges from the ID-card and
 * driving-license audit codes. It also attaches click handlers that call the API and then change
 * the adapter's in-memory list. Every request is bound to the activity lifecycle, and each success
 * and error path cancels its loading indicator.
 */
package com.syririx.cph.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syririx.cph.R;
import com.syririx.cph.adapter.BaseRecyclerAdapter;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.api.ListData;
import com.syririx.cph.bean.MyCar;
import com.syririx.cph.utils.ActivityUtil;
import com.syririx.cph.utils.MessageDialogUtil;
import com.syririx.cph.utils.MessageTipUtil;
import com.syririx.cph.utils.ValidatorUtil;
import com.syririx.cph.view.EmptyView;
import com.syririx.cph.view.IconButton;
import com.syririx.cph.view.PopupDialog;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;
import com.dyhdyh.widget.loading.bar.LoadingBar;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;

import java.util.ArrayList;

/**
 * 车辆管理
 */
public class CarMgtActivity extends ToolbarActivity {

    @BindView(R.id.my_car_recycler)
    RecyclerView recyclerMyCar;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.loading_container)
    FrameLayout loadingContainer;

    /**
     * Created once in setUpViews and reused on every reload. Its contents are replaced as a whole
     * by setDatas.
     */
    MyCarAdapter myCarAdapter;

    @BindString(R.string.cer_bind_text)String strBind;
    @BindString(R.string.cer_upload_text)String strUpload;
    @BindString(R.string.cer_unbind_text)String strUnBind;
    @BindString(R.string.last_query)String strLastQuery;
    @BindString(R.string.now_query)String strNowQuery;
    @BindString(R.string.car_pending)String strCarPending;
    @BindString(R.string.car_verify_ok)String strVerifyOk;
    @BindString(R.string.car_verify_failed)String strVerifyFailed;
    @BindString(R.string.car_verify_wait)String strVerifyWait;
    @BindColor(R.color.grey_666)int greyColor;
    @BindColor(R.color.grey_d8)int greyD8;
    @BindColor(R.color.red)int redColor;
    @BindColor(R.color.green)int greenColor;
    @BindDrawable(R.drawable.ic_warning)Drawable warningDrawable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_mgt;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        // setCompoundDrawables only draws a drawable that has bounds. Giving the drawable its
        // minimum size here lets the warning icon appear when onBind attaches it to the status
        // label.
        warningDrawable.setBounds(0,0,warningDrawable.getMinimumWidth(),warningDrawable.getMinimumHeight());
        myCarAdapter = new MyCarAdapter();
        recyclerMyCar.setAdapter(myCarAdapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerMyCar.setLayoutManager(layoutManager);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.car_mgt_activity_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume makes rows reflect changes made while another screen, such as
        // the add-car or upload screens, was on top.
        listMyCar();
    }

    private void listMyCar(){
        // The loading bar covers loadingContainer until one of the two callbacks below cancels it.
        LoadingBar.make(loadingContainer).show();
        // bindToLifecycle ends the request with the activity's lifecycle, and
        // defaultSchedulers_single applies the library's default threading before the subscriber
        // runs.
        ApiFactory.getCphAPI().listMyCar("")
                .compose(this.bindToLifecycle())
                .compose(RxUtils.defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<ListData<MyCar>>() {
                    @Override
                    public void _onSuccess(ListData<MyCar> data) {
                        // The list is cast to an ArrayList because the adapter keeps this same
                        // list. The delete handler later gets it back through getDatas and removes
                        // items from it in place.
                        ArrayList<MyCar> carList = (ArrayList<MyCar>) data.getList();
                        if (carList.size() > 0){
                            MyCar defaultCar = null;
                            // The loop does not break, so if several cars carry the flag, the last
                            // one wins. For example, flags [0,1,0,1] select the car at index 3.
                            for(MyCar car :  carList){
                                if (car.getIsDefault() == 1){
                                    defaultCar = car;
                                }
                            }
                            if (defaultCar != null){
                                // Removing the car and adding it at index 0 moves it to the top.
                                // For example, [A, B*, C] becomes [B*, A, C].
                                carList.remove(defaultCar);
                                carList.add(0,defaultCar);
                            }
                            emptyView.hide();
                        }else {
                            showNoData();
                        }
                        // The list is set even when it is empty, so rows from an earlier load
                        // disappear.
                        myCarAdapter.setDatas(carList);
                        LoadingBar.cancel(loadingContainer);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        LoadingBar.cancel(loadingContainer);
                        // Clears the rows from the last successful load before the error text
                        // replaces them.
                        myCarAdapter.setDatas(null);
                        emptyView.showError(e.getMessage());
                    }
                });
    }

    private void showNoData(){
        emptyView.show(R.drawable.ic_no_data_default,R.string.no_data_car_mgt);
    }

    @OnClick(R.id.btn_add_car)
    public void onAddCarBtn(View view){
        Intent intent = new Intent(this, BindCarActivity.class);//添加车辆
        startActivity(intent);
    }

    /**
     * Binds MyCar items to rows and reads the outer activity's injected strings, colors and
     * drawable. Clicks on a row change the server through ApiFactory and then update this
     * adapter's own list.
     */
    public class MyCarAdapter extends BaseRecyclerAdapter<MyCar>{

        /**
         * Points to the car last seen with the default flag, either during binding or after a
         * successful change of default. This lets the old default's flag be cleared when a new one
         * is chosen.
         */
        MyCar defaultCar;
        boolean defaultCheckLock = false;

        @Override
        public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_admin,parent,false);
            return new MyViewHolder(v);
        }
        /**
         * Takes a display state chosen by onBind, not a raw audit code. State 0 shows the plain
         * icon with the unbind label on a light-blue tag. State 1 shows the ok icon with the
         * upload label on grey, and state 2 shows the ok icon with the bind label on grey. Any
         * other value leaves the badge as it was last bound.
         */
        private void setIdCardStatus(MyViewHolder holder,int status){
            switch (status){
                case 0:
                    holder.imgIdCard.setImageResource(R.drawable.ic_id_card);
                    holder.textIdCardStatus.setText(strUnBind);
                    holder.textIdCardStatus.setBackgroundResource(R.drawable.bg_lable_light_blue);
                    break;
                case 1:
                    holder.imgIdCard.setImageResource(R.drawable.ic_id_card_ok);
                    holder.textIdCardStatus.setText(strUpload);
                    holder.textIdCardStatus.setBackgroundResource(R.drawable.bg_lable_grey);
                    break;
                case 2:
                    holder.imgIdCard.setImageResource(R.drawable.ic_id_card_ok);
                    holder.textIdCardStatus.setText(strBind);
                    holder.textIdCardStatus.setBackgroundResource(R.drawable.bg_lable_grey);
                    break;
            }
        }

        /**
         * Applies the same three display states as setIdCardStatus to the driving-license icon,
         * label and tag.
         */
        private void setDrivingLicenseStatus(MyViewHolder holder,int status){
            switch (status){
                case 0:
                    holder.imgDrivingLicense.setImageResource(R.drawable.ic_drving_license);
                    holder.textDrivingLicenseStatus.setText(strUnBind);
                    holder.textDrivingLicenseStatus.setBackgroundResource(R.drawable.bg_lable_light_blue);
                    break;
                case 1:
                    holder.imgDrivingLicense.setImageResource(R.drawable.ic_drving_license_ok);
                    holder.textDrivingLicenseStatus.setText(strUpload);
                    holder.textDrivingLicenseStatus.setBackgroundResource(R.drawable.bg_lable_grey);
                    break;
                case 2:
                    holder.imgDrivingLicense.setImageResource(R.drawable.ic_drving_license_ok);
                    holder.textDrivingLicenseStatus.setText(strBind);
                    holder.textDrivingLicenseStatus.setBackgroundResource(R.drawable.bg_lable_grey);
                    break;
            }
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, final int realPosition, final MyCar data) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.textPlatenum.setText(ValidatorUtil.formatPlateNumber(data.getPlateNum()));
            boolean isDefaultCar =  data.getIsDefault() == 1 ? true : false;
            if (isDefaultCar){
                defaultCar = data;
            }
            holder.btnDefaultCar.setSelected(isDefaultCar);
            //车辆状态与认证
            holder.textCarStatus.setOnClickListener(null);
            boolean isNeedUploadIdCard = false;
            boolean isNeedUploadDrivingCard = false;
            // The branches are tested in order. Both audits at 2 give the verified state;
            // otherwise either at 3 gives the failed state; otherwise either at 0 gives the
            // waiting state; anything else gives the pending state. Example: ID 2 and license 3
            // produce the failed state, with the ID badge in display state 2 and the license badge
            // in state 0, opened for re-upload.
            if (data.getIdCardAuditStatus() ==2 && data.getDrivingLicenseAuditStatus() ==2){//车辆绑定状态
                holder.textCarStatus.setText(strVerifyOk);
                holder.textCarStatus.setTextColor(0xFF4D8EFF);
                // The compound drawables are cleared because a recycled row may still carry the
                // warning icon from the failed state.
                holder.textCarStatus.setCompoundDrawables(null,null,null,null);
                setIdCardStatus(holder,2);
                setDrivingLicenseStatus(holder,2);
            }else if (data.getIdCardAuditStatus() == 3 || data.getDrivingLicenseAuditStatus() == 3){//审核不通过
                holder.textCarStatus.setText(strVerifyFailed);
                holder.textCarStatus.setTextColor(redColor);
                holder.textCarStatus.setCompoundDrawables(warningDrawable,null,null,null);
                // The click handler joins the non-empty audit remarks with ';'. For example,
                // remarks "a" and "b" give "a;b", and an empty ID remark with "b" gives just "b".
                holder.textCarStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StringBuilder stringBuilder = new StringBuilder();
                        if (!TextUtils.isEmpty(data.getIdCardAuditRemark())) {
                            stringBuilder.append(data.getIdCardAuditRemark());
                        }
                        if (!TextUtils.isEmpty(data.getDrivingLicenseAuditRemark())) {
                            if (stringBuilder.length() > 0) {
                                stringBuilder.append(";");
                            }
                            stringBuilder.append(data.getDrivingLicenseAuditRemark());
                        }
                        MessageDialogUtil.info(CarMgtActivity.this,"审核未通过",stringBuilder.toString());
                    }
                });
                // A document at 3 gets display state 0 and a re-upload flag, which enables its
                // click-through further down. The other document shows display state 2.
                if (data.getIdCardAuditStatus() == 3){
                    isNeedUploadIdCard = true;
                    setIdCardStatus(holder,0);
                }else {
                    setIdCardStatus(holder,2);
                }

                if (data.getDrivingLicenseAuditStatus() == 3){
                    isNeedUploadDrivingCard = true;
                    setDrivingLicenseStatus(holder,0);
                }else {
                    setDrivingLicenseStatus(holder,2);
                }
            }else if (data.getIdCardAuditStatus() == 0 || data.getDrivingLicenseAuditStatus() == 0){//待审核
                holder.textCarStatus.setText(strVerifyWait);
                holder.textCarStatus.setTextColor(greyD8);
                holder.textCarStatus.setCompoundDrawables(null,null,null,null);
                if (data.getIdCardAuditStatus() == 0) {
                    isNeedUploadIdCard = true;
                    setIdCardStatus(holder, 0);
                }else{
                    setIdCardStatus(holder,1);
                }
                if (data.getDrivingLicenseAuditStatus() == 0) {
                    isNeedUploadDrivingCard = true;
                    setDrivingLicenseStatus(holder, 0);
                }else{
                    setDrivingLicenseStatus(holder,1);
                }
            }else {
                // Covers every remaining combination, such as 1 and 1 or 1 and 2. Both badges show
                // display state 1, and neither opens an upload screen.
                holder.textCarStatus.setText(strCarPending);
                holder.textCarStatus.setTextColor(0xFF4D8EFF);
                holder.textCarStatus.setCompoundDrawables(null,null,null,null);
                setIdCardStatus(holder,1);
                setDrivingLicenseStatus(holder,1);
            }
            //设置默认按钮点击
            holder.btnDefaultCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a car that is already the default sends no request.
                    if (data.getIsDefault() != 1){
                        LoadingDialog.make(mActivity).setCancelable(false).show();
                        int id = data.getCarId();
                        ApiFactory.getCphAPI().setMyDefaultCar(id)
                                .compose(CarMgtActivity.this.bindToLifecycle())
                                .compose(RxUtils.<Void>defaultSchedulers_single())
                                .subscribe(new HttpResultSubscriber<Void>() {
                                    @Override
                                    public void _onSuccess(Void aVoid) {
                                        // Local flags change only after the server confirms. The
                                        // tapped car becomes 1, the previous defaultCar becomes 0,
                                        // and a full refresh redraws every row's default button.
                                        // The row order stays the same until the next reload.
                                        data.setIsDefault(1);
                                        holder.btnDefaultCar.setSelected(true);
                                        if (defaultCar != null){
                                            defaultCar.setIsDefault(0);
                                        }
                                        defaultCar = data;
                                        MyCarAdapter.this.notifyDataSetChanged();
                                        LoadingDialog.cancel();
                                        CarMgtActivity.this.showSuccessToast("设置成功",null);
                                    }

                                    @Override
                                    public void _onError(Throwable e) {
                                        LoadingDialog.cancel();
                                        CarMgtActivity.this.showErrorToast(e.getMessage(),null);
                                    }
                                });
                    }
                }
            });
            //设置删除
            holder.btnDeleteCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request is sent only from the positive button of this
                    // confirmation popup.
                    new PopupDialog(CarMgtActivity.this).setContent("确定删除？")
                            .setPositiveButton(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    LoadingDialog.make(mActivity).setCancelable(false).show();
                                    ApiFactory.getCphAPI().deleteCar(data.getCarId())
                                            .compose(CarMgtActivity.this.bindToLifecycle())
                                            .compose(RxUtils.<Void>defaultSchedulers_single())
                                            .subscribe(new HttpResultSubscriber<Void>() {
                                                @Override
                                                public void _onSuccess(Void aVoid) {
                                                    ArrayList<MyCar> datas = getDatas();
                                                    // The position is read from the holder when the
                                                    // response arrives, not captured at bind time.
                                                    // Earlier removals may have shifted this row.
                                                    int pos = getRealPosition(holder);
                                                    datas.remove(pos);
                                                    // notifyItemRemoved updates only this row. The
                                                    // no-data view appears once the last car is removed.
                                                    notifyItemRemoved(pos);
                                                    LoadingDialog.cancel();
                                                    if(datas.isEmpty())showNoData();
                                                    CarMgtActivity.this.showSuccessToast("删除成功",null);
                                                }

                                                @Override
                                                public void _onError(Throwable e) {
                                                    LoadingDialog.cancel();
                                                    CarMgtActivity.this.showErrorToast(e.getMessage(),null);
                                                }
                                            });
                                }
                            }).setNegativeButton("取消",null)
                            .show();
                }
            });
            // Upload screens open only for documents flagged for upload above. Otherwise the
            // listener is cleared, so a recycled row does not keep one that opens a screen for
            // another car.
            if (isNeedUploadIdCard){
                holder.layoutIdCardRootview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CarMgtActivity.this, CarVerifyIdCardActivity.class);//车辆审核
                        // The upload screen receives the car's ID under the key "car_id".
                        // CarVerifyVehicleLicenseActivity below gets it the same way.
                        intent.putExtra("car_id",data.getCarId());
                        CarMgtActivity.this.startActivity(intent);
                    }
                });
            }else {
                holder.layoutIdCardRootview.setOnClickListener(null);
            }

            if (isNeedUploadDrivingCard){
                holder.layoutDrivingLicenseRootview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CarMgtActivity.this, CarVerifyVehicleLicenseActivity.class);//车辆审核
                        intent.putExtra("car_id",data.getCarId());
                        CarMgtActivity.this.startActivity(intent);
                    }
                });
            }else{
                holder.layoutDrivingLicenseRootview.setOnClickListener(null);
            }

            //违章查询
            if (TextUtils.isEmpty(data.getViolationQueryTime())){
                // With no recorded query time, the row shows the now-query label. Otherwise it
                // shows the last-query label followed by the stored time, for example strLastQuery
                // plus the time string.
                holder.textQueryStatus.setText(strNowQuery);
            }else {
                holder.textQueryStatus.setText(String.format("%s%s",strLastQuery,data.getViolationQueryTime()));
            }
            holder.layoutTrafficViolationRootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The violation page opens only when the license audit code is 1 or 2. Any
                    // other code shows a short error toast instead.
                    int status = data.getDrivingLicenseAuditStatus();
                    if (status == 1 || status == 2){
                        ActivityUtil.goTrafficViolationH5(CarMgtActivity.this,data.getPlateNum(),data.getViolationQueryTime());
                    }else {
                        MessageTipUtil.shortError(mActivity,"请先上传行驶证",null);
                    }
                }
            });
        }

        /**
         * Sets the flag of the car with carId to 1 and the flag of every other car flagged 1 to 0.
         * It changes only the data: it neither notifies the adapter nor updates defaultCar.
         */
        public void changeDefaultCar(int carId){
            for (MyCar car : getDatas()){
                if (car.getCarId() == carId){
                    car.setIsDefault(1);
                }else if (car.getIsDefault() == 1 && car.getCarId() != carId){
                    car.setIsDefault(0);
                }
            }
        }

        /**
         * Holds the twelve views of one row, which the generated binding class fills during
         * construction.
         */
        class MyViewHolder extends Holder{

            @BindView(R.id.text_platenum)
            TextView textPlatenum;
            @BindView(R.id.btn_default_car)
            TextView btnDefaultCar;
            @BindView(R.id.text_car_status)
            TextView textCarStatus;
            @BindView(R.id.btn_delete_car)
            IconButton btnDeleteCar;
            @BindView(R.id.img_id_card)
            ImageView imgIdCard;
            @BindView(R.id.text_id_card_status)
            TextView textIdCardStatus;
            @BindView(R.id.img_driving_license)
            ImageView imgDrivingLicense;
            @BindView(R.id.text_drving_license_status)
            TextView textDrivingLicenseStatus;
            @BindView(R.id.text_query_status)
            TextView textQueryStatus;
            @BindView(R.id.layout_id_card_rootview)
            LinearLayout layoutIdCardRootview;
            @BindView(R.id.layout_driving_license_rootview)
            LinearLayout layoutDrivingLicenseRootview;
            @BindView(R.id.traffic_violation_rootview)
            LinearLayout layoutTrafficViolationRootview;

            MyViewHolder(View itemView) {
                super(itemView);
                // Binding happens in the constructor, so every view field is set before onBind
                // first uses the holder.
                ButterKnife.bind(this,itemView);
            }
        }

    }
}
