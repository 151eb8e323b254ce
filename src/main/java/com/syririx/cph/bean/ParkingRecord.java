/*
 * One finished parking stay from the server, with helpers that turn raw values into display text.
 * The plate, the price in fen and the duration in seconds go to ValidatorUtil formatters, and
 * getDate gives the exit-date group title.
 */
package com.syririx.cph.bean;

import com.syririx.cph.utils.ValidatorUtil;
import com.google.gson.annotations.SerializedName;

/**
 * 停车记录(已离场)
 */
public class ParkingRecord {
    @SerializedName("record_id")
    private String id;
    @SerializedName("car_plate_no")
    private String plateNum;
    @SerializedName("park_name")
    private String parkingName;
    @SerializedName("enter_time")
    private String enterTime;
    @SerializedName("exit_time")
    private String exitTime;
    private int price;      // 单位: 分
    private long duration;  // 停车时长(秒)

    public String getId() {
        return id;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getFriendlyPlateNum() {
        return ValidatorUtil.formatPlateNumber(plateNum);
    }

    public String getParkingName() {
        return parkingName;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public String getExitTime() {
        return exitTime;
    }

    public int getPrice() {
        return price;
    }

    public String getFormatPrice() {
        return ValidatorUtil.formatMoney(price);
    }

    public String getFormatDuration() {
        return ValidatorUtil.humanTime(duration);
    }

    /**
     * 分组标题: 离场日期 yyyy-MM-dd
     */
    public String getDate() {
        // exitTime is expected to begin with a yyyy-MM-dd date; a null value or one shorter than
        // 10 characters gives an empty title instead of making substring throw.
        return exitTime == null || exitTime.length() < 10 ? "" : exitTime.substring(0, 10);
    }
}
