/*
 * Upload page for the car owner's identity card, built on CarPaperActivity. Two buttons pick the
 * front and back photos, and each photo is shown in its own image view. A recognised front fills
 * in the name and number fields. Submitting requires both uploaded file ids and both text fields
 * before updateIdCardInfoByCarId is sent.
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
import com.syririx.cph.bean.CardIdInfo;
import com.syririx.library.http.OcrApiResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CancellationException;

/**
 * 上传车主身份证: 正反面照片各选一张上传, 正面同时送去识别以填好姓名和身份证号, 识别失败时提示并显示表单
 * 让用户手动填写; 提交后关闭页面。由 CarMgtActivity 打开, extra "car_id"
 */
public class CarVerifyIdCardActivity extends CarPaperActivity {

    @BindView(R.id.img_id_card_front)
    ImageView imgIdCardFront;
    @BindView(R.id.edit_id_card_name)
    EditText editIdCardName;
    @BindView(R.id.edit_id_number)
    EditText editIdNumber;
    @BindView(R.id.layout_id_card_form_rootview)
    LinearLayout layoutIdCardFormRootview;
    @BindView(R.id.img_id_card_back)
    ImageView imgIdCardBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_verify_id_card;
    }

    @Override
    protected String getToolbarTitle() {
        return "上传身份证";
    }

    @OnClick(R.id.btn_upload_id_card_front)
    public void onUploadIdCardFront(View view) {
        pick(true);
    }

    @OnClick(R.id.btn_upload_id_card_back)
    public void onUploadIdCardBack(View view) {
        pick(false);
    }

    @Override
    protected void showImage(boolean front, Bitmap bitmap) {
        (front ? imgIdCardFront : imgIdCardBack).setImageBitmap(bitmap);
    }

    /**
     * 识别身份证正面: 成功时填好表单, 失败时提示; 两种情况都显示表单
     */
    @Override
    protected void recognize(byte[] image) {
        // The app key and the document type go as plain-text fields and the photo as the image
        // part. The request runs on the io scheduler and its result is handled on the main thread.
        ApiFactory.getOcrAPI().orcCardId(plain(OCR_APP_KEY),
                plain("id_card"), imagePart("image", image))
                .compose(this.<OcrApiResult<CardIdInfo>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OcrApiResult<CardIdInfo>>() {
                    @Override
                    public void accept(OcrApiResult<CardIdInfo> result) {
                        // A reply that reports success but carries no data is handled like a
                        // failure and shows the service's message.
                        if (result.isSuccess() && result.getData() != null) {
                            editIdCardName.setText(result.getData().getName());
                            editIdNumber.setText(result.getData().getIdNumber());
                        } else {
                            showErrorToast(result.getMessage(), null);
                        }
                        // Shown in both branches, so the user can check the recognised values or
                        // type them by hand.
                        layoutIdCardFormRootview.setVisibility(View.VISIBLE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // 页面关闭时取消的请求不再提示
                        if (e instanceof CancellationException) return;
                        showErrorToast("识别失败，请手动填写", null);
                        layoutIdCardFormRootview.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick(R.id.btn_ok)
    public void onSubmitBtn(View view) {
        // After trimming, whitespace-only input counts as empty.
        String name = editIdCardName.getText().toString().trim();
        String number = editIdNumber.getText().toString().trim();
        // Checks run in a fixed order, file ids first, so with neither photo uploaded the
        // front-photo message is shown.
        if (frontFileId == null) {
            showErrorToast("请上传身份证正面照片", null);
            return;
        }
        if (backFileId == null) {
            showErrorToast("请上传身份证反面照片", null);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            // The form is made visible here too, since it may not have been shown yet. With both
            // fields empty, the name is asked for first.
            layoutIdCardFormRootview.setVisibility(View.VISIBLE);
            showErrorToast(TextUtils.isEmpty(name) ? "请填写姓名" : "请填写身份证号", null);
            return;
        }
        submit(ApiFactory.getCphAPI().updateIdCardInfoByCarId(carId, frontFileId, backFileId, name, number));
    }
}
