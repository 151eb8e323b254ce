/*
 * Holds the display data for one parking lot: a name, a lot count, a distance kept as ready-made
 * text, and optional longitude and latitude.
 */
package com.syririx.cph.model;

public class ParkingCardItem {
    private String name;
    private int lotsNum;
    private String distance;
    /**
     * Boxed Double rather than double, so it can be null when no coordinates were given.
     */
    private Double longitude;// 经度
    private Double latitude;// 纬度

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLotsNum() {
        return lotsNum;
    }

    public void setLotsNum(int lotsNum) {
        this.lotsNum = lotsNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public ParkingCardItem(String name, int lotsNum, String distance, Double longitude, Double latitude) {
        this.name = name;
        this.lotsNum = lotsNum;
        this.distance = distance;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * Leaves longitude and latitude null, so callers must check them before unboxing.
     */
    public ParkingCardItem(String name, int lotsNum, String distance) {
        this.name = name;
        this.lotsNum = lotsNum;
        this.distance = distance;
    }

    /**
     * Returns the same fixed text for every item and reads none of the fields.
     */
    public String getTipInfo() {
        return "首小时免费|10元每小时";
    }

}
