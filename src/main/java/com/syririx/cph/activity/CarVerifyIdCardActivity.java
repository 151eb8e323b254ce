package com.syririx.cph.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import com.syririx.cph.bean.FileUpload;
import com.syririx.library.http.OcrApiResult;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.CancellationException;

/**
 * 上传车主身份证: 正反面照片各选一张上传, 正面同时送去识别以填好姓名和身份证号, 识别失败时提示并显示表单
 * 让用户手动填写; 提交后关闭页面。由 CarMgtActivity 打开, extra "car_id"
 */
public class CarVerifyIdCardActivity extends ToolbarActivity {

    private static final int REQUEST_CODE_FRONT = 1;
    private static final int REQUEST_CODE_BACK = 2;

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

    private int carId;
    // 上传成功后的文件id, 未上传时为 null
    private Integer frontFileId;
    private Integer backFileId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_car_verify_id_card;
    }

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        carId = getIntent().getIntExtra("car_id", 0);
    }

    @Override
    protected String getToolbarTitle() {
        return "上传身份证";
    }

    @OnClick(R.id.btn_upload_id_card_front)
    public void onUploadIdCardFront(View view) {
        CarPaperImages.pick(this, REQUEST_CODE_FRONT);
    }

    @OnClick(R.id.btn_upload_id_card_back)
    public void onUploadIdCardBack(View view) {
        CarPaperImages.pick(this, REQUEST_CODE_BACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode != REQUEST_CODE_FRONT && requestCode != REQUEST_CODE_BACK)
                || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        byte[] image = CarPaperImages.read(this, data.getData());
        Bitmap bitmap = image == null ? null : CarPaperImages.decode(image);
        if (bitmap == null) {
            showErrorToast("读取图片失败", null);
            return;
        }
        boolean front = requestCode == REQUEST_CODE_FRONT;
        (front ? imgIdCardFront : imgIdCardBack).setImageBitmap(bitmap);
        upload(image, front);
        if (front) {
            recognize(image);
        }
    }

    private void upload(byte[] image, final boolean front) {
        if (front) {
            frontFileId = null;
        } else {
            backFileId = null;
        }
        LoadingDialog.make(mActivity).setCancelable(false).show();
        ApiFactory.getCphAPI().uploadFile(CarPaperImages.uploadType(), CarPaperImages.imagePart("file", image))
                .compose(this.bindToLifecycle())
                .compose(RxUtils.<FileUpload>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<FileUpload>() {
                    @Override
                    public void _onSuccess(FileUpload data) {
                        LoadingDialog.cancel();
                        if (front) {
                            frontFileId = data.getFileId();
                        } else {
                            backFileId = data.getFileId();
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        LoadingDialog.cancel();
                        showErrorToast(e.getMessage(), null);
                    }
                });
    }

    /**
     * 识别身份证正面: 成功时填好表单, 失败时提示; 两种情况都显示表单
     */
    private void recognize(byte[] image) {
        ApiFactory.getOcrAPI().orcCardId(CarPaperImages.plain(CarPaperImages.OCR_APP_KEY),
                CarPaperImages.plain("id_card"), CarPaperImages.imagePart("image", image))
                .compose(this.<OcrApiResult<CardIdInfo>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OcrApiResult<CardIdInfo>>() {
                    @Override
                    public void accept(OcrApiResult<CardIdInfo> result) {
                        if (result.isSuccess() && result.getData() != null) {
                            editIdCardName.setText(result.getData().getName());
                            editIdNumber.setText(result.getData().getIdNumber());
                        } else {
                            showErrorToast(result.getMessage(), null);
                        }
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
        String name = editIdCardName.getText().toString().trim();
        String number = editIdNumber.getText().toString().trim();
        if (frontFileId == null) {
            showErrorToast("请上传身份证正面照片", null);
            return;
        }
        if (backFileId == null) {
            showErrorToast("请上传身份证反面照片", null);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            layoutIdCardFormRootview.setVisibility(View.VISIBLE);
            showErrorToast(TextUtils.isEmpty(name) ? "请填写姓名" : "请填写身份证号", null);
            return;
        }
        LoadingDialog.make(mActivity).setCancelable(false).show();
        ApiFactory.getCphAPI().updateIdCardInfoByCarId(carId, frontFileId, backFileId, name, number)
                .compose(this.bindToLifecycle())
                .compose(RxUtils.<Void>defaultSchedulers_single())
                .subscribe(new HttpResultSubscriber<Void>() {
                    @Override
                    public void _onSuccess(Void aVoid) {
                        LoadingDialog.cancel();
                        finish();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        LoadingDialog.cancel();
                        showErrorToast(e.getMessage(), null);
                    }
                });
    }
}
