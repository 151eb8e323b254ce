/*
 * One monthly card type with id, display name and monthly price in fen; it is Serializable so
 * lists of it can be serialized inside MonthCardTopupInfo.
 */
package com.syririx.cph.bean;

import java.io.Serializable;

/**
 * 月卡类型
 */
public class ParkingLotType implements Serializable {
    private int id;
    private String name;
    private int price; // 每月价格, 单位: 分

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }
}
