/*
 * One parking lot whose monthly card can be renewed, filled by Gson from snake_case keys, with its
 * card types and the months already paid. The class and its ParkingLotType elements are both
 * Serializable, so the whole object, list included, can go through Java serialization.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 可续费月卡的停车场
 */
public class MonthCardTopupInfo implements Serializable {
    @SerializedName("park_name")
    private String name;
    private String address;
    @SerializedName("card_types")
    private List<ParkingLotType> parkingLotTypes; // 月卡类型
    @SerializedName("paid_months")
    private List<String> paidMonths;              // 已缴费月份, yyyy-MM
    /**
     * Mapped from a JSON key selected if one is present, otherwise false until setSelected changes
     * it.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public List<ParkingLotType> getParkingLotTypes() {
        return parkingLotTypes;
    }

    public List<String> getPaidMonths() {
        return paidMonths;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
