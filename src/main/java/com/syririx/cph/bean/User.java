/*
 * Gson-mapped profile of a member. JSON keys named in @SerializedName fill the renamed fields, and
 * unannotated fields take keys spelled exactly like their own names. Numeric flags and codes stay
 * raw ints, and the object is a plain mutable bean with no validation.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

public class User {

    @SerializedName("district")
    private String area; // 地区

    @SerializedName("gender")
    private int genderCode; // 性别

    /**
     * Not annotated, so Gson reads the keys country, province, city and mobile exactly as spelled
     * here.
     */
    private String country;
    private String province;
    private String city;
    private String mobile; // 手机号码

    @SerializedName("level_text")
    private String levelName; // 用户等级名称

    /**
     * Kept as an int flag, not a boolean; which values mean verified is not decided in this class.
     */
    @SerializedName("mobile_verify")
    private int mobileVerify; // 手机号码是否验证过

    @SerializedName("head_img_url")
    private String avatar; // 用户头像

    @SerializedName("car_plate_no")
    private String plateNum; // 车牌号码

    /**
     * Also an int flag; an absent key leaves it, like the other int fields, at 0.
     */
    @SerializedName("has_password")
    private int hasPassword; // 是否设置密码

    /**
     * Stored as the raw string from the JSON; any date parsing is left to callers.
     */
    @SerializedName("insurance_order_valid")
    private String insuranceOrderValid; // 保险时间

    private String nickname; // 昵称

    /**
     * The numeric level, kept separately from levelName; nothing here keeps the two in step.
     */
    @SerializedName("level")
    private int levelCode; // 用户等级标识

    /**
     * member_id is read into a long, so ids beyond the int range are kept.
     */
    @SerializedName("member_id")
    private long id;

    /**
     * No annotation, so it maps to a JSON key named token.
     */
    private String token;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(int genderCode) {
        this.genderCode = genderCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobileVerify() {
        return mobileVerify;
    }

    public void setMobileVerify(int mobileVerify) {
        this.mobileVerify = mobileVerify;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(int hasPassword) {
        this.hasPassword = hasPassword;
    }

    public String getInsuranceOrderValid() {
        return insuranceOrderValid;
    }

    public void setInsuranceOrderValid(String insuranceOrderValid) {
        this.insuranceOrderValid = insuranceOrderValid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(int levelCode) {
        this.levelCode = levelCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
