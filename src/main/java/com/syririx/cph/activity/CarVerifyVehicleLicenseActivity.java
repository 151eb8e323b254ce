/*
 * Upload page for the vehicle licence, built on CarPaperActivity. Two buttons pick the main and
 * secondary page photos, and each photo is shown in its own image view. A recognised main page
 * fills in the owner, plate, frame and engine fields. Submitting requires both uploaded file ids
 * and all four fields before updateDrivingLicenseInfoByCarId is sent.
 */
package com.syririx.cph.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.syririx.cph.R;
import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.bean.VehicleLicenseInfo;
import com.syririx.library.http.OcrApiResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CancellationException;

/**
 * 上传行驶证: 正副页照片各选一张上传, 正页同时送去识别以填好所有人、车牌号、车架号和发动机号, 识别失败时
 * 提示并显示表单让用户手动填写; 提交后关闭页面。由 CarMgtActivity 打开, extra "car_id"
 */
public class CarVerifyVehicleLicenseActivity extends CarPaperActivity {

    @BindView(R.id.img_driving_card_front)
    ImageView imgDrivingCardFront;
    @BindView(R.id.img_driving_card_back)
    ImageView imgDrivingCardBack;
    @BindView(R.id.edit_own_name)
    EditText editOwnName;
    @BindView(R.id.edit_car_number)
    EditText editCarNumber;
    @BindView(R.id.edit_frame_number)
    EditText editFrameNumber;
    @BindView(R.id.edit_engine_number)
    EditText editEngineNumber;
    @BindView(R.id.layout_driving_card_form_rootview)
    LinearLayout layoutDrivingCardFormRootview;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_verify_driving_license;
    }

    @Override
    protected String getToolbarTitle() {
        return "上传行驶证";
    }

    @OnClick(R.id.btn_upload_driving_card_front)
    public void onUploadDrivingCardFront(View view) {
        pick(true);
    }

    @OnClick(R.id.btn_upload_driving_card_back)
    public void onUploadDrivingCardBack(View view) {
        pick(false);
    }

    @Override
    protected void showImage(boolean front, Bitmap bitmap) {
        (front ? imgDrivingCardFront : imgDrivingCardBack).setImageBitmap(bitmap);
    }

    /**
     * 识别行驶证正页: 成功时填好表单, 失败时提示; 两种情况都显示表单
     */
    @Override
    protected void recognize(byte[] image) {
        // Uses the same threading as the identity-card page: the request runs on the io scheduler
        // and the result is handled on the main thread.
        ApiFactory.getOcrAPI().ocrVehicleLicense(plain(OCR_APP_KEY),
                plain("vehicle_license"), imagePart("image", image))
                .compose(this.<OcrApiResult<VehicleLicenseInfo>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OcrApiResult<VehicleLicenseInfo>>() {
                    @Override
                    public void accept(OcrApiResult<VehicleLicenseInfo> result) {
                        VehicleLicenseInfo info = result.getData();
                        // Success without data is handled as a failure and shows the service's
                        // message.
                        if (result.isSuccess() && info != null) {
                            editOwnName.setText(info.getOwner());
                            editCarNumber.setText(info.getPlateNum());
                            editFrameNumber.setText(info.getVin());
                            editEngineNumber.setText(info.getEngineNum());
                        } else {
                            showErrorToast(result.getMessage(), null);
                        }
                        // Shown in both branches, so the recognised values can be checked or typed
                        // by hand.
                        layoutDrivingCardFormRootview.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // 页面关闭时取消的请求不再提示
                        if (e instanceof CancellationException) return;
                        showErrorToast("识别失败，请手动填写", null);
                        layoutDrivingCardFormRootview.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick(R.id.btn_ok)
    public void onSubmitBtn(View view) {
        String owner = editOwnName.getText().toString().trim();
        String plateNum = editCarNumber.getText().toString().trim();
        String frameNum = editFrameNumber.getText().toString().trim();
        String engineNum = editEngineNumber.getText().toString().trim();
        // File ids are checked before the text fields, so a missing photo is reported even when
        // the form is also incomplete.
        if (frontFileId == null) {
            showErrorToast("请上传行驶证正页照片", null);
            return;
        }
        if (backFileId == null) {
            showErrorToast("请上传行驶证副页照片", null);
            return;
        }
        // Picks the first empty field in form order. With the owner filled in and the plate number
        // blank it yields 车牌号; it is null only when all four fields are filled.
        String emptyField = TextUtils.isEmpty(owner) ? "所有人" : TextUtils.isEmpty(plateNum) ? "车牌号"
                : TextUtils.isEmpty(frameNum) ? "车架号" : TextUtils.isEmpty(engineNum) ? "发动机号" : null;
        if (emptyField != null) {
            layoutDrivingCardFormRootview.setVisibility(View.VISIBLE);
            showErrorToast("请填写" + emptyField, null);
            return;
        }
        // The API takes the plate number before the owner, which differs from the order of the
        // form fields.
        submit(ApiFactory.getCphAPI().updateDrivingLicenseInfoByCarId(carId, frontFileId, backFileId, plateNum, owner,
                frameNum, engineNum));
    }
}
