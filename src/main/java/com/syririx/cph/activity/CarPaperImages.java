package com.syririx.cph.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.syririx.cph.utils.MediaTypeUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 证件照片(身份证/行驶证)的选择、读取和上传请求体, CarVerifyIdCardActivity 与 CarVerifyVehicleLicenseActivity 共用
 */
final class CarPaperImages {

    // OCR 服务的 appkey (随每个识别请求作为表单字段发送)
    static final String OCR_APP_KEY = "cph-android";
    // file/upload 的 upload_type
    private static final String UPLOAD_TYPE = "car";
    // 显示用的图片边长上限
    private static final int MAX_SIDE = 1024;

    private CarPaperImages() {
    }

    /**
     * 打开系统的图片选择, 结果回到 activity 的 onActivityResult(requestCode, ...)
     */
    static void pick(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 读出选中图片的全部字节, 读不到时返回 null
     */
    static byte[] read(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /**
     * 解码成显示用的图片(大图按 2 的倍数缩小), 不是图片时返回 null
     */
    static Bitmap decode(byte[] image) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, options);
        options.inSampleSize = 1;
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

    static RequestBody uploadType() {
        return plain(UPLOAD_TYPE);
    }

    /**
     * JPEG 图片文件字段
     */
    static MultipartBody.Part imagePart(String name, byte[] image) {
        return MultipartBody.Part.createFormData(name, name + ".jpg",
                RequestBody.create(MediaTypeUtil.MEDIA_TYPE_JPEG, image));
    }
}
