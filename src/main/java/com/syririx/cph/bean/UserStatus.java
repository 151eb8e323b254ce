/*
 * Gson-mapped snapshot of a member's counters, such as message, coupon and order counts, plus
 * balance, income and points. Every field is an int filled by key name. Any key missing from the
 * JSON leaves its field at 0, and nothing here checks ranges or units.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

public class UserStatus {

    /**
     * Message counts are split by kind; a caller that wants one unread total must add these two.
     */
    @SerializedName("system_message")
    private int systemMsgNum;

    @SerializedName("activity_message")
    private int activityMsgNum;

    /**
     * Unannotated, so it is read from the key balance; the value is taken as-is with no unit
     * conversion.
     */
    private int balance;

    @SerializedName("parking_online_count")
    private int parkingNum;

    @SerializedName("binding_car_count")
    private int bindCarNum;

    @SerializedName("insurance_order_count")
    private int insuranceOrderNum;

    /**
     * The three coupon counts come from separate keys, one each for parking, ETC and oil coupons;
     * no total is stored.
     */
    @SerializedName("coupon_park_count")
    private int parkingCouponNum;

    @SerializedName("coupon_etc_count")
    private int etcCouponNum;

    @SerializedName("coupon_oil_count")
    private int oilCouponNum;

    /**
     * Named stopDriveIncome in Java but read from drive_stop_income, with the words in reversed
     * order, so search by the key when tracing it.
     */
    @SerializedName("drive_stop_income")
    private int stopDriveIncome;

    /**
     * Unannotated like balance, so it maps to the key point.
     */
    private int point;


    public int getSystemMsgNum() {
        return systemMsgNum;
    }

    public void setSystemMsgNum(int systemMsgNum) {
        this.systemMsgNum = systemMsgNum;
    }

    public int getActivityMsgNum() {
        return activityMsgNum;
    }

    public void setActivityMsgNum(int activityMsgNum) {
        this.activityMsgNum = activityMsgNum;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getParkingNum() {
        return parkingNum;
    }

    public void setParkingNum(int parkingNum) {
        this.parkingNum = parkingNum;
    }

    public int getBindCarNum() {
        return bindCarNum;
    }

    public void setBindCarNum(int bindCarNum) {
        this.bindCarNum = bindCarNum;
    }

    public int getInsuranceOrderNum() {
        return insuranceOrderNum;
    }

    public void setInsuranceOrderNum(int insuranceOrderNum) {
        this.insuranceOrderNum = insuranceOrderNum;
    }

    public int getParkingCouponNum() {
        return parkingCouponNum;
    }

    public void setParkingCouponNum(int parkingCouponNum) {
        this.parkingCouponNum = parkingCouponNum;
    }

    public int getEtcCouponNum() {
        return etcCouponNum;
    }

    public void setEtcCouponNum(int etcCouponNum) {
        this.etcCouponNum = etcCouponNum;
    }

    public int getOilCouponNum() {
        return oilCouponNum;
    }

    public void setOilCouponNum(int oilCouponNum) {
        this.oilCouponNum = oilCouponNum;
    }

    public int getStopDriveIncome() {
        return stopDriveIncome;
    }

    public void setStopDriveIncome(int stopDriveIncome) {
        this.stopDriveIncome = stopDriveIncome;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
