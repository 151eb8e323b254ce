/*
 * Declares the Retrofit calls of the main backend, resolved against Constants.API_BASE_URL through
 * ApiFactory.getCphAPI. Every call is a POST. All but uploadFile send form-encoded fields, and
 * each returns a Single of HttpResult wrapping the payload. Void marks calls whose result is only
 * success or failure. Many calls take an appv field as their only parameter.
 */
package com.syririx.cph.api;

import com.syririx.cph.bean.AlipayOAuthParams;
import com.syririx.cph.bean.AppConfigBO;
import com.syririx.cph.bean.AppUpdateInfo;
import com.syririx.cph.bean.FileUpload;
import com.syririx.cph.bean.InAppMessage;
import com.syririx.cph.bean.MonthCardTopupInfoList;
import com.syririx.cph.bean.MonthCardTopupRecord;
import com.syririx.cph.bean.MyCar;
import com.syririx.cph.bean.ParkingCar;
import com.syririx.cph.bean.ParkingCarDetail;
import com.syririx.cph.bean.ParkingFee;
import com.syririx.cph.bean.ParkingLot;
import com.syririx.cph.bean.ParkingRecord;
import com.syririx.cph.bean.PayParams;
import com.syririx.cph.bean.User;
import com.syririx.cph.bean.UserStatus;
import com.syririx.cph.bean.WebAppToken;
import com.syririx.library.http.HttpResult;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface CphService {

    @FormUrlEncoded
    @POST("app/message_splash")
    Single<HttpResult<InAppMessage>> getSplashMessage(@Field("appv") String appv);

    @FormUrlEncoded
    @POST("app/message_card")
    Single<HttpResult<InAppMessage>> getCardMessage(@Field("appv") String appv);

    @FormUrlEncoded
    @POST("app/config")
    Single<HttpResult<AppConfigBO>> getAppConfig(@Field("appv") String appv);

    @FormUrlEncoded
    @POST("app/update")
    Single<HttpResult<AppUpdateInfo>> getAppUpdateInfo(@Field("appv") String appv);

    @FormUrlEncoded
    @POST("wx/login")
    Single<HttpResult<User>> loginByWxOAuth(@Field("openid") String openId,
                                            @Field("access_token") String accessToken);

    @FormUrlEncoded
    @POST("alipay/login")
    Single<HttpResult<User>> loginByAlipayOAuth(@Field("code") String authCode,
                                                @Field("openid") String userId, @Field("user_id") String alipayId);

    @FormUrlEncoded
    @POST("alipay/login_sign")
    Single<HttpResult<AlipayOAuthParams>> getAlipayOAuthParams(@Field("appv") String appv);

    @FormUrlEncoded
    @POST("member/login")
    Single<HttpResult<User>> loginByMobile(@Field("mobile") String mobile,
                                           @Field("sms_code") String smsCode);

    @FormUrlEncoded
    @POST("member/verify")
    Single<HttpResult<Void>> verifyUserByMobile(@Field("sms_code") String smsCode);

    @FormUrlEncoded
    @POST("member/verify")
    Single<HttpResult<Void>> verifyUserByCarInfo(@Field("car_plate_no") String carPlateNo, @Field("chassis_number") String chassisNumber);

    @FormUrlEncoded
    @POST("member/info")
    Single<HttpResult<User>> getUserInfo(@Field("appv") String appv);

    @FormUrlEncoded
    @POST("member/dynamic_state")
    Single<HttpResult<UserStatus>> getUserStatus(@Field("appv") String appv);

    @FormUrlEncoded
    @POST("member/bind")
    Single<HttpResult<Void>> bindPhoneNumber(@Field("mobile") String phoneNumber,
                                             @Field("sms_code") String smsCode);

    @FormUrlEncoded
    @POST("token/check")
    Single<HttpResult<Void>> checkToken(@Field("appv") String appv);

    @FormUrlEncoded
    @POST("guest/app_token")
    Single<HttpResult<WebAppToken>> getWebAppToken(@Field("appv") String appv);

    @FormUrlEncoded
    @POST("sms/send")
    Single<HttpResult<Void>> sendSmsCode(@Field("mobile") String mobile,
                                         @Field("type") String type);

    @FormUrlEncoded
    @POST("member/update")
    Single<HttpResult<Void>> setUserInfo(@Field("nickname") String nickname,
                                         @Field("gender") Integer gender,
                                         @Field("head_img_url") Integer headImgFileId,
                                         @Field("province") String province,
                                         @Field("city") String city,
                                         @Field("district") String district);

    @FormUrlEncoded
    @POST("car/update")
    Single<HttpResult<Void>> updateIdCardInfoByCarId(@Field("car_id") Integer carId,
                                                     @Field("id_card_img") Integer idCardImgFileId,
                                                     @Field("id_card_img_reverse") Integer idCardImgReverseFileId,
                                                     @Field("id_card_name") String idCardName,
                                                     @Field("id_card_number") String idCardNumber);

    @FormUrlEncoded
    @POST("car/update")
    Single<HttpResult<Void>> updateDrivingLicenseInfoByCarId(@Field("car_id") Integer carId,
                                                             @Field("car_license_img") Integer carImgFileId,
                                                             @Field("car_license_img_reverse") Integer carImgReverseFileId,
                                                             @Field("car_plate_no") String carPlateNo,
                                                             @Field("car_license_name") String carLicenseName,
                                                             @Field("chassis_number") String chassisNumber,
                                                             @Field("engine_number") String engineNumber);


    @FormUrlEncoded
    @POST("car/bind")
    Single<HttpResult<Void>> addCar(@Field("car_plate_no") String carPlateNo);

    @FormUrlEncoded
    @POST("car/list")
    Single<HttpResult<ListData<MyCar>>> listMyCar(@Field("appv") String appv);

    @FormUrlEncoded
    @POST("car/delete")
    Single<HttpResult<Void>> deleteCar(@Field("car_id") Integer carId);

    @FormUrlEncoded
    @POST("car/set_default")
    Single<HttpResult<Void>> setMyDefaultCar(@Field("car_id") Integer carId);

    @Multipart
    @POST("file/upload")
    Single<HttpResult<FileUpload>> uploadFile(
            @Part("upload_type") RequestBody fileType,
            @Part MultipartBody.Part file);


    @FormUrlEncoded
    @POST("parking/park")
    Single<HttpResult<ListData<ParkingLot>>> listParkingLot(
            @Field("location") String location,
            @Field("scope_lng") String scopeLng,
            @Field("scope_lat") String scopeLat);

    @FormUrlEncoded
    @POST("parking/ongoing")
    Single<HttpResult<ListData<ParkingCar>>> listParkingCar(@Field("appv") String appv);

    @FormUrlEncoded
    @POST("parking/record")
    Single<HttpResult<ListData<ParkingRecord>>> listParkingRecord(
            @Field("page") Integer page,
            @Field("max") Integer max);

    @FormUrlEncoded
    @POST("parking/record_info")
    Single<HttpResult<ParkingRecord>> getParkingRecordDetail(@Field("record_id") String recordId);

    @FormUrlEncoded
    @POST("parking/top_up_record")
    Single<HttpResult<ListData<MonthCardTopupRecord>>> listMonthCardTopupRecord(
            @Field("page") Integer page,
            @Field("max") Integer max);

    @FormUrlEncoded
    @POST("parking/fee")
    Single<HttpResult<ParkingFee>> getParkingFee(@Field("car_plate_no") String carPlateNo);

    @FormUrlEncoded
    @POST("parking/ongoing_info")
    Single<HttpResult<ParkingCarDetail>> getParkingCarDetail(@Field("car_plate_no") String carPlateNo);

    @FormUrlEncoded
    @POST("parking/top_up")
    Single<HttpResult<MonthCardTopupInfoList>> getMonthCardTopupInfo(@Field("car_plate_no") String carPlateNo);

    @FormUrlEncoded
    @POST("{pay_method}/app_pay_auth")
    Single<HttpResult<PayParams>> getParkingFeeBill(@Path("pay_method") String payMethod,
                                                    @Field("car_plate_no") String carPlateNo);
}
