/*
 * Gson model of a car currently in a parking lot. Besides the JSON fields it records the local
 * creation time, so getEscapeTime and getFormatDuration can add the seconds elapsed since loading
 * to the server-reported duration without another request. isPaid and isMonthCard turn the int
 * flags into booleans.
 */
package com.syririx.cph.bean;

import com.syririx.cph.utils.ValidatorUtil;
import com.google.gson.annotations.SerializedName;

/**
 * 在场车辆
 */
public class ParkingCar {
    // 车牌
    @SerializedName("car_plate_no")
    private String plateNum;
    // 停车单号
    @SerializedName("parking_seq")
    private String parkingSeq;
    @SerializedName("park_id")
    private int parkingId;
    @SerializedName("park_name")
    private String parkingName;
    /**
     * Boxed Double, so a missing coordinate stays null rather than 0.
     */
    @SerializedName("longitude")
    private Double lng;
    @SerializedName("latitude")
    private Double lat;
    @SerializedName("enter_time")
    private String enterTime;
    // 停车时长(秒)
    private int duration;
    // 是否是月卡车
    @SerializedName("is_month")
    private int isMonthCard;
    @SerializedName("is_paid")
    private int isPaid;

    private int price;
    /**
     * Set from the local clock when the instance is built; Gson uses the no-argument constructor
     * here, so parsed objects get it too unless the JSON itself has a timeStamp key.
     */
    private long timeStamp = System.currentTimeMillis();


    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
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

    public int getParkingId() {
        return parkingId;
    }

    public void setParkingId(int parkingId) {
        this.parkingId = parkingId;
    }

    public String getParkingName() {
        return parkingName;
    }

    public void setParkingName(String parkingName) {
        this.parkingName = parkingName;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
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

    public int getIsMonthCard() {
        return isMonthCard;
    }

    public void setIsMonthCard(int isMonthCard) {
        this.isMonthCard = isMonthCard;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    /**
     * Only 1 counts as paid; 0 or any other value is false.
     */
    public boolean isPaid() {
        return isPaid == 1;
    }

    /**
     * Same rule as isPaid: only 1 counts as a month-card car.
     */
    public boolean isMonthCard() {
        return isMonthCard == 1;
    }

    public String getFormatPlateNum() {
        return ValidatorUtil.formatPlateNumber(plateNum);
    }

    /**
     * Integer division drops partial seconds: a duration of 3600 with 90.7 s elapsed since
     * creation gives 3690.
     */
    public long getEscapeTime() {
        long timeDiffInSeconds = (System.currentTimeMillis() - timeStamp)/1000L;
        return duration + timeDiffInSeconds;
    }

    /**
     * Same sum as getEscapeTime, passed to ValidatorUtil.humanTime for display.
     */
    public String getFormatDuration() {
        long now = System.currentTimeMillis();
        long timeDiffInSeconds = (now - timeStamp)/1000L;
        long inDuration = duration + timeDiffInSeconds;

        return ValidatorUtil.humanTime(inDuration);
    }
}
