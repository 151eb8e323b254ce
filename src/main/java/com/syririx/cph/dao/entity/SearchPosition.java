/*
 * One place the user searched for: name, address, city code, coordinates and the time it was last
 * searched. The id is a nullable Long, while the coordinates are primitive doubles that stay 0.0
 * when the empty constructor is used. Values come in through the full constructor, whose
 * parameters follow field order, or through the setters.
 */
package com.syririx.cph.dao.entity;

import java.util.Date;

/**
 * 搜索过的地址数据表
 */

public class SearchPosition {
    private Long id;
    private String name;            //地点名称
    public String address;          //地址
    private String cityCode;        //城市编码
    /**
     * The accessors use this same spelling, so renaming the field means renaming getLatitue and
     * setLatitue with it.
     */
    private double latitue;         //纬度
    private double longitude;       //经度
    private Date updateTime;        //最近搜索时间

    public SearchPosition(Long id, String name, String address, String cityCode,
                          double latitue, double longitude, Date updateTime) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.cityCode = cityCode;
        this.latitue = latitue;
        this.longitude = longitude;
        this.updateTime = updateTime;
    }

    public SearchPosition() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public double getLatitue() {
        return latitue;
    }

    public void setLatitue(double latitue) {
        this.latitue = latitue;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
