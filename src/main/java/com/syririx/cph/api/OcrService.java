/*
 * Declares two multipart OCR calls that post to the same path and send the same parts: appkey,
 * type and an image file. They differ only in the result type they parse, VehicleLicenseInfo or
 * CardIdInfo, wrapped in OcrApiResult.
 */
package com.syririx.cph.api;

import com.syririx.cph.bean.CardIdInfo;
import com.syririx.cph.bean.VehicleLicenseInfo;
import com.syririx.library.http.OcrApiResult;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface OcrService {

    /**
     * A leading slash makes Retrofit post to the root of the base URL's host and drop any path in
     * the base URL.
     */
    @Multipart
    @POST("/")
    Single<OcrApiResult<VehicleLicenseInfo>> ocrVehicleLicense(
            @Part("appkey") RequestBody appKey,
            @Part("type") RequestBody type,
            @Part MultipartBody.Part image);

    @Multipart
    @POST("/")
    Single<OcrApiResult<CardIdInfo>> orcCardId(
            @Part("appkey") RequestBody appKey,
            @Part("type") RequestBody type,
            @Part MultipartBody.Part image);

}
