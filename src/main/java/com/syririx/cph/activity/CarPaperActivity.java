/*
 * Base for the two document-upload pages, which share one flow per photo. The user picks an image
 * through the system chooser and its bytes are read. A downsized copy is decoded for display and
 * the original bytes are uploaded. For the front side only, the bytes also go to the subclass for
 * text recognition. Upload results land in frontFileId and backFileId, which subclasses check
 * before calling submit with their own update request. The multipart helpers here are shared with
 * the subclasses' OCR calls.
 */
package com.syririx.cph.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.syririx.cph.api.ApiFactory;
import com.syririx.cph.bean.FileUpload;
import com.syririx.cph.utils.AndroidUtil;
import com.syririx.cph.utils.MediaTypeUtil;
import com.syririx.library.http.HttpResult;
import com.syririx.library.http.subscriber.HttpResultSubscriber;
import com.syririx.library.rx.RxUtils;
import com.dyhdyh.widget.loading.dialog.LoadingDialog;

import io.reactivex.Single;


import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 证件(身份证/行驶证)上传页的共同部分: 正反面照片的选择、读取和上传, 正面照片交给子类识别, 提交后关闭页面。
 * CarVerifyIdCardActivity 与 CarVerifyVehicleLicenseActivity 由 CarMgtActivity 打开, extra "car_id"
 */
public abstract class CarPaperActivity extends ToolbarActivity {

    /**
     * Request codes for the chooser; onActivityResult uses them to tell which side a returned
     * image belongs to.
     */
    private static final int REQUEST_CODE_FRONT = 1;
    private static final int REQUEST_CODE_BACK = 2;
    // OCR 服务的 appkey (随每个识别请求作为表单字段发送)
    static final String OCR_APP_KEY = "cph-android";
    // file/upload 的 upload_type
    private static final String UPLOAD_TYPE = "car";
    // 显示用的图片边长上限
    private static final int MAX_SIDE = 1024;

    /**
     * The car whose papers are being updated; it is 0 when the opening intent carries no car_id.
     */
    protected int carId;
    // 上传成功后的文件id, 未上传时为 null
    protected Integer frontFileId;
    protected Integer backFileId;

    @Override
    protected void setUpViews(Bundle savedInstanceState) {
        carId = getIntent().getIntExtra("car_id", 0);
    }

    /**
     * 显示选中的照片
     */
    protected abstract void showImage(boolean front, Bitmap bitmap);

    /**
     * 识别正面照片
     */
    protected abstract void recognize(byte[] image);

    /**
     * 打开系统的图片选择
     */
    protected void pick(boolean front) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // The request code carries the side, because the chooser result does not say which button
        // opened it.
        startActivityForResult(intent, front ? REQUEST_CODE_FRONT : REQUEST_CODE_BACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests are ignored, as are a cancelled chooser and a result without
        // a content address.
        if ((requestCode != REQUEST_CODE_FRONT && requestCode != REQUEST_CODE_BACK)
                || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // A null from readBytes and bytes that do not decode as an image both end in the same
        // read-failure toast, and nothing is uploaded.
        byte[] image = AndroidUtil.readBytes(this, data.getData());
        Bitmap bitmap = image == null ? null : decode(image);
        if (bitmap == null) {
            showErrorToast("读取图片失败", null);
            return;
        }
        boolean front = requestCode == REQUEST_CODE_FRONT;
        // Upload and recognition start together and run independently. Only the upload shows the
        // loading dialog, and only the front side is recognised.
        showImage(front, bitmap);
        upload(image, front);
        if (front) {
            recognize(image);
        }
    }

    private void upload(byte[] image, final boolean front) {
        // The old id is cleared before the new upload starts. While that upload runs, or after it
        // fails, the submit check sees this side as missing instead of sending the previous file.
        if (front) {
            frontFileId = null;
        } else {
            backFileId = null;
        }
        LoadingDialog.make(mActivity).setCancelable(false).show();
        // The original bytes are sent, not the downsized preview.
        ApiFactory.getCphAPI().uploadFile(plain(UPLOAD_TYPE), imagePart("file", image))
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
     * 提交证件信息(car/update), 成功后关闭页面
     */
    protected void submit(Single<HttpResult<Void>> update) {
        LoadingDialog.make(mActivity).setCancelable(false).show();
        // Subscribes to the update request built by the subclass and binds it to this page's
        // lifecycle.
        update.compose(this.bindToLifecycle())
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

    /**
     * 解码成显示用的图片(大图按 2 的倍数缩小), 不是图片时返回 null
     */
    private static Bitmap decode(byte[] image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions. For bytes that are not an image these stay at
        // -1, so the loop never runs and the second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits within MAX_SIDE. A 4000x3000 photo
        // goes 1 → 2 (2000 is still too large) → 4 and decodes at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeByteArray(image, 0, image.length, options);
    }

    /**
     * 文本字段(ParamsSignInterceptor 只对 text/plain 的字段签名)
     */
    static RequestBody plain(String value) {
        return RequestBody.create(MediaTypeUtil.MEDIA_TYPE_PLAIN, value);
    }

    /**
     * JPEG 图片文件字段
     */
    static MultipartBody.Part imagePart(String name, byte[] image) {
        // The file name is the field name plus .jpg, for example file.jpg for uploads and
        // image.jpg for recognition.
        return MultipartBody.Part.createFormData(name, name + ".jpg",
                RequestBody.create(MediaTypeUtil.MEDIA_TYPE_JPEG, image));
    }
}
