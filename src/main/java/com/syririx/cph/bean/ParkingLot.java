/*
 * Gson model of a parking lot that also formats its values for display. Money fields hold
 * hundredths of a yuan and are divided by 100 when shown; zero or missing values render as an
 * empty string or as --. It implements Serializable, so an instance can be written whole with Java
 * serialization.
 */
package com.syririx.cph.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

public class ParkingLot implements Serializable {
    @SerializedName("park_id")
    private int id;
    @SerializedName("park_name")
    private String name;
    /**
     * type, longitude, latitude and address have no annotation, so they read same-named JSON keys.
     */
    private String type;
    private float longitude;
    private float latitude;
    private String address;
    @SerializedName("remain_parking_lots_num")
    private int remainParkingLotsNum;
    @SerializedName("total_parking_lots_num")
    private int totalParkingLotsNum;
    @SerializedName("free_time")
    private String freeTime;
    @SerializedName("starting_fare")
    private String startingFare;
    /**
     * Boxed so a missing JSON value stays null; the display helpers treat null and 0 alike.
     */
    @SerializedName("cost_per_hour")
    private Integer costPerHour;
    @SerializedName("max_cost_per_day")
    private Integer maxCostPerDay;
    @SerializedName("parking_time_period")
    private String parkingTimePeriod;
    /**
     * Seconds, as getDuration shows; like distance it has no annotation and reads a same-named
     * JSON key when one is present.
     */
    private long duration;
    /**
     * Meters, as getDistance shows; it switches to kilometers at 1000.
     */
    private float distance;

    public String getDuration() {
        // The cast applies to duration before dividing, and integer division truncates: 150 gives
        // 2分钟 and 59 gives 0分钟.
        return duration == 0 ? "" : String.format("%d分钟", (int) duration / 60);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDistance() {
        // 0 gives an empty string; below 1000 the float is truncated, so 850.7 gives 850m;
        // otherwise two decimals are kept, so 1234 gives 1.23km.
        return distance == 0 ? "" : distance < 1000 ? String.format("%dm", (int) distance) : String.format("%.2fkm", distance/1000F);
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Joins the free-time text and the hourly price with | when both exist; a null or empty
     * freeTime, or a cost that is null or not above 0, is skipped, so both missing yields an empty
     * string. Example: freeTime 15分钟 with costPerHour 500 gives 15分钟免费 | 5.00元每小时.
     */
    public String getShortTip() {
        StringBuilder tip = new StringBuilder();
        if (!TextUtils.isEmpty(freeTime)) {
            tip.append(freeTime).append("免费");
        }

        if (costPerHour != null && costPerHour > 0) {
            if (tip.length() != 0) {
                tip.append(" | ");
            }
            tip.append(String.format(Locale.CHINA, "%.2f元每小时", costPerHour / 100F));
        }

        return tip.toString();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRemainParkingLotsNum() {
        return remainParkingLotsNum;
    }

    public void setRemainParkingLotsNum(int remainParkingLotsNum) {
        this.remainParkingLotsNum = remainParkingLotsNum;
    }

    public int getTotalParkingLotsNum() {
        return totalParkingLotsNum;
    }

    public void setTotalParkingLotsNum(int totalParkingLotsNum) {
        this.totalParkingLotsNum = totalParkingLotsNum;
    }

    public String getFreeTime() {
        return freeTime;
    }

    public void setFreeTime(String freeTime) {
        this.freeTime = freeTime;
    }

    public String getStartingFare() {
        return startingFare;
    }

    public void setStartingFare(String startingFare) {
        this.startingFare = startingFare;
    }

    public Integer getCostPerHour() {
        return costPerHour;
    }

    public void setCostPerHour(Integer costPerHour) {
        this.costPerHour = costPerHour;
    }

    public Integer getMaxCostPerDay() {
        return maxCostPerDay;
    }

    public void setMaxCostPerDay(Integer maxCostPerDay) {
        this.maxCostPerDay = maxCostPerDay;
    }

    public String getParkingTimePeriod() {
        return parkingTimePeriod;
    }

    public void setParkingTimePeriod(String parkingTimePeriod) {
        this.parkingTimePeriod = parkingTimePeriod;
    }

    /**
     * Shows -- instead of 0, so a lot reporting 0 free spaces looks the same as one with no data.
     */
    public String _getRemainParkingLotsNum() {
        return remainParkingLotsNum == 0 ? "--" : String.valueOf(remainParkingLotsNum);
    }

    public String _getTotalParkingLotsNum() {
        return totalParkingLotsNum == 0 ? "--" : String.valueOf(totalParkingLotsNum);
    }

    /**
     * Null and 0 both show --; otherwise hundredths become yuan, so 1250 gives 12.50元.
     */
    public String _getCostPerHour() {
        return costPerHour == null || costPerHour == 0 ? "--" : String.format(Locale.CHINA, "%.2f元", costPerHour / 100F);
    }

    /**
     * Same rule as _getCostPerHour: 2000 gives 20.00元, while null or 0 gives --.
     */
    public String _getMaxCostPerDay() {
        return maxCostPerDay == null || maxCostPerDay == 0 ? "--" : String.format(Locale.CHINA, "%.2f元", maxCostPerDay / 100F);
    }
}
