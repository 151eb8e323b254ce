/*
 * Read-only details of a car still in a parking lot, filled by Gson from snake_case keys.
 * entryTime stays a raw string, while remainingTime and duration are counts of seconds; orderFee
 * is in fen, so 1250 means 12.50 yuan.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 在场车辆详情
 */
public class ParkingCarDetail {
    @SerializedName("car_plate_no")
    private String plateNum;
    @SerializedName("enter_time")
    private String entryTime;
    @SerializedName("park_name")
    private String parkingName;
    /**
     * An int flag taken straight from is_paid; its values are not interpreted in this class.
     */
    @SerializedName("is_paid")
    private int isPaid;
    // 缴费后剩余离场时间(秒), 0: 已超时
    @SerializedName("remaining_time")
    private long remainingTime;
    @SerializedName("order_fee")
    private int orderFee; // 单位: 分
    @SerializedName("pay_method")
    private String payMethod;
    private long duration; // 停车时长(秒)

    public String getPlateNum() {
        return plateNum;
    }

    public String getEntryTime() {
        return entryTime;
    }

    public String getParkingName() {
        return parkingName;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public int getOrderFee() {
        return orderFee;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public long getDuration() {
        return duration;
    }
}
