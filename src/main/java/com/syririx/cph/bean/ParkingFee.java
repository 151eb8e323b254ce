/*
 * Gson model of a computed parking fee for one order: plate, order number, lot name, entry time,
 * duration, two flags, and the amounts before and after discounts. It holds data only; each method
 * is a plain getter or setter.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 停车费用详情计算模型
 */
public class ParkingFee {
    // 车牌
    @SerializedName("car_plate_no")
    private String plateNum;
    // 停车单号
    @SerializedName("parking_seq")
    private String parkingSeq;
    @SerializedName("park_name")
    private String parkingName;
    // 进场时间
    @SerializedName("enter_time")
    private String enterTime;
    // 时长(秒)
    private int duration;
    // 是否月租车
    @SerializedName("is_month")
    private int isMonthCard;
    // 是否不是新单
    @SerializedName("is_append")
    private int isAppend;
    // 优免之前的费用
    private int price;
    // 优免后的费用
    private int should;

    /**
     * price and should are separate JSON fields whose difference is the discount, so price 1000
     * with should 800 means 200 off.
     */
    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * The amount after discounts, taken from the JSON key should as sent; nothing here recomputes
     * it from price.
     */
    public int getShould() {
        return should;
    }

    public void setShould(int should) {
        this.should = should;
    }

    /**
     * Raw int from is_append, returned without conversion to a boolean.
     */
    public int getIsAppend() {
        return isAppend;
    }

    public void setIsAppend(int isAppend) {
        this.isAppend = isAppend;
    }

    public String getParkingSeq() {
        return parkingSeq;
    }

    public void setParkingSeq(String parkingSeq) {
        this.parkingSeq = parkingSeq;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Raw int from is_month; unlike ParkingCar, this class has no boolean helper for it.
     */
    public int getIsMonthCard() {
        return isMonthCard;
    }

    public void setIsMonthCard(int isMonthCard) {
        this.isMonthCard = isMonthCard;
    }
}
