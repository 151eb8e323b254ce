/*
 * Gson model of one month-card top-up order, with snake_case JSON keys mapped onto fields and
 * three constants naming the status codes.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

public class MonthCardTopupRecord {
    /**
     * Meant for comparing with status; Gson stores whatever integer the JSON holds, so values
     * outside these three pass through as they are.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_PAY = 1;
    public static final int STATUS_EXPIRED = 2;

    @SerializedName("order_sn")
    private String sn;
    @SerializedName("car_plate_no")
    private String plateno;
    @SerializedName("park_name")
    private String parkingLotName;
    /**
     * Whole fen, so 1500 displays as 15.00 yuan after dividing by 100.
     */
    @SerializedName("fee")
    private int price; // 单位: 分
    /**
     * Read from the JSON key validity and kept as text, without parsing.
     */
    private String validity;
    @SerializedName("pay_time")
    private String paidTime; // 支付时间
    private int status; // 0: 正常,  1: 付款中, 2: 已过期

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPlateno() {
        return plateno;
    }

    public void setPlateno(String plateno) {
        this.plateno = plateno;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(String paidTime) {
        this.paidTime = paidTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
