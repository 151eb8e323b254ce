/*
 * Read-only result of vehicle license recognition, filled by Gson: owner and vin by field name,
 * plateNum and engineNum from the keys plate_num and engine_num.
 */
package com.syririx.cph.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 行驶证识别结果
 */
public class VehicleLicenseInfo {
    private String owner;
    @SerializedName("plate_num")
    private String plateNum;
    private String vin;             // 车架号
    @SerializedName("engine_num")
    private String engineNum;

    public String getOwner() {
        return owner;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public String getVin() {
        return vin;
    }

    public String getEngineNum() {
        return engineNum;
    }
}
